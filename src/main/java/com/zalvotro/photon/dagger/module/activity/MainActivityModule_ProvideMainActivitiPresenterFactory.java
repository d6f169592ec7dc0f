/*
 * Supplies the MainActivityPresenter by calling the module's provideMainActivitiPresenter on every
 * get(). That method takes no dependencies, and nothing is cached here.
 */
package com.zalvotro.photon.dagger.module.activity;

import com.zalvotro.photon.presenter.activity.MainActivityPresenter;

import dagger.internal.Factory;

public final class MainActivityModule_ProvideMainActivitiPresenterFactory implements Factory<MainActivityPresenter> {
  private final MainActivityModule module;

  public MainActivityModule_ProvideMainActivitiPresenterFactory(MainActivityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public MainActivityPresenter get() {
    MainActivityPresenter provided = module.provideMainActivitiPresenter();
    // A null presenter from the module throws here, at injection time, instead of at first use.
    if (provided == null)
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<MainActivityPresenter> create(MainActivityModule module) {
    return new MainActivityModule_ProvideMainActivitiPresenterFactory(module);
  }
}
