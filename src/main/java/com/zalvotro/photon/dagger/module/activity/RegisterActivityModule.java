/*
 * Dagger module that only keeps the RegisterActivity passed to its constructor and declares no
 * provider methods.
 */
package com.zalvotro.photon.dagger.module.activity;

import com.zalvotro.photon.view.acitivity.loginregister.RegisterActivity;

import dagger.Module;

@Module
public class RegisterActivityModule {
    RegisterActivity activity;
    public RegisterActivityModule(RegisterActivity activity) {
        this.activity = activity;
    }
}
