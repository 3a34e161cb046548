// Stand-in for io.realm.RealmQuery (Realm Java 0.80.x), which no registry serves.
package io.realm;

import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.List;

/**
 * A query on one model's table; every condition must hold.
 */
public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clazz;
    private final Table table;
    private final List<Long> columns = new ArrayList<Long>();
    private final List<Long> values = new ArrayList<Long>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        this.table = realm.getTable(clazz);
    }

    public RealmQuery<E> equalTo(String fieldName, int value) {
        // A field name that is not a column gives index -1 here, and the query fails only once a
        // row is read; Realm itself rejects an unknown field in equalTo.
        columns.add(table.getColumnIndex(fieldName));
        values.add((long) value);
        return this;
    }

    /**
     * The first matching object, or null.
     */
    public E findFirst() {
        List<Long> rows = findRows();
        return rows.isEmpty() ? null : realm.get(clazz, rows.get(0));
    }

    public RealmResults<E> findAll() {
        return new RealmResults<E>(realm, clazz, findRows());
    }

    private List<Long> findRows() {
        List<Long> rows = new ArrayList<Long>();
        for (long row = 0; row < table.size(); row++) {
            boolean matches = true;
            for (int i = 0; i < columns.size(); i++) {
                matches &= table.getUncheckedRow(row).getLong(columns.get(i)) == values.get(i);
            }
            if (matches) {
                rows.add(row);
            }
        }
        return rows;
    }
}
