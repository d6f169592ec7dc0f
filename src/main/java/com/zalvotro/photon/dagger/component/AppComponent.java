/*
 * Root singleton Dagger component over AppModule; plus(UserModule) creates the user-scoped child
 * component, which can use AppModule's bindings.
 */
package com.zalvotro.photon.dagger.component;

import com.zalvotro.photon.dagger.module.AppModule;
import com.zalvotro.photon.dagger.module.domain.UserModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
        AppModule.class
})
public interface AppComponent {
    UserComponent plus(UserModule userModule);
}
