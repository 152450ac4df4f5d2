/*
 * Checks, requests and toggles the device's Bluetooth adapter, and turns adapter state-change
 * broadcasts into an RxJava Observable. The two ensureEnabled overloads show the system enable
 * prompt from an Activity or a support Fragment using REQUEST_ENABLE_BT, so the caller's
 * onActivityResult must match that code. getBluetoothStateObservable registers one receiver on the
 * application context for each subscription and unregisters it when that subscription is
 * unsubscribed.
 */
package com.renvolix.android.core.utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

public class BluetoothUtils {
  // Intent request codes
  public static final int REQUEST_ENABLE_BT = 987;

  /**
   * Does nothing when the adapter is already on; otherwise the user sees the system prompt and the
   * outcome arrives later in onActivityResult.
   */
  public static void ensureEnabled(Activity activity) {
    if (!isBluetoothEnabled()) {
      Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
      activity.startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
    }
  }

  /**
   * Same as the Activity overload, but the result goes to the Fragment's onActivityResult.
   */
  public static void ensureEnabled(Fragment fragment) {
    if (!isBluetoothEnabled()) {
      Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
      fragment.startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
    }
  }

  public static boolean isBluetoothEnabled() {
    BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
    // A device without Bluetooth has a null default adapter, which is reported as disabled instead
    // of failing.
    return btAdapter != null && btAdapter.isEnabled();
  }

  /**
   * Switches the adapter directly without asking the user; the isEnabled checks skip enable or
   * disable when the adapter is already in the requested state.
   */
  public static void forceEnableBluetooth(boolean enable) {
    BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    if (enable) {
      if (!mBluetoothAdapter.isEnabled()) {
        mBluetoothAdapter.enable();
      }
    } else {
      if (mBluetoothAdapter.isEnabled()) {
        mBluetoothAdapter.disable();
      }
    }
  }

  /**
   * Obtains RxJava Observable for handling bluetooth state changes
   * Will emit onNext events for each state change and onError for error state changes
   * Will complete on change to ON or OFF state
   *
   * @param context Your current context
   * @return Observable.
   */
  public static Observable<Integer> getBluetoothStateObservable(Context context) {
    // The application context is used so the registered receiver does not hold on to a short-lived
    // Activity.
    final Context appContext = context.getApplicationContext();
    return Observable.create(new Observable.OnSubscribe<Integer>() {
      @Override
      public void call(final Subscriber<? super Integer> observer) {
        final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
          @Override
          public void onReceive(Context context, Intent intent) {
            // A broadcast without the extra defaults to STATE_OFF and so completes the stream.
            int btState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
            switch (btState) {
              case BluetoothAdapter.STATE_OFF:
              case BluetoothAdapter.STATE_ON:
                // A final ON or OFF state ends the stream, so only intermediate states, such as
                // turning on or turning off, reach onNext.
                observer.onCompleted();
                break;
              case BluetoothAdapter.ERROR:
                observer.onError(new IllegalArgumentException("Error occurred while changing bluetooth state"));
                break;
              default:
                observer.onNext(btState);
            }
          }
        };
        // The cleanup is attached before registering, so unsubscribing always unregisters this
        // subscriber's receiver.
        observer.add(Subscriptions.create(new Action0() {
          @Override
          public void call() {
            appContext.unregisterReceiver(broadcastReceiver);
          }
        }));
        appContext.registerReceiver(broadcastReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
      }
    });
  }
}
