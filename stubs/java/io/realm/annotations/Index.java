package io.realm.annotations;

// Stand-in for Realm's @Index, written from its caller (CacheHeartRate). The in-memory store scans
// its tables, so the mark changes nothing.

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Index {
}
