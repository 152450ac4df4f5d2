package com.renvolix.android.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;
import android.util.Log;

import com.renvolix.android.core.utils.Internals;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import timber.log.Timber;

public class FileUtils {

    public static Drawable getDrawableFromFile(@NonNull Context context, @NonNull Uri uri) {
        Drawable image;
        // The stream is closed whether decoding succeeds or fails. Returns null on an I/O error,
        // including a missing file.
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
            image = Drawable.createFromStream(inputStream, uri.toString());
        } catch (IOException e) {
            Timber.e(Log.getStackTraceString(e));
            image = null;
        }
        return image;
    }

    /**
     * Caches a file from a raw res into a new file that resides in a cache directory
     * @param context A context
     * @param rawResId A raw file resource ID
     * @param resultFilePath A path and a filename where the resource should be moved
     * @return A moved file
     */
    @Nullable
    public static File writeCacheFileFromRawResource(@NonNull Context context, @RawRes int rawResId,
                                                     @NonNull String resultFilePath) {
        if(Internals.isEmpty(resultFilePath)) {
            return null;
        }
        // Parent directories under the cache dir are not created. A path naming a missing folder
        // fails with an IOException and returns null. An existing file is overwritten.
        File outputFile = new File(context.getCacheDir() + "/" + resultFilePath);

        try (InputStream inputStream =
                     context.getResources().openRawResource(rawResId);
             BufferedSource source = Okio.buffer(Okio.source(inputStream));
             BufferedSink sink = Okio.buffer(Okio.sink(outputFile))) {
            sink.writeAll(source);
        } catch (IOException e) {
            outputFile = null;
            Timber.e(Log.getStackTraceString(e));
        }

        return outputFile;
    }

    /**
     * Caches the input stream into a file
     * @param context A context
     * @param in The input stream
     * @param resultFilePath A path and a filename where the resource should be moved
     * @return A new file
     */
    @Nullable
    public static File writeCacheFileFromStream(@NonNull Context context, @NonNull InputStream in,
                                                @NonNull String resultFilePath){
        if(Internals.isEmpty(resultFilePath)) {
            return null;
        }
        File outputFile = new File(context.getCacheDir() + "/" + resultFilePath);

        // Closing the source also closes the caller's stream, so it cannot be reused after this
        // call.
        try (BufferedSource source = Okio.buffer(Okio.source(in));
             BufferedSink sink = Okio.buffer(Okio.sink(outputFile))) {
            sink.writeAll(source);
            Timber.d("Downloaded firmware stream cached into a file successfully");
        } catch (IOException e) {
            outputFile = null;
            Timber.e(Log.getStackTraceString(e));
        }
        return outputFile;
    }

    /**
     * Zips all the given files
     * @param context A context
     * @param files The files to zip
     * @param outputFileName The output filename without the extension
     * @param storeExternally Whether it should be saved to external storage
     * @return A zip file
     */
    @Nullable
    public static File zip(@NonNull Context context, @NonNull List<File> files,
                                  @NonNull String outputFileName, boolean storeExternally) {

        if(files.isEmpty() || Internals.isEmpty(outputFileName)) {
            return null;
        }

        final int BYTE_SIZE = 1024;
        byte[] buffer = new byte[BYTE_SIZE];

        // The 1024-byte buffer is reused for every file. The archive overwrites any existing file
        // with the same name.
        File outputDir = context.getCacheDir();
        if(storeExternally) {
            outputDir = context.getExternalCacheDir();
        }

        File outputFile = new File(outputDir + "/" + outputFileName + ".zip");

        try (OutputStream os = new FileOutputStream(outputFile);
             ZipOutputStream zos = new ZipOutputStream(os)) {

            for(File file : files) {
                // Entries use only the file name, so folder structure is flattened. Two files with
                // the same name make putNextEntry throw, and the method returns null.
                ZipEntry ze = new ZipEntry(file.getName());
                zos.putNextEntry(ze);

                // The inner try closes each input file even if copying fails. read returns -1 at
                // end of stream, which ends the loop.
                try (InputStream is = new FileInputStream(file)) {
                    int length;
                    while ((length = is.read(buffer)) > 0) {
                        zos.write(buffer, 0, length);
                    }
                }

                // Each entry must be closed before the next one is opened.
                zos.closeEntry();
            }
        } catch (IOException e) {
            Timber.e(Log.getStackTraceString(e));
            return null;
        }

        Timber.d("Zipfile saved to: %s", outputFile.getAbsolutePath());

        return outputFile;
    }
}
