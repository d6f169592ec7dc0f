/*
 * Supplies the ReportFragmentPresenter on every get() by asking retrofitProvider for a Retrofit
 * and handing it to the module's provideReportFragmentPresenter. Nothing is cached here, so
 * sharing one presenter depends on how the factory is wrapped.
 */
package com.zalvotro.photon.dagger.module.activity;

import com.zalvotro.photon.presenter.fragments.ReportFragmentPresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MainActivityModule_ProvideReportFragmentPresenterFactory implements Factory<ReportFragmentPresenter> {
  private final MainActivityModule module;
  private final Provider<Retrofit> retrofitProvider;

  public MainActivityModule_ProvideReportFragmentPresenterFactory(MainActivityModule module, Provider<Retrofit> retrofitProvider) {
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ReportFragmentPresenter get() {
    ReportFragmentPresenter provided = module.provideReportFragmentPresenter(retrofitProvider.get());
    // A null presenter from the module throws here, so the failure shows up at injection time
    // rather than at first use.
    if (provided == null)
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<ReportFragmentPresenter> create(MainActivityModule module, Provider<Retrofit> retrofitProvider) {
    return new MainActivityModule_ProvideReportFragmentPresenterFactory(module, retrofitProvider);
  }
}
