/*
 * Maps an image record onto a three-column table in a Realm file: two integer columns and a string
 * path. validateTable checks the stored schema and caches each column position in static fields
 * that the getters and setters use on the underlying row, so it must run before any accessor. Rows
 * come from a parsed JSONObject, a streamed JsonReader or a copy of a plain instance. No row is
 * looked up by key, so each import that is not already managed by the same file creates a new row.
 * Equality and hashing rest on file path, table name and row index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.renvotra.Model.Image;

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

public class ImageRealmProxy extends Image
        implements RealmObjectProxy {

    /**
     * Column positions assigned only by validateTable; they hold zero before it runs.
     */
    private static long INDEX_IDIIMG;
    private static long INDEX_IDANNONCEIMG;
    private static long INDEX_PATHIMG;
    private static final List<String> FIELD_NAMES;

    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("idIimg");
        fieldNames.add("idAnnonceImg");
        fieldNames.add("pathImg");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Rebuilt by each validateTable call and null before the first.
     */
    private static Map<String, Long> columnIndices;

    @SuppressWarnings("cast")
    @Override
    public int getIdIimg() {
        realm.checkIfValid();
        // Integers are stored as 64-bit longs. The cast keeps the low 32 bits, so values written
        // through the int setter come back exactly.
        return (int) row.getLong(INDEX_IDIIMG);
    }

    @SuppressWarnings("cast")
    @Override
    public void setIdIimg(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_IDIIMG, (long)value);
    }

    @SuppressWarnings("cast")
    @Override
    public int getIdAnnonceImg() {
        realm.checkIfValid();
        return (int) row.getLong(INDEX_IDANNONCEIMG);
    }

    @SuppressWarnings("cast")
    @Override
    public void setIdAnnonceImg(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_IDANNONCEIMG, (long)value);
    }

    @Override
    public String getPathImg() {
        realm.checkIfValid();
        return row.getString(INDEX_PATHIMG);
    }

    @Override
    public void setPathImg(String value) {
        realm.checkIfValid();
        row.setString(INDEX_PATHIMG, value);
    }

    /**
     * Builds the table only when absent; an existing table is returned without inspection, and
     * validateTable checks its layout.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Image")) {
            Table table = transaction.getTable("class_Image");
            table.addColumn(ColumnType.INTEGER, "idIimg");
            table.addColumn(ColumnType.INTEGER, "idAnnonceImg");
            table.addColumn(ColumnType.STRING, "pathImg");
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_Image");
    }

    /**
     * Requires the table, exactly three columns and every field name present, then the expected
     * type for each field. The first mismatch throws RealmMigrationNeededException. No primary key
     * or search index is checked here.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Image")) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                    "The Image class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_Image");
        if (table.getColumnCount() != 3) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                    "Field count does not match - expected 3 but was " + table.getColumnCount());
        }
        // Positions 0 to 2 are safe to read because the count check above passed.
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        for (long i = 0; i < 3; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        columnIndices = new HashMap<String, Long>();
        for(String fieldName : getFieldNames()) {
            long index = table.getColumnIndex(fieldName);
            if (index == -1) {
                throw new RealmMigrationNeededException(transaction.getPath(),
                        "Field '" + fieldName + "' not found for type Image");
            }
            columnIndices.put(fieldName, index);
        }

        INDEX_IDIIMG = table.getColumnIndex("idIimg");
        INDEX_IDANNONCEIMG = table.getColumnIndex("idAnnonceImg");
        INDEX_PATHIMG = table.getColumnIndex("pathImg");

        if (!columnTypes.containsKey("idIimg")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'idIimg'");
        }
        if (columnTypes.get("idIimg") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'idIimg'");
        }
        if (!columnTypes.containsKey("idAnnonceImg")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'idAnnonceImg'");
        }
        if (columnTypes.get("idAnnonceImg") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'idAnnonceImg'");
        }
        if (!columnTypes.containsKey("pathImg")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'pathImg'");
        }
        if (columnTypes.get("pathImg") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'pathImg'");
        }
    }

    public static String getTableName() {
        return "class_Image";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    public static Map<String,Long> getColumnIndices() {
        return columnIndices;
    }

    /**
     * Adds a new row on every call and writes only keys present in the JSON. A null integer leaves
     * that column as created, while a null pathImg is stored as "". Example:
     * {"idIimg":3,"idAnnonceImg":null} sets idIimg to 3 and leaves the other two columns
     * untouched.
     */
    public static Image createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        Image obj = realm.createObject(Image.class);

        if (json.has("idIimg")) {
            if (json.isNull("idIimg")) {
                // Nothing to do here
            } else {
                obj.setIdIimg(json.getInt("idIimg"));
            }
        }
        if (json.has("idAnnonceImg")) {
            if (json.isNull("idAnnonceImg")) {
                // Nothing to do here
            } else {
                obj.setIdAnnonceImg(json.getInt("idAnnonceImg"));
            }
        }
        if (json.has("pathImg")) {
            if (json.isNull("pathImg")) {
                obj.setPathImg("");
            } else {
                obj.setPathImg(json.getString("pathImg"));
            }
        }
        return obj;
    }

    public static Image createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        Image obj = realm.createObject(Image.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // A null integer fails this test and falls to the final else, where skipValue consumes
            // it and the column keeps its initial value. A non-numeric token makes nextInt throw.
            if (name.equals("idIimg") && reader.peek() != JsonToken.NULL) {
                obj.setIdIimg(reader.nextInt());
            } else if (name.equals("idAnnonceImg") && reader.peek() != JsonToken.NULL) {
                obj.setIdAnnonceImg(reader.nextInt());
            } else if (name.equals("pathImg")) {
                // The null token is consumed after "" is stored, so the next nextName call reads a
                // name.
                if (reader.peek() == JsonToken.NULL) {
                    obj.setPathImg("");
                    reader.skipValue();
                } else {
                    obj.setPathImg(reader.nextString());
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * An object already managed by a realm with the same path is returned unchanged. In every
     * other case, whatever update says, copy creates a new row.
     */
    public static Image copyOrUpdate(Realm realm, Image object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    public static Image copy(Realm realm, Image newObject, boolean update,
                                        Map<RealmObject,RealmObjectProxy> cache) {
        // The cache records source to managed copy. Integers copy directly because they cannot be
        // null, and a null path becomes "".
        Image realmObject = realm.createObject(Image.class);
        cache.put(newObject, (RealmObjectProxy) realmObject);
                realmObject.setIdIimg(newObject.getIdIimg());
                realmObject.setIdAnnonceImg(newObject.getIdAnnonceImg());
                realmObject.setPathImg(newObject.getPathImg() != null ? newObject.getPathImg() : "");
        return realmObject;
    }

    /**
     * Overwrites all three fields of an existing managed object, including idIimg, storing a null
     * path as "".
     */
    static Image update(Realm realm, Image realmObject, Image newObject, Map<RealmObject,RealmObjectProxy> cache) {
                realmObject.setIdIimg(newObject.getIdIimg());
                realmObject.setIdAnnonceImg(newObject.getIdAnnonceImg());
                realmObject.setPathImg(newObject.getPathImg() != null ? newObject.getPathImg() : "");
        return realmObject;
    }

    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        // A valid object prints like Image = [{idIimg:3},{idAnnonceImg:5},{pathImg:a.jpg}]; an
        // invalid one yields the fixed text above.
        StringBuilder stringBuilder = new StringBuilder("Image = [");
        stringBuilder.append("{idIimg:");
        stringBuilder.append(getIdIimg());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{idAnnonceImg:");
        stringBuilder.append(getIdAnnonceImg());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pathImg:");
        stringBuilder.append(getPathImg());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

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

    @Override
    public boolean equals(Object o) {
        // Equal means the same row index in the same table of the same file. Field values are not
        // compared, and only another ImageRealmProxy can match.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ImageRealmProxy aImage = (ImageRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aImage.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aImage.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aImage.row.getIndex()) return false;

        return true;
    }

}
