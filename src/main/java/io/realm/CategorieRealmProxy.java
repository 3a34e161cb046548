/*
 * Maps a category object onto a four-column string table in a Realm file, keyed and search-indexed
 * by idCateg. validateTable checks the stored schema and caches each column position in static
 * fields. Every getter and setter uses those fields to read or write the underlying row, so
 * validateTable must have run before any accessor is called. Objects enter the table from a parsed
 * JSONObject, a streamed JsonReader or a copy of a plain instance; these paths either reuse a row
 * found by its key or create a new one, and store null strings as empty strings. Equality and
 * hashing rest on file path, table name and row index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.renvotra.Model.Categorie;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CategorieRealmProxy extends Categorie
        implements RealmObjectProxy {

    /**
     * Column positions in the table, assigned only by validateTable; until then they hold the
     * default zero.
     */
    private static long INDEX_IDCATEG;
    private static long INDEX_IDPARENTCATEG;
    private static long INDEX_LIBCATEG;
    private static long INDEX_BRANDLIST;
    /**
     * Field names in table column order, used by validateTable to resolve each column by name;
     * wrapped as unmodifiable so callers of getFieldNames cannot change it.
     */
    private static final List<String> FIELD_NAMES;

    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("idCateg");
        fieldNames.add("idparentCateg");
        fieldNames.add("libCateg");
        fieldNames.add("brandlist");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Field name to column position map, rebuilt on every validateTable call and null before the
     * first one.
     */
    private static Map<String, Long> columnIndices;

    @Override
    public String getIdCateg() {
        // Every accessor calls checkIfValid on the owning realm before touching the row, then uses
        // the column position cached by validateTable.
        realm.checkIfValid();
        return row.getString(INDEX_IDCATEG);
    }

    @Override
    public void setIdCateg(String value) {
        realm.checkIfValid();
        row.setString(INDEX_IDCATEG, value);
    }

    @Override
    public String getIdparentCateg() {
        realm.checkIfValid();
        return row.getString(INDEX_IDPARENTCATEG);
    }

    @Override
    public void setIdparentCateg(String value) {
        realm.checkIfValid();
        row.setString(INDEX_IDPARENTCATEG, value);
    }

    @Override
    public String getLibCateg() {
        realm.checkIfValid();
        return row.getString(INDEX_LIBCATEG);
    }

    @Override
    public void setLibCateg(String value) {
        realm.checkIfValid();
        row.setString(INDEX_LIBCATEG, value);
    }

    @Override
    public String getBrandlist() {
        realm.checkIfValid();
        return row.getString(INDEX_BRANDLIST);
    }

    @Override
    public void setBrandlist(String value) {
        realm.checkIfValid();
        row.setString(INDEX_BRANDLIST, value);
    }

    /**
     * Builds the table only when it does not exist yet: four string columns, plus a search index
     * and primary key on idCateg. An existing table is returned without inspection, and
     * validateTable checks its layout separately.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Categorie")) {
            Table table = transaction.getTable("class_Categorie");
            table.addColumn(ColumnType.STRING, "idCateg");
            table.addColumn(ColumnType.STRING, "idparentCateg");
            table.addColumn(ColumnType.STRING, "libCateg");
            table.addColumn(ColumnType.STRING, "brandlist");
            // validateTable rejects the table unless idCateg carries both this search index and
            // the primary key set on the next line.
            table.addSearchIndex(table.getColumnIndex("idCateg"));
            table.setPrimaryKey("idCateg");
            return table;
        }
        return transaction.getTable("class_Categorie");
    }

    /**
     * Checks run in this order: the table exists, it has exactly four columns, and every field
     * name resolves to a column. Then each field's type is checked, and for idCateg the primary
     * key and search index. The first mismatch throws RealmMigrationNeededException. Columns are
     * located by name, so their stored order may differ from FIELD_NAMES.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Categorie")) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                    "The Categorie class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_Categorie");
        if (table.getColumnCount() != 4) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                    "Field count does not match - expected 4 but was " + table.getColumnCount());
        }
        // Types are keyed by column name and read from positions 0 to 3, which the count check
        // above guarantees exist.
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        for (long i = 0; i < 4; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // columnIndices and the INDEX_ fields are assigned before the type checks below, so they
        // already hold the new positions if a later check throws.
        columnIndices = new HashMap<String, Long>();
        for(String fieldName : getFieldNames()) {
            long index = table.getColumnIndex(fieldName);
            if (index == -1) {
                throw new RealmMigrationNeededException(transaction.getPath(),
                        "Field '" + fieldName + "' not found for type Categorie");
            }
            columnIndices.put(fieldName, index);
        }

        INDEX_IDCATEG = table.getColumnIndex("idCateg");
        INDEX_IDPARENTCATEG = table.getColumnIndex("idparentCateg");
        INDEX_LIBCATEG = table.getColumnIndex("libCateg");
        INDEX_BRANDLIST = table.getColumnIndex("brandlist");

        if (!columnTypes.containsKey("idCateg")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'idCateg'");
        }
        if (columnTypes.get("idCateg") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'idCateg'");
        }
        if (table.getPrimaryKey() != table.getColumnIndex("idCateg")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'idCateg'");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("idCateg"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'idCateg'");
        }
        if (!columnTypes.containsKey("idparentCateg")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'idparentCateg'");
        }
        if (columnTypes.get("idparentCateg") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'idparentCateg'");
        }
        if (!columnTypes.containsKey("libCateg")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'libCateg'");
        }
        if (columnTypes.get("libCateg") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'libCateg'");
        }
        if (!columnTypes.containsKey("brandlist")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'brandlist'");
        }
        if (columnTypes.get("brandlist") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'brandlist'");
        }
    }

    public static String getTableName() {
        return "class_Categorie";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    public static Map<String,Long> getColumnIndices() {
        return columnIndices;
    }

    /**
     * With update true, a row whose idCateg equals the JSON value is wrapped in a fresh proxy;
     * otherwise a new row is created. Only keys present in the JSON are written, and a JSON null
     * is stored as "". Example: {"idCateg":"7","libCateg":null} with row "7" present reuses that
     * row, sets libCateg to "" and leaves idparentCateg and brandlist untouched.
     */
    public static Categorie createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        Categorie obj = null;
        if (update) {
            Table table = realm.getTable(Categorie.class);
            long pkColumnIndex = table.getPrimaryKey();
            // -1 is both the start value and the not-found result of findFirstString. A missing or
            // null idCateg, for which isNull is true, skips the lookup and falls through to
            // createObject.
            long rowIndex = -1L;
            if (!json.isNull("idCateg")) {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("idCateg"));
            }
            if (rowIndex != -1L) {
                obj = new CategorieRealmProxy();
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            obj = realm.createObject(Categorie.class);
        }

        if (json.has("idCateg")) {
            if (json.isNull("idCateg")) {
                obj.setIdCateg("");
            } else {
                obj.setIdCateg(json.getString("idCateg"));
            }
        }
        if (json.has("idparentCateg")) {
            if (json.isNull("idparentCateg")) {
                obj.setIdparentCateg("");
            } else {
                obj.setIdparentCateg(json.getString("idparentCateg"));
            }
        }
        if (json.has("libCateg")) {
            if (json.isNull("libCateg")) {
                obj.setLibCateg("");
            } else {
                obj.setLibCateg(json.getString("libCateg"));
            }
        }
        if (json.has("brandlist")) {
            if (json.isNull("brandlist")) {
                obj.setBrandlist("");
            } else {
                obj.setBrandlist(json.getString("brandlist"));
            }
        }
        return obj;
    }

    /**
     * Always creates a new row, then reads one JSON object name by name; unknown names are skipped
     * so the reader stays aligned with the next name.
     */
    public static Categorie createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        Categorie obj = realm.createObject(Categorie.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("idCateg")) {
                // A null token must still be consumed with skipValue, otherwise the next nextName
                // call would land on it; the column gets "" instead.
                if (reader.peek() == JsonToken.NULL) {
                    obj.setIdCateg("");
                    reader.skipValue();
                } else {
                    obj.setIdCateg(reader.nextString());
                }
            } else if (name.equals("idparentCateg")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setIdparentCateg("");
                    reader.skipValue();
                } else {
                    obj.setIdparentCateg(reader.nextString());
                }
            } else if (name.equals("libCateg")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setLibCateg("");
                    reader.skipValue();
                } else {
                    obj.setLibCateg(reader.nextString());
                }
            } else if (name.equals("brandlist")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setBrandlist("");
                    reader.skipValue();
                } else {
                    obj.setBrandlist(reader.nextString());
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * An object already attached to a realm with the same path is returned unchanged. With update
     * true, a null idCateg throws IllegalArgumentException. If a row with that key exists, it is
     * wrapped, recorded in cache and overwritten by update; otherwise the call falls back to copy.
     * Without update, copy always runs.
     */
    public static Categorie copyOrUpdate(Realm realm, Categorie object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        Categorie realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Categorie.class);
            long pkColumnIndex = table.getPrimaryKey();
            if (object.getIdCateg() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, object.getIdCateg());
            if (rowIndex != -1L) {
                realmObject = new CategorieRealmProxy();
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The cache maps the source object to its managed counterpart; the found row is
                // registered here, before update writes to it.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                canUpdate = false;
            }
        }

        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates the row with idCateg passed as its primary key value and registers it in cache. It
     * then writes every field with null mapped to "". Example: a source with libCateg null and
     * brandlist "a,b" yields libCateg "" and brandlist "a,b".
     */
    public static Categorie copy(Realm realm, Categorie newObject, boolean update,
                                        Map<RealmObject,RealmObjectProxy> cache) {
        Categorie realmObject = realm.createObject(Categorie.class, newObject.getIdCateg());
        cache.put(newObject, (RealmObjectProxy) realmObject);
                realmObject.setIdCateg(newObject.getIdCateg() != null ? newObject.getIdCateg() : "");
                realmObject.setIdparentCateg(newObject.getIdparentCateg() != null ? newObject.getIdparentCateg() : "");
                realmObject.setLibCateg(newObject.getLibCateg() != null ? newObject.getLibCateg() : "");
                realmObject.setBrandlist(newObject.getBrandlist() != null ? newObject.getBrandlist() : "");
        return realmObject;
    }

    /**
     * idCateg is not rewritten because the row was found by that same value; the other three
     * fields are overwritten, with null becoming "".
     */
    static Categorie update(Realm realm, Categorie realmObject, Categorie newObject, Map<RealmObject,RealmObjectProxy> cache) {
                realmObject.setIdparentCateg(newObject.getIdparentCateg() != null ? newObject.getIdparentCateg() : "");
                realmObject.setLibCateg(newObject.getLibCateg() != null ? newObject.getLibCateg() : "");
                realmObject.setBrandlist(newObject.getBrandlist() != null ? newObject.getBrandlist() : "");
        return realmObject;
    }

    @Override
    public String toString() {
        // A valid object prints like Categorie =
        // [{idCateg:7},{idparentCateg:},{libCateg:Shoes},{brandlist:}].
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Categorie = [");
        stringBuilder.append("{idCateg:");
        stringBuilder.append(getIdCateg());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{idparentCateg:");
        stringBuilder.append(getIdparentCateg());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{libCateg:");
        stringBuilder.append(getLibCateg());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{brandlist:");
        stringBuilder.append(getBrandlist());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Combines file path, table name and row index using the common 17/31 scheme, so it agrees
     * with equals. The 64-bit row index is folded to 32 bits by xoring its high half into its low
     * half.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row index of the same table in the same
     * file, whatever their field values. Objects of any other class, including a plain Categorie,
     * never match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CategorieRealmProxy aCategorie = (CategorieRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aCategorie.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aCategorie.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aCategorie.row.getIndex()) return false;

        return true;
    }

}
