// Stands in for Realm's io.realm.RealmQuery: equality filters over the in-memory rows.
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E> {
    private final Realm realm;
    private List<E> rows;

    RealmQuery(Realm realm, List<E> rows) {
        this.realm = realm;
        this.rows = rows;
    }

    private RealmQuery<E> filter(String field, Object value) {
        List<E> out = new ArrayList<>();
        for (E row : rows) {
            Object v = Realm.fieldValue(row, field);
            if (v instanceof Number && value instanceof Number
                    ? ((Number) v).longValue() == ((Number) value).longValue() : Objects.equals(v, value)) out.add(row);
        }
        rows = out;
        return this;
    }

    public RealmQuery<E> equalTo(String field, String value) { return filter(field, value); }

    public RealmQuery<E> equalTo(String field, Integer value) { return filter(field, value); }

    public RealmQuery<E> equalTo(String field, Long value) { return filter(field, value); }

    public RealmQuery<E> equalTo(String field, Boolean value) { return filter(field, value); }

    /**
     * A snapshot of the rows, whereas Realm's results are live and follow later writes.
     */
    public RealmResults<E> findAll() { return new RealmResults<>(realm, rows); }

    public E findFirst() { return rows.isEmpty() ? null : rows.get(0); }

    public long count() { return rows.size(); }
}
