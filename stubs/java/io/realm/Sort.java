package io.realm;

// Stand-in for Realm's Sort, written from its caller (RealmStore): the order findAllSorted gives.
public enum Sort {
    ASCENDING,
    DESCENDING
}
