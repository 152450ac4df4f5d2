/*
 * Declares the app-wide Dagger graph, scoped with AppScope and built from AppModule and
 * AuthManagerModule. The inject methods fill the injected fields of the application, the login,
 * onboarding tutorial and group screens, and the forgot-password fragment. The provision methods
 * expose the application, Context, SharedPreferences and the Authenticator. UserComponent both
 * extends this interface and lists it as a dependency, so these bindings carry through to it.
 */
package com.renvolix.android.di.components;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvolix.android.MainApplication;
import com.renvolix.android.activities.login.SignInActivity;
import com.renvolix.android.activities.login.SignUpActivity;
import com.renvolix.android.activities.login.WelcomeActivity;
import com.renvolix.android.activities.onboarding.OnboardingHomeTutorialActivity;
import com.renvolix.android.activities.settings.AddGroupActivity;
import com.renvolix.android.activities.settings.GroupListActivity;
import com.renvolix.android.core.interfaces.Authenticator;
import com.renvolix.android.di.AppScope;
import com.renvolix.android.di.modules.AppModule;
import com.renvolix.android.di.modules.AuthManagerModule;
import com.renvolix.android.fragments.login.ForgotPasswordEmailFragment;

import dagger.Component;

@AppScope
@Component(modules = {AppModule.class, AuthManagerModule.class})
public interface AppComponent {
    void inject(MainApplication application);

    void inject(SignInActivity activity);
    void inject(SignUpActivity activity);

    void inject(WelcomeActivity activity);

    void inject(OnboardingHomeTutorialActivity activity);

    void inject(AddGroupActivity activity);

    void inject(GroupListActivity activity);

    void inject(ForgotPasswordEmailFragment fragment);

    // Provision methods are what a dependent component can read; each concrete graph must supply a
    // non-null value for them.
    MainApplication application();
    Context context();
    SharedPreferences sharedPreferences();
    Authenticator authManager();
}
