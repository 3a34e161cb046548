// Stand-in for io.realm.internal.ColumnType (Realm Java 0.80.x), which no registry serves.
package io.realm.internal;

/**
 * Column types the generated proxies create and check.
 */
public enum ColumnType {
    INTEGER,
    STRING,
    DOUBLE,
    LINK
}
