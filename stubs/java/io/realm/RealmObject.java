package io.realm;

// Stand-in for Realm's RealmObject, written from its callers (the Java and Kotlin models in
// core.models.realm extend it). Subclasses need a no-argument constructor: the in-memory store
// (MemoryStore) makes its copies through it and reads and writes their fields by reflection.
public abstract class RealmObject {
}
