/*
 * Part of the stand-in for the SLICE band (see Band): a Robolectric shadow of BluetoothDevice that
 * extends the stock ShadowBluetoothDevice. For a band's device, createBond bonds Just Works and
 * sends the ACTION_BOND_STATE_CHANGED broadcasts (NONE to BONDING, then BONDING to BONDED) that
 * the stock shadow never sends. Other devices behave as the stock shadow does.
 */
package stubs.band;

import android.bluetooth.BluetoothDevice;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothDevice;

@Implements(BluetoothDevice.class)
public class ShadowBandDevice extends ShadowBluetoothDevice {

    private Band mBand;

    void attach(Band band) {
        mBand = band;
    }

    @Implementation
    @Override
    protected boolean createBond() {
        if (mBand == null) {
            return super.createBond();
        }
        return mBand.onCreateBond();
    }
}
