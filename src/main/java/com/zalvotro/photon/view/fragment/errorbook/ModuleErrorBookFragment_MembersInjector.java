/*
 * Dagger member injector for ModuleErrorBookFragment. It first runs the injector for the
 * LazyLoadingFragment supertype, then sets mUser from the provider, asking the provider again on
 * every injection.
 */
package com.zalvotro.photon.view.fragment.errorbook;

import com.zalvotro.photon.auth.User;
import com.zalvotro.photon.model.ErrorBookTreeBean;
import com.zalvotro.photon.view.fragment.base.LazyLoadingFragment;

import dagger.MembersInjector;

public final class ModuleErrorBookFragment_MembersInjector implements MembersInjector<ModuleErrorBookFragment> {
  private final MembersInjector<LazyLoadingFragment<ErrorBookTreeBean>> supertypeInjector;
  private final javax.inject.Provider<User> mUserProvider;

  public ModuleErrorBookFragment_MembersInjector(
      MembersInjector<LazyLoadingFragment<ErrorBookTreeBean>> supertypeInjector, javax.inject.Provider<User> mUserProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mUserProvider != null;
    this.mUserProvider = mUserProvider;
  }

  @Override
  public void injectMembers(ModuleErrorBookFragment instance) {
    // A null fragment is refused with a NullPointerException before any injection starts.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mUser = mUserProvider.get();
  }

  /**
   * Static factory that wraps the constructor. Both arguments are expected to be non-null, and the
   * constructor checks this only when assertions are enabled.
   */
  public static MembersInjector<ModuleErrorBookFragment> create(
      MembersInjector<LazyLoadingFragment<ErrorBookTreeBean>> supertypeInjector, javax.inject.Provider<User> mUserProvider) {  
    return new ModuleErrorBookFragment_MembersInjector(supertypeInjector, mUserProvider);
  }
}
