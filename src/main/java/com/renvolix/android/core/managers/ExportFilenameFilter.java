/*
 * Lets File.list or File.listFiles filter entries through
 * SubscriptionManager._lambda$exportFromRealmToCouchbase$35. The directory and name are passed on
 * unchanged and its verdict is returned. One stateless instance is shared by every caller of
 * lambdaFactory$.
 */
package com.renvolix.android.core.managers;

import android.support.annotation.NonNull;

import java.io.File;
import java.io.FilenameFilter;

// _lambda$exportFromRealmToCouchbase$35
final class ExportFilenameFilter implements FilenameFilter
{
  // M: Instance
  @NonNull
  private static final ExportFilenameFilter instance = new ExportFilenameFilter();

  // C: Constructor instance
  private ExportFilenameFilter() {}

  // M: Filter instance
  public static FilenameFilter lambdaFactory$() {
    return instance;
  }

  // O: FilenameFilter
  @Override
  public boolean accept(File dir, String name)
  {
    return SubscriptionManager._lambda$exportFromRealmToCouchbase$35(dir, name);
  }
}
