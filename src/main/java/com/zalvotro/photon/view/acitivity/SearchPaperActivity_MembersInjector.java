/*
 * Dagger members injector for SearchPaperActivity. A non-null instance first gets its supertype
 * fields from the given injector, then mPresenter from the PapersPresenter provider. create simply
 * wraps the constructor. The null checks on the constructor arguments are asserts, active only
 * when assertions are enabled.
 */
package com.zalvotro.photon.view.acitivity;

import com.zalvotro.photon.presenter.PapersPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchPaperActivity_MembersInjector implements MembersInjector<SearchPaperActivity> {
  private final MembersInjector<? super SearchPaperActivity> supertypeInjector;
  private final Provider<PapersPresenter> mPresenterProvider;

  public SearchPaperActivity_MembersInjector(
      MembersInjector<? super SearchPaperActivity> supertypeInjector,
      Provider<PapersPresenter> mPresenterProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(SearchPaperActivity instance) {
    // The instance is checked explicitly, because a null one would otherwise fail inside the
    // supertype injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Set after the supertype injector has run; each injection asks the provider again.
    instance.mPresenter = mPresenterProvider.get();
  }

  public static MembersInjector<SearchPaperActivity> create(
      MembersInjector<? super SearchPaperActivity> supertypeInjector,
      Provider<PapersPresenter> mPresenterProvider) {
    return new SearchPaperActivity_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
