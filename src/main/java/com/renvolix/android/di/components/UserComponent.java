/*
 * Declares the per-user Dagger graph, scoped with UserScope, which depends on an AppComponent and
 * combines the user, subscription, storage, PaiManager, HTTP client and firmware manager modules.
 * It also extends AppComponent, so it carries all the app-level inject and provision methods
 * alongside its own. Its added inject methods cover the splash, main, onboarding, Dfu and profile
 * screens, several fragments, CoreService and two view models. Its provision methods are what
 * DaggerGraphComponent reads through its anonymous factories: datastore, realm store and
 * PaiManager, plus the application, Context and SharedPreferences inherited from AppComponent.
 * DaggerGraphComponent rejects a null return from any of these with an exception.
 */
package com.renvolix.android.di.components;

import com.renvolix.android.activities.login.SignUpActivity;
import com.renvolix.android.activities.login.SplashActivity;
import com.renvolix.android.activities.main.MainActivity;
import com.renvolix.android.activities.onboarding.OnboardingCreateProfileActivity;
import com.renvolix.android.activities.onboarding.OnboardingDeviceSetupActivity;
import com.renvolix.android.activities.onboarding.OnboardingTutorialActivity;
import com.renvolix.android.activities.settings.DfuActivity;
import com.renvolix.android.activities.settings.YourProfileActivity;
import com.renvolix.android.core.interfaces.Datastore;
import com.renvolix.android.core.managers.PaiManager;
import com.renvolix.android.core.managers.RealmStore;
import com.renvolix.android.core.managers.SubscriptionManager;
import com.renvolix.android.core.models.ProfileModel;
import com.renvolix.android.core.network.DfuClient;
import com.renvolix.android.di.UserScope;
import com.renvolix.android.di.modules.FirmwareManagerModule;
import com.renvolix.android.di.modules.HttpClientModule;
import com.renvolix.android.di.modules.PaiManagerModule;
import com.renvolix.android.di.modules.StorageModule;
import com.renvolix.android.di.modules.SubscriptionManagerModule;
import com.renvolix.android.di.modules.UserModule;
import com.renvolix.android.fragments.dialogs.DebugDialogFragment;
import com.renvolix.android.fragments.login.ForgotPasswordEmailFragment;
import com.renvolix.android.fragments.main.DayDetailFragmentOld;
import com.renvolix.android.fragments.main.HomeFragment;
import com.renvolix.android.fragments.main.HomeFragmentOld;
import com.renvolix.android.fragments.main.SettingsFragment;
import com.renvolix.android.fragments.onboarding.CompleteProfileUserSpecsFragment;
import com.renvolix.android.fragments.onboarding.CreateProfileFragment;
import com.renvolix.android.fragments.onboarding.DfuProgressFragment;
import com.renvolix.android.fragments.settings.HelpFragment;
import com.renvolix.android.managers.DataManager;
import com.renvolix.android.managers.FirmwareManager;
import com.renvolix.android.services.CoreService;
import com.renvolix.android.viewmodels.DayDetailViewModel;
import com.renvolix.android.viewmodels.HomeViewModel;

import dagger.Component;

import rx.Observable;

@UserScope
@Component(modules = {
        UserModule.class,
        SubscriptionManagerModule.class,
        StorageModule.class,
        PaiManagerModule.class,
        HttpClientModule.class,
        FirmwareManagerModule.class
}, dependencies = AppComponent.class)
public interface UserComponent extends AppComponent {
    // Redeclared with @Override from AppComponent with the same signature; in this graph the
    // sign-up screen can draw on the user-level modules as well.
    @Override
    void inject(SignUpActivity activity);
    void inject(SplashActivity activity);

    void inject(MainActivity activity);

    void inject(OnboardingCreateProfileActivity activity);
    void inject(OnboardingDeviceSetupActivity activity);
    void inject(OnboardingTutorialActivity activity);

    void inject(DfuActivity activity);

    void inject(YourProfileActivity activity);

    void inject(DebugDialogFragment fragment);
    // Also redeclared from AppComponent, like the SignUpActivity overload above.
    @Override
    void inject(ForgotPasswordEmailFragment fragment);
    // DayDetailFragmentOld, HomeFragment and HomeFragmentOld also have inject methods in
    // GraphComponent; each overload fills whatever fields its own component's members injector
    // covers.
    void inject(DayDetailFragmentOld fragment);
    void inject(HomeFragment fragment);
    void inject(HomeFragmentOld fragment);
    void inject(SettingsFragment fragment);

    void inject(CompleteProfileUserSpecsFragment fragment);
    void inject(CreateProfileFragment fragment);
    void inject(DfuProgressFragment fragment);

    void inject(HelpFragment fragment);

    // The service is injected through the same graph as the screens, so it shares the UserScope
    // instances.
    void inject(CoreService service);

    void inject(DayDetailViewModel viewModel);
    void inject(HomeViewModel viewModel);

    // Read on every get by DaggerGraphComponent's datastore factory; a null return there throws.
    Datastore datastore();
    DataManager dataManager();
    FirmwareManager firmwareManager();
    // Also forwarded to HeartRateGraphActivity and DayDetailFragmentOld through
    // DaggerGraphComponent's realm store factory.
    RealmStore realmStore();
    ProfileModel profileModel();
    Observable<ProfileModel> profileModelObservable();
    SubscriptionManager subscriptionManager();
    // Forwarded by DaggerGraphComponent to HomeFragmentOld, DayDetailFragmentOld and
    // HeartRateGraphActivity.
    PaiManager paiManager();
    DfuClient.DfuApi dfuApi();
}
