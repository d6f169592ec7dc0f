/*
 * Supplies a PriceCatalog by calling AppModule.providePriceCatalog on every get(), which builds a
 * new empty catalog each time. This class holds no instance, so sharing one catalog depends on the
 * code that wraps this factory.
 */
package com.zalvotro.photon.dagger.module;

import com.zalvotro.photon.auth.PriceCatalog;

import dagger.internal.Factory;

public final class AppModule_ProvidePriceCatalogFactory implements Factory<PriceCatalog> {
  private final AppModule module;

  public AppModule_ProvidePriceCatalogFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public PriceCatalog get() {
    PriceCatalog provided = module.providePriceCatalog();
    if (provided == null)
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<PriceCatalog> create(AppModule module) {
    return new AppModule_ProvidePriceCatalogFactory(module);
  }
}
