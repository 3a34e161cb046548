// Stand-in for io.realm.RealmResults (Realm Java 0.80.x), which no registry serves.
package io.realm;

import io.realm.internal.ColumnType;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.util.AbstractList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The rows a query found, read as objects of the model.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Long> rows;

    RealmResults(Realm realm, Class<E> clazz, List<Long> rows) {
        this.realm = realm;
        this.clazz = clazz;
        // The row indexes are fixed when the query runs, so rows stored later never appear here,
        // unlike Realm, whose results follow changes to the table.
        this.rows = rows;
    }

    @Override
    public E get(int location) {
        return realm.get(clazz, rows.get(location));
    }

    @Override
    public int size() {
        return rows.size();
    }

    /**
     * Sorts in place by the field's values.
     */
    public void sort(String fieldName, final boolean sortAscending) {
        final Table table = realm.getTable(clazz);
        final long column = table.getColumnIndex(fieldName);
        final ColumnType type = table.getColumnType(column);
        Collections.sort(rows, new Comparator<Long>() {
            @Override
            public int compare(Long a, Long b) {
                Row rowA = table.getUncheckedRow(a);
                Row rowB = table.getUncheckedRow(b);
                int result;
                if (type == ColumnType.STRING) {
                    result = rowA.getString(column).compareTo(rowB.getString(column));
                } else if (type == ColumnType.DOUBLE) {
                    result = Double.compare(rowA.getDouble(column), rowB.getDouble(column));
                } else {
                    result = Long.compare(rowA.getLong(column), rowB.getLong(column));
                }
                return sortAscending ? result : -result;
            }
        });
    }
}
