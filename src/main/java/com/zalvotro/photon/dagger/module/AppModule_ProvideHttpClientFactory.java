/*
 * Supplies the OkHttpClient by calling AppModule.provideHttpClient on every get(). It keeps no
 * instance itself, so sharing one client depends on the code that wraps this factory.
 */
package com.zalvotro.photon.dagger.module;

import dagger.internal.Factory;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideHttpClientFactory implements Factory<OkHttpClient> {
  private final AppModule module;

  public AppModule_ProvideHttpClientFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    OkHttpClient provided = module.provideHttpClient();
    // A null result fails here instead of reaching dependents.
    if (provided == null)
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<OkHttpClient> create(AppModule module) {
    return new AppModule_ProvideHttpClientFactory(module);
  }
}
