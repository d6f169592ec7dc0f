/*
 * Fills ReportFragment's injected fields. injectMembers first runs the injector for
 * BaseLoadingFragment, then takes one presenter and one user from their providers and assigns
 * them. The asserts in the constructor check the providers only when assertions are enabled.
 */
package com.zalvotro.photon.view.fragment;

import com.zalvotro.photon.auth.User;
import com.zalvotro.photon.presenter.fragments.ReportFragmentPresenter;
import com.zalvotro.photon.view.fragment.base.BaseLoadingFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReportFragment_MembersInjector implements MembersInjector<ReportFragment> {
  private final MembersInjector<BaseLoadingFragment> supertypeInjector;
  private final Provider<ReportFragmentPresenter> mPresenterProvider;
  private final Provider<User> userProvider;

  public ReportFragment_MembersInjector(
      MembersInjector<BaseLoadingFragment> supertypeInjector,
      Provider<ReportFragmentPresenter> mPresenterProvider,
      Provider<User> userProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
  }

  @Override
  public void injectMembers(ReportFragment instance) {
    // A null instance throws NullPointerException before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each call draws from the providers anew; whether that yields a fresh object or a shared one
    // is up to the provider.
    instance.mPresenter = mPresenterProvider.get();
    instance.user = userProvider.get();
  }

  /**
   * Static factory that just forwards to the constructor.
   */
  public static MembersInjector<ReportFragment> create(
      MembersInjector<BaseLoadingFragment> supertypeInjector,
      Provider<ReportFragmentPresenter> mPresenterProvider,
      Provider<User> userProvider) {
    return new ReportFragment_MembersInjector(supertypeInjector, mPresenterProvider, userProvider);
  }
}
