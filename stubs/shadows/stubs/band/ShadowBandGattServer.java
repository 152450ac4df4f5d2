/*
 * Part of the stand-in for the SLICE band (see Band): a Robolectric shadow of BluetoothGattServer
 * (the phone's own GATT server, SliceManager's current time and alert services) that extends the
 * stock ShadowBluetoothGattServer. It reports onServiceAdded after addService, which the stock
 * shadow never does, hands the app's read responses and notifications to the band that is
 * connected, and answers notifyCharacteristicChanged as sent.
 */
package stubs.band;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothStatusCodes;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothGattServer;

@Implements(value = BluetoothGattServer.class, minSdk = Build.VERSION_CODES.O)
public class ShadowBandGattServer extends ShadowBluetoothGattServer {

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void setGattServerCallback(BluetoothGattServerCallback callback) {
        super.setGattServerCallback(callback);
        Band.registerPhoneServer(this);
    }

    @Implementation
    @Override
    protected boolean addService(BluetoothGattService service) {
        boolean added = super.addService(service);
        if (added) {
            mHandler.post(() -> {
                if (!isClosed() && getGattServerCallback() != null) {
                    getGattServerCallback().onServiceAdded(BluetoothGatt.GATT_SUCCESS, service);
                }
            });
        }
        return added;
    }

    @Implementation
    @Override
    protected boolean sendResponse(BluetoothDevice device, int requestId, int status, int offset, byte[] value) {
        boolean sent = super.sendResponse(device, requestId, status, offset, value);
        Band.onPhoneResponse(device, requestId, status, value);
        return sent;
    }

    @Implementation
    protected boolean notifyCharacteristicChanged(BluetoothDevice device, BluetoothGattCharacteristic characteristic, boolean confirm) {
        return notifyCharacteristicChanged(device, characteristic, confirm, characteristic.getValue())
                == BluetoothStatusCodes.SUCCESS;
    }

    @Implementation(minSdk = Build.VERSION_CODES.TIRAMISU)
    protected int notifyCharacteristicChanged(BluetoothDevice device, BluetoothGattCharacteristic characteristic, boolean confirm, byte[] value) {
        Band.onPhoneNotification(device, characteristic.getUuid(), value);
        mHandler.post(() -> {
            if (getGattServerCallback() != null) {
                getGattServerCallback().onNotificationSent(device, BluetoothGatt.GATT_SUCCESS);
            }
        });
        return BluetoothStatusCodes.SUCCESS;
    }

    /** The app's characteristic with this UUID in any service it added; null if none. */
    BluetoothGattCharacteristic findCharacteristic(UUID uuid) {
        for (BluetoothGattService service : getServices()) {
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(uuid);
            if (characteristic != null) {
                return characteristic;
            }
        }
        return null;
    }
}
