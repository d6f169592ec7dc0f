/*
 * Supplies the HomeFragmentPresenter on every get() by asking retrofitProvider for a Retrofit and
 * handing it to the module's provideHomeFragmentPresenter. Nothing is cached here, so sharing one
 * presenter depends on how the factory is wrapped.
 */
package com.zalvotro.photon.dagger.module.activity;

import com.zalvotro.photon.presenter.fragments.HomeFragmentPresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MainActivityModule_ProvideHomeFragmentPresenterFactory implements Factory<HomeFragmentPresenter> {
  private final MainActivityModule module;
  private final Provider<Retrofit> retrofitProvider;

  public MainActivityModule_ProvideHomeFragmentPresenterFactory(MainActivityModule module, Provider<Retrofit> retrofitProvider) {
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public HomeFragmentPresenter get() {
    HomeFragmentPresenter provided = module.provideHomeFragmentPresenter(retrofitProvider.get());
    // A null presenter from the module throws here, so the failure shows up at injection time
    // rather than at first use.
    if (provided == null)
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<HomeFragmentPresenter> create(MainActivityModule module, Provider<Retrofit> retrofitProvider) {
    return new MainActivityModule_ProvideHomeFragmentPresenterFactory(module, retrofitProvider);
  }
}
