/*
 * Supplies the Photon from UserModule.providePhoton on every get() and rejects a null result with
 * a NullPointerException. It keeps no instance of its own.
 */
package com.zalvotro.photon.dagger.module.domain;

import com.zalvotro.photon.auth.Photon;

import dagger.internal.Factory;

public final class UserModule_ProvidePhotonFactory implements Factory<Photon> {
  private final UserModule module;

  public UserModule_ProvidePhotonFactory(UserModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Photon get() {
    Photon provided = module.providePhoton();
    if (provided == null)
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<Photon> create(UserModule module) {
    return new UserModule_ProvidePhotonFactory(module);
  }
}
