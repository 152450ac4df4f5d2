package com.renvolix.android.core.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.renvolix.android.core.models.enums.Model;

import java.time.Duration;
import java.util.ArrayList;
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
}
