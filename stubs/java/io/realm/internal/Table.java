// Stand-in for io.realm.internal.Table (Realm Java 0.80.x), which no registry serves.
package io.realm.internal;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * An in-memory table stored by column. Cells hold Long (INTEGER, and LINK as the target row
 * index, -1 for none), String or Double.
 */
public class Table {

    private final String name;
    private final List<String> columnNames = new ArrayList<String>();
    private final List<ColumnType> columnTypes = new ArrayList<ColumnType>();
    private final List<Table> linkTargets = new ArrayList<Table>();
    private final List<List<Object>> columns = new ArrayList<List<Object>>();
    private final Set<Long> searchIndexes = new HashSet<Long>();
    private long primaryKey = -1;
    private long size;

    Table(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public long addColumn(ColumnType type, String name) {
        return addColumnLink(type, name, null);
    }

    public long addColumnLink(ColumnType type, String name, Table target) {
        columnNames.add(name);
        columnTypes.add(type);
        linkTargets.add(target);
        List<Object> column = new ArrayList<Object>();
        for (long i = 0; i < size; i++) {
            column.add(defaultValue(type));
        }
        columns.add(column);
        return columns.size() - 1;
    }

    public void addSearchIndex(long columnIndex) {
        searchIndexes.add(columnIndex);
    }

    public boolean hasSearchIndex(long columnIndex) {
        return searchIndexes.contains(columnIndex);
    }

    /**
     * An empty name, or one that is not a column, leaves the table without a key.
     */
    public void setPrimaryKey(String columnName) {
        // No check is made that the column's values are unique; Realm refuses a key column that
        // holds duplicates.
        primaryKey = getColumnIndex(columnName);
    }

    public long getPrimaryKey() {
        return primaryKey;
    }

    public long getColumnCount() {
        return columns.size();
    }

    public String getColumnName(long columnIndex) {
        return columnNames.get((int) columnIndex);
    }

    /**
     * Returns -1 when there is no column of that name.
     */
    public long getColumnIndex(String columnName) {
        return columnNames.indexOf(columnName);
    }

    public ColumnType getColumnType(long columnIndex) {
        return columnTypes.get((int) columnIndex);
    }

    public Table getLinkTarget(long columnIndex) {
        return linkTargets.get((int) columnIndex);
    }

    public boolean hasSameSchema(Table table) {
        return columnNames.equals(table.columnNames) && columnTypes.equals(table.columnTypes);
    }

    /**
     * Returns the first row holding the value, or -1.
     */
    public long findFirstLong(long columnIndex, long value) {
        List<Object> column = columns.get((int) columnIndex);
        for (int i = 0; i < size; i++) {
            if ((Long) column.get(i) == value) {
                return i;
            }
        }
        return -1;
    }

    public long findFirstString(long columnIndex, String value) {
        List<Object> column = columns.get((int) columnIndex);
        for (int i = 0; i < size; i++) {
            if (column.get(i).equals(value)) {
                return i;
            }
        }
        return -1;
    }

    public Row getUncheckedRow(long index) {
        return new Row(this, index);
    }

    public long size() {
        return size;
    }

    /**
     * Appends a row with every cell at its type's default and returns its index.
     */
    public long addEmptyRow() {
        for (int i = 0; i < columns.size(); i++) {
            columns.get(i).add(defaultValue(columnTypes.get(i)));
        }
        return size++;
    }

    Object get(long columnIndex, long rowIndex) {
        return columns.get((int) columnIndex).get((int) rowIndex);
    }

    void set(long columnIndex, long rowIndex, Object value) {
        columns.get((int) columnIndex).set((int) rowIndex, value);
    }

    private static Object defaultValue(ColumnType type) {
        switch (type) {
            case STRING:
                return "";
            case DOUBLE:
                return 0.0;
            case LINK:
                return -1L;
            default:
                return 0L;
        }
    }
}
