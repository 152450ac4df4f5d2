package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

// Stand-in for Realm (Realm Java 2.x-4.x API), written from its callers (RealmStore, DataManager):
// an in-memory object store. The data lives per configuration name for the life of the process
// (MemoryStore), so every instance of a configuration sees the same data.
// As in Realm: one instance per thread and configuration, counted by getDefaultInstance and close;
// writes only inside a transaction, one transaction at a time per store, seen by all at commit;
// objects a query returns are copies, and edits to those fetched inside a transaction are written
// back at commit (edits outside one are not stored). Unlike Realm, a transaction's writes are not
// visible to queries before its commit, and a query's results do not update themselves.
public class Realm implements Closeable {
    private static Context sApplicationContext;
    private static RealmConfiguration sDefaultConfiguration;
    private static final ThreadLocal<Map<String, Realm>> sThreadInstances = new ThreadLocal<Map<String, Realm>>() {
        @Override
        protected Map<String, Realm> initialValue() {
            return new HashMap<>();
        }
    };

    private final RealmConfiguration mConfiguration;
    private final MemoryStore mStore;
    private int mReferenceCount;
    private boolean mInTransaction;
    /** The transaction's writes, run in order at commit. */
    private final List<Write> mPendingWrites = new ArrayList<>();
    /** Copies handed out inside the transaction -> the stored objects they came from. */
    private final Map<Object, Object> mFetchedCopies = new IdentityHashMap<>();

    public interface Transaction {
        void execute(Realm realm);
    }

    interface Write {
        void run(MemoryStore store);
    }

    private Realm(RealmConfiguration configuration) {
        mConfiguration = configuration;
        mStore = MemoryStore.open(configuration);
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        sApplicationContext = context.getApplicationContext();
    }

    static synchronized Context getApplicationContext() {
        return sApplicationContext;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        sDefaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = sDefaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` and setDefaultConfiguration() before calling this method.");
        }
        Map<String, Realm> instances = sThreadInstances.get();
        Realm realm = instances.get(configuration.getName());
        if (realm == null) {
            realm = new Realm(configuration);
            instances.put(configuration.getName(), realm);
        }
        realm.mReferenceCount++;
        return realm;
    }

    /** Empties the configuration's store. */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        MemoryStore store = MemoryStore.open(configuration);
        synchronized (store) {
            store.clear();
        }
        return true;
    }

    /** Trims the configuration's tables to their size. */
    public static boolean compactRealm(RealmConfiguration configuration) {
        MemoryStore store = MemoryStore.open(configuration);
        synchronized (store) {
            store.compact();
        }
        return true;
    }

    public RealmConfiguration getConfiguration() {
        return mConfiguration;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        checkOpen();
        if (mInTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        mStore.mWriteLock.lock();
        mInTransaction = true;
    }

    public void commitTransaction() {
        checkInTransaction();
        try {
            synchronized (mStore) {
                // Edits to fetched copies first, then the writes in the order they were made.
                Map<Object, Object> done = new IdentityHashMap<>(mFetchedCopies);
                for (Map.Entry<Object, Object> fetched : mFetchedCopies.entrySet()) {
                    mStore.writeFields(fetched.getKey(), fetched.getValue(), done);
                }
                for (Write write : mPendingWrites) {
                    write.run(mStore);
                }
            }
        } finally {
            endTransaction();
        }
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (mInTransaction) {
                endTransaction();
            }
            throw e;
        }
    }

    public void insertOrUpdate(RealmObject object) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        // Copied now, so later edits to object do not reach the store.
        final Object snapshot = MemoryStore.copy(object, new IdentityHashMap<>());
        mPendingWrites.add(store -> store.persist(snapshot, new IdentityHashMap<>()));
    }

    public void insertOrUpdate(Collection<? extends RealmObject> objects) {
        checkInTransaction();
        if (objects == null) {
            throw new IllegalArgumentException("Null objects cannot be inserted into Realm.");
        }
        for (RealmObject object : objects) {
            insertOrUpdate(object);
        }
    }

    public void deleteAll() {
        checkInTransaction();
        mPendingWrites.add(MemoryStore::clear);
    }

    /**
     * Ends one use of this thread's instance; the last one closes it, dropping a transaction
     * left open.
     */
    @Override
    public void close() {
        if (mReferenceCount == 0) {
            return;
        }
        mReferenceCount--;
        if (mReferenceCount == 0) {
            if (mInTransaction) {
                endTransaction();
            }
            sThreadInstances.get().remove(mConfiguration.getName());
        }
    }

    MemoryStore getStore() {
        return mStore;
    }

    /** Inside a transaction, the copies a query made are remembered so commit writes their edits back. */
    void track(Map<Object, Object> copiesByStored) {
        if (mInTransaction) {
            for (Map.Entry<Object, Object> entry : copiesByStored.entrySet()) {
                mFetchedCopies.put(entry.getValue(), entry.getKey());
            }
        }
    }

    void delete(final List<Object> storedObjects) {
        checkInTransaction();
        final List<Object> doomed = new ArrayList<>(storedObjects);
        mPendingWrites.add(store -> store.remove(doomed));
    }

    void checkOpen() {
        if (mReferenceCount == 0) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    void checkInTransaction() {
        checkOpen();
        if (!mInTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private void endTransaction() {
        mPendingWrites.clear();
        mFetchedCopies.clear();
        mInTransaction = false;
        mStore.mWriteLock.unlock();
    }
}
