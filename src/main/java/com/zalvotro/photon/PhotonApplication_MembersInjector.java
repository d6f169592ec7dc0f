/*
 * Fills the three @Inject fields of a PhotonApplication, with the supertype injector run first for
 * any inherited fields. The constructor and create only store the providers. injectMembers asks
 * each provider for a value at the moment it runs, so injecting the same application again
 * overwrites the fields with whatever the providers return then.
 */
package com.zalvotro.photon;

import com.zalvotro.photon.auth.PriceCatalog;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class PhotonApplication_MembersInjector implements MembersInjector<PhotonApplication> {
  private final MembersInjector<? super PhotonApplication> supertypeInjector;
  private final Provider<OkHttpClient> mOkHttpClientProvider;
  private final Provider<Retrofit> mRetrofitProvider;
  private final Provider<PriceCatalog> mPriceCatalogProvider;

  public PhotonApplication_MembersInjector(
      MembersInjector<? super PhotonApplication> supertypeInjector,
      Provider<OkHttpClient> mOkHttpClientProvider,
      Provider<Retrofit> mRetrofitProvider,
      Provider<PriceCatalog> mPriceCatalogProvider) {
    // These checks run only when assertions are enabled. Without them a null provider is stored
    // and fails only once injectMembers calls it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mOkHttpClientProvider != null;
    this.mOkHttpClientProvider = mOkHttpClientProvider;
    assert mRetrofitProvider != null;
    this.mRetrofitProvider = mRetrofitProvider;
    assert mPriceCatalogProvider != null;
    this.mPriceCatalogProvider = mPriceCatalogProvider;
  }

  @Override
  public void injectMembers(PhotonApplication instance) {
    // A null instance is rejected up front, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are filled before this class's own three.
    supertypeInjector.injectMembers(instance);
    instance.mOkHttpClient = mOkHttpClientProvider.get();
    instance.mRetrofit = mRetrofitProvider.get();
    instance.mPriceCatalog = mPriceCatalogProvider.get();
  }

  public static MembersInjector<PhotonApplication> create(
      MembersInjector<? super PhotonApplication> supertypeInjector,
      Provider<OkHttpClient> mOkHttpClientProvider,
      Provider<Retrofit> mRetrofitProvider,
      Provider<PriceCatalog> mPriceCatalogProvider) {
    return new PhotonApplication_MembersInjector(
        supertypeInjector, mOkHttpClientProvider, mRetrofitProvider, mPriceCatalogProvider);
  }
}
