/*
 * Supplies the User from UserModule.provideUser on every get() and rejects null. The User, with
 * its info and login state, comes entirely from the module.
 */
package com.zalvotro.photon.dagger.module.domain;

import com.zalvotro.photon.auth.User;

import dagger.internal.Factory;

public final class UserModule_ProvideUserFactory implements Factory<User> {
  private final UserModule module;

  public UserModule_ProvideUserFactory(UserModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public User get() {
    User provided = module.provideUser();
    if (provided == null)
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<User> create(UserModule module) {
    return new UserModule_ProvideUserFactory(module);
  }
}
