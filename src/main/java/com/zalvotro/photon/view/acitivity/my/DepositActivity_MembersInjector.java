/*
 * Fills DepositActivity's injected fields. injectMembers first lets the BaseActivity injector fill
 * the inherited members, then sets mPhoton and mUser by calling each provider once per injection.
 * create is a static factory that wraps the constructor.
 */
package com.zalvotro.photon.view.acitivity.my;

import com.zalvotro.photon.auth.Photon;
import com.zalvotro.photon.auth.User;
import com.zalvotro.photon.view.acitivity.base.BaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DepositActivity_MembersInjector implements MembersInjector<DepositActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<Photon> mPhotonProvider;
  private final Provider<User> mUserProvider;

  public DepositActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector, Provider<Photon> mPhotonProvider, Provider<User> mUserProvider) {  
    // These asserts check only when Java assertions are enabled; otherwise null providers are
    // stored as given.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPhotonProvider != null;
    this.mPhotonProvider = mPhotonProvider;
    assert mUserProvider != null;
    this.mUserProvider = mUserProvider;
  }

  @Override
  public void injectMembers(DepositActivity instance) {  
    // A null instance fails with an explicit NullPointerException before any provider is asked for
    // a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members go first, so the subclass fields are set on an instance whose base part is
    // already injected.
    supertypeInjector.injectMembers(instance);
    instance.mPhoton = mPhotonProvider.get();
    instance.mUser = mUserProvider.get();
  }

  public static MembersInjector<DepositActivity> create(MembersInjector<BaseActivity> supertypeInjector, Provider<Photon> mPhotonProvider, Provider<User> mUserProvider) {  
    return new DepositActivity_MembersInjector(supertypeInjector, mPhotonProvider, mUserProvider);
  }
}
