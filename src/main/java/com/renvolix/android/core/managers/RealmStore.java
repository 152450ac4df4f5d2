/*
 * Caches heart-rate samples in a Realm database keyed by epoch-second timestamps, and moves them
 * to and from protobuf files in the app cache directory. One shared instance comes from with() or
 * setSingletonInstance. Its constructor initialises Realm, sets the default configuration,
 * compacts an oversized file and prunes old exported samples, so every other method just opens the
 * default Realm. Samples arrive unexported through addHeartRate(s). exportUnsavedHeartRates writes
 * a day's unexported samples to a file, then flags them exported and records the filename as a
 * CacheAttachment; importHeartRates skips any filename already recorded. Errors are logged and
 * swallowed, so callers get an empty list, zero or null instead of an exception.
 */
package com.renvolix.android.core.managers;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.renvolix.android.core.interfaces.HeartRateStore;
import com.renvolix.android.core.models.protomod.Heartrate;
import com.renvolix.android.core.models.protomod.Heartrates;
import com.renvolix.android.core.models.realm.CacheAttachment;
import com.renvolix.android.core.models.realm.CacheHeartRate;
import com.renvolix.android.core.utils.Internals;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

import timber.log.Timber;

public class RealmStore implements HeartRateStore {
    /**
     * Volatile so the unlocked null check in with() sees a fully built instance published by
     * another thread.
     */
    static volatile RealmStore singleton = null;

    /* Exported data older than this many days is deleted on startup */
    private static final int DELETE_OLDER_THAN_DAYS = 15;
    /** 50MB limit */
    private static final long COMPACTION_LIMIT_BYTES = 50000000;

    private final Context mContext;
    private final String mDatabaseName;

    /**
     * Double-checked locking: only the first caller builds the store, with Builder defaults, and
     * the context of any later caller is ignored.
     */
    public static RealmStore with(Context context) {
        if (singleton == null) {
            synchronized (RealmStore.class) {
                if (singleton == null) {
                    singleton = new Builder(context).build();
                }
            }
        }
        return singleton;
    }

    /**
     * Order matters here: Realm.init must come before building the configuration, and the optional
     * wipe and the compaction run before this class opens any Realm instance.
     */
    private RealmStore(@NonNull Context context, @NonNull String databaseName, boolean deleteOnInit) {
        mContext = context.getApplicationContext();
        mDatabaseName = databaseName;

        Realm.init(mContext);
        // Schema version 0 with deleteRealmIfMigrationNeeded means any schema mismatch discards
        // the whole cache, including attachments, rather than migrating it.
        RealmConfiguration config = new RealmConfiguration.Builder()
                .schemaVersion(0)
                .deleteRealmIfMigrationNeeded()
                .build();
        if (deleteOnInit) {
            Timber.i("Deleting Realm on initialization");
            Realm.deleteRealm(config);
        }
        Realm.setDefaultConfiguration(config);

        // Measured from the file path before any instance is opened; on first launch no file
        // exists, File.length returns 0 and compaction is skipped.
        long realmFileSize = calculateRealmFileSize(config);
        Timber.i("Realm size on startup is %,d bytes", realmFileSize);
        if (realmFileSize > COMPACTION_LIMIT_BYTES) {
            Timber.i("Realm file size is greater than %,d bytes, compacting...", COMPACTION_LIMIT_BYTES);
            if (!Realm.compactRealm(config)) {
                Timber.e("Realm compaction FAILED");
            }
        }

        // Runs last because delete opens the default instance set just above. For example, at
        // 10:00 on the 20th the cutoff is midnight at the start of the 5th, and exported samples
        // before it are removed; unexported samples are kept however old.
        delete(DateTime.now().minusDays(DELETE_OLDER_THAN_DAYS).withTimeAtStartOfDay());
    }

    @Override
    public void addHeartRate(@NonNull Heartrate heartRate) {
        // try-with-resources closes the Realm instance even when the write throws; any exception
        // is logged and the sample is dropped.
        try (Realm realm = Realm.getDefaultInstance()) {
            // The rate is narrowed to a short for storage, and the sample is flagged unexported so
            // a later exportUnsavedHeartRates call can pick it up.
            CacheHeartRate cacheHeartRate = new CacheHeartRate(
                    heartRate.epoch,
                    heartRate.heart_rate.shortValue(),
                    false
            );
            realm.beginTransaction();
            realm.insertOrUpdate(cacheHeartRate);
            realm.commitTransaction();
        } catch (Exception e) {
            Timber.e(Log.getStackTraceString(e));
        }
    }

    @Override
    public void addHeartRates(@NonNull List<Heartrate> heartRates) {
        // Samples added through this overload count as not yet exported.
        addHeartRates(heartRates, false);
    }

    @Override
    public void addHeartRates(@NonNull List<Heartrate> heartRates, boolean isExported) {
        Timber.d("Adding %d heart rates with isExported=%s", heartRates.size(), isExported);

        try (Realm realm = Realm.getDefaultInstance()) {
            // All objects are built before the transaction opens, so the whole batch is committed
            // in one transaction.
            List<CacheHeartRate> cachedHeartRates = new ArrayList<>(heartRates.size());
            for (Heartrate hr : heartRates) {
                cachedHeartRates.add(new CacheHeartRate(hr.epoch, hr.heart_rate.shortValue(), isExported));
            }

            realm.beginTransaction();
            realm.insertOrUpdate(cachedHeartRates);
            realm.commitTransaction();
        } catch (Exception e) {
            Timber.e(Log.getStackTraceString(e));
        }
    }

    @Override
    public int retrieveNumberOfHeartRates(@NonNull DateTime day) {
        int heartRateCount = 0;

        try (Realm realm = Realm.getDefaultInstance()) {
            int startTimestamp = getStartTimestamp(day);
            int endTimestamp = getEndTimestamp(day);

            heartRateCount = (int) realm.where(CacheHeartRate.class)
                    .between("timestamp", startTimestamp, endTimestamp)
                    .count();
            Timber.d("%d heart rates for %s", heartRateCount, day.toString());
        } catch (Exception e) {
            Timber.e(Log.getStackTraceString(e));
        }

        return heartRateCount;
    }

    @Override
    public List<Heartrate> retrieveHeartRates(@NonNull DateTime day) {
        List<Heartrate> heartRates;

        try (Realm realm = Realm.getDefaultInstance()) {
            int startTimestamp = getStartTimestamp(day);
            int endTimestamp = getEndTimestamp(day);

            RealmResults<CacheHeartRate> realmResults = realm.where(CacheHeartRate.class)
                    .between("timestamp", startTimestamp, endTimestamp)
                    .findAllSorted("timestamp", Sort.ASCENDING);
            // Bounds are logged in epoch seconds as produced by getStartTimestamp and
            // getEndTimestamp.
            Timber.d("Retrieving from %d to %d for %s", startTimestamp, endTimestamp, day.toString());

            heartRates = mapToHeartRates(realmResults);
        } catch (Exception e) {
            Timber.e(Log.getStackTraceString(e));
            heartRates = Collections.emptyList();
        }

        return heartRates;
    }

    @Override
    public List<Heartrate> retrieveHeartRates(@NonNull DateTime day, int numberOfPoints) {
        List<Heartrate> heartRates;

        try (Realm realm = Realm.getDefaultInstance()) {
            int startTimestamp = getStartTimestamp(day);
            int endTimestamp = getEndTimestamp(day);

            RealmResults<CacheHeartRate> realmResults = realm.where(CacheHeartRate.class)
                    .between("timestamp", startTimestamp, endTimestamp)
                    .findAllSorted("timestamp", Sort.ASCENDING);

            heartRates = downsample(realmResults, numberOfPoints);
        } catch (Exception e) {
            Timber.e(Log.getStackTraceString(e));
            heartRates = Collections.emptyList();
        }

        return heartRates;
    }

    @Override
    public List<Heartrate> retrieveHeartRates(long startTime, long endTime) {
        List<Heartrate> heartRates;

        try (Realm realm = Realm.getDefaultInstance()) {
            RealmResults<CacheHeartRate> realmResults = realm.where(CacheHeartRate.class)
                    .between("timestamp", startTime, endTime)
                    .findAllSorted("timestamp", Sort.ASCENDING);
            heartRates = new ArrayList<>(realmResults.size());

            for (CacheHeartRate hr : realmResults) {
                // The short stored rate is widened back to an Integer for the protobuf model.
                heartRates.add(new Heartrate(hr.getTimestamp(), Integer.valueOf(hr.getHeartRate())));
            }
        } catch (Exception e) {
            Timber.e(Log.getStackTraceString(e));
            heartRates = Collections.emptyList();
        }

        return heartRates;
    }

    @Override
    public List<Heartrate> retrieveHeartRates(long startTime, long endTime, int numberOfPoints) {
        List<Heartrate> heartRates;

        try (Realm realm = Realm.getDefaultInstance()) {
            RealmResults<CacheHeartRate> realmResults = realm.where(CacheHeartRate.class)
                    .between("timestamp", startTime, endTime)
                    .findAllSorted("timestamp", Sort.ASCENDING);

            // The results are sorted before thinning, so the kept samples stay in time order.
            heartRates = downsample(realmResults, numberOfPoints);
        } catch (Exception e) {
            Timber.e(Log.getStackTraceString(e));
            heartRates = Collections.emptyList();
        }

        return heartRates;
    }

    @Override
    public List<Heartrate> retrieveHeartRatesForDays(@NonNull DateTime day, int daysBack) {
        List<Heartrate> heartRates;

        try (Realm realm = Realm.getDefaultInstance()) {
            DateTime lastDay = day.minusDays(daysBack);
            int startTimestamp = getStartTimestamp(lastDay);
            int endTimestamp = getEndTimestamp(day);

            RealmResults<CacheHeartRate> realmResults = realm.where(CacheHeartRate.class)
                    .between("timestamp", startTimestamp, endTimestamp)
                    .findAllSorted("timestamp", Sort.ASCENDING);
            Timber.d("Retrieving from %s to %s", lastDay.toString(), day.toString());

            heartRates = mapToHeartRates(realmResults);
        } catch (Exception e) {
            Timber.e(Log.getStackTraceString(e));
            heartRates = Collections.emptyList();
        }

        return heartRates;
    }

    @Override
    public void importHeartRates(@NonNull File cacheFile) {
        String filename = cacheFile.getName();

        // The stream is closed here once the import returns; only opening or closing the file can
        // raise IOException at this level, because the stream overload catches its own errors.
        try (InputStream inputStream = new FileInputStream(cacheFile)) {
            importHeartRates(filename, inputStream);
        } catch (IOException e) {
            Timber.e(Log.getStackTraceString(e));
        }
    }

    @Override
    public void importHeartRates(@NonNull String filename, @NonNull InputStream inputStream) {
        Timber.v("Attempting to import cached stream named %s", filename);
        try (Realm realm = Realm.getDefaultInstance()) {
            // A filename recorded in CacheAttachment means the file was already imported or was
            // exported from this store, so importing it again is skipped.
            boolean isInCache = realm.where(CacheAttachment.class)
                    .equalTo("filename", filename)
                    .count() != 0;
            if (isInCache) {
                Timber.v("%s is already in cache", filename);
                return;
            }

            // Decodes the entire stream as one Heartrates message before anything is written.
            Heartrates heartrates = Heartrates.ADAPTER.decode(inputStream);
            Timber.v("Importing heart rates with size %d", heartrates.heart_rates.size());
            // The records are written in the same transaction as the attachment, so if the write
            // fails neither is stored and the file will be imported again. Records are flagged
            // exported so they are not re-exported and become eligible for age-based deletion.
            List<CacheHeartRate> cachedHeartRates = new ArrayList<>(heartrates.heart_rates.size());
            for (Heartrate hr : heartrates.heart_rates) {
                cachedHeartRates.add(new CacheHeartRate(hr.epoch, hr.heart_rate.shortValue(), true));
            }

            // The attachment date comes from the start timestamp embedded in the filename, so
            // files named other than as createFilename writes them get the fallback date from
            // extractDateFromFilename.
            DateTime date = extractDateFromFilename(filename);
            CacheAttachment cacheAttachment = new CacheAttachment(filename, date.toString("yyyy-MM-dd"));
            Timber.v("Adding cached attachment with name %s for date %s", cacheAttachment.getFilename(), cacheAttachment.getDate());
            // Both inserts share one transaction, so a failed write leaves no attachment behind
            // and the file will be imported on the next attempt.
            realm.beginTransaction();
            realm.insertOrUpdate(cachedHeartRates);
            realm.insertOrUpdate(cacheAttachment);
            realm.commitTransaction();
        } catch (Exception e) {
            Timber.e(Log.getStackTraceString(e));
        }
    }

    @Nullable
    @Override
    public File exportUnsavedHeartRates(@NonNull DateTime day) {
        // Stays null unless a file is written, which is also what callers get on any exception.
        File cacheFile = null;

        try (Realm realm = Realm.getDefaultInstance()) {
            int startTimestamp = getStartTimestamp(day);
            int endTimestamp = getEndTimestamp(day);

            // Only unexported samples of the day are taken, so samples already written to an
            // earlier file are not written again.
            RealmResults<CacheHeartRate> realmResults = realm.where(CacheHeartRate.class)
                    .between("timestamp", startTimestamp, endTimestamp)
                    .equalTo("exported", false)
                    .findAllSorted("timestamp", Sort.ASCENDING);
            Timber.d("Extracted %d heart rates unsaved heart rates for %s", realmResults.size(), day.toString());

            // With fewer than two samples no file is written and nothing is marked, so those
            // samples stay unexported for a later call.
            if (realmResults.size() < 2) {
                Timber.v("Two or fewer heart rates, not exporting to file");
                return null;
            }

            List<Heartrate> heartRates = mapToHeartRates(realmResults);
            // The actual first and last timestamps, not the day bounds, go into the filename and
            // the marking range, so samples added after this query but outside that range stay
            // unexported.
            int actualStartTimestamp = realmResults.first().getTimestamp();
            int actualEndTimestamp = realmResults.last().getTimestamp();
            String filename = createFilename(actualStartTimestamp, actualEndTimestamp);

            cacheFile = createFile(filename, heartRates);
            // Samples are marked only once the file exists; if marking then fails, the file is
            // still returned while the samples remain unexported.
            if (cacheFile != null) {
                markHeartRatesExported(day, filename, actualStartTimestamp, actualEndTimestamp);
            }
        } catch (Exception e) {
            Timber.e(Log.getStackTraceString(e));
        }

        return cacheFile;
    }

    /**
     * Marks heart rates as exported by setting exported flag to true for all records between
     * startTimestamp and endTimestamp, inclusive.
     * <p>
     * Also, marks that filename is an attachment of date in the CacheAttachment table.
     *
     * @param day               The day of heart rates
     * @param filename          The filename
     * @param startTimestamp    Start timestamp
     * @param endTimestamp      End timestamp
     */
    private void markHeartRatesExported(@NonNull DateTime day, @NonNull String filename, int startTimestamp, int endTimestamp) {
        try (Realm realm = Realm.getDefaultInstance()) {
            // The query runs inside the write transaction so the setter calls below are allowed on
            // its results.
            realm.beginTransaction();

            RealmResults<CacheHeartRate> realmResults = realm.where(CacheHeartRate.class)
                    .between("timestamp", startTimestamp, endTimestamp)
                    .equalTo("exported", false)
                    .findAll();
            // Iterate through results and set exported
            for (CacheHeartRate cacheHeartRate : realmResults) {
                cacheHeartRate.setExported(true);
            }
            // The attachment date here is the requested day, whereas importHeartRates derives it
            // from the filename's start timestamp.
            realm.insertOrUpdate(new CacheAttachment(filename, day.toString("yyyy-MM-dd")));

            realm.commitTransaction();
            Timber.d("Marking %d heart rates as exported for date %s (%d::%d)", realmResults.size(), day.toString(), startTimestamp, endTimestamp);
        } catch (Exception e) {
            Timber.e(Log.getStackTraceString(e));
        }
    }

    @Override
    public void delete(@NonNull DateTime olderThan) {
        try (Realm realm = Realm.getDefaultInstance()) {
            // Converts the cutoff to epoch seconds to match stored timestamps; lessThan is strict,
            // so a sample exactly at the cutoff is kept.
            int deleteBeforeTimestamp = (int) (olderThan.getMillis() / 1000);
            RealmResults<CacheHeartRate> realmResults = realm.where(CacheHeartRate.class)
                    .lessThan("timestamp", deleteBeforeTimestamp)
                    .equalTo("exported", true)
                    .findAll();

            Timber.i("Deleting heart rates before: %d (%s), totalling %d heart rates",
                    deleteBeforeTimestamp, olderThan.toString(), realmResults.size());

            realm.beginTransaction();
            // Only samples flagged exported are removed, so data not yet written to a file is
            // never pruned by age.
            realmResults.deleteAllFromRealm();
            realm.commitTransaction();
        } catch (Exception e) {
            Timber.e(Log.getStackTraceString(e));
        }
    }

    @Override
    public void deleteAll() {
        Timber.i("Deleting all heart rates from Realm");

        try (Realm realm = Realm.getDefaultInstance()) {
            realm.beginTransaction();
            // Clears every Realm class, attachments included, so files imported earlier are no
            // longer recognised and will be imported again.
            realm.deleteAll();
            realm.commitTransaction();
        } catch (Exception e) {
            Timber.e(Log.getStackTraceString(e));
        }
    }

    /**
     * One Heartrate per stored row in result order; the stored short rate is boxed back to an
     * Integer.
     */
    private List<Heartrate> mapToHeartRates(RealmResults<CacheHeartRate> realmResults) {
        List<Heartrate> heartRates = new ArrayList<>(realmResults.size());

        for (CacheHeartRate hr : realmResults) {
            heartRates.add(new Heartrate(hr.getTimestamp(), Integer.valueOf(hr.getHeartRate())));
        }

        return heartRates;
    }

    /**
     * numberOfPoints acts as an upper bound. Example: 1000 samples and 300 requested give skip =
     * (1000 + 299) / 300 = 4, keeping indices 0, 4, ..., 996, which is 250 samples. With 100
     * samples and 300 requested the skip is 1 and all are kept.
     */
    private List<Heartrate> downsample(RealmResults<CacheHeartRate> realmResults, int numberOfPoints) {
        int actualNumberOfPoints = realmResults.size();

        // We determine the skip value rounding up. We don't want to go over numberOfPoints
        int skip = (actualNumberOfPoints + numberOfPoints - 1) / numberOfPoints;
        if (skip <= 1) skip = 1; // Keep the skip at least 1 so the loop always advances
        Timber.d("Downsampling %d points to %d points with skip of %d", actualNumberOfPoints, numberOfPoints, skip);

        List<Heartrate> heartRates = new ArrayList<>(numberOfPoints);
        for (int i = 0; i < actualNumberOfPoints; i += skip) {
            CacheHeartRate cacheHeartRate = realmResults.get(i);
            heartRates.add(new Heartrate(cacheHeartRate.getTimestamp(), Integer.valueOf(cacheHeartRate.getHeartRate())));
        }
        return heartRates;
    }

    private String createFilename(int startTimestamp, int endTimestamp) {
        // For example, start 1500000000 and end 1500003600 give "hr::1500000000::1500003600.pb",
        // the shape that extractDateFromFilename parses.
        return "hr::" + startTimestamp + "::" + endTimestamp + ".pb";
    }

    /**
     * Extracts the date from the passed in filename.
     * <p>
     * Filenames are expected to be in the format of "hr::xxx::yyy.pb" where xxx is the start
     * timestamp and yyy is the end timestamp. Only the start timestamp is used.
     * <p>
     * If the timestamp can't be extracted, a date one second after January 1, 1970 is returned.
     *
     * @param filename The filename
     * @return The date it claims to be
     */
    private DateTime extractDateFromFilename(@NonNull String filename) {
        int startTimestamp = 1;
        try {
            // For "hr::1500000000::1500003600.pb" the first "::" is at index 2, so the timestamp
            // starts at 4; the next "::" is at 14, and substring(4, 14) yields "1500000000". A
            // missing separator or a non-number lands in the catch and keeps the fallback.
            int startIndex = filename.indexOf("::") + 2;
            int endIndex = filename.indexOf("::", startIndex);
            String timestamp = filename.substring(startIndex, endIndex);
            startTimestamp = Integer.valueOf(timestamp);
            Timber.d("Extracted timestamp %d from file %s", startTimestamp, filename);
        } catch (Exception e) {
            Timber.e(Log.getStackTraceString(e));
        }
        // Multiplying by 1000L promotes to long; with int arithmetic 1500000000 * 1000 would
        // overflow.
        return new DateTime(startTimestamp * 1000L);
    }

    /**
     * Creates a cache file for the heart rates list with filename.
     *
     * @param filename   The filename
     * @param heartRates The list of heart rates
     * @return A cache file. Can be null if there is an exception generating the file or writing the
     *         file.
     */
    @Nullable
    private File createFile(@NonNull String filename, @NonNull List<Heartrate> heartRates) {
        Timber.d("Create cache file %s for %d heart rates", filename, heartRates.size());

        Heartrates heartrates = new Heartrates(heartRates);
        // Written into the app cache directory; FileOutputStream truncates any existing file of
        // the same name.
        File cacheFile = new File(mContext.getCacheDir(), filename);

        try (OutputStream outputStream = new FileOutputStream(cacheFile)) {
            heartrates.encode(outputStream);
        } catch (IOException e) {
            Timber.e(Log.getStackTraceString(e));
            // Returning null tells exportUnsavedHeartRates not to mark the samples, so they stay
            // unexported.
            cacheFile = null;
        }

        return cacheFile;
    }

    private int getStartTimestamp(@NonNull DateTime day) {
        // Midnight of the day in the DateTime's own time zone, as epoch seconds cast to int.
        return (int) (day.withTimeAtStartOfDay().getMillis() / 1000);
    }

    private int getEndTimestamp(@NonNull DateTime day) {
        // The last second of the day: one second before the next day's start. Taking the next
        // day's start, rather than adding 86400, keeps 23- and 25-hour days correct.
        return (int) (day.plusDays(1).withTimeAtStartOfDay().minusSeconds(1).getMillis() / 1000);
    }

    private long calculateRealmFileSize(RealmConfiguration configuration) {
        String path = configuration.getPath();
        File file = new File(path);

        return file.length();
    }

    /**
     * Logs the size of the file behind the currently open default configuration; errors are only
     * logged.
     */
    public void printRealmFileSize() {
        try (Realm realm = Realm.getDefaultInstance()) {
            RealmConfiguration configuration = realm.getConfiguration();
            Timber.d("Realm file size: %,d bytes", calculateRealmFileSize(configuration));
        } catch (Exception e) {
            Timber.e(Log.getStackTraceString(e));
        }
    }

    /** Builder to modify some defaults that should be set up only once. **/
    public static class Builder {
        private final Context mContext;
        /**
         * Default name used unless databaseName is called.
         */
        private String mDatabaseName = "mio";
        private boolean mDeleteOnInit = false;

        public Builder(Context context) {
            // Fails fast, and only the application context is kept, so the singleton does not hold
            // an Activity.
            if (context == null) {
                throw new IllegalArgumentException("Context must not be null.");
            }
            mContext = context.getApplicationContext();
        }

        public Builder databaseName(String databaseName) {
            // Rejects names that Internals.isEmpty flags, keeping the previous value.
            if (Internals.isEmpty(databaseName)) {
                throw new IllegalArgumentException("DatabaseName must not be null or empty.");
            }
            mDatabaseName = databaseName;
            return this;
        }

        public Builder deleteOnInit(boolean deleteOnInit) {
            // When true, the constructor deletes the existing Realm file before setting the
            // default configuration, so all cached samples and attachments are lost.
            mDeleteOnInit = deleteOnInit;
            return this;
        }

        /**
         * Create the {@link RealmStore} instance.
         * Do not call {@link #build()} more than once. That will cause the Realm database to be instantiated
         * again.
         */
        public RealmStore build() {
            // Each call runs the constructor, which re-initialises Realm, resets the default
            // configuration and runs pruning again.
            return new RealmStore(mContext, mDatabaseName, mDeleteOnInit);
        }
    }

    /**
     * Lets a custom-built store replace the shared one; if called before the first with(), with()
     * never builds its default instance.
     */
    public static void setSingletonInstance(RealmStore realmStore) {
        if (realmStore == null) {
            throw new IllegalArgumentException("RealmStore must not be null.");
        }

        synchronized (RealmStore.class) {
            // Written under the same lock that with() uses, so a concurrent first call cannot
            // overwrite this instance halfway through.
            singleton = realmStore;
        }
    }
}
