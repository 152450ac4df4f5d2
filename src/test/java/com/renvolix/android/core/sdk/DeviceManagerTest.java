/*
 * Installs the Band into Robolectric's Bluetooth shadows and starts a 5000 ms SLICE scan through
 * DeviceManager. It then idles the main looper for five seconds, so the posted scan work and its
 * completion callback run on the test thread. The first test expects exactly one found device
 * carrying the band's address and name, also present in the completion list. The second adds a
 * bonded LE device without a name and only requires the band to be found alongside it.
 */
package com.renvolix.android.core.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Looper;

import com.renvolix.android.core.models.enums.Model;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.band.Band;

@RunWith(RobolectricTestRunner.class)
public class DeviceManagerTest {

    /** The pairing screen's 5 s scan (PairYourDeviceFragment) finds the band stand-in as a SLICE. */
    @Test
    public void aScanFindsTheBand() {
        Context context = RuntimeEnvironment.getApplication();
        Band band = Band.install(context);
        List<Device> found = new ArrayList<>();
        List<Device> completed = new ArrayList<>();

        DeviceManager.with(context).beginScan(5000, Model.SLICE, found::add,
                (success, devices) -> completed.addAll(devices));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertEquals(1, found.size());
        assertEquals(band.getAddress(), found.get(0).macAddress);
        assertEquals(band.getName(), found.get(0).name);
        assertTrue(completed.contains(found.get(0)));
    }

    /** A bonded BLE device whose name the phone has not cached does not stop the scan. */
    @Test
    public void aBondedDeviceWithoutACachedNameDoesNotStopTheScan() {
        Context context = RuntimeEnvironment.getApplication();
        Band band = Band.install(context);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice nameless = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(nameless).setType(BluetoothDevice.DEVICE_TYPE_LE);
        // With this device as the only bonded one, the scan meets a bonded entry whose name was
        // never set.
        shadowOf(adapter).setBondedDevices(Collections.singleton(nameless));
        List<String> found = new ArrayList<>();

        DeviceManager.with(context).beginScan(5000, Model.SLICE, device -> found.add(device.macAddress),
                (success, devices) -> { });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        // This uses contains rather than a size check, since the nameless device may also be
        // reported.
        assertTrue(found.contains(band.getAddress()));
    }
}
