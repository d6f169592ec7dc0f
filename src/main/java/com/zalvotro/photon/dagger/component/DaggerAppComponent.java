/*
 * Builds the application's object graph in three nested levels. A Builder takes an AppModule, and
 * the root component wraps three module factories in caching providers: an OkHttpClient, a
 * Retrofit that is built from that client, and a PriceCatalog. plus(UserModule) opens a user-level
 * child that adds a User provider and a cached Photon provider, and that child's plus overloads
 * open one child per screen. Each screen child combines its own module with the parent providers
 * into presenter providers and member injectors, and its inject methods fill a screen's fields.
 * Inner classes are non-static, so a child reads its enclosing component's provider fields
 * directly; a parent must therefore finish initialize before any child is created.
 */
package com.zalvotro.photon.dagger.component;

import com.zalvotro.photon.PhotonApplication;
import com.zalvotro.photon.PhotonApplication_MembersInjector;
import com.zalvotro.photon.auth.Photon;
import com.zalvotro.photon.auth.PriceCatalog;
import com.zalvotro.photon.auth.User;
import com.zalvotro.photon.dagger.component.activity.AnalysisReportActivityComponent;
import com.zalvotro.photon.dagger.component.activity.DepositActivityComponent;
import com.zalvotro.photon.dagger.component.activity.ErrorBookContentComponent;
import com.zalvotro.photon.dagger.component.activity.ExaminationActivityComponent;
import com.zalvotro.photon.dagger.component.activity.MainActivityComponent;
import com.zalvotro.photon.dagger.component.activity.RegisterActivityComponent;
import com.zalvotro.photon.dagger.component.activity.StarCollectionActivityComponent;
import com.zalvotro.photon.dagger.module.AppModule;
import com.zalvotro.photon.dagger.module.AppModule_ProvideHttpClientFactory;
import com.zalvotro.photon.dagger.module.AppModule_ProvidePriceCatalogFactory;
import com.zalvotro.photon.dagger.module.AppModule_ProvideRetrofitFactory;
import com.zalvotro.photon.dagger.module.activity.AnalysisReportActivityModule;
import com.zalvotro.photon.dagger.module.activity.DepositActivityModule;
import com.zalvotro.photon.dagger.module.activity.ErrorBookContentActivityModule;
import com.zalvotro.photon.dagger.module.activity.ErrorBookContentActivityModule_ProvidePresenterFactory;
import com.zalvotro.photon.dagger.module.activity.ExaminationActivityModule;
import com.zalvotro.photon.dagger.module.activity.ExaminationActivityModule_ProvideExaminationActivityPresenterFactory;
import com.zalvotro.photon.dagger.module.activity.ExaminationActivityModule_ProvideExaminationFragmentPresenterFactory;
import com.zalvotro.photon.dagger.module.activity.MainActivityModule;
import com.zalvotro.photon.dagger.module.activity.MainActivityModule_ProvideHomeFragmentPresenterFactory;
import com.zalvotro.photon.dagger.module.activity.MainActivityModule_ProvideMainActivitiPresenterFactory;
import com.zalvotro.photon.dagger.module.activity.MainActivityModule_ProvideReportFragmentPresenterFactory;
import com.zalvotro.photon.dagger.module.activity.MainActivityModule_ProvideSearchFragmentPresenterFactory;
import com.zalvotro.photon.dagger.module.activity.RegisterActivityModule;
import com.zalvotro.photon.dagger.module.activity.SearchPaperActivityModule;
import com.zalvotro.photon.dagger.module.activity.SearchPaperActivityModule_ProvidePapersPresenterFactory;
import com.zalvotro.photon.dagger.module.activity.StarCollectionActivityModule;
import com.zalvotro.photon.dagger.module.domain.UserModule;
import com.zalvotro.photon.dagger.module.domain.UserModule_ProvidePhotonFactory;
import com.zalvotro.photon.dagger.module.domain.UserModule_ProvideUserFactory;
import com.zalvotro.photon.presenter.PapersPresenter;
import com.zalvotro.photon.presenter.activity.ErrorBookContentActivityPresenter;
import com.zalvotro.photon.presenter.activity.ExaminationActivityPresenter;
import com.zalvotro.photon.presenter.activity.MainActivityPresenter;
import com.zalvotro.photon.presenter.fragments.ExaminationFragmentPresenter;
import com.zalvotro.photon.presenter.fragments.HomeFragmentPresenter;
import com.zalvotro.photon.presenter.fragments.ReportFragmentPresenter;
import com.zalvotro.photon.view.acitivity.AnalysisReportActivity;
import com.zalvotro.photon.view.acitivity.AnalysisReportActivity_MembersInjector;
import com.zalvotro.photon.view.acitivity.ErrorBookContentActivity;
import com.zalvotro.photon.view.acitivity.ErrorBookContentActivity_MembersInjector;
import com.zalvotro.photon.view.acitivity.ExaminationActivity;
import com.zalvotro.photon.view.acitivity.ExaminationActivity_MembersInjector;
import com.zalvotro.photon.view.acitivity.MainActivity;
import com.zalvotro.photon.view.acitivity.MainActivity_MembersInjector;
import com.zalvotro.photon.view.acitivity.SearchPaperActivity;
import com.zalvotro.photon.view.acitivity.SearchPaperActivity_MembersInjector;
import com.zalvotro.photon.view.acitivity.StarCollectionActivity;
import com.zalvotro.photon.view.acitivity.StarCollectionActivity_MembersInjector;
import com.zalvotro.photon.view.acitivity.loginregister.RegisterActivity;
import com.zalvotro.photon.view.acitivity.loginregister.RegisterActivity_MembersInjector;
import com.zalvotro.photon.view.acitivity.my.DepositActivity;
import com.zalvotro.photon.view.acitivity.my.DepositActivity_MembersInjector;
import com.zalvotro.photon.view.fragment.HomeFragment;
import com.zalvotro.photon.view.fragment.HomeFragment_MembersInjector;
import com.zalvotro.photon.view.fragment.ReportFragment;
import com.zalvotro.photon.view.fragment.ReportFragment_MembersInjector;
import com.zalvotro.photon.view.fragment.SearchFragment;
import com.zalvotro.photon.view.fragment.SearchFragment_MembersInjector;
import com.zalvotro.photon.view.fragment.errorbook.ModuleErrorBookFragment;
import com.zalvotro.photon.view.fragment.errorbook.ModuleErrorBookFragment_MembersInjector;
import com.zalvotro.photon.view.fragment.errorbook.PaperErrorBookFragment;
import com.zalvotro.photon.view.fragment.errorbook.PaperErrorBookFragment_MembersInjector;
import com.zalvotro.photon.view.fragment.examinationpager.ExaminationFragment;
import com.zalvotro.photon.view.fragment.examinationpager.ExaminationFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Root of the graph; the only way to get an instance is builder().appModule(...).build(), since
 * the constructor is private.
 */
public final class DaggerAppComponent
  implements AppComponent
{
  /**
   * These three fields are assigned once in initialize, not in their declarations, and are read by
   * every nested component; they hold the providers, not the objects, so nothing is built until
   * some injection calls get().
   */
  private Provider<PriceCatalog> providePriceCatalogProvider;
  private Provider<Retrofit> provideRetrofitProvider;
  private Provider<OkHttpClient> provideHttpClientProvider;

  /**
   * build() has already rejected a missing module. The assert only runs when JVM assertions are
   * enabled, so it is not the check that production relies on.
   */
  private DaggerAppComponent (Builder builder)
  {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder ()
  {
    return new Builder();
  }

  /**
   * Order matters: the Retrofit factory captures the HTTP client provider object at creation time,
   * so provideHttpClientProvider must be assigned first, or the factory would hold null and fail
   * on its first get(). The price catalog depends on nothing else here, so its place is free.
   */
  private void initialize (final Builder builder)
  {

    // ScopedProvider caches: the first get() calls the module's provide method, and later calls on
    // this provider return that same object. As a result, there is one client per root component,
    // not one per injection.
    this.provideHttpClientProvider =
      ScopedProvider.create(AppModule_ProvideHttpClientFactory.create(builder.appModule));

    // Retrofit is built lazily. Its first get() pulls the client through the cached provider
    // above, so the Retrofit and any field injected with OkHttpClient end up sharing one client
    // instance.
    this.provideRetrofitProvider =
      ScopedProvider.create(AppModule_ProvideRetrofitFactory.create(builder.appModule, provideHttpClientProvider));

    this.providePriceCatalogProvider =
      ScopedProvider.create(AppModule_ProvidePriceCatalogFactory.create(builder.appModule));
  }

  /**
   * Each call makes a new user-level component with its own Photon cache, while the three
   * root-level cached objects stay shared. For example, two calls give two distinct Photon
   * instances but one Retrofit. A null module throws NullPointerException from the child
   * constructor.
   */
  @Override
  public UserComponent plus (UserModule userModule)
  {
    return new UserComponentImpl(userModule);
  }

  /**
   * Holds the per-user providers and acts as the parent of every screen component; as an inner
   * class it reuses the root's providers rather than copying them.
   */
  private final class UserComponentImpl
    implements UserComponent
  {
    /**
     * Kept so the screen components can pass it as the source for User and Photon, through the
     * providers built in initialize.
     */
    private final UserModule userModule;
    /**
     * Not wrapped in ScopedProvider, so every get() runs the module's provide method again;
     * whether two injected screens see the same User object depends only on what UserModule
     * returns each time.
     */
    private Provider<User> provideUserProvider;
    /**
     * Cached per user component: every screen injected through this component, or through any
     * screen child it opens, receives the same Photon.
     */
    private Provider<Photon> providePhotonProvider;
    private MembersInjector<PhotonApplication> photonApplicationMembersInjector;

    private UserComponentImpl (UserModule userModule)
    {
      // This explicit null check runs whether or not assertions are enabled, so a missing module
      // fails at creation instead of at the first injection.
      if (userModule == null) {
        throw new NullPointerException();
      }
      this.userModule = userModule;
      initialize();
    }

    /**
     * Only root-level providers feed the application injector, and the two user providers depend
     * only on userModule, so the order of these three steps does not affect results.
     */
    private void initialize ()
    {
      // The noOp supertype injector means no members inherited from a superclass are filled; only
      // PhotonApplication's own injected members get the client, Retrofit and price catalog.
      this.photonApplicationMembersInjector =
        PhotonApplication_MembersInjector.create(MembersInjectors.<PhotonApplication>noOp(), provideHttpClientProvider, provideRetrofitProvider, providePriceCatalogProvider);

      this.provideUserProvider =
        UserModule_ProvideUserFactory.create(userModule);

      this.providePhotonProvider =
        ScopedProvider.create(UserModule_ProvidePhotonFactory.create(userModule));
    }

    /**
     * Fills the application's injected members from the root-level caches; a second call reassigns
     * the same cached instances.
     */
    @Override
    public void inject (PhotonApplication app)
    {
      photonApplicationMembersInjector.injectMembers(app);
    }

    /**
     * Every screen plus overload below returns a fresh child. Presenters cached in a child are
     * therefore shared only among objects injected through that same child instance; a new call
     * gives new presenters.
     */
    @Override
    public MainActivityComponent plus (MainActivityModule mainActivityModule)
    {
      return new MainActivityComponentImpl(mainActivityModule);
    }

    @Override
    public ExaminationActivityComponent plus (ExaminationActivityModule examinationActivityModule)
    {
      return new ExaminationActivityComponentImpl(examinationActivityModule);
    }

    @Override
    public ErrorBookContentComponent plus (ErrorBookContentActivityModule errorBookContentActivityModule)
    {
      return new ErrorBookContentComponentImpl(errorBookContentActivityModule);
    }

    @Override
    public SearchPaperActivityComponent plus (SearchPaperActivityModule searchPaperActivityModule)
    {
      return new SearchPaperActivityComponentImpl(searchPaperActivityModule);
    }

    @Override
    public DepositActivityComponent plus (DepositActivityModule depositActivityModule)
    {
      return new DepositActivityComponentImpl(depositActivityModule);
    }

    @Override
    public AnalysisReportActivityComponent plus (AnalysisReportActivityModule analysisReportActivityModule)
    {
      return new AnalysisReportActivityComponentImpl(analysisReportActivityModule);
    }

    @Override
    public RegisterActivityComponent plus (RegisterActivityModule registerActivityModule)
    {
      return new RegisterActivityComponentImpl(registerActivityModule);
    }

    @Override
    public StarCollectionActivityComponent plus (StarCollectionActivityModule starCollectionActivityModule)
    {
      return new StarCollectionActivityComponentImpl(starCollectionActivityModule);
    }

    /**
     * Serves the main activity and five fragments from one module. A fragment injected through the
     * same instance as its activity shares that instance's cached presenters.
     */
    private final class MainActivityComponentImpl
      implements MainActivityComponent
    {
      /**
       * Source for all four presenter factories below; it is held for the life of this component.
       */
      private final MainActivityModule mainActivityModule;
      private MembersInjector<MainActivity> mainActivityMembersInjector;
      private Provider<MainActivityPresenter> provideMainActivitiPresenterProvider;
      private MembersInjector<HomeFragment> homeFragmentMembersInjector;
      private Provider<HomeFragmentPresenter> provideHomeFragmentPresenterProvider;
      private MembersInjector<ReportFragment> reportFragmentMembersInjector;
      private Provider<ReportFragmentPresenter> provideReportFragmentPresenterProvider;
      private MembersInjector<SearchFragment> searchFragmentMembersInjector;
      private Provider<PapersPresenter> provideSearchFragmentPresenterProvider;
      private MembersInjector<PaperErrorBookFragment> paperErrorBookFragmentMembersInjector;
      private MembersInjector<ModuleErrorBookFragment> moduleErrorBookFragmentMembersInjector;
      private MembersInjector<PhotonApplication> photonApplicationMembersInjector;

      private MainActivityComponentImpl (MainActivityModule mainActivityModule)
      {
        if (mainActivityModule == null) {
          throw new NullPointerException();
        }
        this.mainActivityModule = mainActivityModule;
        initialize();
      }

      /**
       * Each presenter provider is assigned before the injector that captures it; swapping a pair
       * would hand the injector a null provider. The User, Photon and Retrofit providers come from
       * the enclosing components and are already set.
       */
      private void initialize ()
      {
        // The main activity presenter is built from the module alone; it is cached, so repeated
        // injections of activities through this component share one presenter.
        this.provideMainActivitiPresenterProvider =
          ScopedProvider.create(MainActivityModule_ProvideMainActivitiPresenterFactory.create(mainActivityModule));

        this.mainActivityMembersInjector =
          MainActivity_MembersInjector.create(MembersInjectors.<MainActivity>noOp(), provideMainActivitiPresenterProvider);

        // Each fragment presenter receives the root's cached Retrofit provider, so all
        // network-facing presenters share one Retrofit and one HTTP client.
        this.provideHomeFragmentPresenterProvider =
          ScopedProvider.create(MainActivityModule_ProvideHomeFragmentPresenterFactory.create(mainActivityModule, provideRetrofitProvider));

        // The home fragment draws from three levels: the unscoped User, this component's cached
        // presenter and the user-level cached Photon.
        this.homeFragmentMembersInjector =
          HomeFragment_MembersInjector.create(MembersInjectors.noOp(), provideUserProvider, provideHomeFragmentPresenterProvider, providePhotonProvider);

        this.provideReportFragmentPresenterProvider =
          ScopedProvider.create(MainActivityModule_ProvideReportFragmentPresenterFactory.create(mainActivityModule, provideRetrofitProvider));

        this.reportFragmentMembersInjector =
          ReportFragment_MembersInjector.create(MembersInjectors.noOp(), provideReportFragmentPresenterProvider, provideUserProvider);

        // Also uses PapersPresenter, the same type the search-paper screen gets, but with a
        // separate cache; the two screens never share an instance.
        this.provideSearchFragmentPresenterProvider =
          ScopedProvider.create(MainActivityModule_ProvideSearchFragmentPresenterFactory.create(mainActivityModule, provideRetrofitProvider, provideUserProvider));

        this.searchFragmentMembersInjector =
          SearchFragment_MembersInjector.create(MembersInjectors.noOp(), provideUserProvider, provideSearchFragmentPresenterProvider);

        // The two error-book fragment injectors take only the User provider, so they get no
        // presenter from this component.
        this.paperErrorBookFragmentMembersInjector =
          PaperErrorBookFragment_MembersInjector.create(MembersInjectors.noOp(), provideUserProvider);

        this.moduleErrorBookFragmentMembersInjector =
          ModuleErrorBookFragment_MembersInjector.create(MembersInjectors.noOp(), provideUserProvider);

        this.photonApplicationMembersInjector =
          PhotonApplication_MembersInjector.create(MembersInjectors.<PhotonApplication>noOp(), provideHttpClientProvider, provideRetrofitProvider, providePriceCatalogProvider);
      }

      /**
       * Each inject method below hands the object to the injector built for its type, and Java
       * overload resolution picks the method from the argument's static type.
       */
      @Override
      public void inject (MainActivity mainActivity)
      {
        mainActivityMembersInjector.injectMembers(mainActivity);
      }

      @Override
      public void inject (HomeFragment homeFragment)
      {
        homeFragmentMembersInjector.injectMembers(homeFragment);
      }

      @Override
      public void inject (ReportFragment reportFragment)
      {
        reportFragmentMembersInjector.injectMembers(reportFragment);
      }

      @Override
      public void inject (SearchFragment searchFragment)
      {
        searchFragmentMembersInjector.injectMembers(searchFragment);
      }

      @Override
      public void inject (PaperErrorBookFragment paperErrorBookFragment)
      {
        paperErrorBookFragmentMembersInjector.injectMembers(paperErrorBookFragment);
      }

      @Override
      public void inject (ModuleErrorBookFragment moduleErrorBookFragment)
      {
        moduleErrorBookFragmentMembersInjector.injectMembers(moduleErrorBookFragment);
      }
    }

    /**
     * Serves the examination activity and its fragment, with a separate cached presenter for each
     * kind of object.
     */
    private final class ExaminationActivityComponentImpl
      implements ExaminationActivityComponent
    {
      private final ExaminationActivityModule examinationActivityModule;
      private MembersInjector<ExaminationActivity> examinationActivityMembersInjector;
      private Provider<ExaminationActivityPresenter> provideExaminationActivityPresenterProvider;
      private MembersInjector<ExaminationFragment> examinationFragmentMembersInjector;
      private Provider<ExaminationFragmentPresenter> provideExaminationFragmentPresenterProvider;
      private MembersInjector<PhotonApplication> photonApplicationMembersInjector;

      private ExaminationActivityComponentImpl (ExaminationActivityModule examinationActivityModule)
      {
        if (examinationActivityModule == null) {
          throw new NullPointerException();
        }
        this.examinationActivityModule = examinationActivityModule;
        initialize();
      }

      private void initialize ()
      {
        // Built from this component's module plus the root Retrofit; one presenter per component
        // instance.
        this.provideExaminationActivityPresenterProvider =
          ScopedProvider.create(ExaminationActivityModule_ProvideExaminationActivityPresenterFactory.create(examinationActivityModule, provideRetrofitProvider));

        // This injector needs four providers from three levels: User and Photon from the user
        // component, the price catalog from the root, and the presenter from here.
        this.examinationActivityMembersInjector =
          ExaminationActivity_MembersInjector.create(MembersInjectors.noOp(), provideUserProvider, providePhotonProvider, providePriceCatalogProvider, provideExaminationActivityPresenterProvider);

        // A distinct presenter type from the activity's. Every fragment injected through one
        // component shares it, even when several fragment objects exist.
        this.provideExaminationFragmentPresenterProvider =
          ScopedProvider.create(ExaminationActivityModule_ProvideExaminationFragmentPresenterFactory.create(examinationActivityModule, provideRetrofitProvider));

        this.examinationFragmentMembersInjector =
          ExaminationFragment_MembersInjector.create(MembersInjectors.<ExaminationFragment>noOp(), provideExaminationFragmentPresenterProvider);

        this.photonApplicationMembersInjector =
          PhotonApplication_MembersInjector.create(MembersInjectors.<PhotonApplication>noOp(), provideHttpClientProvider, provideRetrofitProvider, providePriceCatalogProvider);
      }

      /**
       * Fills the activity's fields; a later call on the same component yields the same cached
       * presenter and Photon.
       */
      @Override
      public void inject (ExaminationActivity examinationActivity)
      {
        examinationActivityMembersInjector.injectMembers(examinationActivity);
      }

      @Override
      public void inject (ExaminationFragment examinationFragment)
      {
        examinationFragmentMembersInjector.injectMembers(examinationFragment);
      }
    }

    /**
     * Component for the error-book content screen; it has one cached presenter, built from its
     * module and Retrofit.
     */
    private final class ErrorBookContentComponentImpl
      implements ErrorBookContentComponent
    {
      private final ErrorBookContentActivityModule errorBookContentActivityModule;
      private Provider<ErrorBookContentActivityPresenter> providePresenterProvider;
      private MembersInjector<ErrorBookContentActivity> errorBookContentActivityMembersInjector;
      private MembersInjector<PhotonApplication> photonApplicationMembersInjector;

      private ErrorBookContentComponentImpl (ErrorBookContentActivityModule errorBookContentActivityModule)
      {
        if (errorBookContentActivityModule == null) {
          throw new NullPointerException();
        }
        this.errorBookContentActivityModule = errorBookContentActivityModule;
        initialize();
      }

      private void initialize ()
      {
        // Cached, so repeated injections through this component reuse one presenter.
        this.providePresenterProvider =
          ScopedProvider.create(ErrorBookContentActivityModule_ProvidePresenterFactory.create(errorBookContentActivityModule, provideRetrofitProvider));

        // The argument order, presenter then User, follows this injector's create signature and
        // differs from the main component's fragments.
        this.errorBookContentActivityMembersInjector =
          ErrorBookContentActivity_MembersInjector.create(MembersInjectors.noOp(), providePresenterProvider, provideUserProvider);

        this.photonApplicationMembersInjector =
          PhotonApplication_MembersInjector.create(MembersInjectors.<PhotonApplication>noOp(), provideHttpClientProvider, provideRetrofitProvider, providePriceCatalogProvider);
      }

      @Override
      public void inject (ErrorBookContentActivity errorBookContentActivity)
      {
        errorBookContentActivityMembersInjector.injectMembers(errorBookContentActivity);
      }
    }

    /**
     * Component for the paper search screen, with a cached PapersPresenter that takes both
     * Retrofit and User.
     */
    private final class SearchPaperActivityComponentImpl
      implements SearchPaperActivityComponent
    {
      private final SearchPaperActivityModule searchPaperActivityModule;
      private MembersInjector<SearchPaperActivity> searchPaperActivityMembersInjector;
      private Provider<PapersPresenter> providePapersPresenterProvider;
      private MembersInjector<PhotonApplication> photonApplicationMembersInjector;

      private SearchPaperActivityComponentImpl (SearchPaperActivityModule searchPaperActivityModule)
      {
        if (searchPaperActivityModule == null) {
          throw new NullPointerException();
        }
        this.searchPaperActivityModule = searchPaperActivityModule;
        initialize();
      }

      private void initialize ()
      {
        // The User provider is passed as a provider, so the presenter factory decides when to read
        // it; because it is unscoped, each read may produce a new User.
        this.providePapersPresenterProvider =
          ScopedProvider.create(SearchPaperActivityModule_ProvidePapersPresenterFactory.create(searchPaperActivityModule, provideRetrofitProvider, provideUserProvider));

        this.searchPaperActivityMembersInjector =
          SearchPaperActivity_MembersInjector.create(MembersInjectors.<SearchPaperActivity>noOp(), providePapersPresenterProvider);

        this.photonApplicationMembersInjector =
          PhotonApplication_MembersInjector.create(MembersInjectors.<PhotonApplication>noOp(), provideHttpClientProvider, provideRetrofitProvider, providePriceCatalogProvider);
      }

      /**
       * Sets the activity's presenter field from this component's cache.
       */
      @Override
      public void inject (SearchPaperActivity searchPaperActivity)
      {
        searchPaperActivityMembersInjector.injectMembers(searchPaperActivity);
      }
    }

    /**
     * Needs nothing from its module: the deposit screen gets only the user-level Photon and User.
     */
    private final class DepositActivityComponentImpl
      implements DepositActivityComponent
    {
      private final DepositActivityModule depositActivityModule;
      private MembersInjector<DepositActivity> depositActivityMembersInjector;
      private MembersInjector<PhotonApplication> photonApplicationMembersInjector;

      private DepositActivityComponentImpl (DepositActivityModule depositActivityModule)
      {
        if (depositActivityModule == null) {
          throw new NullPointerException();
        }
        this.depositActivityModule = depositActivityModule;
        initialize();
      }

      private void initialize ()
      {
        // Photon comes from the user-level cache, so this screen sees the same Photon as every
        // other screen under that user component.
        this.depositActivityMembersInjector =
          DepositActivity_MembersInjector.create(MembersInjectors.noOp(), providePhotonProvider, provideUserProvider);

        this.photonApplicationMembersInjector =
          PhotonApplication_MembersInjector.create(MembersInjectors.<PhotonApplication>noOp(), provideHttpClientProvider, provideRetrofitProvider, providePriceCatalogProvider);
      }

      @Override
      public void inject (DepositActivity depositActivity)
      {
        depositActivityMembersInjector.injectMembers(depositActivity);
      }
    }

    /**
     * Like the deposit component, it supplies only Photon and User to the analysis report screen.
     */
    private final class AnalysisReportActivityComponentImpl
      implements AnalysisReportActivityComponent
    {
      private final AnalysisReportActivityModule analysisReportActivityModule;
      private MembersInjector<AnalysisReportActivity> analysisReportActivityMembersInjector;
      private MembersInjector<PhotonApplication> photonApplicationMembersInjector;

      private AnalysisReportActivityComponentImpl (AnalysisReportActivityModule analysisReportActivityModule)
      {
        if (analysisReportActivityModule == null) {
          throw new NullPointerException();
        }
        this.analysisReportActivityModule = analysisReportActivityModule;
        initialize();
      }

      private void initialize ()
      {
        // No presenter is provided here; the injector receives just the two user-level providers.
        this.analysisReportActivityMembersInjector =
          AnalysisReportActivity_MembersInjector.create(MembersInjectors.noOp(), providePhotonProvider, provideUserProvider);

        this.photonApplicationMembersInjector =
          PhotonApplication_MembersInjector.create(MembersInjectors.<PhotonApplication>noOp(), provideHttpClientProvider, provideRetrofitProvider, providePriceCatalogProvider);
      }

      @Override
      public void inject (AnalysisReportActivity analysisReportActivity)
      {
        analysisReportActivityMembersInjector.injectMembers(analysisReportActivity);
      }
    }

    /**
     * Component for the registration screen, which receives only the root-level price catalog and
     * no user data.
     */
    private final class RegisterActivityComponentImpl
      implements RegisterActivityComponent
    {
      private final RegisterActivityModule registerActivityModule;
      private MembersInjector<RegisterActivity> registerActivityMembersInjector;
      private MembersInjector<PhotonApplication> photonApplicationMembersInjector;

      private RegisterActivityComponentImpl (RegisterActivityModule registerActivityModule)
      {
        if (registerActivityModule == null) {
          throw new NullPointerException();
        }
        this.registerActivityModule = registerActivityModule;
        initialize();
      }

      private void initialize ()
      {
        // Uses only a root-level provider, so this screen's injected value does not depend on
        // which user component opened it.
        this.registerActivityMembersInjector =
          RegisterActivity_MembersInjector.create(MembersInjectors.noOp(), providePriceCatalogProvider);

        this.photonApplicationMembersInjector =
          PhotonApplication_MembersInjector.create(MembersInjectors.<PhotonApplication>noOp(), provideHttpClientProvider, provideRetrofitProvider, providePriceCatalogProvider);
      }

      @Override
      public void inject (RegisterActivity registerActivity)
      {
        registerActivityMembersInjector.injectMembers(registerActivity);
      }
    }

    /**
     * Component for the star collection screen, which receives only the User provider.
     */
    private final class StarCollectionActivityComponentImpl
      implements StarCollectionActivityComponent
    {
      private final StarCollectionActivityModule starCollectionActivityModule;
      private MembersInjector<StarCollectionActivity> starCollectionActivityMembersInjector;
      private MembersInjector<PhotonApplication> photonApplicationMembersInjector;

      private StarCollectionActivityComponentImpl (StarCollectionActivityModule starCollectionActivityModule)
      {
        if (starCollectionActivityModule == null) {
          throw new NullPointerException();
        }
        this.starCollectionActivityModule = starCollectionActivityModule;
        initialize();
      }

      private void initialize ()
      {
        // Each injection calls the unscoped User provider afresh.
        this.starCollectionActivityMembersInjector =
          StarCollectionActivity_MembersInjector.create(MembersInjectors.noOp(), provideUserProvider);

        this.photonApplicationMembersInjector =
          PhotonApplication_MembersInjector.create(MembersInjectors.<PhotonApplication>noOp(), provideHttpClientProvider, provideRetrofitProvider, providePriceCatalogProvider);
      }

      @Override
      public void inject (StarCollectionActivity starCollectionActivity)
      {
        starCollectionActivityMembersInjector.injectMembers(starCollectionActivity);
      }
    }
  }

  /**
   * Collects the single required module before construction. Its constructor is private, so
   * builder() is the only entry.
   */
  public static final class Builder
  {
    private AppModule appModule;

    private Builder ()
    {
    }

    /**
     * Fails fast when appModule was never set. Each call constructs a new root with fresh caches,
     * so building twice from one builder gives two independent HTTP clients.
     */
    public AppComponent build ()
    {
      if (appModule == null) {
        throw new IllegalStateException("appModule must be set");
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Rejects null at once with a NullPointerException naming the argument. A second call replaces
     * the earlier module, and returning this allows chained calls.
     */
    public Builder appModule (AppModule appModule)
    {
      if (appModule == null) {
        throw new NullPointerException("appModule");
      }
      this.appModule = appModule;
      return this;
    }
  }
}
