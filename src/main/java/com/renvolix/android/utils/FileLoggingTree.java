package com.renvolix.android.utils;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import timber.log.Timber;

/**
 * Timber tree that appends each line to files/logs/app.log, the log to attach to a support mail.
 * Over 1 MB the file is moved to app.log.1 (replacing the older one) and a new file is started.
 * Without tags the tree writes DEBUG and above; with tags it writes only the VERBOSE lines of
 * those tags, so the two trees MainApplication plants never write the same line.
 */
public class FileLoggingTree extends Timber.Tree {

    private static final String LOG_DIRECTORY = "logs";
    private static final String LOG_FILE_NAME = "app.log";
    private static final long MAX_LOG_FILE_BYTES = 1024 * 1024;
    private static final String PRIORITY_LETTERS = "VDIWEA";

    /**
     * Both trees write the same file, so the lock and the date format are shared.
     */
    private static final Object sLock = new Object();
    private static final SimpleDateFormat sDateFormat =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    private final File mLogFile;
    @Nullable
    private final Set<String> mVerboseTags;

    public FileLoggingTree(Context context) {
        mLogFile = logFile(context);
        mVerboseTags = null;
    }

    public FileLoggingTree(Context context, String[] tags) {
        mLogFile = logFile(context);
        mVerboseTags = new HashSet<>(Arrays.asList(tags));
    }

    private static File logFile(Context context) {
        return new File(new File(context.getFilesDir(), LOG_DIRECTORY), LOG_FILE_NAME);
    }

    @Override
    protected boolean isLoggable(@Nullable String tag, int priority) {
        if (mVerboseTags == null) {
            return priority >= Log.DEBUG;
        }
        return priority == Log.VERBOSE && tag != null && mVerboseTags.contains(tag);
    }

    /**
     * message already holds the stack trace of t, appended by Timber.
     */
    @Override
    protected void log(int priority, @Nullable String tag, String message, @Nullable Throwable t) {
        int index = priority - Log.VERBOSE;
        char letter = index >= 0 && index < PRIORITY_LETTERS.length() ? PRIORITY_LETTERS.charAt(index) : '?';

        synchronized (sLock) {
            String line = sDateFormat.format(new Date()) + " " + letter + "/" + (tag == null ? "" : tag)
                    + ": " + message + "\n";
            File directory = mLogFile.getParentFile();
            // Timber is not used here: a failure would come back into this tree.
            if (!directory.isDirectory() && !directory.mkdirs()) {
                Log.e("FileLoggingTree", "Cannot create " + directory);
                return;
            }
            if (mLogFile.length() > MAX_LOG_FILE_BYTES) {
                File previous = new File(directory, LOG_FILE_NAME + ".1");
                previous.delete();
                mLogFile.renameTo(previous);
            }
            try (Writer writer = new OutputStreamWriter(new FileOutputStream(mLogFile, true),
                    StandardCharsets.UTF_8)) {
                writer.write(line);
            } catch (IOException e) {
                Log.e("FileLoggingTree", "Cannot write " + mLogFile, e);
            }
        }
    }
}
