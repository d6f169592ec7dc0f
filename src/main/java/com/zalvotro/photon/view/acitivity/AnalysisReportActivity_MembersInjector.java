/*
 * Dagger's injector for AnalysisReportActivity's @Inject fields. The constructor keeps the
 * BaseActivity injector and one provider per field. injectMembers first runs the BaseActivity
 * injector on the same instance, then takes a value from each provider and assigns mPhoton and
 * mUser. create only calls the constructor.
 */
package com.zalvotro.photon.view.acitivity;

import com.zalvotro.photon.auth.Photon;
import com.zalvotro.photon.auth.User;
import com.zalvotro.photon.view.acitivity.base.BaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnalysisReportActivity_MembersInjector implements MembersInjector<AnalysisReportActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<Photon> mPhotonProvider;
  private final Provider<User> mUserProvider;

  public AnalysisReportActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<Photon> mPhotonProvider,
      Provider<User> mUserProvider) {
    // These asserts run only when assertions are enabled, so otherwise a null argument is stored
    // unchecked.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPhotonProvider != null;
    this.mPhotonProvider = mPhotonProvider;
    assert mUserProvider != null;
    this.mUserProvider = mUserProvider;
  }

  @Override
  public void injectMembers(AnalysisReportActivity instance) {
    // A null activity is rejected before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are filled before this class's own.
    supertypeInjector.injectMembers(instance);
    instance.mPhoton = mPhotonProvider.get();
    instance.mUser = mUserProvider.get();
  }

  public static MembersInjector<AnalysisReportActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<Photon> mPhotonProvider,
      Provider<User> mUserProvider) {
    return new AnalysisReportActivity_MembersInjector(supertypeInjector, mPhotonProvider, mUserProvider);
  }
}
