/*
 * Fills the activity's injected fields: it first runs the BaseActivity injector for inherited
 * members, then sets mPresenter and mUser by calling get() on their providers. Calling
 * injectMembers again asks each provider anew.
 */
package com.zalvotro.photon.view.acitivity;

import com.zalvotro.photon.auth.User;
import com.zalvotro.photon.presenter.activity.ErrorBookContentActivityPresenter;
import com.zalvotro.photon.view.acitivity.base.BaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ErrorBookContentActivity_MembersInjector implements MembersInjector<ErrorBookContentActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<ErrorBookContentActivityPresenter> mPresenterProvider;
  private final Provider<User> mUserProvider;

  /**
   * The asserts only check for null when Java assertions are enabled; otherwise a null provider
   * fails later in injectMembers.
   */
  public ErrorBookContentActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector, Provider<ErrorBookContentActivityPresenter> mPresenterProvider, Provider<User> mUserProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
    assert mUserProvider != null;
    this.mUserProvider = mUserProvider;
  }

  @Override
  public void injectMembers(ErrorBookContentActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype runs first, so base class members are in place before this class's own fields
    // are set.
    supertypeInjector.injectMembers(instance);
    instance.mPresenter = mPresenterProvider.get();
    instance.mUser = mUserProvider.get();
  }

  /**
   * Static factory that only forwards to the constructor.
   */
  public static MembersInjector<ErrorBookContentActivity> create(MembersInjector<BaseActivity> supertypeInjector, Provider<ErrorBookContentActivityPresenter> mPresenterProvider, Provider<User> mUserProvider) {  
      return new ErrorBookContentActivity_MembersInjector(supertypeInjector, mPresenterProvider, mUserProvider);
  }
}
