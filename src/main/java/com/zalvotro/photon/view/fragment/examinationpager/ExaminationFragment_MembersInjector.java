/*
 * Dagger members injector for ExaminationFragment. injectMembers rejects a null fragment, lets the
 * supertype injector fill inherited fields, and then assigns mPresenter from the
 * ExaminationFragmentPresenter provider. create is the static factory. The constructor's null
 * checks are asserts, so they run only when assertions are enabled.
 */
package com.zalvotro.photon.view.fragment.examinationpager;

import com.zalvotro.photon.presenter.fragments.ExaminationFragmentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExaminationFragment_MembersInjector implements MembersInjector<ExaminationFragment> {
  private final MembersInjector<? super ExaminationFragment> supertypeInjector;
  private final Provider<ExaminationFragmentPresenter> mPresenterProvider;

  public ExaminationFragment_MembersInjector(
      MembersInjector<? super ExaminationFragment> supertypeInjector,
      Provider<ExaminationFragmentPresenter> mPresenterProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(ExaminationFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields come first; the fragment's own presenter field is then written directly, so
    // it must stay visible from this package.
    supertypeInjector.injectMembers(instance);
    // Each injection makes a fresh provider call; whether the result is shared depends on the
    // binding's scope.
    instance.mPresenter = mPresenterProvider.get();
  }

  public static MembersInjector<ExaminationFragment> create(
      MembersInjector<? super ExaminationFragment> supertypeInjector,
      Provider<ExaminationFragmentPresenter> mPresenterProvider) {
    return new ExaminationFragment_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
