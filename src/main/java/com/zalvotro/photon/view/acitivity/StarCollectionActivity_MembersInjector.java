/*
 * Fills the injected muser field of StarCollectionActivity for Dagger: injectMembers first runs
 * the BaseActivity injector, then takes a User from the provider. Instances are built through
 * create, and both constructor arguments are asserted non-null when assertions are enabled.
 */
package com.zalvotro.photon.view.acitivity;

import com.zalvotro.photon.auth.User;
import com.zalvotro.photon.view.acitivity.base.BaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StarCollectionActivity_MembersInjector implements MembersInjector<StarCollectionActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<User> muserProvider;

  public StarCollectionActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector, Provider<User> muserProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert muserProvider != null;
    this.muserProvider = muserProvider;
  }

  @Override
  public void injectMembers(StarCollectionActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected before this class's own field.
    supertypeInjector.injectMembers(instance);
    instance.muser = muserProvider.get();
  }

  public static MembersInjector<StarCollectionActivity> create(MembersInjector<BaseActivity> supertypeInjector, Provider<User> muserProvider) {  
      return new StarCollectionActivity_MembersInjector(supertypeInjector, muserProvider);
  }
}
