package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

// Stand-in for Realm's RealmResults, written from its callers (RealmStore, DataManager): the copies
// a query returned, in its order, each with the stored object it came from.
public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Realm mRealm;
    private final List<E> mCopies;
    private final List<Object> mStoredObjects;

    RealmResults(Realm realm, List<E> copies, List<Object> storedObjects) {
        mRealm = realm;
        mCopies = new ArrayList<>(copies);
        mStoredObjects = new ArrayList<>(storedObjects);
    }

    @Override
    public E get(int location) {
        return mCopies.get(location);
    }

    @Override
    public int size() {
        return mCopies.size();
    }

    public E first() {
        if (mCopies.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return mCopies.get(0);
    }

    public E last() {
        if (mCopies.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return mCopies.get(mCopies.size() - 1);
    }

    /**
     * Deletes the objects from the store at commit. These results empty at once, as Realm's live
     * results would.
     */
    public boolean deleteAllFromRealm() {
        mRealm.checkInTransaction();
        if (mCopies.isEmpty()) {
            return false;
        }
        mRealm.delete(mStoredObjects);
        mCopies.clear();
        mStoredObjects.clear();
        return true;
    }
}
