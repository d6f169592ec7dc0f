/*
 * Supplies the ExaminationActivityPresenter on every get() by asking retrofitProvider for a
 * Retrofit and handing it to the module's provideExaminationActivityPresenter. Nothing is cached
 * here, so whether callers share one presenter depends on how the factory is wrapped.
 */
package com.zalvotro.photon.dagger.module.activity;

import com.zalvotro.photon.presenter.activity.ExaminationActivityPresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ExaminationActivityModule_ProvideExaminationActivityPresenterFactory implements Factory<ExaminationActivityPresenter> {
  private final ExaminationActivityModule module;
  private final Provider<Retrofit> retrofitProvider;

  public ExaminationActivityModule_ProvideExaminationActivityPresenterFactory(ExaminationActivityModule module, Provider<Retrofit> retrofitProvider) {
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ExaminationActivityPresenter get() {
    ExaminationActivityPresenter provided = module.provideExaminationActivityPresenter(retrofitProvider.get());
    // A null presenter from the module throws at this point, so a missing presenter shows up at
    // injection time rather than at first use.
    if (provided == null)
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<ExaminationActivityPresenter> create(ExaminationActivityModule module, Provider<Retrofit> retrofitProvider) {
    return new ExaminationActivityModule_ProvideExaminationActivityPresenterFactory(module, retrofitProvider);
  }
}
