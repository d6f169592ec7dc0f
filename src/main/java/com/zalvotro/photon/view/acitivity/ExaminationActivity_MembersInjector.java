/*
 * Fills ExaminationActivity's injected fields. It runs the BaseFragmentActivity injector first,
 * then takes the user, photon balance, price catalog and presenter from their providers and
 * assigns them to the package-private fields. create is a static factory for the same constructor.
 */
package com.zalvotro.photon.view.acitivity;

import com.zalvotro.photon.auth.Photon;
import com.zalvotro.photon.auth.PriceCatalog;
import com.zalvotro.photon.auth.User;
import com.zalvotro.photon.presenter.activity.ExaminationActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExaminationActivity_MembersInjector implements MembersInjector<ExaminationActivity> {
    private final MembersInjector<BaseFragmentActivity> supertypeInjector;
    private final Provider<User> mUserProvider;
    private final Provider<Photon> mPhotonProvider;
    private final Provider<PriceCatalog> mPriceCatalogProvider;
    private final Provider<ExaminationActivityPresenter> mPresenterProvider;

    public ExaminationActivity_MembersInjector(
            MembersInjector<BaseFragmentActivity> supertypeInjector,
            Provider<User> mUserProvider,
            Provider<Photon> mPhotonProvider,
            Provider<PriceCatalog> mPriceCatalogProvider,
            Provider<ExaminationActivityPresenter> mPresenterProvider) {
        // Assert statements run only with assertions enabled; without them, a null provider is
        // stored and fails later at get().
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert mUserProvider != null;
        this.mUserProvider = mUserProvider;
        assert mPhotonProvider != null;
        this.mPhotonProvider = mPhotonProvider;
        assert mPriceCatalogProvider != null;
        this.mPriceCatalogProvider = mPriceCatalogProvider;
        assert mPresenterProvider != null;
        this.mPresenterProvider = mPresenterProvider;
    }

    @Override
    public void injectMembers(ExaminationActivity instance) {
        // A null activity throws NullPointerException before any provider is used.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base class members are injected before this class's fields.
        supertypeInjector.injectMembers(instance);
        // get() is called on each provider for every injectMembers call.
        instance.mUser = mUserProvider.get();
        instance.mPhoton = mPhotonProvider.get();
        instance.mPriceCatalog = mPriceCatalogProvider.get();
        instance.mPresenter = mPresenterProvider.get();
    }

    public static MembersInjector<ExaminationActivity> create(MembersInjector<BaseFragmentActivity> supertypeInjector,
                                                              Provider<User> mUserProvider,
                                                              Provider<Photon> mPhotonProvider,
                                                              Provider<PriceCatalog> mPriceCatalogProvider,
                                                              Provider<ExaminationActivityPresenter> mPresenterProvider) {
        return new ExaminationActivity_MembersInjector(supertypeInjector,
                mUserProvider, mPhotonProvider, mPriceCatalogProvider, mPresenterProvider);
    }

}
