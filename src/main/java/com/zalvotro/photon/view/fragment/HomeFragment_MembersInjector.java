/*
 * Fills HomeFragment's injected fields. injectMembers first runs the injector for
 * BaseContentFragment, then sets mUser, mPresenter and mPhoton from their providers' get(). create
 * is a static factory that calls the constructor.
 */
package com.zalvotro.photon.view.fragment;

import com.zalvotro.photon.auth.Photon;
import com.zalvotro.photon.auth.User;
import com.zalvotro.photon.presenter.fragments.HomeFragmentPresenter;
import com.zalvotro.photon.view.fragment.base.BaseContentFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final MembersInjector<BaseContentFragment> supertypeInjector;
  private final Provider<User> mUserProvider;
  private final Provider<HomeFragmentPresenter> mPresenterProvider;
  private final Provider<Photon> mPhotonProvider;

  public HomeFragment_MembersInjector(
      MembersInjector<BaseContentFragment> supertypeInjector,
      Provider<User> mUserProvider,
      Provider<HomeFragmentPresenter> mPresenterProvider,
      Provider<Photon> mPhotonProvider) {
    // These checks run only when assertions are enabled. Otherwise a null provider is stored and
    // fails later, inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mUserProvider != null;
    this.mUserProvider = mUserProvider;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
    assert mPhotonProvider != null;
    this.mPhotonProvider = mPhotonProvider;
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype runs first, so the base class's fields are set before this class's own.
    supertypeInjector.injectMembers(instance);
    // Whether get() returns a shared or a new instance depends on each provider's scope.
    instance.mUser = mUserProvider.get();
    instance.mPresenter = mPresenterProvider.get();
    instance.mPhoton = mPhotonProvider.get();
  }

  public static MembersInjector<HomeFragment> create(
      MembersInjector<BaseContentFragment> supertypeInjector,
      Provider<User> mUserProvider,
      Provider<HomeFragmentPresenter> mPresenterProvider,
      Provider<Photon> mPhotonProvider) {
    return new HomeFragment_MembersInjector(
        supertypeInjector, mUserProvider, mPresenterProvider, mPhotonProvider);
  }
}
