/*
 * Wraps a Couchbase Lite database as the app's Datastore, turning stored JSON documents into model
 * objects and model objects back into documents through a Jackson mapper. Construction first
 * creates the Rx relays, then opens the database, registers three map views, starts one live query
 * per view and builds one-shot pull and push replications to a Sync Gateway URL. Live query
 * results and replication change events go into relays, which callers read through the Observable
 * getters. The database handle and user id are static, so the static get, save and doc-id helpers
 * work against whichever instance was constructed last, until resetDatastore deletes the local
 * database.
 */
package com.renvolix.android.core.managers;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.couchbase.lite.Attachment;
import com.couchbase.lite.CouchbaseLiteException;
import com.couchbase.lite.Database;
import com.couchbase.lite.Document;
import com.couchbase.lite.LiveQuery;
import com.couchbase.lite.Manager;
import com.couchbase.lite.Query;
import com.couchbase.lite.QueryEnumerator;
import com.couchbase.lite.QueryRow;
import com.couchbase.lite.Revision;
import com.couchbase.lite.SavedRevision;
import com.couchbase.lite.UnsavedRevision;
import com.couchbase.lite.android.AndroidContext;
import com.couchbase.lite.replicator.Replication;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.jakewharton.rxrelay.BehaviorRelay;
import com.jakewharton.rxrelay.PublishRelay;
import com.renvolix.android.core.interfaces.Datastore;
import com.renvolix.android.core.models.DailyRecordModel;
import com.renvolix.android.core.models.DeviceModel;
import com.renvolix.android.core.models.NullModel;
import com.renvolix.android.core.models.PaiDailySummaryModel;
import com.renvolix.android.core.models.ProfileModel;
import com.renvolix.android.core.models.SleepRecordModel;
import com.renvolix.android.core.models.SliceSettingsModel;
import com.renvolix.android.core.models.base.DatastoreModel;
import com.renvolix.android.core.models.enums.ModelType;
import com.renvolix.android.core.utils.DateTimeDeserializer;
import com.renvolix.android.core.utils.DateTimeSerializer;
import com.renvolix.android.core.utils.GroupDeserializer;
import com.renvolix.android.core.utils.Internals;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * Usually reached through with(), which lazily builds one shared instance, or through
 * setSingletonInstance for an instance made with the Builder before the first with() call.
 */
public class CouchStore implements Datastore {

    /**
     * Volatile so the double-checked locking in with() cannot hand another thread a partly
     * constructed instance.
     */
    private static volatile CouchStore singleton = null;

    /**
     * Static and set by each constructor; null before construction, after a failed database open
     * and after resetDatastore, in which case get returns null and save does nothing.
     */
    @Nullable
    private static Database mDatabase;

    /**
     * Set by the constructor and read by getDocOwner and getBaseDocId; an empty string when the
     * Builder got no userId.
     */
    private static String mUserId;

    private final Context mContext;

    private final String mUrl;

    private final String mDatabaseName;

    @Nullable
    private Manager mManager;

    @Nullable
    private Replication mPullReplication;

    @Nullable
    private Replication mPushReplication;

    /**
     * Cleared by resetDatastore; live queries and replications are torn down separately from it.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    /**
     * Filled in the order profile, devices, PAI summaries by initializeLiveQueries and emptied
     * again on reset.
     */
    private List<LiveQuery> mLiveQueries = new ArrayList<>();

    /**
     * A PublishRelay, so a subscriber only sees profiles found after it subscribes; the other
     * relays are BehaviorRelays that replay their latest value to new subscribers.
     */
    private PublishRelay<ProfileModel> mProfileRelay;

    private BehaviorRelay<List<DeviceModel>> mDevicesRelay;

    private BehaviorRelay<List<PaiDailySummaryModel>> mPaiDailySummariesRelay;

    private BehaviorRelay<Replication.ChangeEvent> mPullReplicationChangeEventRelay;
    /**
     * Added to every pull replication so its change events reach subscribers of
     * getPullReplicationChangeEventObservable; the relay must already exist when the first event
     * fires.
     */
    private Replication.ChangeListener mPullReplicationChangeListener = event -> {
        mPullReplicationChangeEventRelay.call(event);
    };

    private BehaviorRelay<Replication.ChangeEvent> mPushReplicationChangeEventRelay;
    private Replication.ChangeListener mPushReplicationChangeListener = event -> {
        mPushReplicationChangeEventRelay.call(event);
    };

    /**
     * Collects constructor arguments; each setter rejects null or empty values with
     * IllegalArgumentException, and unset fields keep their defaults: database "mio", empty URL
     * and empty user id.
     */
    public static class Builder {

        private final Context mContext;

        private String mDatabaseName = "mio";

        private String mUrl = "";

        private String mUserId = "";

        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("Context must not be null.");
            }
            // Holding the application context rather than the caller's context keeps the
            // long-lived store from retaining an Activity.
            mContext = context.getApplicationContext();
        }

        public Builder databaseName(String databaseName) {
            if (Internals.isEmpty(databaseName)) {
                throw new IllegalArgumentException("DatabaseName must not be null or empty.");
            }
            mDatabaseName = databaseName;
            return this;
        }

        public Builder url(String url) {
            if (Internals.isEmpty(url)) {
                throw new IllegalArgumentException("Url must not be null or empty.");
            }
            mUrl = url;
            return this;
        }

        public Builder userId(String userId) {
            if (Internals.isEmpty(userId)) {
                throw new IllegalArgumentException("userId must not be null or empty.");
            }
            mUserId = userId;
            return this;
        }

        /**
         * Each call constructs a new store that immediately opens the database and sets the static
         * handle, replacing the one the static helpers use.
         */
        public CouchStore build() {
            return new CouchStore(mContext, mDatabaseName, mUrl, mUserId);
        }
    }

    /**
     * @return singleton instance of CouchStore
     */
    public static CouchStore with(Context context) {
        // Double-checked locking: the unsynchronized read skips the lock once the instance exists,
        // and the second read inside the lock stops two threads that both saw null from building
        // two stores. The context is ignored once an instance exists.
        if (singleton == null) {
            synchronized (CouchStore.class) {
                if (singleton == null) {
                    // Built with only a context, so the database name is "mio" and the URL and
                    // user id are empty strings.
                    singleton = new Builder(context).build();
                }
            }
        }
        return singleton;
    }

    private CouchStore(@NonNull Context context,
                       @NonNull String databaseName,
                       @NonNull String url,
                       @NonNull String userId) {
        mContext = context.getApplicationContext();
        mDatabaseName = databaseName;
        mUrl = url;
        mUserId = userId;

        // Runs before anything is opened, so whatever it throws aborts construction with nothing
        // to tear down.
        Internals.checkForSSL(url);

        // Relays must exist before initializeCouchbase starts the live queries, whose listeners
        // push results into them.
        initializeSubjects();
        initializeCouchbase(mContext);
    }

    @Override
    public void resetDatastore() {
        // Order is subscriptions, then replicators and live queries, then the local database is
        // closed and deleted and the Manager closed; clearing singleton last lets the next with()
        // build a fresh store.
        uninitializeSubscriptions();
        uninitializeCouchbase();
        singleton = null;
    }

    /**
     * Steps run in order and stop at the first exception, which is logged and turned into a false
     * return; earlier steps stay in effect, so a URL that java.net.URL rejects leaves the
     * database, views and live queries running while the replicators stay null until pull or push
     * creates them.
     */
    private boolean initializeCouchbase(Context context) {
        boolean couchbaseSuccessfullyInitialized = true;

        Timber.i("Initializing Datastore");
        try {
            mDatabase = createDatabase(context);
            initializeDatabaseViews(mDatabase);
            initializeLiveQueries(mDatabase);
            createReplicators(mDatabase);

        } catch (Exception e) {
            Timber.e("Couchbase failed to initialize: %s", Log.getStackTraceString(e));
            couchbaseSuccessfullyInitialized = false;
        }

        return couchbaseSuccessfullyInitialized;
    }

    /**
     * Deletes the local database itself, not just the handle, so every local document is gone
     * afterwards.
     */
    private void uninitializeCouchbase() {
        Timber.i("Uninitializing Datastore");
        removeReplicators();
        uninitializeLiveQueries();
        if (mDatabase != null) {
            deleteDatabase(mDatabase);
        }
        mDatabase = null;
        if (mManager != null) {
            mManager.close();
            mManager = null;
        }
    }

    private void initializeLiveQueries(@NonNull Database database) {
        // All three queries are registered before any is started, so startLiveQueries sees the
        // full list.
        mLiveQueries.add(createProfileLiveQuery(database));
        mLiveQueries.add(createDevicesLiveQuery(database));
        mLiveQueries.add(createPaiDailySummariesLiveQuery(database));
        startLiveQueries();
    }

    private void uninitializeLiveQueries() {
        stopLiveQueries();
        removeLiveQueries();
    }

    private void initializeSubjects() {
        mPaiDailySummariesRelay = BehaviorRelay.create();
        mPullReplicationChangeEventRelay = BehaviorRelay.create();
        mPushReplicationChangeEventRelay = BehaviorRelay.create();
        mProfileRelay = PublishRelay.create();
        mDevicesRelay = BehaviorRelay.create();
    }

    private void uninitializeSubscriptions() {
        mCompositeSubscription.clear();
    }

    private Database createDatabase(Context context) throws IOException, CouchbaseLiteException {
        // Manager.getDatabase opens the named database, creating it when absent; the name is
        // lower-cased first, so a name of "MyDb" opens "mydb".
        mManager = new Manager(new AndroidContext(context), Manager.DEFAULT_OPTIONS);
        return mManager.getDatabase(mDatabaseName.toLowerCase());
    }

    private void deleteDatabase(@NonNull Database database) {
        try {
            // Closed before delete so the database is no longer in use when it is removed.
            database.close();
            database.delete();
        } catch (CouchbaseLiteException e) {
            Timber.e("Couchbase failed to delete database: %s", Log.getStackTraceString(e));
        }
    }

    private void initializeDatabaseViews(@NonNull Database database) {
        // The second argument to setMap is the map version; Couchbase Lite rebuilds the view index
        // when it changes, so any edit to a map function needs a new version string.
        // String.valueOf turns a missing docType into "null", which never matches.
        database.getView("profile/byId").setMap((map, emitter) -> {
            final String docType = String.valueOf(map.get("docType"));
            if (docType.equals("UserProfile")) {
                // Emits the whole document as the value, keyed by document id.
                emitter.emit(map.get("_id"), map);
            }
        }, "2");

        database.getView("devices/byId").setMap((map, emitter) -> {
            final String docType = String.valueOf(map.get("docType"));
            if (docType.equals("Device")) {
                // The value is null; the devices live query reads each device through
                // row.getDocument instead.
                emitter.emit(map.get("_id"), null);
            }
        }, "3");

        database.getView("paiDailySummaries/byDate")
                .setMap((map, emitter) -> {
                    if (String.valueOf(map.get("docType")).equals("PAIDailySummary")) {
                        // Keyed by the summary's day in epoch millis, so descending order gives the
                        // latest days first, in whatever order their documents were created. Every
                        // PAIDailySummary needs a date string that DateTime.parse accepts.
                        DateTime dateTime = DateTime.parse(map.get("date").toString());
                        long dateMillis = dateTime.getMillis();
                        emitter.emit(dateMillis, null);
                    }
                }, "4");
    }

    @Override
    public void updateReplicatorCookie(String syncGatewaySessionCookie) {
        if (mPullReplication != null) {
            mPullReplication.setDocIds(createDocIdFilter());
            // Deleted before being set so only the new session value is sent.
            mPullReplication.deleteCookie("SyncGatewaySession");

            // FIXME: Hard-coded paths
            mPullReplication.setCookie("SyncGatewaySession",
                    syncGatewaySessionCookie, "/sync/", 999999L, true, false);

            if (mPullReplication.isRunning()) {
                mPullReplication.restart();
            }
        }

        if (mPushReplication != null) {
            mPushReplication.deleteCookie("SyncGatewaySession");

            // FIXME: Hard-coded paths
            mPushReplication.setCookie("SyncGatewaySession",
                    syncGatewaySessionCookie, "/sync/", 999999L, true, false);

            if (mPushReplication.isRunning()) {
                mPushReplication.restart();
            }
        }
    }

    @Override
    @Deprecated
    public void startReplicators() {
        // Always throws; replication is started through pull and push instead.
        throw new UnsupportedOperationException();
    }

    @Override
    public void stopReplicators() {
        if (mPullReplication != null) {
            mPullReplication.stop();
        }

        if (mPushReplication != null) {
            mPushReplication.stop();
        }
    }

    @Override
    public void pull() {
        pull(false);
    }

    @Override
    public void pull(boolean shouldRestart) {
        if (mPullReplication != null) {
            if (shouldRestart) {
                mPullReplication.restart();
            } else {
                if (!mPullReplication.isRunning()) {
                    mPullReplication.start();
                }
            }
        } else {
            if (mDatabase == null) {
                throw new IllegalStateException("Couch Database is null, cannot pull from server");
            }
            mPullReplication = createPullReplication(mDatabase, getSyncGatewayUrl(mUrl));
            mPullReplication.start();
        }
    }

    @Override
    public void push() {
        push(false);
    }

    @Override
    public void push(boolean shouldRestart) {
        if (mPushReplication != null) {
            if (shouldRestart) {
                mPushReplication.restart();
            } else {
                if (!mPushReplication.isRunning()) {
                    mPushReplication.start();
                }
            }
        } else {
            if (mDatabase == null) {
                throw new IllegalStateException("Couch Database is null, cannot push to server");
            }
            mPushReplication = createPushReplication(mDatabase, getSyncGatewayUrl(mUrl));
            mPushReplication.start();
        }
    }

    private void createReplicators(@NonNull Database database) {
        // Throws IllegalArgumentException for a malformed URL, which initializeCouchbase catches.
        URL syncGatewayUrl = getSyncGatewayUrl(mUrl);

        // The null checks keep replications that pull or push already created.
        if (mPullReplication == null) {
            mPullReplication = createPullReplication(database, syncGatewayUrl);
        }

        if (mPushReplication == null) {
            mPushReplication = createPushReplication(database, syncGatewayUrl);
        }
    }

    private void removeReplicators() {
        // Stopped before being dropped so no replication keeps running after its reference is
        // gone.
        stopReplicators();
        mPullReplication = null;
        mPushReplication = null;
    }

    private Replication createPullReplication(@NonNull Database database, URL syncGatewayUrl) {
        Timber.d("OneShotPullReplication created");

        // Only the ids from createDocIdFilter are pulled, and setContinuous(false) makes each
        // start a one-shot run that stops once caught up.
        Replication pullReplication = database.createPullReplication(syncGatewayUrl);
        pullReplication.setDocIds(createDocIdFilter());
        pullReplication.setContinuous(false);
        pullReplication.addChangeListener(mPullReplicationChangeListener);
        // Logs progress and errors only; subscribers get events through the relay listener added
        // just above.
        pullReplication.addChangeListener(new Replication.ChangeListener() {
            @Override
            public void changed(Replication.ChangeEvent event) {
                if (event == null) {
                    return;
                }

                Replication source = event.getSource();

                Throwable error = event.getError();
                if (error != null) {
                    Timber.e("OneShotPullReplication ChangeEventListener error: %s", String.valueOf(error));
                }

                Timber.v("OneShotPullReplication totalChanges: " + source.getChangesCount() + " completedChanges: " + source.getCompletedChangesCount() + " with status: " + source.getStatus());
            }
        });

        return pullReplication;
    }

    private Replication createPushReplication(@NonNull Database database, URL syncGatewayUrl) {
        Timber.d("OneShotPushReplication created");

        Replication pushReplication = database.createPushReplication(syncGatewayUrl);
        pushReplication.setContinuous(false);
        pushReplication.addChangeListener(mPushReplicationChangeListener);

        return pushReplication;
    }

    /**
     * Lists the document ids that pull replication fetches: profile and slice settings, PAI
     * summaries for today and the 20 previous days, and daily and sleep records for today and the
     * 6 previous days. That is 2 + 21 + 7 × 2 = 37 ids, all counted from the start of the current
     * local day.
     */
    private List<String> createDocIdFilter() {
        List<String> docIds = new ArrayList<>();
        docIds.add(ProfileModel.docId());
        docIds.add(SliceSettingsModel.docId());

        DateTime now = DateTime.now();

        for (int i = 0; i < 21; i++) {
            // withTimeAtStartOfDay is applied before subtracting, so every id uses midnight of its
            // day; i = 2 gives midnight two days ago whatever the current time.
            DateTime date = now.withTimeAtStartOfDay().minusDays(i);
            docIds.add(PaiDailySummaryModel.docId(date));
        }

        for (int i = 0; i < 7; i++) {
            DateTime date = now.withTimeAtStartOfDay().minusDays(i);
            docIds.add(DailyRecordModel.docId(date));
            docIds.add(SleepRecordModel.docId(date));
        }

        return docIds;
    }

    private void startLiveQueries() {
        for (LiveQuery query : mLiveQueries) {
            query.start();
        }
    }

    private void stopLiveQueries() {
        for (LiveQuery query : mLiveQueries) {
            query.stop();
        }
    }

    private void removeLiveQueries() {
        // Stops, then forgets the queries, so a later initializeLiveQueries starts from an empty
        // list.
        stopLiveQueries();
        mLiveQueries.clear();
    }

    private LiveQuery createProfileLiveQuery(@NonNull Database database) {
        com.couchbase.lite.View profileView = database.getView("profile/byId");
        LiveQuery query = profileView.createQuery().toLiveQuery();
        // Descending by document id with a limit of 1, so at most one profile row arrives per
        // change.
        query.setDescending(true);
        query.setLimit(1);
        // Called whenever the view's result set changes; an error is logged and produces no
        // emission.
        query.addChangeListener(event -> {
            Throwable error = event.getError();
            if (error != null) {
                Timber.e("Error in Profile LiveQuery: %s", error);
            } else {
                processProfileQueryResults(event.getRows());
            }
        });
        return query;
    }

    private LiveQuery createDevicesLiveQuery(@NonNull Database database) {
        com.couchbase.lite.View deviceView = database.getView("devices/byId");
        LiveQuery query = deviceView.createQuery().toLiveQuery();
        query.setDescending(true);
        query.addChangeListener(event -> {
            Throwable error = event.getError();
            if (error != null) {
                Timber.e("Error in Devices LiveQuery: %s", error);
            } else {
                // A fresh list is emitted on every change, so subscribers always get the full
                // current device set, possibly empty.
                List<DeviceModel> devices = new ArrayList<>();
                QueryEnumerator results = event.getRows();
                while (results.hasNext()) {
                    QueryRow row = results.next();
                    if (row != null) {
                        Timber.v("Adding new DeviceModel - %s", row.getKey());
                        // toModel by ModelType maps DeviceModel to DeviceModel.class, so the cast
                        // holds.
                        devices.add((DeviceModel) toModel(row.getDocument(), ModelType.DeviceModel));
                    }
                }
                this.mDevicesRelay.call(devices);
            }
        });
        return query;
    }

    private LiveQuery createPaiDailySummariesLiveQuery(@NonNull Database database) {
        com.couchbase.lite.View paiDailySummariesView =
                database.getView("paiDailySummaries/byDate");
        LiveQuery query = paiDailySummariesView.createQuery().toLiveQuery();
        query.setDescending(true);
        // The latest 14 days, while the pull filter fetches 21 days, so the emitted list holds at
        // most 14 entries.
        query.setLimit(14);
        query.addChangeListener(event -> {
            Throwable error = event.getError();
            if (error != null) {
                Timber.e("Error in PaiDailySummaries LiveQuery: %s", error);
            } else {
                // The list runs newest day first because of the descending date key.
                List<PaiDailySummaryModel> dailySummaries = new ArrayList<>();
                QueryEnumerator results = event.getRows();
                while (results.hasNext()) {
                    QueryRow row = results.next();
                    if (row != null) {
                        Timber.v("Adding new PaiDailySummary - %s", row.getKey());
                        // The cast relies on toModel mapping PaiDailySummary to
                        // PaiDailySummaryModel.class.
                        dailySummaries.add((PaiDailySummaryModel) toModel(row.getDocument(),
                                ModelType.PaiDailySummary));
                    }
                }
                Timber.i("Emitting PAI daily summaries with size %d", dailySummaries.size());
                this.mPaiDailySummariesRelay.call(dailySummaries);
            }
        });
        return query;
    }

    /**
     * The base id is "p::" followed by the static user id; with no user id it is just "p::".
     */
    public static String getBaseDocId() {
        return "p::" + getDocOwner();
    }

    public static String getDocOwner() {
        return mUserId;
    }

    @Nullable
    public static <T extends DatastoreModel> T get(String documentId, Class<T> clazz) {
        // Returns null when no database is open or no document has that id; the cast below is
        // unchecked, so clazz must match T.
        DatastoreModel model = null;
        if (mDatabase != null) {
            Document document = mDatabase.getExistingDocument(documentId);
            if (document != null) {
                model = toModel(document, clazz);
            }
        }
        return (T)model;
    }

    private static <T extends DatastoreModel> T toModel(Document document, Class<T> aClass) {
        // Converts the document's property map straight into the model, then copies its
        // attachments in.
        T model = getMapper().convertValue(document.getProperties(), aClass);
        return extractAttachments(document, model);
    }

    /**
     * Maps each ModelType to its model class; any other value falls through to NullModel.
     */
    private static DatastoreModel toModel(Document document, ModelType modelType) {
        Class<? extends DatastoreModel> model;
        switch (modelType) {
            case Profile:
                model = ProfileModel.class;
                break;
            case DeviceModel:
                model = DeviceModel.class;
                break;
            case SliceSettings:
                model = SliceSettingsModel.class;
                break;
            case DailyRecord:
                model = DailyRecordModel.class;
                break;
            case SleepRecord:
                model = SleepRecordModel.class;
                break;
            case PaiDailySummary:
                model = PaiDailySummaryModel.class;
                break;
            default:
                model = NullModel.class;
                break;
        }
        return toModel(document, model);
    }

    private static <T extends DatastoreModel> T extractAttachments(Document doc, T model) {
        Revision rev = doc.getCurrentRevision();
        // Only the current revision's attachments are read.
        List<Attachment> docAttachments = rev.getAttachments();
        if (docAttachments.size() > 0) {
            Map<String, com.renvolix.android.core.models.attachments.Attachment>
                    attachments = new HashMap<>();

            // An attachment whose content fails to load is logged and left out; the others are
            // still added.
            for (Attachment docAttachment : docAttachments) {
                try {
                    String name = docAttachment.getName();
                    com.renvolix.android.core.models.attachments.Attachment attachment =
                            new com.renvolix.android.core.models.attachments.Attachment(name,
                                    docAttachment.getContent());
                    attachments.put(name, attachment);
                } catch (CouchbaseLiteException e) {
                    Timber.e("Exception while extracting attachments: %s", Log.getStackTraceString(e));
                }
            }
            // Called whenever the revision has any attachments, even if every load failed and the
            // map is empty.
            model.addAttachments(attachments);
            model.processAttachments();
        }
        return model;
    }

    /**
     * Writes a model to the document named by model.getDocId, creating it if new. Failures are
     * logged, not thrown, so callers cannot tell whether the save happened.
     */
    public static void save(DatastoreModel model) {
        if (mDatabase != null) {
            // Uses the same field-only mapper as reading, so the stored property names are the
            // model's field names.
            Map<String, Object> props = getMapper().convertValue(model, Map.class);
            Timber.v("Saving => %s", props.toString());

            Document document = mDatabase.getDocument(model.getDocId());
            // An existing document already has a revision, so its current _rev must accompany the
            // new properties or putProperties rejects the update as a conflict; a new document has
            // no revision and no _rev is sent.
            if (document.getCurrentRevision() != null) {
                props.put("_rev", document.getProperty("_rev"));
            }

            try {
                document.putProperties(props);
                Map<String, com.renvolix.android.core.models.attachments.Attachment>
                        attachments = model.getAttachments();
                if (!attachments.isEmpty()) {
                    // Attachments go into a second revision on top of the one just saved, so a
                    // save with attachments adds two revisions.
                    addAttachments(attachments, document);
                }
            } catch (CouchbaseLiteException exception) {
                Timber.e("Couchbase exception while saving: %s", Log.getStackTraceString(exception));
            } catch (FileNotFoundException exception) {
                Timber.e("Failed to find attachment: %s", Log.getStackTraceString(exception));
            }
        }
    }

    private static void addAttachments(Map<String, com.renvolix.android.core.models.attachments.Attachment> attachments,
                                Document doc) throws CouchbaseLiteException, FileNotFoundException {
        // Builds on the revision that putProperties just created, which must exist for
        // createRevision to be reached.
        UnsavedRevision newRev = doc.getCurrentRevision().createRevision();
        for (com.renvolix.android.core.models.attachments.Attachment attachment : attachments.values()) {
            // Attachments with an empty name are skipped.
            if (!Internals.isEmpty(attachment.getName())) {
                newRev.setAttachment(attachment.getName(), attachment.getContentType(), attachment
                        .getStream());
            }
        }
        newRev.save();
    }

    /**
     * Builds a new mapper on every call. Only fields, of any visibility, are read and written,
     * never getters or setters; unknown JSON properties are ignored, an unknown enum value becomes
     * null, and DateTime and ProfileModel.Group go through the custom serializer and
     * deserializers.
     */
    private static ObjectMapper getMapper() {
        SimpleModule dateTimeModule = new SimpleModule();
        dateTimeModule.addSerializer(DateTime.class, new DateTimeSerializer());
        dateTimeModule.addDeserializer(DateTime.class, new DateTimeDeserializer());
        SimpleModule groupModule = new SimpleModule();
        groupModule.addDeserializer(ProfileModel.Group.class, new GroupDeserializer());
        return new ObjectMapper()
                .setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE)
                .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                .configure(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_AS_NULL, true)
                .registerModule(dateTimeModule)
                .registerModule(groupModule);
    }

    /**
     * Keeps the last row whose properties can be read; with the live query's limit of 1 that is
     * the only row. Nothing is emitted when no profile document exists, so subscribers get no
     * value rather than null.
     */
    private void processProfileQueryResults(QueryEnumerator results) {
        ProfileModel profile = null;
        Timber.d("Resultscount -> profile -> " + results.getCount());
        for (Iterator<QueryRow> it = results; it.hasNext(); ) {
            final QueryRow row = it.next();
            if (row != null) {
                Map<String, Object> properties = null;
                try {
                    // A failure reading the document is printed and that row is skipped.
                    properties = row.getDocument().getProperties();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                if (properties != null) {
                    Timber.d("QueryResult FOUND => -> " + properties.toString());
                    profile = (ProfileModel) toModel(row.getDocument(), ModelType.Profile);
                }
            }
        }
        if (profile != null) {
            Timber.d("Found profile -> " + profile.toString());
            this.mProfileRelay.call(profile);
        }
    }

    /**
     * Logs, at error level, the revision-history length of each document; a query failure is
     * printed and ends the scan.
     */
    public void logRevisionCounts() {
        if (mDatabase != null) {
            Query query = mDatabase.createAllDocumentsQuery();
            query.setAllDocsMode(Query.AllDocsMode.ALL_DOCS);
            try {
                QueryEnumerator rowEnum = query.run();
                while (rowEnum.hasNext()) {
                    QueryRow row = rowEnum.next();
                    Timber.e("REVISIONS: %d", row.getDocument().getRevisionHistory().size());
                }
            } catch (CouchbaseLiteException e) {
                e.printStackTrace();
            }
        }
    }

    public void logConflicts() {
        if (mDatabase != null) {
            Query q = mDatabase.createAllDocumentsQuery();
            // ONLY_CONFLICTS limits rows to documents that have conflicting revisions; each
            // conflicting revision's document id and properties are logged at error level.
            q.setAllDocsMode(Query.AllDocsMode.ONLY_CONFLICTS);
            try {
                QueryEnumerator enumerator = q.run();
                while (enumerator.hasNext()) {
                    QueryRow row = enumerator.next();
                    if (row != null) {
                        try {
                            List<SavedRevision> conflicts = row.getDocument().getConflictingRevisions();
                            for (SavedRevision rev : conflicts) {
                                Timber.e("NEW REVISION: %s", row.getDocumentId());
                                Timber.e(rev.getProperties().toString());
                            }
                        } catch (Exception exception) {
                            // A failure on one document is printed and the scan moves on to the
                            // next row.
                            exception.printStackTrace();
                        }
                    }
                }
            } catch (CouchbaseLiteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Observable<ProfileModel> getProfileModelObservable() {
        // Because profiles go through a PublishRelay, subscribe before the live query fires to see
        // the first profile.
        return this.mProfileRelay.asObservable();
    }

    @Override
    public Observable<List<PaiDailySummaryModel>> getPaiDailySummariesObservable() {
        // A new subscriber gets the latest list immediately if one has already been emitted.
        return this.mPaiDailySummariesRelay.asObservable();
    }

    @Override
    public Observable<Replication.ChangeEvent> getPullReplicationChangeEventObservable() {
        return this.mPullReplicationChangeEventRelay.asObservable();
    }

    @Override
    public Observable<Replication.ChangeEvent> getPushReplicationChangeEventObservable() {
        return this.mPushReplicationChangeEventRelay.asObservable();
    }

    @NonNull
    private URL getSyncGatewayUrl(String url) {
        try {
            URL syncGatewayUrl = new URL(url);
            return syncGatewayUrl;
        } catch (MalformedURLException e) {
            Timber.e("Sync Gateway URL=%s - %s", url, Log.getStackTraceString(e));
            throw new IllegalArgumentException(e.toString());
        }
    }

    /**
     * Must be called before the first with(); once any instance is set it throws
     * IllegalStateException.
     */
    public static void setSingletonInstance(CouchStore datastore) {
        if (datastore == null) {
            throw new IllegalArgumentException("Datastore must not be null.");
        }

        synchronized (CouchStore.class) {
            if (singleton != null) {
                throw new IllegalStateException("Singleton instance already exists.");
            }
            singleton = datastore;
        }
    }

    //Reset instance
    public static void reset() {
        // Only drops the shared reference; unlike resetDatastore it leaves the old instance's
        // database, live queries and replications open.
        singleton = null;
    }

}
