/*
 * Builds the per-user object graph for the app with Dagger, layered on an AppComponent that
 * supplies the application, context, shared preferences and authenticator. The nested Builder
 * collects the modules. It supplies default instances for most of them and rejects a missing
 * UserModule or AppComponent. The private constructor runs initialize once, which creates every
 * Provider and MembersInjector and stores them in fields. The inject methods pass a target object
 * to its prebuilt injector, and the accessor methods return values from the matching providers.
 * User-scoped objects are memoized per component instance, while AppComponent-backed values are
 * fetched again on each request.
 */
package com.renvolix.android.di.components;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvolix.android.MainApplication;
import com.renvolix.android.MainApplication_MembersInjector;
import com.renvolix.android.activities.login.SignInActivity;
import com.renvolix.android.activities.login.SignInActivity_MembersInjector;
import com.renvolix.android.activities.login.SignUpActivity;
import com.renvolix.android.activities.login.SignUpActivity_MembersInjector;
import com.renvolix.android.activities.login.SplashActivity;
import com.renvolix.android.activities.login.SplashActivity_MembersInjector;
import com.renvolix.android.activities.login.WelcomeActivity;
import com.renvolix.android.activities.login.WelcomeActivity_MembersInjector;
import com.renvolix.android.activities.main.MainActivity;
import com.renvolix.android.activities.main.MainActivity_MembersInjector;
import com.renvolix.android.activities.onboarding.OnboardingCreateProfileActivity;
import com.renvolix.android.activities.onboarding.OnboardingCreateProfileActivity_MembersInjector;
import com.renvolix.android.activities.onboarding.OnboardingDeviceSetupActivity;
import com.renvolix.android.activities.onboarding.OnboardingDeviceSetupActivity_MembersInjector;
import com.renvolix.android.activities.onboarding.OnboardingHomeTutorialActivity;
import com.renvolix.android.activities.onboarding.OnboardingHomeTutorialActivity_MembersInjector;
import com.renvolix.android.activities.onboarding.OnboardingTutorialActivity;
import com.renvolix.android.activities.onboarding.OnboardingTutorialActivity_MembersInjector;
import com.renvolix.android.activities.settings.AddGroupActivity;
import com.renvolix.android.activities.settings.AddGroupActivity_MembersInjector;
import com.renvolix.android.activities.settings.DfuActivity;
import com.renvolix.android.activities.settings.DfuActivity_MembersInjector;
import com.renvolix.android.activities.settings.GroupListActivity;
import com.renvolix.android.activities.settings.GroupListActivity_MembersInjector;
import com.renvolix.android.activities.settings.YourProfileActivity;
import com.renvolix.android.activities.settings.YourProfileActivity_MembersInjector;
import com.renvolix.android.core.interfaces.Authenticator;
import com.renvolix.android.core.interfaces.Datastore;
import com.renvolix.android.core.managers.PaiManager;
import com.renvolix.android.core.managers.RealmStore;
import com.renvolix.android.core.managers.SubscriptionManager;
import com.renvolix.android.core.models.ProfileModel;
import com.renvolix.android.core.network.AccountClient;
import com.renvolix.android.core.network.DeviceCheckClient;
import com.renvolix.android.core.network.DfuClient;
import com.renvolix.android.core.network.GroupClient;
import com.renvolix.android.di.modules.FirmwareManagerModule;
import com.renvolix.android.di.modules.FirmwareManagerModule_ProvideFirmwareManagerFactory;
import com.renvolix.android.di.modules.HttpClientModule;
import com.renvolix.android.di.modules.HttpClientModule_ProvideAuthenticatedAccountClientFactory;
import com.renvolix.android.di.modules.HttpClientModule_ProvideDeviceCheckClientFactory;
import com.renvolix.android.di.modules.HttpClientModule_ProvideDfuClientFactory;
import com.renvolix.android.di.modules.HttpClientModule_ProvideGroupClientFactory;
import com.renvolix.android.di.modules.PaiManagerModule;
import com.renvolix.android.di.modules.PaiManagerModule_ProvidePaiManagerFactory;
import com.renvolix.android.di.modules.StorageModule;
import com.renvolix.android.di.modules.StorageModule_ProvideDatastoreFactory;
import com.renvolix.android.di.modules.StorageModule_ProvideRealmStoreFactory;
import com.renvolix.android.di.modules.SubscriptionManagerModule;
import com.renvolix.android.di.modules.SubscriptionManagerModule_ProvideSubscriptionManagerFactory;
import com.renvolix.android.di.modules.UserModule;
import com.renvolix.android.di.modules.UserModule_ProvideDataManagerFactory;
import com.renvolix.android.di.modules.UserModule_ProvideProfileModelFactory;
import com.renvolix.android.di.modules.UserModule_ProvideProfileModelObservableFactory;
import com.renvolix.android.di.modules.UserModule_ProvideUserIdFactory;
import com.renvolix.android.fragments.dialogs.DebugDialogFragment;
import com.renvolix.android.fragments.dialogs.DebugDialogFragment_MembersInjector;
import com.renvolix.android.fragments.login.ForgotPasswordEmailFragment;
import com.renvolix.android.fragments.login.ForgotPasswordEmailFragment_MembersInjector;
import com.renvolix.android.fragments.main.DayDetailFragmentOld;
import com.renvolix.android.fragments.main.DayDetailFragmentOld_MembersInjector;
import com.renvolix.android.fragments.main.HomeFragment;
import com.renvolix.android.fragments.main.HomeFragmentOld;
import com.renvolix.android.fragments.main.HomeFragmentOld_MembersInjector;
import com.renvolix.android.fragments.main.SettingsFragment;
import com.renvolix.android.fragments.main.SettingsFragment_MembersInjector;
import com.renvolix.android.fragments.onboarding.CompleteProfileUserSpecsFragment;
import com.renvolix.android.fragments.onboarding.CompleteProfileUserSpecsFragment_MembersInjector;
import com.renvolix.android.fragments.onboarding.CreateProfileFragment;
import com.renvolix.android.fragments.onboarding.CreateProfileFragment_MembersInjector;
import com.renvolix.android.fragments.onboarding.DfuProgressFragment;
import com.renvolix.android.fragments.onboarding.DfuProgressFragment_MembersInjector;
import com.renvolix.android.fragments.settings.HelpFragment;
import com.renvolix.android.fragments.settings.HelpFragment_MembersInjector;
import com.renvolix.android.managers.DataManager;
import com.renvolix.android.managers.FirmwareManager;
import com.renvolix.android.services.CoreService;
import com.renvolix.android.services.CoreService_MembersInjector;
import com.renvolix.android.viewmodels.DayDetailViewModel;
import com.renvolix.android.viewmodels.DayDetailViewModel_MembersInjector;
import com.renvolix.android.viewmodels.HomeViewModel;
import com.renvolix.android.viewmodels.HomeViewModel_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.Observable;

/**
 * Implements UserComponent by holding one provider or injector per dependency. All fields are
 * filled by initialize before the constructor returns, so no inject or accessor method can see a
 * null field.
 */
public final class DaggerUserComponent implements UserComponent {
  /**
   * These four providers do not build anything themselves; each get() calls back into the
   * AppComponent captured from the builder.
   */
  private Provider<MainApplication> applicationProvider;
  private Provider<Context> contextProvider;
  private Provider<Authenticator> authManagerProvider;
  private Provider<SharedPreferences> sharedPreferencesProvider;
  /**
   * Wrapped in DoubleCheck in initialize, so the user id is computed once and shared by every
   * object built from it in this component.
   */
  private Provider<String> provideUserIdProvider;
  private Provider<Datastore> provideDatastoreProvider;
  private Provider<RealmStore> provideRealmStoreProvider;
  private Provider<PaiManager> providePaiManagerProvider;
  /**
   * Left without DoubleCheck, so each get() goes to the HttpClientModule factory rather than to a
   * cached value.
   */
  private Provider<AccountClient.AuthenticatedAccountApi>
  provideAuthenticatedAccountClientProvider;
  private Provider<SubscriptionManager> provideSubscriptionManagerProvider;
  /**
   * Each MembersInjector is created once and reused for every inject call on that target type,
   * with the providers it was given in initialize.
   */
  private MembersInjector<MainApplication> mainApplicationMembersInjector;
  private MembersInjector<CoreService> coreServiceMembersInjector;
  private Provider<FirmwareManager> provideFirmwareManagerProvider;
  private Provider<DfuClient.DfuApi> provideDfuClientProvider;
  private MembersInjector<MainActivity> mainActivityMembersInjector;
  private MembersInjector<WelcomeActivity> welcomeActivityMembersInjector;
  private MembersInjector<OnboardingCreateProfileActivity>
  onboardingCreateProfileActivityMembersInjector;
  private MembersInjector<SignInActivity> signInActivityMembersInjector;
  private MembersInjector<SignUpActivity> signUpActivityMembersInjector;
  private MembersInjector<SplashActivity> splashActivityMembersInjector;
  private MembersInjector<YourProfileActivity> yourProfileActivityMembersInjector;
  private Provider<DeviceCheckClient.DeviceCheckApi> provideDeviceCheckClientProvider;
  private MembersInjector<OnboardingDeviceSetupActivity>
  onboardingDeviceSetupActivityMembersInjector;
  private MembersInjector<OnboardingTutorialActivity>
  onboardingTutorialActivityMembersInjector;
  private MembersInjector<OnboardingHomeTutorialActivity>
  onboardingHomeTutorialActivityMembersInjector;
  private MembersInjector<DfuActivity> dfuActivityMembersInjector;
  private Provider<GroupClient.GroupApi> provideGroupClientProvider;
  private MembersInjector<AddGroupActivity> addGroupActivityMembersInjector;
  private MembersInjector<GroupListActivity> groupListActivityMembersInjector;
  private MembersInjector<DebugDialogFragment> debugDialogFragmentMembersInjector;
  private MembersInjector<DayDetailFragmentOld> dayDetailFragmentOldMembersInjector;
  private MembersInjector<HelpFragment> helpFragmentMembersInjector;
  private MembersInjector<HomeFragmentOld> homeFragmentOldMembersInjector;
  private MembersInjector<DfuProgressFragment> dfuProgressFragmentMembersInjector;
  private MembersInjector<ForgotPasswordEmailFragment> forgotPasswordEmailFragmentMembersInjector;
  private MembersInjector<SettingsFragment> settingsFragmentMembersInjector;
  private Provider<ProfileModel> provideProfileModelProvider;
  private MembersInjector<CreateProfileFragment> createProfileFragmentMembersInjector;
  private MembersInjector<CompleteProfileUserSpecsFragment>
  completeProfileUserSpecsFragmentMembersInjector;
  /**
   * Shared by the DayDetailViewModel and HomeViewModel injectors. Because it is memoized, both
   * view models receive the same DataManager within one component.
   */
  private Provider<DataManager> provideDataManagerProvider;
  private MembersInjector<DayDetailViewModel> dayDetailViewModelMembersInjector;
  private MembersInjector<HomeViewModel> homeViewModelMembersInjector;
  private Provider<Observable<ProfileModel>> provideProfileModelObservableProvider;

  /**
   * The assert only fires when the JVM runs with assertions enabled. A null builder would
   * otherwise fail in initialize on its first field read.
   */
  private DaggerUserComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Entry point for building a component; the Builder constructor is private, so this is the only
   * way to obtain one.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order of assignments matters. Each create call receives the current value of a provider
   * field, and Java passes that reference at call time. If a field were read before its own
   * assignment, null would be stored inside the dependent factory or injector. For example,
   * provideDatastoreProvider must be set before the SubscriptionManager, CoreService and
   * MainActivity wiring that uses it.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Captures builder.appComponent into a final field when the factory object is created, so
    // later changes to the builder do not affect it. Every get() asks the AppComponent again, and
    // a null result becomes a NullPointerException carrying the given message rather than a null
    // injected into a field.
    this.authManagerProvider =
        new Factory<Authenticator>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Authenticator get() {
            return Preconditions.checkNotNull(
                appComponent.authManager(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // Same delegation pattern as the authenticator factory: no caching here, and a null from the
    // AppComponent fails immediately.
    this.sharedPreferencesProvider =
        new Factory<SharedPreferences>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public SharedPreferences get() {
            return Preconditions.checkNotNull(
                appComponent.sharedPreferences(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // MainApplication receives only the authenticator and shared preferences, both forwarded from
    // the AppComponent.
    this.mainApplicationMembersInjector =
        MainApplication_MembersInjector.create(authManagerProvider, sharedPreferencesProvider);

    this.welcomeActivityMembersInjector =
        WelcomeActivity_MembersInjector.create(authManagerProvider, sharedPreferencesProvider);

    this.onboardingHomeTutorialActivityMembersInjector =
        OnboardingHomeTutorialActivity_MembersInjector.create(sharedPreferencesProvider);

    // Built from the authenticator provider, so each client the module produces can be tied to the
    // current auth state. Because this provider is unscoped, whether callers share one instance
    // depends only on the module.
    this.provideAuthenticatedAccountClientProvider =
        HttpClientModule_ProvideAuthenticatedAccountClientFactory.create(
            builder.httpClientModule, authManagerProvider);

    // SignInActivity is the first injector here that uses a module-built provider, which is why
    // the account client provider has to be assigned before this step.
    this.signInActivityMembersInjector =
        SignInActivity_MembersInjector.create(
            authManagerProvider,
            sharedPreferencesProvider,
            provideAuthenticatedAccountClientProvider);

    // One unscoped group client factory serves both AddGroupActivity and GroupListActivity.
    this.provideGroupClientProvider =
        HttpClientModule_ProvideGroupClientFactory.create(builder.httpClientModule, authManagerProvider);

    this.addGroupActivityMembersInjector =
        AddGroupActivity_MembersInjector.create(provideGroupClientProvider);

    this.groupListActivityMembersInjector =
        GroupListActivity_MembersInjector.create(provideGroupClientProvider);

    // Assigned only here because none of the injectors above need it. It must come before the
    // MainActivity, onboarding and fragment injectors further down that take it.
    this.applicationProvider =
        new Factory<MainApplication>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public MainApplication get() {
            return Preconditions.checkNotNull(
                appComponent.application(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // Context comes from the AppComponent on each call. Every storage, manager and client factory
    // below depends on it, so it precedes them all.
    this.contextProvider =
        new Factory<Context>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Context get() {
            return Preconditions.checkNotNull(
                appComponent.context(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // DoubleCheck memoizes the factory. The first get() calls the module and later calls return
    // that same object, so the id cannot change during the component's lifetime.
    this.provideUserIdProvider =
        DoubleCheck.provider(UserModule_ProvideUserIdFactory.create(builder.userModule));

    // The datastore is built from the context, the memoized user id and the authenticator. Being
    // memoized itself, it is a single instance shared by every activity, fragment and manager that
    // requests it from this component.
    this.provideDatastoreProvider =
        DoubleCheck.provider(
            StorageModule_ProvideDatastoreFactory.create(
                builder.storageModule,
                contextProvider,
                provideUserIdProvider,
                authManagerProvider));

    // One RealmStore per component. PaiManager, DataManager, SubscriptionManager and several
    // screens all receive this same instance through the DoubleCheck wrapper.
    this.provideRealmStoreProvider =
        DoubleCheck.provider(
            StorageModule_ProvideRealmStoreFactory.create(builder.storageModule, contextProvider));

    // Takes the memoized RealmStore, so the PaiManager and the other holders of the store all work
    // against one store object.
    this.providePaiManagerProvider =
        DoubleCheck.provider(
            PaiManagerModule_ProvidePaiManagerFactory.create(
                builder.paiManagerModule, contextProvider, provideRealmStoreProvider));

    // Depends on six providers, the most of any binding here, so every one of them must already be
    // assigned. The unscoped account client is requested when the manager is first built, and the
    // DoubleCheck wrapper keeps that manager from then on.
    this.provideSubscriptionManagerProvider =
        DoubleCheck.provider(
            SubscriptionManagerModule_ProvideSubscriptionManagerFactory.create(
                builder.subscriptionManagerModule,
                contextProvider,
                provideDatastoreProvider,
                provideRealmStoreProvider,
                providePaiManagerProvider,
                authManagerProvider,
                provideAuthenticatedAccountClientProvider));

    // CoreService gets the same memoized datastore, PaiManager and SubscriptionManager that the
    // activities get, so the service and the UI share state through these objects.
    this.coreServiceMembersInjector =
        CoreService_MembersInjector.create(
            provideDatastoreProvider,
            providePaiManagerProvider,
            provideSubscriptionManagerProvider,
            sharedPreferencesProvider);

    // Memoized, so DfuActivity, DfuProgressFragment, MainActivity and
    // OnboardingDeviceSetupActivity all observe one FirmwareManager.
    this.provideFirmwareManagerProvider =
        DoubleCheck.provider(
            FirmwareManagerModule_ProvideFirmwareManagerFactory.create(
                builder.firmwareManagerModule, contextProvider, sharedPreferencesProvider));

    // Unlike the account and group clients, this one is built from the context and not from the
    // authenticator. It is also unscoped.
    this.provideDfuClientProvider =
        HttpClientModule_ProvideDfuClientFactory.create(builder.httpClientModule, contextProvider);

    // MainActivity takes seven providers. The injector calls them only when inject runs, so
    // nothing is built just by creating this injector.
    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(
            applicationProvider,
            provideDatastoreProvider,
            provideRealmStoreProvider,
            sharedPreferencesProvider,
            provideFirmwareManagerProvider,
            provideDfuClientProvider,
            provideSubscriptionManagerProvider);

    this.onboardingCreateProfileActivityMembersInjector =
        OnboardingCreateProfileActivity_MembersInjector.create(
            sharedPreferencesProvider, provideDatastoreProvider, authManagerProvider);

    this.signUpActivityMembersInjector =
        SignUpActivity_MembersInjector.create(
            authManagerProvider, provideAuthenticatedAccountClientProvider, sharedPreferencesProvider);

    this.splashActivityMembersInjector =
        SplashActivity_MembersInjector.create(
            provideDatastoreProvider,
            provideSubscriptionManagerProvider,
            authManagerProvider,
            sharedPreferencesProvider);

    this.yourProfileActivityMembersInjector =
        YourProfileActivity_MembersInjector.create(sharedPreferencesProvider);

    // Context-based and unscoped, and used only by the device setup onboarding screen.
    this.provideDeviceCheckClientProvider =
        HttpClientModule_ProvideDeviceCheckClientFactory.create(
            builder.httpClientModule, contextProvider);

    this.onboardingDeviceSetupActivityMembersInjector =
        OnboardingDeviceSetupActivity_MembersInjector.create(
            applicationProvider,
            sharedPreferencesProvider,
            provideFirmwareManagerProvider,
            provideDeviceCheckClientProvider);

    this.onboardingTutorialActivityMembersInjector =
        OnboardingTutorialActivity_MembersInjector.create(
            applicationProvider, sharedPreferencesProvider, provideDatastoreProvider);

    this.dfuActivityMembersInjector =
        DfuActivity_MembersInjector.create(provideFirmwareManagerProvider);

    // Gets the application, datastore, preferences and PaiManager; all but the AppComponent-backed
    // ones are the shared memoized instances.
    this.homeFragmentOldMembersInjector =
        HomeFragmentOld_MembersInjector.create(
            applicationProvider,
            provideDatastoreProvider,
            sharedPreferencesProvider,
            providePaiManagerProvider);

    this.dayDetailFragmentOldMembersInjector =
        DayDetailFragmentOld_MembersInjector.create(
            provideDatastoreProvider,
            provideRealmStoreProvider,
            providePaiManagerProvider,
            sharedPreferencesProvider);

    this.settingsFragmentMembersInjector =
        SettingsFragment_MembersInjector.create(
            applicationProvider, provideDatastoreProvider, sharedPreferencesProvider);

    this.debugDialogFragmentMembersInjector =
        DebugDialogFragment_MembersInjector.create(
            provideRealmStoreProvider,
            providePaiManagerProvider,
            provideDatastoreProvider,
            sharedPreferencesProvider);

    this.helpFragmentMembersInjector = HelpFragment_MembersInjector.create(sharedPreferencesProvider);

    this.dfuProgressFragmentMembersInjector =
        DfuProgressFragment_MembersInjector.create(provideFirmwareManagerProvider);

    this.forgotPasswordEmailFragmentMembersInjector =
        ForgotPasswordEmailFragment_MembersInjector.create(authManagerProvider);

    // The ProfileModel is derived from the datastore and memoized. CreateProfileFragment and
    // CompleteProfileUserSpecsFragment therefore edit the same model object within one component.
    this.provideProfileModelProvider =
        DoubleCheck.provider(
            UserModule_ProvideProfileModelFactory.create(builder.userModule, provideDatastoreProvider));

    this.createProfileFragmentMembersInjector =
        CreateProfileFragment_MembersInjector.create(provideProfileModelProvider);

    this.completeProfileUserSpecsFragmentMembersInjector =
        CompleteProfileUserSpecsFragment_MembersInjector.create(provideProfileModelProvider);

    // Combines the PaiManager, RealmStore, datastore and preferences. Since its inputs are already
    // memoized, this adds one more cached layer and does not create new stores.
    this.provideDataManagerProvider =
        DoubleCheck.provider(
            UserModule_ProvideDataManagerFactory.create(
                builder.userModule,
                providePaiManagerProvider,
                provideRealmStoreProvider,
                provideDatastoreProvider,
                sharedPreferencesProvider));

    this.dayDetailViewModelMembersInjector =
        DayDetailViewModel_MembersInjector.create(provideDataManagerProvider);

    this.homeViewModelMembersInjector =
        HomeViewModel_MembersInjector.create(provideDataManagerProvider);

    // Assigned last because no injector depends on it; only profileModelObservable() reads it.
    // Memoization means every caller receives the same Observable object, built from the
    // datastore.
    this.provideProfileModelObservableProvider =
        DoubleCheck.provider(
            UserModule_ProvideProfileModelObservableFactory.create(
                builder.userModule, provideDatastoreProvider));
  }

  /**
   * Each inject method hands the instance to its prebuilt injector, which fills the instance's
   * fields from providers when the call is made. Values come from the providers at that moment, so
   * memoized objects are shared while AppComponent-backed ones are fetched again.
   */
  @Override
  public void inject(MainApplication mainApplication) {
    mainApplicationMembersInjector.injectMembers(mainApplication);
  }

  @Override
  public void inject(WelcomeActivity welcomeActivity) {
    welcomeActivityMembersInjector.injectMembers(welcomeActivity);
  }

  @Override
  public void inject(OnboardingHomeTutorialActivity onboardingHomeTutorialActivity) {
    onboardingHomeTutorialActivityMembersInjector.injectMembers(onboardingHomeTutorialActivity);
  }

  @Override
  public void inject(SignInActivity signInActivity) {
    signInActivityMembersInjector.injectMembers(signInActivity);
  }

  @Override
  public void inject(AddGroupActivity addGroupActivity) {
    addGroupActivityMembersInjector.injectMembers(addGroupActivity);
  }

  @Override
  public void inject(GroupListActivity groupListActivity) {
    groupListActivityMembersInjector.injectMembers(groupListActivity);
  }

  /**
   * Each call goes through the delegating factory to the AppComponent. There is no cached copy in
   * this component.
   */
  @Override
  public MainApplication application() {
    return applicationProvider.get();
  }

  @Override
  public Context context() {
    return contextProvider.get();
  }

  @Override
  public SharedPreferences sharedPreferences() {
    return sharedPreferencesProvider.get();
  }

  @Override
  public Authenticator authManager() {
    return authManagerProvider.get();
  }

  @Override
  public void inject(CoreService coreService) {
    coreServiceMembersInjector.injectMembers(coreService);
  }

  @Override
  public void inject(MainActivity mainActivity) {
    mainActivityMembersInjector.injectMembers(mainActivity);
  }

  @Override
  public void inject(OnboardingCreateProfileActivity onboardingCreateProfileActivity) {
    onboardingCreateProfileActivityMembersInjector.injectMembers(onboardingCreateProfileActivity);
  }

  @Override
  public void inject(SignUpActivity signUpActivity) {
    signUpActivityMembersInjector.injectMembers(signUpActivity);
  }

  @Override
  public void inject(SplashActivity splashActivity) {
    splashActivityMembersInjector.injectMembers(splashActivity);
  }

  @Override
  public void inject(YourProfileActivity yourProfileActivity) {
    yourProfileActivityMembersInjector.injectMembers(yourProfileActivity);
  }

  @Override
  public void inject(OnboardingDeviceSetupActivity onboardingDeviceSetupActivity) {
    onboardingDeviceSetupActivityMembersInjector.injectMembers(onboardingDeviceSetupActivity);
  }

  @Override
  public void inject(OnboardingTutorialActivity onboardingTutorialActivity) {
    onboardingTutorialActivityMembersInjector.injectMembers(onboardingTutorialActivity);
  }

  @Override
  public void inject(DfuActivity dfuActivity) {
    dfuActivityMembersInjector.injectMembers(dfuActivity);
  }

  @Override
  public void inject(HomeFragmentOld homeFragment) {
    homeFragmentOldMembersInjector.injectMembers(homeFragment);
  }

  /**
   * Uses the no-op injector, so calling this leaves the fragment's fields untouched. HomeFragment
   * gets none of the dependencies in this graph through this path.
   */
  @Override
  public void inject(HomeFragment fragment) {
    MembersInjectors.<HomeFragment>noOp().injectMembers(fragment);
  }

  @Override
  public void inject(DayDetailFragmentOld dayDetailFragment) {
    dayDetailFragmentOldMembersInjector.injectMembers(dayDetailFragment);
  }

  @Override
  public void inject(SettingsFragment settingsFragment) {
    settingsFragmentMembersInjector.injectMembers(settingsFragment);
  }

  @Override
  public void inject(DebugDialogFragment debugDialogFragment) {
    debugDialogFragmentMembersInjector.injectMembers(debugDialogFragment);
  }

  @Override
  public void inject(HelpFragment helpFragment) {
    helpFragmentMembersInjector.injectMembers(helpFragment);
  }

  @Override
  public void inject(DfuProgressFragment dfuProgressFragment) {
    dfuProgressFragmentMembersInjector.injectMembers(dfuProgressFragment);
  }

  @Override
  public void inject(ForgotPasswordEmailFragment fragment) {
    forgotPasswordEmailFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(CreateProfileFragment createProfileFragment) {
    createProfileFragmentMembersInjector.injectMembers(createProfileFragment);
  }

  @Override
  public void inject(CompleteProfileUserSpecsFragment completeProfileUserSpecsFragment) {
    completeProfileUserSpecsFragmentMembersInjector.injectMembers(completeProfileUserSpecsFragment);
  }

  @Override
  public void inject(DayDetailViewModel dayDetailViewModel) {
    dayDetailViewModelMembersInjector.injectMembers(dayDetailViewModel);
  }

  @Override
  public void inject(HomeViewModel homeViewModel) {
    homeViewModelMembersInjector.injectMembers(homeViewModel);
  }

  /**
   * Returns the memoized datastore. Repeated calls, and objects injected from this component, all
   * see the same instance.
   */
  @Override
  public Datastore datastore() {
    return provideDatastoreProvider.get();
  }

  @Override
  public PaiManager paiManager() {
    return providePaiManagerProvider.get();
  }

  @Override
  public RealmStore realmStore() {
    return provideRealmStoreProvider.get();
  }

  @Override
  public SubscriptionManager subscriptionManager() {
    return provideSubscriptionManagerProvider.get();
  }

  /**
   * Not memoized: each call asks the HttpClientModule factory again, so callers should not assume
   * they share one client object.
   */
  @Override
  public DfuClient.DfuApi dfuApi() {
    return provideDfuClientProvider.get();
  }

  @Override
  public FirmwareManager firmwareManager() {
    return provideFirmwareManagerProvider.get();
  }

  /**
   * Same DataManager instance that the view model injectors supply.
   */
  @Override
  public DataManager dataManager() {
    return provideDataManagerProvider.get();
  }

  @Override
  public ProfileModel profileModel() {
    return provideProfileModelProvider.get();
  }

  /**
   * Returns the one cached Observable; subscribing to it is left to the caller.
   */
  @Override
  public Observable<ProfileModel> profileModelObservable() {
    return provideProfileModelObservableProvider.get();
  }

  /**
   * Holds the modules until build. Six module fields plus the AppComponent; setters may be called
   * in any order and repeatedly, with the last value winning.
   */
  public static final class Builder {
    private HttpClientModule httpClientModule;
    private UserModule userModule;
    private StorageModule storageModule;
    private PaiManagerModule paiManagerModule;
    private SubscriptionManagerModule subscriptionManagerModule;
    private FirmwareManagerModule firmwareManagerModule;
    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Fills missing optional modules with new default instances, and throws IllegalStateException,
     * naming the missing type, when UserModule or AppComponent is unset. For example,
     * builder().appComponent(app).build() fails on the user module check, while
     * builder().userModule(m).appComponent(app).build() succeeds with the other five modules
     * defaulted. Calling build twice yields two components that share the module objects but keep
     * separate memoized caches.
     */
    public UserComponent build() {
      if (httpClientModule == null) {
        this.httpClientModule = new HttpClientModule();
      }
      if (userModule == null) {
        throw new IllegalStateException(UserModule.class.getCanonicalName() + " must be set");
      }
      if (storageModule == null) {
        this.storageModule = new StorageModule();
      }
      if (paiManagerModule == null) {
        this.paiManagerModule = new PaiManagerModule();
      }
      if (subscriptionManagerModule == null) {
        this.subscriptionManagerModule = new SubscriptionManagerModule();
      }
      if (firmwareManagerModule == null) {
        this.firmwareManagerModule = new FirmwareManagerModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerUserComponent(this);
    }

    /**
     * checkNotNull rejects null at once, so a null argument cannot silently fall back to the
     * build-time check. Returns this for chaining.
     */
    public Builder userModule(UserModule userModule) {
      this.userModule = Preconditions.checkNotNull(userModule);
      return this;
    }

    /**
     * Optional: if never called, build creates a default SubscriptionManagerModule.
     */
    public Builder subscriptionManagerModule(SubscriptionManagerModule subscriptionManagerModule) {
      this.subscriptionManagerModule = Preconditions.checkNotNull(subscriptionManagerModule);
      return this;
    }

    public Builder storageModule(StorageModule storageModule) {
      this.storageModule = Preconditions.checkNotNull(storageModule);
      return this;
    }

    public Builder paiManagerModule(PaiManagerModule paiManagerModule) {
      this.paiManagerModule = Preconditions.checkNotNull(paiManagerModule);
      return this;
    }

    public Builder httpClientModule(HttpClientModule httpClientModule) {
      this.httpClientModule = Preconditions.checkNotNull(httpClientModule);
      return this;
    }

    public Builder firmwareManagerModule(FirmwareManagerModule firmwareManagerModule) {
      this.firmwareManagerModule = Preconditions.checkNotNull(firmwareManagerModule);
      return this;
    }

    /**
     * Required: this is the source of the application, context, preferences and authenticator for
     * the whole graph. Without it, build throws.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
