/*
 * Dagger member injector for PaperErrorBookFragment. Each injection runs the LazyLoadingFragment
 * supertype injector first, then assigns mUser from a fresh provider call.
 */
package com.zalvotro.photon.view.fragment.errorbook;

import com.zalvotro.photon.auth.User;
import com.zalvotro.photon.domain.TestsBean;
import com.zalvotro.photon.view.fragment.base.LazyLoadingFragment;

import dagger.MembersInjector;

public final class PaperErrorBookFragment_MembersInjector implements MembersInjector<PaperErrorBookFragment> {
  private final MembersInjector<LazyLoadingFragment<TestsBean>> supertypeInjector;
  private final javax.inject.Provider<User> mUserProvider;

  public PaperErrorBookFragment_MembersInjector(
      MembersInjector<LazyLoadingFragment<TestsBean>> supertypeInjector, javax.inject.Provider<User> mUserProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mUserProvider != null;
    this.mUserProvider = mUserProvider;
  }

  @Override
  public void injectMembers(PaperErrorBookFragment instance) {
    // A null fragment is rejected with a NullPointerException before any field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mUser = mUserProvider.get();
  }

  /**
   * Static factory that wraps the constructor. The non-null checks on its arguments run only when
   * assertions are enabled.
   */
  public static MembersInjector<PaperErrorBookFragment> create(
      MembersInjector<LazyLoadingFragment<TestsBean>> supertypeInjector, javax.inject.Provider<User> mUserProvider) {  
    return new PaperErrorBookFragment_MembersInjector(supertypeInjector, mUserProvider);
  }
}
