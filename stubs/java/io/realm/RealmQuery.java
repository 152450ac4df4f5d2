/*
 * Checks each condition's field against the declared type as the condition is added, then tests
 * every stored object of the class's table against all conditions at query time. Selection,
 * sorting and MemoryStore.copy run under the store's monitor, so one query sees one table state.
 * Unlike Realm, which offers many more conditions, this stub has only equalTo for String and
 * Boolean, between and lessThan.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

// Stand-in for Realm's RealmQuery, written from its callers (RealmStore, DataManager): conditions
// on a model class's fields, named as the model declares them and read by reflection, all of which
// must hold (Realm's implicit AND). between is inclusive at both ends. A field of another type than
// the condition's throws IllegalArgumentException, as in Realm.
public class RealmQuery<E extends RealmObject> {
    private final Realm mRealm;
    private final Class<E> mClass;
    private final List<Condition> mConditions = new ArrayList<>();

    private interface Condition {
        boolean holds(Object value);
    }

    RealmQuery(Realm realm, Class<E> clazz) {
        mRealm = realm;
        mClass = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        add(fieldName, "String", v -> Objects.equals(v, value), String.class);
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        add(fieldName, "boolean", v -> Objects.equals(v, value), boolean.class, Boolean.class);
        return this;
    }

    public RealmQuery<E> between(String fieldName, int from, int to) {
        return between(fieldName, (long) from, (long) to);
    }

    public RealmQuery<E> between(String fieldName, long from, long to) {
        addInteger(fieldName, v -> v >= from && v <= to);
        return this;
    }

    public RealmQuery<E> between(String fieldName, Date from, Date to) {
        add(fieldName, "Date",
                v -> v != null && !((Date) v).before(from) && !((Date) v).after(to), Date.class);
        return this;
    }

    public RealmQuery<E> lessThan(String fieldName, int value) {
        addInteger(fieldName, v -> v < value);
        return this;
    }

    public long count() {
        synchronized (mRealm.getStore()) {
            return select().size();
        }
    }

    public E findFirst() {
        RealmResults<E> found = results(null, Sort.ASCENDING);
        return found.isEmpty() ? null : found.first();
    }

    public RealmResults<E> findAll() {
        return results(null, Sort.ASCENDING);
    }

    public RealmResults<E> findAllSorted(String fieldName) {
        return findAllSorted(fieldName, Sort.ASCENDING);
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        return results(MemoryStore.field(mClass, fieldName), sortOrder);
    }

    private interface LongCondition {
        boolean holds(long value);
    }

    private void addInteger(String fieldName, LongCondition condition) {
        add(fieldName, "integer", v -> v != null && condition.holds(((Number) v).longValue()),
                int.class, Integer.class, long.class, Long.class, short.class, Short.class, byte.class, Byte.class);
    }

    private void add(String fieldName, String typeName, Condition condition, Class<?>... fieldTypes) {
        Field field = MemoryStore.field(mClass, fieldName);
        boolean fits = false;
        for (Class<?> type : fieldTypes) {
            fits |= field.getType() == type;
        }
        if (!fits) {
            throw new IllegalArgumentException("Field '" + fieldName + "': type mismatch. Was " + typeName
                    + ", expected " + field.getType().getSimpleName() + ".");
        }
        mConditions.add(stored -> condition.holds(MemoryStore.get(field, stored)));
    }

    /** The stored objects that meet every condition, in table order. Call with the store locked. */
    private List<Object> select() {
        mRealm.checkOpen();
        List<Object> selected = new ArrayList<>();
        for (Object stored : mRealm.getStore().table(mClass)) {
            boolean holds = true;
            for (Condition condition : mConditions) {
                holds &= condition.holds(stored);
            }
            if (holds) {
                selected.add(stored);
            }
        }
        return selected;
    }

    private RealmResults<E> results(Field sortField, Sort sortOrder) {
        List<Object> selected;
        List<E> copies;
        synchronized (mRealm.getStore()) {
            selected = select();
            sort(selected, sortField, sortOrder);
            copies = copy(selected);
        }
        return new RealmResults<>(mRealm, copies, selected);
    }

    /** Nulls first in ascending order, as in Realm. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void sort(List<Object> selected, Field sortField, Sort sortOrder) {
        if (sortField == null) {
            return;
        }
        Comparator<Object> byField = Comparator.comparing(stored -> (Comparable) MemoryStore.get(sortField, stored),
                Comparator.nullsFirst(Comparator.<Comparable>naturalOrder()));
        Collections.sort(selected, sortOrder == Sort.DESCENDING ? byField.reversed() : byField);
    }

    private List<E> copy(List<Object> selected) {
        Map<Object, Object> copies = new IdentityHashMap<>();
        List<E> result = new ArrayList<>(selected.size());
        for (Object stored : selected) {
            result.add(mClass.cast(MemoryStore.copy(stored, copies)));
        }
        mRealm.track(copies);
        return result;
    }
}
