/*
 * Prepares and tracks a firmware update for a Slice device. A package zip is unpacked into a
 * private "dfudir" directory, and its manifest.json supplies the package version. initDFU compares
 * that version with the device version given to the constructor and queues the image files to
 * upload. Callers run unzip, parseManifest and initDFU in that order, then drain the queue with
 * hasNext and getNext while recording progress and retries here.
 */
package com.renvolix.devicesdk;

import android.content.Context;
import android.util.Log;

import com.renvolix.devicesdk.data_structures.DFUManifest;
import com.renvolix.devicesdk.data_structures.SliceVersion;
import com.renvolix.devicesdk.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.ConcurrentLinkedQueue;

import timber.log.Timber;

public class SliceDFU {
    private DFUManifest dfuManifest;
    private SliceVersion versionFromSlice;
    private SliceVersion versionFromFile;
    private static String DFUDIR = "dfudir";

    private String path;
    private Context context;

    private String sliceAddress;
    private String sliceDfuAddress;

    private String currentFile = "";
    private Integer numUploads = 0;
    private Integer progress = 0;
    private Integer retries = 0;
    private ConcurrentLinkedQueue<String> filesToDfu = new ConcurrentLinkedQueue<>();

    public SliceDFU(Context context, String path, SliceVersion versionFromSlice, String sliceAddress, String sliceDfuAddress) {
        this.context = context;
        this.path = path;
        this.versionFromSlice = versionFromSlice;
        this.sliceAddress = sliceAddress;
        this.sliceDfuAddress = sliceDfuAddress;
    }

    /**
     * Earlier contents are deleted first, and getDir creates the directory again if needed. A
     * failure is only logged, so parseManifest then cannot open the manifest.
     */
    public void unzip() {
        File sliceDfuDir = context.getDir(DFUDIR, Context.MODE_PRIVATE);
        FileUtils.deleteRecursive(sliceDfuDir);
        try {
            File file = new File(path);
            FileUtils.unzip(file, context.getDir(DFUDIR, Context.MODE_PRIVATE));
        } catch (IOException e) {
            Timber.e("Could not unzip DFU package: " + Log.getStackTraceString(e));
        }
    }

    /**
     * Makes a single read into a 4096-byte buffer, so the manifest must fit in it. Sets
     * dfuManifest and versionFromFile, which initDFU needs.
     */
    public SliceVersion parseManifest() throws Exception {
        byte[] data = new byte[4096];
        int i;
        File sliceDfuDir = context.getDir(DFUDIR, Context.MODE_PRIVATE);
        File file = new File(sliceDfuDir.getPath() + "/manifest.json");

        try (FileInputStream df = new FileInputStream(file)) {
            i = df.read(data);
            Timber.v("Read %d bytes from disk file %s", i, file.getName());
            String manifestjson = new String(data);
            dfuManifest = new DFUManifest(manifestjson);
            versionFromFile = new SliceVersion(dfuManifest);
        }
        return versionFromFile;
    }

    /**
     * Meaningful after initDFU: true when nothing was queued.
     */
    public boolean shouldNotPerformDFU() {
        return filesToDfu.isEmpty();
    }

    /**
     * Cases are tried in priority order and only the first match queues files. A different
     * softdevice queues the combined image, counted as two uploads; a newer bootloader queues
     * bootloader then application. A newer application, one equal apart from rc per
     * equalsIgnoreRc, or a different charset queues the application alone. Otherwise nothing is
     * queued and numUploads stays 0.
     */
    public void initDFU() {
        File sliceDfuDir = context.getDir(DFUDIR, Context.MODE_PRIVATE);
        String sliceDfuPath = sliceDfuDir.getPath();
        if (!Objects.equals(versionFromFile.getSoftdevice(), versionFromSlice.getSoftdevice())) {
            filesToDfu.add(sliceDfuPath + "/" + dfuManifest.getSoftdevice_bootloader_application());
            numUploads = 2;
        } else if (versionFromFile.getBootloader().isGreaterThan(versionFromSlice.getBootloader())) {
            filesToDfu.add(sliceDfuPath + "/" + dfuManifest.getBootloader());
            filesToDfu.add(sliceDfuPath + "/" + dfuManifest.getApplication());
            numUploads = 2;
        } else if (versionFromFile.getApplication().isGreaterThan(versionFromSlice.getApplication())
                || versionFromFile.getApplication().equalsIgnoreRc(versionFromSlice.getApplication())) {
            filesToDfu.add(sliceDfuPath + "/" + dfuManifest.getApplication());
            numUploads = 1;
        } else if (!versionFromFile.getCharset().equals(versionFromSlice.getCharset())) {
            filesToDfu.add(sliceDfuPath + "/" + dfuManifest.getApplication());
            numUploads = 1;
        }
    }

    public boolean hasNext() {
        return !filesToDfu.isEmpty();
    }

    /**
     * FIFO order puts the bootloader before the application; on an empty queue poll gives null,
     * which becomes currentFile.
     */
    public String getNext() {
        Timber.v("getnext, size: %d", filesToDfu.size());
        currentFile = filesToDfu.poll();
        return currentFile;
    }

    public String getCurrentFile() {
        return currentFile;
    }

    /**
     * Back to "", the value held before the first getNext.
     */
    public void doneWithCurrentFile() {
        currentFile = "";
    }


    public Integer getNumUploads() {
        return numUploads;
    }

    public Integer getProgress() {
        return progress;
    }

    public void setProgress(Integer progress) {
        this.progress = progress;
    }

    public void incrementProgress(Integer addedProgress) {
        this.progress += addedProgress;
    }

    public Integer getRetries() {
        return retries;
    }

    /**
     * Returns the count before incrementing: 0 on the first call, then 1; nothing here resets it.
     */
    public Integer getAndIncrementRetries() {
        Integer currentRetries = retries;
        retries++;
        return currentRetries;
    }

    public String getSliceAddress() {
        return sliceAddress;
    }

    public String getSliceDfuAddress() {
        return sliceDfuAddress;
    }
}
