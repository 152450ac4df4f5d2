/*
 * Builds the app-scoped Authenticator as an AuthManager. Its storage key names come from string
 * resources, and its network calls use the AccountApi bound under the "default" name, which the
 * included HttpClientModule supplies.
 */
package com.renvolix.android.di.modules;

import android.content.Context;

import com.renvolix.android.R;
import com.renvolix.android.core.interfaces.Authenticator;
import com.renvolix.android.core.managers.AuthManager;
import com.renvolix.android.core.network.AccountClient;
import com.renvolix.android.di.AppScope;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

@Module(includes = HttpClientModule.class)
public class AuthManagerModule {

    @Provides
    @AppScope
    protected Authenticator provideAuthenticator(Context context, @Named("default") AccountClient.AccountApi accountApi) {
        AuthManager mAuthManager = new AuthManager.Builder(context)
                .userIdKey(context.getString(R.string.key_user_id))
                .emailKey(context.getString(R.string.key_email))
                .syncGatewaySessionKey(context.getString(R.string.key_sync_gateway_session))
                .passwordKey(context.getString(R.string.key_password))
                .authTokenKey(context.getString(R.string.key_auth_token))
                .migratedKey(context.getString(R.string.key_migrated))
                .accountApi(accountApi)
                .build();

        // Publishes this same instance as the static AuthManager singleton, so code that reaches
        // it that way and code injected by the graph share one object, as long as this method runs
        // once.
        AuthManager.setSingletonInstance(mAuthManager);

        return mAuthManager;
    }
}
