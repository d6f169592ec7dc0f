/*
 * Dagger members injector for MainActivity. injectMembers first runs the injector given for its
 * supertypes, then assigns mPresenter from the provider. create is the static factory. The
 * constructor's asserts run only when assertions are enabled, so a null argument otherwise shows
 * up later as a NullPointerException.
 */
package com.zalvotro.photon.view.acitivity;

import com.zalvotro.photon.presenter.activity.MainActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final MembersInjector<? super MainActivity> supertypeInjector;
  private final Provider<MainActivityPresenter> mPresenterProvider;

  public MainActivity_MembersInjector(
      MembersInjector<? super MainActivity> supertypeInjector,
      Provider<MainActivityPresenter> mPresenterProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are filled first, so MainActivity's own field is assigned last.
    supertypeInjector.injectMembers(instance);
    // A new provider call on each injection; whether it returns a shared presenter depends on how
    // the binding is scoped.
    instance.mPresenter = mPresenterProvider.get();
  }

  public static MembersInjector<MainActivity> create(
      MembersInjector<? super MainActivity> supertypeInjector,
      Provider<MainActivityPresenter> mPresenterProvider) {
    return new MainActivity_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
