// Stand-in for io.realm.internal.Row / UncheckedRow (Realm Java 0.80.x), which no registry serves.
package io.realm.internal;

/**
 * One row of a Table, read and written cell by cell by the generated proxies.
 */
public class Row {

    private final Table table;
    private final long index;

    Row(Table table, long index) {
        this.table = table;
        this.index = index;
    }

    public long getIndex() {
        return index;
    }

    public Table getTable() {
        return table;
    }

    public long getLong(long columnIndex) {
        return (Long) table.get(columnIndex, index);
    }

    public void setLong(long columnIndex, long value) {
        table.set(columnIndex, index, value);
    }

    public String getString(long columnIndex) {
        return (String) table.get(columnIndex, index);
    }

    public void setString(long columnIndex, String value) {
        // A null value is stored here, though Realm 0.80 refuses null strings.
        table.set(columnIndex, index, value);
    }

    public double getDouble(long columnIndex) {
        return (Double) table.get(columnIndex, index);
    }

    public void setDouble(long columnIndex, double value) {
        table.set(columnIndex, index, value);
    }

    /**
     * Index of the linked row in the link target table.
     */
    public long getLink(long columnIndex) {
        return getLong(columnIndex);
    }

    public void setLink(long columnIndex, long rowIndex) {
        setLong(columnIndex, rowIndex);
    }

    public boolean isNullLink(long columnIndex) {
        return getLink(columnIndex) == -1;
    }

    public void nullifyLink(long columnIndex) {
        setLink(columnIndex, -1);
    }
}
