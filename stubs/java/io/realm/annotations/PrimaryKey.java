package io.realm.annotations;

// Stand-in for Realm's @PrimaryKey, written from its callers (CacheHeartRate, CacheAttachment,
// RealmDailySummary). Kept at run time: the in-memory store finds the key field by reflection and
// insertOrUpdate replaces the stored object with the same key.

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
