/*
 * Middle layer of the Dagger graph: a user-scoped subcomponent, created by
 * AppComponent.plus(UserModule), that injects the application object and builds every
 * activity-scoped subcomponent. Each plus method takes a module that already holds its activity.
 * The child it returns resolves its own module's bindings first and then this component's and the
 * parent's. The Retrofit and User values that the activity modules ask for must therefore be
 * resolvable from UserModule, AppModule or an injectable constructor.
 */
package com.zalvotro.photon.dagger.component;

import com.zalvotro.photon.PhotonApplication;
import com.zalvotro.photon.dagger.UserScope;
import com.zalvotro.photon.dagger.component.activity.AnalysisReportActivityComponent;
import com.zalvotro.photon.dagger.component.activity.DepositActivityComponent;
import com.zalvotro.photon.dagger.component.activity.ErrorBookContentComponent;
import com.zalvotro.photon.dagger.component.activity.ExaminationActivityComponent;
import com.zalvotro.photon.dagger.component.activity.MainActivityComponent;
import com.zalvotro.photon.dagger.component.activity.RegisterActivityComponent;
import com.zalvotro.photon.dagger.component.activity.StarCollectionActivityComponent;
import com.zalvotro.photon.dagger.module.activity.AnalysisReportActivityModule;
import com.zalvotro.photon.dagger.module.activity.DepositActivityModule;
import com.zalvotro.photon.dagger.module.activity.ErrorBookContentActivityModule;
import com.zalvotro.photon.dagger.module.activity.ExaminationActivityModule;
import com.zalvotro.photon.dagger.module.activity.MainActivityModule;
import com.zalvotro.photon.dagger.module.activity.RegisterActivityModule;
import com.zalvotro.photon.dagger.module.activity.SearchPaperActivityModule;
import com.zalvotro.photon.dagger.module.activity.StarCollectionActivityModule;
import com.zalvotro.photon.dagger.module.domain.UserModule;

import dagger.Subcomponent;

/**
 * UserScope bindings are cached once per UserComponent instance, so a component built from a new
 * UserModule yields fresh user-scoped objects.
 */
@UserScope
@Subcomponent(modules = {
        UserModule.class
})
public interface UserComponent {
    // Fills the application object's injectable fields from this component, so the object sees
    // user-scoped instances.
    void inject(PhotonApplication photonApplication);

    // Every plus call builds a new child, so activity-scoped objects are shared only among targets
    // injected by that same returned instance.
    SearchPaperActivityComponent plus(SearchPaperActivityModule searchPaperActivityModule);

    ExaminationActivityComponent plus(ExaminationActivityModule examinationActivityModule);

    AnalysisReportActivityComponent plus(AnalysisReportActivityModule analysisReportActivityModule);

    ErrorBookContentComponent plus(ErrorBookContentActivityModule errorBookContentActivityModule);

    StarCollectionActivityComponent plus(StarCollectionActivityModule starCollectionActivityModule);

    DepositActivityComponent  plus(DepositActivityModule depositActivityModule);

    RegisterActivityComponent plus(RegisterActivityModule registerActivityModule);

    MainActivityComponent plus(MainActivityModule mainActivityModule);

}
