package com.renvolix.android.activities.onboarding;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.renvolix.android.MainApplication;
import com.renvolix.android.core.managers.CouchStore;
import com.renvolix.android.services.CoreService;

import java.util.UUID;

import org.junit.Assume;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The state onboarding starts from: a user who just signed up (the user component, as
 * SignUpActivity builds it) and CoreService, which the onboarding screens bind.
 */
final class OnboardingTestSupport {

    private static ServiceController<CoreService> sCoreService;

    private OnboardingTestSupport() {
    }

    static void signUp() {
        Assume.assumeTrue("Couchbase Lite's native SQLite exists for Linux x86 and x86_64 only",
                System.getProperty("os.arch").matches("x86|i386|amd64|x86_64"));
        MainApplication.initUserComponent("onboarding-" + UUID.randomUUID());
        Application app = RuntimeEnvironment.getApplication();
        sCoreService = Robolectric.buildService(CoreService.class).create();
        Intent intent = new Intent(app, CoreService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CoreService.class),
                sCoreService.get().onBind(intent));
    }

    static void signOut() {
        if (sCoreService != null) {
            sCoreService.destroy();
            sCoreService = null;
        }
        if (MainApplication.getUserComponent() != null) {
            CouchStore.with(RuntimeEnvironment.getApplication()).resetDatastore();
            MainApplication.releaseUserComponent();
        }
    }
}
