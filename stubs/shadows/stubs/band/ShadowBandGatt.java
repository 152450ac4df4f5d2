/*
 * Part of the stand-in for the SLICE band (see Band): a Robolectric shadow of BluetoothGatt that
 * extends the stock ShadowBluetoothGatt. On a link the band accepted, reads answer from the band's
 * state, writes and client-configuration writes reach the band after the stock write callback,
 * and the band's notifications arrive through onCharacteristicChanged. On a link to the band's
 * bootloader (BandBootloader), writes reach it before the write callback and descriptor writes are
 * answered on the main looper, as the DFU library needs. Links to no band behave as the stock
 * shadow does.
 */
package stubs.band;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Filter;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothGatt;

@Implements(BluetoothGatt.class)
public class ShadowBandGatt extends ShadowBluetoothGatt {

    @RealObject
    private BluetoothGatt mRealGatt;
    private Band mBand;

    void attach(Band band) {
        mBand = band;
    }

    /** The value comes from the band's state; the callback follows on the main looper. */
    @Implementation(minSdk = Build.VERSION_CODES.O)
    @Override
    protected boolean readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (mBand == null) {
            return super.readCharacteristic(characteristic);
        }
        if (getGattCallback() == null || characteristic.getService() == null
                || (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) == 0) {
            return false;
        }
        byte[] value = mBand.read(this, characteristic.getUuid());
        if (value == null) {
            return false;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            characteristic.setValue(value);
            getGattCallback().onCharacteristicRead(mRealGatt, characteristic, value, BluetoothGatt.GATT_SUCCESS);
        });
        return true;
    }

    @Implementation(minSdk = Build.VERSION_CODES.O)
    @Override
    protected boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        byte[] value = characteristic.getValue();
        if (mBand != null && mBand.isBootloaderLink(this)) {
            // The DFU library sends its next packet from inside the write callback, so the
            // bootloader takes each packet before that callback, in the order they were sent.
            mBand.onWrite(this, characteristic.getUuid(), value);
            return super.writeCharacteristic(characteristic);
        }
        boolean written = super.writeCharacteristic(characteristic);
        if (written && mBand != null) {
            mBand.onWrite(this, characteristic.getUuid(), value);
        }
        return written;
    }

    @Implementation(minSdk = Build.VERSION_CODES.TIRAMISU)
    @Override
    protected int writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] value, int writeType) {
        int status = super.writeCharacteristic(characteristic, value, writeType);
        if (status == BluetoothGatt.GATT_SUCCESS && mBand != null) {
            mBand.onWrite(this, characteristic.getUuid(), value);
        }
        return status;
    }

    @Implementation(minSdk = Build.VERSION_CODES.O)
    @Override
    protected boolean writeDescriptor(BluetoothGattDescriptor descriptor) {
        if (mBand != null && descriptor.getCharacteristic() != null) {
            mBand.onDescriptorWrite(this, descriptor.getCharacteristic().getUuid(), descriptor.getUuid(), descriptor.getValue());
            if (mBand.isBootloaderLink(this)) {
                // The DFU library waits for the callback after the call returned, as it comes on a
                // device: so the bootloader's link answers on the main looper.
                new Handler(Looper.getMainLooper()).post(() -> ShadowBandGatt.super.writeDescriptor(descriptor));
                return true;
            }
        }
        return super.writeDescriptor(descriptor);
    }

    @Filter(order = Filter.Order.AFTER)
    @Override
    protected void disconnect() {
        super.disconnect();
        if (mBand != null) {
            mBand.onLinkDown(this);
        }
    }

    @Filter(order = Filter.Order.AFTER)
    @Override
    protected void close() {
        super.close();
        if (mBand != null) {
            mBand.onLinkDown(this);
        }
    }

    /** What the platform does for an incoming notification (API 33+). */
    void deliverNotification(BluetoothGattCharacteristic characteristic, byte[] value) {
        if (getGattCallback() != null) {
            characteristic.setValue(value);
            getGattCallback().onCharacteristicChanged(mRealGatt, characteristic, value);
        }
    }
}
