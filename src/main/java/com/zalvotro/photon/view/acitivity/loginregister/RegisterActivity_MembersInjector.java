/*
 * Fills the injected members of a RegisterActivity. injectMembers first runs the BaseActivity
 * injector on the instance and then sets mPriceCatalog from its provider, so the base-class fields
 * are set before this one. A null instance throws NullPointerException at once. create builds the
 * injector from the same two dependencies as the constructor.
 */
package com.zalvotro.photon.view.acitivity.loginregister;

import com.zalvotro.photon.auth.PriceCatalog;
import com.zalvotro.photon.view.acitivity.base.BaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterActivity_MembersInjector implements MembersInjector<RegisterActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<PriceCatalog> mPriceCatalogProvider;

  public RegisterActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<PriceCatalog> mPriceCatalogProvider) {
    // These asserts check the dependencies only when Java assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPriceCatalogProvider != null;
    this.mPriceCatalogProvider = mPriceCatalogProvider;
  }

  @Override
  public void injectMembers(RegisterActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is asked once per injected activity, so each instance gets whatever
    // PriceCatalog the provider returns at that moment.
    instance.mPriceCatalog = mPriceCatalogProvider.get();
  }

  public static MembersInjector<RegisterActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<PriceCatalog> mPriceCatalogProvider) {
    return new RegisterActivity_MembersInjector(supertypeInjector, mPriceCatalogProvider);
  }
}
