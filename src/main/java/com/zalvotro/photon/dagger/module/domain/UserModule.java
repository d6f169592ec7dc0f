/*
 * Dagger module that supplies the User passed to its constructor and builds a Photon from the id
 * in that user's info.
 */
package com.zalvotro.photon.dagger.module.domain;

import com.zalvotro.photon.auth.Photon;
import com.zalvotro.photon.auth.User;
import com.zalvotro.photon.dagger.UserScope;
import com.zalvotro.photon.dagger.module.base.BaseModule;

import dagger.Provides;

/**
 * 功能:注册和用户相关的依赖对象
 */
@dagger.Module
public class UserModule extends BaseModule{

    private User mUser;

    public UserModule(User user){
        mUser = user;
    }

    @Provides User provideUser(){
        return mUser;
    }

    /**
     * Needs mUser and its info to be non-null.
     */
    @Provides @UserScope Photon providePhoton(){
        return new Photon(mUser.getInfo().get_id());
    }
}
