/*
 * Base activity that binds to CoreService and gives subclasses the service both as a field and as
 * an observable. onCreate creates the relay and binds at once unless a subclass's
 * shouldBindInOnCreate returns false. When the connection arrives, the service is stored, pushed
 * into the relay and onServiceBound runs; onDestroy unbinds. Each base context is wrapped by
 * CustomContextWrapper before it is attached.
 */
package com.renvolix.android.activities.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.renvolix.android.core.sdk.interfaces.SliceConnection;
import com.renvolix.android.services.CoreService;
import com.renvolix.android.utils.CustomContextWrapper;

import rx.Observable;

import timber.log.Timber;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * A BehaviorRelay replays its latest value to new subscribers, so an observer that subscribes
     * after the connection still receives the service.
     */
    private BehaviorRelay<CoreService> mCoreServiceRelay;
    protected CoreService mCoreService;
    protected boolean mIsBound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCoreServiceRelay = BehaviorRelay.create();
        // A subclass that returns false here must call bindService itself.
        if (shouldBindInOnCreate()) {
            bindService();
        }
    }

    protected void bindService() {
        Intent intent = new Intent(this, CoreService.class);
        bindService(intent, mCoreServiceConnection, Context.BIND_AUTO_CREATE);
    }

    protected boolean shouldBindInOnCreate() {
        return true;
    }

    private ServiceConnection mCoreServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Timber.d("CoreServiceConnection: onServiceConnected %s", name);
            CoreService.CoreBinder coreBinder = (CoreService.CoreBinder) service;
            mCoreService = coreBinder.getService();
            mIsBound = true;
            // The relay emits before onServiceBound runs, and by then mCoreService and mIsBound
            // are already set for code in that hook.
            mCoreServiceRelay.call(mCoreService);
            onServiceBound();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Timber.d("CoreServiceConnection: onServiceDisconnected %s", name);
            // mCoreService keeps its last value after the disconnection; only mIsBound shows the
            // loss.
            mIsBound = false;
            onServiceUnbound();
        }
    };

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CustomContextWrapper.wrap(newBase));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService(mCoreServiceConnection);
    }

    public CoreService getCoreService() {
        return mCoreService;
    }

    public Observable<CoreService> getCoreServiceObservable() {
        return mCoreServiceRelay.asObservable();
    }

    protected void onServiceBound() {
        Timber.d("onServiceBound");
    }

    protected void onServiceUnbound() {
        Timber.d("onServiceUnbound");
    }

    @Nullable
    protected SliceConnection getSliceConnection() {
        // The method returns the slice only when the service exists, it has a current connection,
        // and that slice reports it is connected; every other case returns null.
        if (mCoreService != null && mCoreService.getCurrentConnection() != null) {
            SliceConnection sliceConnection = mCoreService.getCurrentConnection().toSlice();
            return sliceConnection != null && sliceConnection.isConnected() ? sliceConnection : null;
        }
        return null;
    }
}
