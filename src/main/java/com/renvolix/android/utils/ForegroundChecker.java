/*
 * Reports whether any app activity is started by counting lifecycle callbacks, which are
 * registered once on the Application through a lazily created singleton. Only the started and
 * stopped counts decide the state. Each start or stop pushes the current state to a relay for
 * observers. The resumed and paused counts only feed logging.
 */
package com.renvolix.android.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.jakewharton.rxrelay.PublishRelay;

import rx.Observable;

import timber.log.Timber;

public class ForegroundChecker implements Application.ActivityLifecycleCallbacks{

    private static ForegroundChecker instance;

    private int mStartedCount = 0;
    private int mResumedCount = 0;
    private int mPausedCount = 0;
    private int mStoppedCount = 0;
    private PublishRelay<Boolean> mForegroundRelay = PublishRelay.create();

    private ForegroundChecker() {
    }

    public static ForegroundChecker init(Application application){
        // The null check registers callbacks only once; later calls return the existing instance
        // even when given a different Application.
        if (instance == null) {
            instance = new ForegroundChecker();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public static ForegroundChecker with(Context context){

        if (instance == null) {
            Context appCtx = context.getApplicationContext();
            // Without an Application there is no way to register the callbacks, so the method
            // throws instead.
            if (appCtx instanceof Application) {
                return init((Application) appCtx);
            }
            throw new IllegalStateException("Foreground is not initialised and cannot obtain the Application object");
        }
        return instance;
    }

    public boolean isForeground(){
        // Foreground means more starts than stops: after two starts and one stop, 2 > 1 gives
        // true.
        return mStartedCount > mStoppedCount;
    }

    public Observable<Boolean> observeForegroundState() {
        return mForegroundRelay.asObservable();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(Activity activity) {
        mStartedCount++;
        updateForegroundState();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ++mResumedCount;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ++mPausedCount;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ++mStoppedCount;
        updateForegroundState();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}

    private void updateForegroundState() {
        Timber.d("Started: %d, Resumed: %d, Paused: %d, Stopped: %d", mStartedCount, mResumedCount,
                mPausedCount, mStoppedCount);
        // Emits on every start and stop, even without a change; switching activities emits true
        // twice. PublishRelay does not replay, so late subscribers see nothing until the next
        // start or stop.
        mForegroundRelay.call(isForeground());
    }
}
