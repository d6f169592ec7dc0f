/*
 * Fills SearchFragment's injected fields. injectMembers runs BaseLoadingFragment's injector first,
 * then assigns the user and the papers presenter from their providers. The constructor's asserts
 * check the providers only when assertions are enabled, and the static create forwards to the
 * constructor.
 */
package com.zalvotro.photon.view.fragment;

import com.zalvotro.photon.auth.User;
import com.zalvotro.photon.presenter.PapersPresenter;
import com.zalvotro.photon.view.fragment.base.BaseLoadingFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchFragment_MembersInjector implements MembersInjector<SearchFragment> {
  private final MembersInjector<BaseLoadingFragment> supertypeInjector;
  private final Provider<User> mUserProvider;
  private final Provider<PapersPresenter> mPresenterProvider;

  public SearchFragment_MembersInjector(
      MembersInjector<BaseLoadingFragment> supertypeInjector,
      Provider<User> mUserProvider,
      Provider<PapersPresenter> mPresenterProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mUserProvider != null;
    this.mUserProvider = mUserProvider;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(SearchFragment instance) {
    // A null instance throws NullPointerException before the supertype injector or either provider
    // runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The user is set before the presenter; each get() asks its provider for a value on every
    // injection.
    instance.mUser = mUserProvider.get();
    instance.mPresenter = mPresenterProvider.get();
  }

  public static MembersInjector<SearchFragment> create(
      MembersInjector<BaseLoadingFragment> supertypeInjector,
      Provider<User> mUserProvider,
      Provider<PapersPresenter> mPresenterProvider) {
    return new SearchFragment_MembersInjector(supertypeInjector, mUserProvider, mPresenterProvider);
  }
}
