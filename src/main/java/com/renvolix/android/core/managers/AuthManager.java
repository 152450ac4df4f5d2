/*
 * Stores the signed-in account's user id, email, auth token, encoded password and sync gateway
 * session in the app's default SharedPreferences, and calls the account API to register, log in,
 * open a session or reset a password. Register, login and session return an rx Single whose
 * doOnSuccess writes the returned user fields and token before subscribers see the result, so the
 * getters read back what the last successful call stored. isLoggedIn decides from the stored user
 * id and email, and copies them once from a legacy preferences file when they are absent. One
 * instance is shared process-wide through with() or setSingletonInstance, and Builder supplies the
 * preference key names and the API.
 */
package com.renvolix.android.core.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;

import com.renvolix.android.core.interfaces.Authenticator;
import com.renvolix.android.core.network.AccountClient;
import com.renvolix.android.core.network.request.ForgotPasswordRequest;
import com.renvolix.android.core.network.request.LoginRequest;
import com.renvolix.android.core.network.request.RegisterRequest;
import com.renvolix.android.core.network.response.BaseAccountResponse;
import com.renvolix.android.core.network.response.LoginResponse;
import com.renvolix.android.core.network.response.RegisterResponse;
import com.renvolix.android.core.utils.Internals;
import com.renvolix.android.core.utils.XorObfuscator;

import java.util.List;

import okhttp3.Cookie;

import rx.Single;

import timber.log.Timber;

public class AuthManager implements Authenticator {
    /**
     * Name of the legacy preferences file; it is read only by migrateOldPrefs.
     */
    @Deprecated private final String OLD_SHARED_PREFERENCE_NAME = "com.renvolix.android.shared_preferences";

    /**
     * Volatile so that the unlocked null check in with() sees a fully constructed instance
     * published by another thread.
     */
    private static volatile AuthManager singleton = null;

    private final Context mContext;
    /**
     * Preference key names supplied through Builder; every getter and persist method looks values
     * up under these keys in the default preferences.
     */
    private final String mUserIdKey;
    private final String mEmailKey;
    private final String mSyncGatewaySessionKey;
    private final String mPasswordKey;
    private final String mMigratedKey;
    private final String mAuthTokenKey;

    private final AccountClient.AccountApi mAccountApi;
    /**
     * Default preferences captured at construction; only the migrated flag is read and written
     * through this reference, while other values go through a fresh getDefaultSharedPreferences
     * call.
     */
    private final SharedPreferences mPreferences;

    private AuthManager(@NonNull Context context, @NonNull String userIdKey, @NonNull String emailKey, @NonNull String syncGatewaySessionKey, @NonNull String passwordKey, @NonNull String authTokenKey, @NonNull String migratedKey, @NonNull AccountClient.AccountApi accountApi) {
        // Keeps the application context so that the process-wide instance does not hold on to a
        // shorter-lived context passed by the caller.
        mContext = context.getApplicationContext();
        mUserIdKey = userIdKey;
        mEmailKey = emailKey;
        mSyncGatewaySessionKey = syncGatewaySessionKey;
        mPasswordKey = passwordKey;
        mAuthTokenKey = authTokenKey;
        mAccountApi = accountApi;
        mMigratedKey = migratedKey;
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Lazily creates the shared instance with double-checked locking; once it exists, later calls
     * ignore their context argument. If setSingletonInstance is to be used, it must run before the
     * first call here, or it throws IllegalStateException.
     */
    public static AuthManager with(Context context) {
        if (singleton == null) {
            synchronized (AuthManager.class) {
                if (singleton == null) {
                    singleton = new Builder(context).build();
                }
            }
        }
        return singleton;
    }

    /**
     * Logged in means both the user id and the email key are present; for example, a stored user
     * id with no email gives false.
     */
    @Override
    public boolean isLoggedIn() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        boolean result = sharedPreferences.contains(mUserIdKey);
        // Migration is attempted only when the user id is missing and the migrated flag is still
        // false, so a completed migration is not repeated.
        if (!result && !mPreferences.getBoolean(mMigratedKey, false)) {
            result = migrateOldPrefs();
        }
        // The email check applies even when migration succeeded, and migration writes the email
        // key, possibly as an empty string, so a migrated account counts as logged in.
        return result &= sharedPreferences.contains(mEmailKey);
    }

    // Copies the stored credentials from the legacy preference file into the default preferences.
    private boolean migrateOldPrefs() {
        try {
            SharedPreferences oldSharedPreferences = mContext.getSharedPreferences(OLD_SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
            // Nothing is copied unless the legacy file holds a user id; fields missing there are
            // written as empty strings. The password is copied exactly as stored, with no
            // re-encoding.
            if (oldSharedPreferences.contains(mUserIdKey)) {
                String userId = oldSharedPreferences.getString(mUserIdKey, "");
                String email = oldSharedPreferences.getString(mEmailKey, "");
                String authToken = oldSharedPreferences.getString(mAuthTokenKey, "");
                String password = oldSharedPreferences.getString(mPasswordKey, "");
                String syncGatewaySession = oldSharedPreferences.getString(mSyncGatewaySessionKey, "");

                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
                sharedPreferences.edit()
                        .putString(mUserIdKey, userId)
                        .putString(mEmailKey, email)
                        .putString(mAuthTokenKey, authToken)
                        .putString(mPasswordKey, password)
                        .putString(mSyncGatewaySessionKey, syncGatewaySession)
                        .apply();
                // The migrated flag is set only after a successful copy, so when the legacy file
                // lacks a user id the migration is tried again on the next isLoggedIn call.
                mPreferences.edit()
                        .putBoolean(mMigratedKey, true)
                        .apply();
                return true;
            }
            return false;
        } catch (Exception e) {
            // Any exception while reading or writing is reported as no migration, and isLoggedIn
            // then treats the user as logged out.
            return false;
        }
    }

    /**
     * This and the other getters return an empty string when the key has never been written.
     */
    @Override
    public String getUserId() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        return sharedPreferences.getString(mUserIdKey, "");
    }

    @Override
    public String getEmail() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        return sharedPreferences.getString(mEmailKey, "");
    }

    @Override
    public String getAuthToken() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        String token = sharedPreferences.getString(mAuthTokenKey, "");
        return token;
    }

    /**
     * Reverses the encoding done in persistUserPassword, keyed on the stored user id; it gives
     * back the original password only if that id matches the one used when the password was saved.
     */
    private String getPassword() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        return XorObfuscator.decrypt(sharedPreferences.getString(mPasswordKey, ""), getUserId());
    }

    @Override
    public String getSyncGatewaySession() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        return sharedPreferences.getString(mSyncGatewaySessionKey, "");
    }

    @Override
    public Single<RegisterResponse> register(RegisterRequest registerRequest) {
        // Nothing is written if the request fails, because doOnSuccess runs only on success and
        // the error passes through to the subscriber. No cookie is saved here, unlike in login.
        return mAccountApi.register(registerRequest)
                .toSingle()
                .doOnSuccess(registerResponse -> {
                    persistUserInfo(registerResponse.user.id, registerResponse.user.email);
                    // The password is keyed on the id from the response, which persistUserInfo has
                    // just stored, so getPassword later uses the same id.
                    persistUserPassword(registerRequest.getPassword(), registerResponse.user.id);
                    persistUserAuthToken(registerResponse.token);
                });
    }

    @Override
    public Single<LoginResponse> login(LoginRequest loginRequest) {
        return mAccountApi.login(loginRequest)
                .toSingle()
                .doOnSuccess(loginResponse -> {
                    // Reads the cookies collected by AccountClient's shared cookie jar during this
                    // login, so the sync gateway session is refreshed before the user fields are
                    // written.
                    persistCookie(AccountClient.getCookiesJar().getCookies());
                    persistUserInfo(loginResponse.user.id, loginResponse.user.email);
                    persistUserPassword(loginRequest.getPassword(), loginResponse.user.id);
                    persistUserAuthToken(loginResponse.token);
                });
    }

    @Override
    public Single<LoginResponse> session(LoginRequest loginRequest) {
        // Same persistence as login except that cookies are not read from the jar.
        return mAccountApi.session(loginRequest)
                .toSingle()
                .doOnSuccess(loginResponse -> {
                    persistUserInfo(loginResponse.user.id, loginResponse.user.email);
                    persistUserPassword(loginRequest.getPassword(), loginResponse.user.id);
                    persistUserAuthToken(loginResponse.token);
                });
    }

    @Override
    public Single<BaseAccountResponse> forgotPassword(ForgotPasswordRequest forgotPasswordRequest) {
        // Only relays the API result; nothing is stored locally.
        return mAccountApi.forgotPassword(forgotPasswordRequest).toSingle();
    }

    /**
     * Replays login with the stored email and decoded password, so a successful reauthentication
     * also refreshes the cookie, the user fields and the token.
     */
    @Override
    public Single<LoginResponse> reauthenticate() {
        return this.login(new LoginRequest(getEmail(), getPassword()));
    }

    @Override
    public void persistCookie(List<Cookie> cookies) {
        SharedPreferences.Editor sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
        for (Cookie cookie : cookies) {
            if (cookie.name().equals("SyncGatewaySession") && !Internals.isEmpty(cookie.value())) {
                // Keeps only the text before the first semicolon; for example "abc123;Path=/" is
                // stored as "abc123". If several matching cookies appear, the last one written
                // wins.
                String cookieValue = cookie.value().split(";")[0];
                sharedPreferences.putString(mSyncGatewaySessionKey, cookieValue).apply();
                Timber.d("Sync Gateway Cookie %s", cookie.name());
            }
        }
    }

    /**
     * Logs both values at debug level through Timber before storing them.
     */
    private void persistUserInfo(String userId, String email) {
        Timber.d("UserId: %s, Email: %s", userId, email);
        SharedPreferences.Editor sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
        // Each apply schedules an asynchronous write of the edits made so far on this editor.
        sharedPreferences.putString(mUserIdKey, userId).apply();
        sharedPreferences.putString(mEmailKey, email).apply();
    }

    /**
     * The password is encoded with the user id as key before it is stored, so the raw password is
     * not written to preferences.
     */
    private void persistUserPassword(String password, String userId) {
        SharedPreferences.Editor sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
        sharedPreferences.putString(mPasswordKey, XorObfuscator.encrypt(password, userId)).apply();
    }

    private void persistUserAuthToken(String authToken) {
        SharedPreferences.Editor sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
        sharedPreferences.putString(mAuthTokenKey, authToken).apply();
    }

    /**
     * Lets the caller install a configured instance; it rejects null and refuses to replace an
     * instance that already exists.
     */
    public static void setSingletonInstance(AuthManager authManager) {
        if (authManager == null) {
            throw new IllegalArgumentException("AuthManager must not be null.");
        }

        synchronized (AuthManager.class) {
            if (singleton != null) {
                throw new IllegalStateException("Singleton instance already exists.");
            }
            singleton = authManager;
        }
    }

    /**
     * Collects the key names and the API for the private constructor; each setter rejects null or
     * empty input and returns this for chaining.
     */
    public static class Builder {
        private String mUserIdKey;
        private String mEmailKey;
        private String mSyncGatewaySessionKey;
        private String mPasswordKey;
        private String mAuthTokenKey;
        private String mMigratedKey;

        private AccountClient.AccountApi mAccountApi;
        private final Context mContext;

        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("Context must not be null.");
            }
            // Throws on a null context before anything else is set, and stores the application
            // context rather than the one passed in.
            mContext = context.getApplicationContext();
        }

        public Builder userIdKey(String userIdKey) {
            if (Internals.isEmpty(userIdKey)) {
                throw new IllegalArgumentException("UserIdKey must not be null or empty.");
            }
            mUserIdKey = userIdKey;
            return this;
        }

        public Builder emailKey(String emailKey) {
            if (Internals.isEmpty(emailKey)) {
                throw new IllegalArgumentException("EmailKey must not be null or empty.");
            }
            mEmailKey = emailKey;
            return this;
        }

        public Builder syncGatewaySessionKey(String syncGatewaySessionKey) {
            if (Internals.isEmpty(syncGatewaySessionKey)) {
                throw new IllegalArgumentException("SyncGatewaySessionKey must not be null or empty.");
            }
            mSyncGatewaySessionKey = syncGatewaySessionKey;
            return this;
        }

        public Builder authTokenKey(String authTokenKey) {
            if (Internals.isEmpty(authTokenKey)) {
                throw new IllegalArgumentException("authTokenKey must not be null or empty.");
            }
            mAuthTokenKey = authTokenKey;
            return this;
        }

        public Builder passwordKey(String passwordKey) {
            if (Internals.isEmpty(passwordKey)) {
                throw new IllegalArgumentException("PasswordKey must not be null or empty.");
            }
            mPasswordKey = passwordKey;
            return this;
        }

        public Builder migratedKey(String migratedKey) {
            if (Internals.isEmpty(migratedKey)) {
                throw new IllegalArgumentException("MigratedKey must not be null or empty.");
            }
            mMigratedKey = migratedKey;
            return this;
        }

        public Builder accountApi(AccountClient.AccountApi accountApi) {
            if (accountApi == null) {
                throw new IllegalArgumentException("AccountApi must not be null.");
            }
            mAccountApi = accountApi;
            return this;
        }

        /**
         * Performs no checks of its own and forwards the values collected by the setters to the
         * constructor.
         */
        public AuthManager build() {
            return new AuthManager(mContext, mUserIdKey, mEmailKey, mSyncGatewaySessionKey, mPasswordKey, mAuthTokenKey, mMigratedKey, mAccountApi);
        }
    }
}
