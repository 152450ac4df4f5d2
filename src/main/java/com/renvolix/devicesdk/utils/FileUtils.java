/*
 * Filesystem helpers: extracting a zip archive into a directory while refusing entries that
 * resolve outside it, logging the .dat, .bin and .json files in an app-private directory, and
 * deleting a file or a whole directory tree.
 */
package com.renvolix.devicesdk.utils;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import timber.log.Timber;

/**
 * Some basic functions to help with reading and handling filesystem objects
 */

public class FileUtils {
    /**
     * Entries are written in stream order, and an existing file of the same name is overwritten;
     * each entry is copied through one 8 KB buffer until read() returns -1 at that entry's end.
     */
    public static void unzip(File zipFile, File targetDirectory) throws IOException {
        Timber.v("Unzip %s into %s", zipFile.getName(), targetDirectory.getName());
        ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(
                zipFile)));

        try {
            ZipEntry ze;
            int count;
            byte[] buffer = new byte[8192];
            String targetPath = targetDirectory.getCanonicalPath();

            while ((ze = zis.getNextEntry()) != null) {
                Timber.v("File: %s", ze.getName());

                File file = new File(targetDirectory, ze.getName());
                // reject entries that would be extracted outside the target directory
                String filePath = file.getCanonicalPath();
                // Canonical paths resolve .. and symbolic links, so an entry named ../x is
                // rejected; appending the separator keeps a sibling such as out2 from passing for
                // out.
                if (!filePath.equals(targetPath)
                        && !filePath.startsWith(targetPath + File.separator)) {
                    throw new IOException("Entry outside target directory: " + ze.getName());
                }
                File dir = ze.isDirectory() ? file : file.getParentFile();
                // mkdirs() returning false counts as failure only if the directory still does not
                // exist.
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    throw new FileNotFoundException("Failed to ensure directory: " +
                            dir.getAbsolutePath());
                }

                if (ze.isDirectory()) {
                    continue;
                }

                FileOutputStream fout = new FileOutputStream(file);
                try {
                    Timber.v("in try");
                    while ((count = zis.read(buffer)) != -1) {
                        fout.write(buffer, 0, count);
                    }
                }
                finally {
                    fout.close();
                }

            }
        }
        finally {
            if(zis != null) {
                zis.close();
            }
        }
    }

    public static void listFiles(Context context, String folder) {
        // getDir creates the directory if needed, under the app's private storage.
        File directory = context.getDir(folder, Context.MODE_PRIVATE);

        File[] listOfFiles = directory.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return name.endsWith(".dat") || name.endsWith(".bin") || name.endsWith(".json");
                }
            });

        Timber.v("listfiles dir: %s length: %d", folder, listOfFiles.length);
        for (File file : listOfFiles) {
            Timber.v("File %s , Path: %s", file.getName(), file.getPath());
        }
    }

    /**
     * Children are removed first because File.delete() cannot remove a non-empty directory; failed
     * deletions are not reported.
     */
    public static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        fileOrDirectory.delete();
    }
}
