/*
 * Reads a whole file as UTF-8 text through Okio.
 */
package com.renvolix.android.core.utils;

import android.support.annotation.NonNull;
import android.util.Log;

import java.io.File;
import java.io.IOException;

import okio.BufferedSource;
import okio.Okio;

import timber.log.Timber;

public class FileUtils {

  public static String readFile(@NonNull File file) {
    String data = "";
    // try-with-resources closes the source; an IOException is logged and an empty string is
    // returned, so a missing file looks like an empty one.
    try (BufferedSource source = Okio.buffer(Okio.source(file))) {
      data = source.readUtf8();
    } catch (IOException e) {
      Timber.e(Log.getStackTraceString(e));
    }
    return data;
  }

}
