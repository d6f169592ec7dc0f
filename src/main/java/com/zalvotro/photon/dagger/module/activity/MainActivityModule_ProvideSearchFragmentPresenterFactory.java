/*
 * Factory that produces the search fragment's PapersPresenter by calling MainActivityModule's
 * provider method with values drawn from two injected providers. It keeps no cached instance, so
 * each get call builds a new presenter. Any scoping must wrap this factory from outside.
 */
package com.zalvotro.photon.dagger.module.activity;

import com.zalvotro.photon.auth.User;
import com.zalvotro.photon.presenter.PapersPresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MainActivityModule_ProvideSearchFragmentPresenterFactory implements Factory<PapersPresenter> {
  private final MainActivityModule module;
  private final Provider<Retrofit> retrofitProvider;
  private final Provider<User> userProvider;

  public MainActivityModule_ProvideSearchFragmentPresenterFactory(
      MainActivityModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<User> userProvider) {
    // Assertions only run when the JVM has them enabled, so a null argument can otherwise slip
    // through and fail later inside get.
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
  }

  @Override
  public PapersPresenter get() {
    // Java evaluates arguments left to right, so the Retrofit provider is queried before the User
    // provider on every call.
    PapersPresenter provided = module.provideSearchFragmentPresenter(retrofitProvider.get(), userProvider.get());
    // A null from the module method becomes an immediate NullPointerException instead of a null
    // reaching an injected field.
    if (provided == null)
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  /**
   * Static construction route that is equivalent to the constructor.
   */
  public static Factory<PapersPresenter> create(
      MainActivityModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<User> userProvider) {
    return new MainActivityModule_ProvideSearchFragmentPresenterFactory(module, retrofitProvider, userProvider);
  }
}
