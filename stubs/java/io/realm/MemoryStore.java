package io.realm;

import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

// Part of the Realm stand-in (no Realm class of that name): the rows of one configuration, kept in
// memory for the life of the process. A table per model class holds stored objects that no caller
// ever sees; callers get copies (see copy). Model objects nested in a stored object (a RealmObject
// field or a RealmList element) are rows of their own class's table too, as in Realm.
// Callers lock the store (synchronized on it) around every read and write; a write transaction
// also holds mWriteLock from begin to end, so transactions on different threads take turns.
final class MemoryStore {
    private static final Map<String, MemoryStore> sStores = new HashMap<>();
    private static final Map<Class<?>, List<Field>> sFields = new ConcurrentHashMap<>();

    private final Map<Class<?>, List<Object>> mTables = new HashMap<>();
    /** Per class with a @PrimaryKey: key value -> stored object. */
    private final Map<Class<?>, Map<Object, Object>> mKeys = new HashMap<>();
    private long mSchemaVersion;

    final ReentrantLock mWriteLock = new ReentrantLock();

    private MemoryStore(long schemaVersion) {
        mSchemaVersion = schemaVersion;
    }

    /**
     * The store of the configuration's name. A schema version other than the stored one empties
     * it when the configuration allows, as deleteRealmIfMigrationNeeded does.
     */
    static synchronized MemoryStore open(RealmConfiguration configuration) {
        MemoryStore store = sStores.get(configuration.getName());
        if (store == null) {
            store = new MemoryStore(configuration.getSchemaVersion());
            sStores.put(configuration.getName(), store);
        } else if (store.mSchemaVersion != configuration.getSchemaVersion()) {
            if (!configuration.shouldDeleteRealmIfMigrationNeeded()) {
                throw new IllegalStateException("Migration is required: schema version " + store.mSchemaVersion
                        + " is stored, " + configuration.getSchemaVersion() + " is asked for");
            }
            synchronized (store) {
                store.clear();
                store.mSchemaVersion = configuration.getSchemaVersion();
            }
        }
        return store;
    }

    List<Object> table(Class<?> clazz) {
        List<Object> table = mTables.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            mTables.put(clazz, table);
        }
        return table;
    }

    void clear() {
        mTables.clear();
        mKeys.clear();
    }

    void compact() {
        for (List<Object> table : mTables.values()) {
            ((ArrayList<Object>) table).trimToSize();
        }
    }

    /**
     * Stores object: the stored object with the same primary key takes its values, else a new
     * one is added. Nested model objects are stored the same way. done maps each object already
     * handled in this write to its stored object.
     */
    Object persist(Object object, Map<Object, Object> done) {
        Object stored = done.get(object);
        if (stored != null) {
            return stored;
        }
        Class<?> clazz = object.getClass();
        Field key = primaryKey(clazz);
        Object keyValue = key != null ? get(key, object) : null;
        Map<Object, Object> keys = null;
        if (key != null) {
            keys = mKeys.get(clazz);
            if (keys == null) {
                keys = new HashMap<>();
                mKeys.put(clazz, keys);
            }
            stored = keys.get(keyValue);
        }
        boolean isNew = stored == null;
        if (isNew) {
            stored = newInstance(clazz);
        }
        done.put(object, stored);
        writeFields(object, stored, done);
        if (isNew) {
            table(clazz).add(stored);
            if (keys != null) {
                keys.put(keyValue, stored);
            }
        }
        return stored;
    }

    /** Sets every field of stored from source; nested model objects go through persist. */
    void writeFields(Object source, Object stored, Map<Object, Object> done) {
        for (Field field : fields(source.getClass())) {
            set(field, stored, toStored(get(field, source), done));
        }
    }

    private Object toStored(Object value, Map<Object, Object> done) {
        if (value instanceof RealmObject) {
            return persist(value, done);
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object element : (RealmList<?>) value) {
                list.add(element instanceof RealmObject ? persist(element, done) : element);
            }
            return list;
        }
        if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        return value;
    }

    /** Removes the given stored objects from their tables. */
    void remove(Collection<Object> storedObjects) {
        Set<Object> doomed = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
        doomed.addAll(storedObjects);
        for (Object stored : storedObjects) {
            Class<?> clazz = stored.getClass();
            Field key = primaryKey(clazz);
            Map<Object, Object> keys = mKeys.get(clazz);
            if (key != null && keys != null && keys.get(get(key, stored)) == stored) {
                keys.remove(get(key, stored));
            }
        }
        for (List<Object> table : mTables.values()) {
            table.removeIf(doomed::contains);
        }
    }

    /**
     * A detached deep copy of object; copies maps each original already copied to its copy, so
     * an object reached twice is copied once. Refuses null in a @Required field: insertOrUpdate
     * copies what it is given, so that is where Realm's check falls.
     */
    static Object copy(Object object, Map<Object, Object> copies) {
        Object copy = copies.get(object);
        if (copy != null) {
            return copy;
        }
        copy = newInstance(object.getClass());
        copies.put(object, copy);
        for (Field field : fields(object.getClass())) {
            Object value = get(field, object);
            if (value == null && field.isAnnotationPresent(Required.class)) {
                throw new IllegalArgumentException("Trying to set non-nullable field '" + field.getName() + "' to null.");
            }
            if (value instanceof RealmObject) {
                value = copy(value, copies);
            } else if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object element : (RealmList<?>) value) {
                    list.add(element instanceof RealmObject ? copy(element, copies) : element);
                }
                value = list;
            } else if (value instanceof Date) {
                value = new Date(((Date) value).getTime());
            }
            set(field, copy, value);
        }
        return copy;
    }

    /** The model's instance fields, its superclasses' included, up to RealmObject. */
    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = sFields.get(clazz);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = clazz; c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            sFields.put(clazz, fields);
        }
        return fields;
    }

    static Field field(Class<?> clazz, String fieldName) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(fieldName)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Field '" + fieldName + "' does not exist in " + clazz.getSimpleName());
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object newInstance(Class<?> clazz) {
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz.getName() + " needs a no-argument constructor", e);
        }
    }
}
