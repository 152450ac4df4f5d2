package com.renvolix.android.core.sdk.interfaces;

import android.support.annotation.NonNull;

import com.renvolix.android.core.sdk.errors.DFUError;
import com.renvolix.android.core.sdk.listeners.OnDFUCompletedListener;
import com.renvolix.android.core.sdk.listeners.OnDFUErrorListener;
import com.renvolix.android.core.sdk.listeners.OnDFUStatusListener;

import java.io.File;

/**
 * Interface for a connection to a MIO heart rate device.
 */
public interface MioDeviceConnection extends HRDeviceConnection {

    /**
     * Returns whether a DFU update is required for the device.
     *
     * @param file MIO firmware file.
     * @return Whether a DFU update is required.
     */
    boolean shouldPerformDfu(@NonNull File file);

    /**
     * Begin firmware update. Sends firmware file to the device and applies it.
     *
     * @param file MIO firmware file.
     * @param statusListener Listens to status of firmware update.
     * @param completedListener Listens to completion of firmware update.
     * @param errorListener Listens to errors during firmware update.
     * @return A firmware update reference.
     */
    String beginFirmwareUpdate(@NonNull File file,
                               @NonNull OnDFUStatusListener statusListener,
                               @NonNull OnDFUCompletedListener completedListener,
                               @NonNull OnDFUErrorListener<DFUError> errorListener);

    /**
     * End firmware update.
     */
    void endFirmwareUpdate();
}
