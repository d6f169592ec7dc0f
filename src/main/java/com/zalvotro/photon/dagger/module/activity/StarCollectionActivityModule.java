/*
 * Dagger module that only keeps the StarCollectionActivity given to its constructor and declares
 * no provider methods.
 */
package com.zalvotro.photon.dagger.module.activity;

import com.zalvotro.photon.view.acitivity.StarCollectionActivity;

import dagger.Module;

@Module
public class StarCollectionActivityModule {
    StarCollectionActivity activity;

    public StarCollectionActivityModule(StarCollectionActivity activity) {
        this.activity = activity;
    }
}
