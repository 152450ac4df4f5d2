/*
 * Implements AppComponent by wiring Dagger providers and members injectors once, in initialize,
 * from the modules the Builder holds. Builder requires an AppModule and creates a default
 * HttpClientModule and AuthManagerModule when none is set; build calls the private constructor,
 * which runs initialize. Providers wrapped in DoubleCheck cache one instance per component, so the
 * Context, default account client, Authenticator, SharedPreferences and MainApplication are shared
 * across injections. The authenticated account and group clients come from unwrapped factories.
 * Each inject method delegates to its prebuilt members injector, and each provision method calls
 * get on the matching provider.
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
import com.renvolix.android.activities.login.WelcomeActivity;
import com.renvolix.android.activities.login.WelcomeActivity_MembersInjector;
import com.renvolix.android.activities.onboarding.OnboardingHomeTutorialActivity;
import com.renvolix.android.activities.onboarding.OnboardingHomeTutorialActivity_MembersInjector;
import com.renvolix.android.activities.settings.AddGroupActivity;
import com.renvolix.android.activities.settings.AddGroupActivity_MembersInjector;
import com.renvolix.android.activities.settings.GroupListActivity;
import com.renvolix.android.activities.settings.GroupListActivity_MembersInjector;
import com.renvolix.android.core.interfaces.Authenticator;
import com.renvolix.android.core.network.AccountClient;
import com.renvolix.android.core.network.GroupClient;
import com.renvolix.android.di.modules.AppModule;
import com.renvolix.android.di.modules.AppModule_ProvideApplicationContextFactory;
import com.renvolix.android.di.modules.AppModule_ProvideMioApplicationFactory;
import com.renvolix.android.di.modules.AppModule_ProvideSharedPreferencesFactory;
import com.renvolix.android.di.modules.AuthManagerModule;
import com.renvolix.android.di.modules.AuthManagerModule_ProvideAuthenticatorFactory;
import com.renvolix.android.di.modules.HttpClientModule;
import com.renvolix.android.di.modules.HttpClientModule_ProvideAuthenticatedAccountClientFactory;
import com.renvolix.android.di.modules.HttpClientModule_ProvideDefaultAccountClientFactory;
import com.renvolix.android.di.modules.HttpClientModule_ProvideGroupClientFactory;
import com.renvolix.android.fragments.login.ForgotPasswordEmailFragment;
import com.renvolix.android.fragments.login.ForgotPasswordEmailFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Each provider and injector field is assigned once in initialize and never reassigned
   * afterwards.
   */
  private Provider<Context> provideApplicationContextProvider;

  private Provider<AccountClient.AccountApi> provideDefaultAccountClientProvider;

  private Provider<Authenticator> provideAuthenticatorProvider;

  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  private MembersInjector<MainApplication> mainApplicationMembersInjector;

  private MembersInjector<WelcomeActivity> welcomeActivityMembersInjector;

  /**
   * Not wrapped in DoubleCheck, so each get asks the module factory again instead of returning a
   * cached client.
   */
  private Provider<AccountClient.AuthenticatedAccountApi> provideAuthenticatedAccountClientProvider;

  private MembersInjector<SignUpActivity> signUpActivityMembersInjector;

  private MembersInjector<OnboardingHomeTutorialActivity>
      onboardingHomeTutorialActivityMembersInjector;

  private MembersInjector<SignInActivity> signInActivityMembersInjector;

  private Provider<GroupClient.GroupApi> provideGroupClientProvider;

  private MembersInjector<AddGroupActivity> addGroupActivityMembersInjector;

  private MembersInjector<GroupListActivity> groupListActivityMembersInjector;

  private MembersInjector<ForgotPasswordEmailFragment> forgotPasswordEmailFragmentMembersInjector;

  private Provider<MainApplication> provideMioApplicationProvider;

  /**
   * Only reachable through Builder.build, which has already checked or defaulted every module.
   */
  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each create call receives provider objects, so a provider must be assigned
   * before any factory or injector that takes it, or that consumer would hold null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.provideApplicationContextProvider =
        DoubleCheck.provider(AppModule_ProvideApplicationContextFactory.create(builder.appModule));

    this.provideDefaultAccountClientProvider =
        DoubleCheck.provider(
            HttpClientModule_ProvideDefaultAccountClientFactory.create(builder.httpClientModule));

    // The Authenticator is built from the cached Context and the default, unauthenticated account
    // client; the DoubleCheck wrapper makes all of its consumers share one instance.
    this.provideAuthenticatorProvider =
        DoubleCheck.provider(
            AuthManagerModule_ProvideAuthenticatorFactory.create(
                builder.authManagerModule,
                provideApplicationContextProvider,
                provideDefaultAccountClientProvider));

    this.provideSharedPreferencesProvider =
        DoubleCheck.provider(AppModule_ProvideSharedPreferencesFactory.create(builder.appModule));

    // MainApplication and WelcomeActivity get the same two bindings, the shared Authenticator and
    // SharedPreferences.
    this.mainApplicationMembersInjector =
        MainApplication_MembersInjector.create(
            provideAuthenticatorProvider, provideSharedPreferencesProvider);

    this.welcomeActivityMembersInjector =
        WelcomeActivity_MembersInjector.create(
            provideAuthenticatorProvider, provideSharedPreferencesProvider);

    // The authenticated account client is layered on the Authenticator provider, so it depends on
    // the Authenticator that was built above.
    this.provideAuthenticatedAccountClientProvider =
        HttpClientModule_ProvideAuthenticatedAccountClientFactory.create(
            builder.httpClientModule, provideAuthenticatorProvider);

    this.signUpActivityMembersInjector =
        SignUpActivity_MembersInjector.create(
            provideAuthenticatorProvider,
            provideAuthenticatedAccountClientProvider,
            provideSharedPreferencesProvider);

    this.onboardingHomeTutorialActivityMembersInjector =
        OnboardingHomeTutorialActivity_MembersInjector.create(provideSharedPreferencesProvider);

    // SignInActivity takes the same three providers as SignUpActivity, but the injector receives
    // them in a different argument order.
    this.signInActivityMembersInjector =
        SignInActivity_MembersInjector.create(
            provideAuthenticatorProvider,
            provideSharedPreferencesProvider,
            provideAuthenticatedAccountClientProvider);

    // The group client is also built over the Authenticator, and one provider feeds both group
    // screens below.
    this.provideGroupClientProvider =
        HttpClientModule_ProvideGroupClientFactory.create(
            builder.httpClientModule, provideAuthenticatorProvider);

    this.addGroupActivityMembersInjector =
        AddGroupActivity_MembersInjector.create(provideGroupClientProvider);

    this.groupListActivityMembersInjector =
        GroupListActivity_MembersInjector.create(provideGroupClientProvider);

    this.forgotPasswordEmailFragmentMembersInjector =
        ForgotPasswordEmailFragment_MembersInjector.create(provideAuthenticatorProvider);

    // Assigned last because nothing in initialize consumes it; only application() reads it.
    this.provideMioApplicationProvider =
        DoubleCheck.provider(AppModule_ProvideMioApplicationFactory.create(builder.appModule));
  }

  @Override
  public void inject(MainApplication application) {
    // injectMembers sets the activity's injected fields from the providers captured in initialize.
    mainApplicationMembersInjector.injectMembers(application);
  }

  @Override
  public void inject(WelcomeActivity activity) {
    welcomeActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(SignUpActivity activity) {
    signUpActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(OnboardingHomeTutorialActivity activity) {
    onboardingHomeTutorialActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(SignInActivity activity) {
    signInActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(AddGroupActivity activity) {
    addGroupActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(GroupListActivity activity) {
    groupListActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ForgotPasswordEmailFragment fragment) {
    forgotPasswordEmailFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public MainApplication application() {
    // Because the provider is DoubleCheck-wrapped, repeated calls return the same MainApplication.
    return provideMioApplicationProvider.get();
  }

  @Override
  public Context context() {
    return provideApplicationContextProvider.get();
  }

  @Override
  public SharedPreferences sharedPreferences() {
    return provideSharedPreferencesProvider.get();
  }

  @Override
  public Authenticator authManager() {
    return provideAuthenticatorProvider.get();
  }

  /**
   * Collects modules before the component exists; a Builder is only obtained through builder().
   */
  public static final class Builder {
    private AppModule appModule;

    private AuthManagerModule authManagerModule;

    private HttpClientModule httpClientModule;

    private Builder() {}

    /**
     * Fails fast: builder().build() with no appModule throws IllegalStateException naming
     * AppModule. The other two modules have no required input, so they are defaulted.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (httpClientModule == null) {
        this.httpClientModule = new HttpClientModule();
      }
      if (authManagerModule == null) {
        this.authManagerModule = new AuthManagerModule();
      }
      return new DaggerAppComponent(this);
    }

    /**
     * checkNotNull makes a null argument fail at once rather than at build time. Calling a setter
     * again replaces the earlier module.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder authManagerModule(AuthManagerModule authManagerModule) {
      this.authManagerModule = Preconditions.checkNotNull(authManagerModule);
      return this;
    }

    public Builder httpClientModule(HttpClientModule httpClientModule) {
      this.httpClientModule = Preconditions.checkNotNull(httpClientModule);
      return this;
    }
  }
}
