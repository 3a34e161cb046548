// Stand-in for io.realm.internal.ImplicitTransaction (Realm Java 0.80.x), which no registry serves.
package io.realm.internal;

import java.util.HashMap;
import java.util.Map;

/**
 * The content of one Realm file, kept in memory: its tables by name.
 */
public class ImplicitTransaction {

    private final String path;
    private final Map<String, Table> tables = new HashMap<String, Table>();

    public ImplicitTransaction(String path) {
        this.path = path;
    }

    public boolean hasTable(String name) {
        return tables.containsKey(name);
    }

    /**
     * Creates the table, without columns, when it does not exist yet.
     */
    public Table getTable(String name) {
        Table table = tables.get(name);
        if (table == null) {
            table = new Table(name);
            tables.put(name, table);
        }
        return table;
    }

    public String getPath() {
        return path;
    }
}
