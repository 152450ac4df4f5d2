/*
 * Keeps the manifest and firmware package used to update a Slice device, fetches newer ones from a
 * server, and runs the device firmware update (DFU). On construction the bundled raw resources are
 * copied into the cache directory unless both copies already exist. The download methods later
 * replace the mManifestFile and mFirmwareFile fields with files written to that same directory.
 * checkDfuEligibility chains a proxy query, a manifest download and a firmware download through
 * nested callbacks, and reports true only once a firmware file is in place. startDfu then flashes
 * mFirmwareFile and publishes progress, success or error through the relay returned by
 * getDfuResultObservable.
 */
package com.renvolix.android.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.renvolix.android.MainApplication;
import com.renvolix.android.R;
import com.renvolix.android.core.models.DeviceModel;
import com.renvolix.android.core.models.enums.Model;
import com.renvolix.android.core.network.response.DfuProxyResponse;
import com.renvolix.android.core.rx.SchedulerTransformer;
import com.renvolix.android.core.sdk.DeviceConnection;
import com.renvolix.android.core.sdk.errors.DFUError;
import com.renvolix.android.core.sdk.interfaces.SliceConnection;
import com.renvolix.android.core.sdk.listeners.OnDFUCompletedListener;
import com.renvolix.android.core.sdk.listeners.OnDFUErrorListener;
import com.renvolix.android.core.sdk.listeners.OnDFUStatusListener;
import com.renvolix.android.core.utils.Internals;
import com.renvolix.android.models.state.DfuResult;
import com.renvolix.android.utils.FileUtils;
import com.renvolix.android.utils.VersionUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;

import rx.Observable;

import timber.log.Timber;

@SuppressWarnings("unused")
public class FirmwareManager
{
    @RawRes
    private static final int FIRMWARE_RESOURCE = R.raw.fw_1_3_0;
    @RawRes
    private static final int FIRMWARE_RESOURCE_DEV = R.raw.fw_1_3_0;
    @RawRes
    private static final int MANIFEST_RESOURCE = R.raw.manifest_1_3_0;
    @RawRes
    private static final int MANIFEST_RESOURCE_DEV = R.raw.manifest_1_3_0;

    public static final int DFU_START_TIMEOUT = 30;

    private Context mContext;

    private static String MANIFEST_EXTENSION = ".json";
    private static String FIRMWARE_EXTENSION = ".zip";
    private SharedPreferences mSharedPreferences;

    /**
     * Matches cached manifests for cleanup. The name is lowercased first, so the match ignores
     * case: "Manifest_1_3_0.JSON" matches, but "1.4.0.json" does not because it lacks "manifest".
     */
    private FilenameFilter mManifestFilter = (dir, name) ->
    {
        name = name.toLowerCase();
        return name.contains("manifest") && name.endsWith(MANIFEST_EXTENSION);
    };

    /**
     * Matches cached firmware packages in the same case-insensitive way, for example
     * "FW_1_3_0.ZIP". Used only by deleteInternalFiles.
     */
    private FilenameFilter mFirmwareFilter = (dir, name) ->
    {
        name = name.toLowerCase();
        return name.contains("fw") && name.endsWith(FIRMWARE_EXTENSION);
    };

    /**
     * Starts as the cached copy of the bundled manifest. downloadFirmwareManifest replaces it with
     * each successful download.
     */
    @Nullable
    private File mManifestFile;

    /**
     * The package that startDfu flashes. It starts as the bundled copy and is replaced by each
     * successful downloadFirmware, so the last download wins.
     */
    @Nullable
    private File mFirmwareFile;

    /**
     * Volatile so that the double-checked locking in with() never hands out a reference to a
     * half-built instance.
     */
    private static volatile FirmwareManager singleton = null;

    /**
     * Null until the first startDfu that has a firmware file. Each such call replaces it, so
     * subscribers to an earlier run do not see later runs.
     */
    private BehaviorRelay<DfuResult> mDfuResultRelay;

    public static class Builder
    {
        private final Context mContext;
        private SharedPreferences mSharedPreferences;

        /**
         * Keeps the application context rather than the caller's, so an activity passed in is not
         * held by the manager.
         */
        public Builder(Context context)
        {
            if (context == null) {
                throw new IllegalArgumentException("Context must not be null.");
            }
            mContext = context.getApplicationContext();
        }

        public Builder sharedPreferences(@NonNull SharedPreferences sharedPreferences)
        {
            mSharedPreferences = sharedPreferences;
            return this;
        }

        /** Create the {@link FirmwareManager} instance. */
        public FirmwareManager build()
        {
            return new FirmwareManager(mContext, mSharedPreferences);
        }
    }

    /**
     * Lazily creates one shared instance. The second null check inside the lock stops two threads
     * that both saw null from each building one. Only the first caller's context is used; later
     * contexts are ignored.
     */
    public static FirmwareManager with(Context context)
    {
        if (singleton == null)
        {
            synchronized (FirmwareManager.class)
            {
                if (singleton == null)
                {
                    singleton = new FirmwareManager(context);
                }
            }
        }

        return singleton;
    }

    /**
     * The cache file names come from the resource entry name plus an extension. For R.raw.fw_1_3_0
     * the entry name is "fw_1_3_0", giving "fw_1_3_0.zip", which the firmware filter matches.
     */
    protected FirmwareManager(Context context)
    {
        Timber.d("Build Config: %s", false);
        mContext = context.getApplicationContext();
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);

        String manifestResourceName = context.getResources().getResourceEntryName(MANIFEST_RESOURCE) + MANIFEST_EXTENSION;
        String firmwareResourceName = context.getResources().getResourceEntryName(FIRMWARE_RESOURCE) + FIRMWARE_EXTENSION;

        Timber.i("Manifest resource name: %s", manifestResourceName);
        Timber.i("Firmware resource name: %s", firmwareResourceName);

        mManifestFile = new File(context.getCacheDir() + "/" + manifestResourceName);
        mFirmwareFile = new File(context.getCacheDir() + "/" + firmwareResourceName);
        // Both files must exist to reuse the cache. If either is missing, every matching manifest
        // and firmware file is removed first, so a stale partner file from another bundle cannot
        // stay paired with a fresh one.
        if (!mManifestFile.exists() || !mFirmwareFile.exists())
        {
            Timber.i("Manifest and/or Firmware file doesn't exist, deleting all existing files and re-creating");
            deleteInternalFiles(context);

            // copy manifest
            mManifestFile = FileUtils.writeCacheFileFromRawResource(context,
                                                                    MANIFEST_RESOURCE,
                                                                    manifestResourceName);

            // copy firmware file
            mFirmwareFile = FileUtils.writeCacheFileFromRawResource(context,
                                                                    FIRMWARE_RESOURCE,
                                                                    firmwareResourceName);
        }
    }

    /**
     * Runs the full cache setup of the other constructor first, then replaces its context and
     * default preferences with the ones the Builder supplied.
     */
    private FirmwareManager(@NonNull Context context, @NonNull SharedPreferences sharedPreferences)
    {
        this(context);
        mContext = context;
        mSharedPreferences = sharedPreferences;
    }

    @Nullable
    public File getManifestFile()
    {
        return mManifestFile;
    }

    @Nullable
    public File getFirmwareFile()
    {
        return mFirmwareFile;
    }

    /**
     * Both deletions run in separate statements before they are combined, so a failure in one does
     * not skip the other. The result is true only if both fully succeeded.
     */
    private boolean deleteInternalFiles(Context context)
    {
        boolean manifestsDeleted = deleteFiles(context, mManifestFilter);
        boolean firmwaresDeleted = deleteFiles(context, mFirmwareFilter);

        return manifestsDeleted & firmwaresDeleted;
    }

    private boolean deleteFiles(Context context, FilenameFilter filenameFilter)
    {
        // listFiles returns null when the cache directory is missing or cannot be read. That case
        // counts as success because there is nothing to delete.
        File[] files = context.getCacheDir().listFiles(filenameFilter);
        return files == null || deleteFiles(files);
    }

    /**
     * The flag is combined with &= instead of stopping at the first failure, so every file still
     * gets a delete attempt and the result reports whether all of them went.
     */
    private boolean deleteFiles(File[] files)
    {
        boolean allDeleted = true;
        for (File file : files)
        {
            allDeleted &= file.delete();
            Timber.d("Was file %s deleted? %s", file.getName(), allDeleted);
        }

        return allDeleted;
    }

    /**
     * Guards the download methods: the server-supplied version becomes a file name. Both paths are
     * made canonical and the file's parent must be exactly the cache directory. "1.4.0.json"
     * passes; "../x.json" resolves outside the cache and "a/b.json" resolves into a subfolder, so
     * both fail. An IOException while resolving also yields false.
     */
    private boolean isCacheFileName(String fileName)
    {
        try
        {
            File cacheDir = mContext.getCacheDir().getCanonicalFile();
            File target = new File(cacheDir, fileName).getCanonicalFile();
            return cacheDir.equals(target.getParentFile());
        }
        catch (IOException e)
        {
            return false;
        }
    }

    /**
     * Calls the listener with null on every failure path, including an unknown model name.
     * Otherwise the version chosen for "slice" or "link2" (compared case-insensitively) is handed
     * to downloadFirmwareManifest, and that method's result reaches the same listener.
     */
    public void checkLatestFirmwareOnServer(final String model, String appVersion, FileDownloadedListener listener)
    {
        MainApplication.getUserComponent()
                       .dfuApi()
                       .queryProxy(appVersion)
                       .compose(SchedulerTransformer.networkSingle())
                       .subscribe(
                           response -> {

                               if (response == null)
                               {
                                   Timber.w("checkLatestFirmwareOnServer - network request unsuccessful. Response was null");
                                   listener.call(null);
                                   return;
                               }

                               if (!response.isSuccessful())
                               {
                                   Timber.w("checkLatestFirmwareOnServer - network request unsuccessful. Error code: %d", response.code());
                                   listener.call(null);
                                   return;
                               }

                               DfuProxyResponse dfuProxyResponse = response.body();
                               String firmwareVersion = "NA";
                               // Without a version object there is no field to pick per model, so
                               // the chain stops here rather than downloading.
                               if (dfuProxyResponse.firmwareVersion == null)
                               {
                                   Timber.w("Firmware version in received json response is null");
                                   listener.call(null);
                                   return;
                               }

                               if (model.toLowerCase().equals("slice"))
                               {
                                   firmwareVersion = dfuProxyResponse.firmwareVersion.slice;
                                   downloadFirmwareManifest("slice", firmwareVersion, listener);
                               } else if (model.toLowerCase().equals("link2"))
                               {
                                   firmwareVersion = dfuProxyResponse.firmwareVersion.link2;
                                   downloadFirmwareManifest("link2", firmwareVersion, listener);
                               } else
                               {
                                   listener.call(null);
                               }
                               // Logged after the download has only been started, not finished.
                               // For an unknown model it still shows "NA".
                               Timber.i("Latest available firmware for %1$s: %2$s", model, firmwareVersion);
                           },
                           throwable -> {
                               listener.call(null);
                               Timber.e("Failed to check latest firmware version on server. Error: %s", throwable.getMessage());
                           });
    }

    /**
     * Both arguments are checked before any request is made, so an empty value reports null
     * without network traffic. The file is named from the version, for example "1.4.0" gives
     * "1.4.0.json" in the cache directory.
     */
    public void downloadFirmwareManifest( @NonNull String model,
                                          @NonNull final String firmwareVersion,
                                          @NonNull FileDownloadedListener listener)
    {
        if (Internals.isEmpty(model) || Internals.isEmpty(firmwareVersion))
        {
            Timber.w("downloadFirmwareManifest failed. Passed args can't be empty or null");
            listener.call(null);
            return;
        }

        MainApplication.getUserComponent()
                       .dfuApi()
                       .downloadManifest(model, firmwareVersion)
                       .compose(SchedulerTransformer.networkSingle())
                       .subscribe(
                          response -> {

                              if (response == null)
                              {
                                  Timber.w("downloadFirmwareManifest - network request unsuccessful. Response was null");
                                  listener.call(null);
                                  return;
                              }

                              if (!response.isSuccessful())
                              {
                                  Timber.w("downloadFirmwareManifest - network request unsuccessful. Error code: %d", response.code());
                                  listener.call(null);
                                  return;
                              }

                              // The name is checked before anything is written, so a version
                              // containing path segments cannot place a file outside the cache
                              // directory.
                              if (!isCacheFileName(firmwareVersion + MANIFEST_EXTENSION))
                              {
                                  Timber.w("downloadFirmwareManifest - invalid firmware version: %s", firmwareVersion);
                                  listener.call(null);
                                  return;
                              }

                              File file = FileUtils.writeCacheFileFromStream(mContext,
                                                                             response.body().byteStream(),
                                                                             firmwareVersion + MANIFEST_EXTENSION);
                              // The field is updated before the listener runs, so code in the
                              // callback that reads getManifestFile() already sees the new file.
                              mManifestFile = file;
                              listener.call(file);
                              Timber.v("Latest firmware manifest downloaded successfully");
                          },
                          throwable -> {
                              listener.call(null);
                              Timber.e("Failed to download firmware manifest file. Error: %s", throwable.getMessage());
                          });
    }

    /**
     * Mirrors downloadFirmwareManifest but saves "<version>.zip". On success it replaces
     * mFirmwareFile, which changes the package that the next startDfu sends.
     */
    public void downloadFirmware( @NonNull String model,
                                  @NonNull final String firmwareVersion,
                                  @NonNull FileDownloadedListener listener)
    {
        if (Internals.isEmpty(model) || Internals.isEmpty(firmwareVersion))
        {
            Timber.w("downloadFirmware failed. Passed args can't be empty or null");
            listener.call(null);
            return;
        }

        MainApplication.getUserComponent()
                       .dfuApi()
                       .downloadFirmware(model, firmwareVersion)
                       .compose(SchedulerTransformer.networkSingle())
                       .subscribe(
                           response -> {

                               if (response == null)
                               {
                                   Timber.w("downloadFirmware - network request unsuccessful. Response was null");
                                   listener.call(null);
                                   return;
                               }

                               if (!response.isSuccessful())
                               {
                                   Timber.w("downloadFirmware - network request unsuccessful. Error code: %d", response.code());
                                   listener.call(null);
                                   return;
                               }

                               if (!isCacheFileName(firmwareVersion + FIRMWARE_EXTENSION))
                               {
                                   Timber.w("downloadFirmware - invalid firmware version: %s", firmwareVersion);
                                   listener.call(null);
                                   return;
                               }

                               File file = FileUtils.writeCacheFileFromStream(mContext,
                                                                              response.body().byteStream(),
                                                                              firmwareVersion + FIRMWARE_EXTENSION);
                               mFirmwareFile = file;
                               listener.call(file);
                               Timber.v("Latest firmware downloaded successfully");
                           },
                           throwable -> {
                               listener.call(null);
                               Timber.e("Failed to download latest firmware file. Error: %s", throwable.getMessage());
                           });
    }

    /**
     * Reports false for any model other than SLICE, an unknown stored device, a failed server
     * check, no update needed, or a failed firmware download. True is reported only after the
     * firmware is saved, so startDfu can follow it directly.
     */
    public void checkDfuEligibility( @NonNull DeviceConnection deviceConnection,
                                     @NonNull FirmwareManager.DfuEligibilityListener dfuEligibilityListener)
    {
        final String app_version = VersionUtils.getShortAppVersion();
        Timber.i("Starting request for app version: %s", app_version);
        Model model = deviceConnection.getType();
        final String modelName = model.name().toLowerCase();
        Timber.i("Device model: %s", modelName);

        if (model != Model.SLICE)
        {
            Timber.w("Unsupported device for DFU. Aborting");
            dfuEligibilityListener.call(false);
            return;
        }

        // The device is looked up by the last serial number saved in preferences, not by the given
        // connection. The default "" applies when no serial number has been saved yet.
        String lastConnectedSliceSerialNumber = mSharedPreferences.getString(
            mContext.getString(R.string.key_last_connected_serial_number), "");

        DeviceModel deviceModel = DeviceModel.find(lastConnectedSliceSerialNumber);
        if (deviceModel == null)
        {
            Timber.e("Couldn't find device model for specified serial number. Aborting");
            dfuEligibilityListener.call(false);
            return;
        }

        final String installedFwVersion = deviceModel.getFirmwareVersion();
        Timber.i("Installed FW: %s", installedFwVersion);

        checkLatestFirmwareOnServer(modelName, app_version, file ->
        {
            SliceConnection sliceConnection = deviceConnection.toSlice();

            if (sliceConnection == null || file == null)
            {
                Timber.w("Slice connection or manifest is null. Aborting");
                dfuEligibilityListener.call(false);
                return;
            }

            // The device connection compares the downloaded manifest with the device and decides
            // whether an update is needed.
            boolean shouldPerformDfu = sliceConnection.shouldPerformDfu(file);

            if (!shouldPerformDfu)
            {
                Timber.v("Slice firmware up to date. No need to DFU");
                dfuEligibilityListener.call(false);
                return;
            }

            // parse fw version from manifest file name
            String filename = file.getName();
            // Relies on the manifest being saved as the version plus ".json". "1.4.0.json" cuts at
            // the last dot and gives "1.4.0", which names the firmware to request.
            final String latestFwVersion = filename.substring(0, filename.lastIndexOf("."));
            Timber.i("DFU eligible. Downloading firmware: %s", latestFwVersion);

            // download firmware
            downloadFirmware(modelName, latestFwVersion, firmwareFile -> {

                if (firmwareFile == null)
                {
                    Timber.e("Downloaded firmware file is null. Aborting");
                    dfuEligibilityListener.call(false);
                    return;
                }

                dfuEligibilityListener.call(true);
            });
        });

    }

    /**
     * Returns null until startDfu has created a relay. A BehaviorRelay replays its latest value,
     * so a late subscriber still sees the current progress or the final result.
     */
    @Nullable
    public Observable<DfuResult> getDfuResultObservable()
    {
        if (mDfuResultRelay == null)
        {
            Timber.d("The DfuResult relay is null. Did you forget to call startDfu?");
            return null;
        }

        return mDfuResultRelay.asObservable();
    }

    /**
     * Needs mFirmwareFile, normally set by checkDfuEligibility. If it is null, nothing starts and
     * no relay is created.
     */
    public void startDfu(@NonNull SliceConnection sliceConnection)
    {
        if (mFirmwareFile == null)
        {
            Timber.w("Can't start DFU; firmware file is null");
            return;
        }

        // Created before the listeners and before the update begins, so every callback finds a
        // relay. Any earlier relay is dropped.
        mDfuResultRelay = BehaviorRelay.create();

        OnDFUStatusListener dfuStatusListener = progress -> {
            Timber.i("DFU progress: %d", progress);
            mDfuResultRelay.call(DfuResult.inProgress(progress));
        };

        OnDFUCompletedListener dfuCompletedListener = () -> {
            Timber.i("DFU completed");
            mDfuResultRelay.call(DfuResult.success());
        };

        OnDFUErrorListener<DFUError> dfuErrorListener = dfuError -> {
            Timber.w("DFU error: %s", dfuError.getError());
            mDfuResultRelay.call(DfuResult.errorMessage(dfuError.getError()));
        };

        // Read before the update begins and used below as the key for looking up the stored
        // device.
        String serialNumber = sliceConnection.getSerialNumber();
        // The returned address is the one the device uses during the update. It is stored so the
        // device can still be found under its serial number.
        String dfuMacAddress = sliceConnection.beginFirmwareUpdate(mFirmwareFile,
                                                                   dfuStatusListener,
                                                                   dfuCompletedListener,
                                                                   dfuErrorListener);

        Timber.d("DFU mac address: %s", dfuMacAddress);
        updateMacAddress(serialNumber, dfuMacAddress);
    }

    /**
     * Does nothing for an unknown serial number or an unchanged address. Otherwise the new address
     * is saved on the stored device record.
     */
    public void updateMacAddress(String serialNumber, String newMacAddress)
    {
        DeviceModel deviceModel = DeviceModel.find(serialNumber);

        if (deviceModel == null || deviceModel.getMacAddress().equals(newMacAddress))
        {
            return;
        }

        deviceModel.setMacAddress(newMacAddress);
        deviceModel.save();
    }

    /**
     * Receives the saved file on success or null on any failure.
     */
    public interface FileDownloadedListener
    {
        void call(@Nullable File result);
    }

    /**
     * Receives true only when an update is needed and its firmware has been downloaded.
     */
    public interface DfuEligibilityListener
    {
        void call(boolean eligible);
    }

}
