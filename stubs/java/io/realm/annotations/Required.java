package io.realm.annotations;

// Stand-in for Realm's @Required, written from its caller (RealmSleepState). The in-memory store
// refuses to store null in a field so marked.

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Required {
}
