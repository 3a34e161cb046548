/*
 * Binds the Utilisateur model to the class_Utilisateur table: each instance is a view onto one
 * table row, and every getter and setter first checks that the owning Realm is still valid, then
 * reads or writes that row at a column index held in a static field. Schema setup comes first:
 * initTable creates the table with sixteen columns and an idUser primary key when it is absent,
 * and validateTable checks an existing table and fills the static column indexes and the
 * name-to-index map that every accessor relies on. The JSON and copy helpers then create or locate
 * a row, keyed by idUser when updating, and fill it through the same setters, storing null strings
 * as empty strings. Equality and hashing compare Realm path, table name and row index, never field
 * values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.renvotra.Model.Utilisateur;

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

/**
 * Holds no field values of its own; the inherited realm and row references, assigned here in
 * createOrUpdateUsingJsonObject and copyOrUpdate, decide which stored row each accessor reads or
 * writes.
 */
public class UtilisateurRealmProxy extends Utilisateur
        implements RealmObjectProxy {
    /**
     * Column positions in class_Utilisateur, one per model field. validateTable assigns all of
     * them by name lookup, so until it has run each holds Java's default 0 and every accessor
     * would address the same first column.
     */
    private static long INDEX_IDUSER;
    private static long INDEX_PSEUDOUSER;
    private static long INDEX_PASSWORDUSER;
    private static long INDEX_NOMUSER;
    private static long INDEX_PRENOMUSER;
    private static long INDEX_EMAILUSER;
    private static long INDEX_TYPEUSER;
    private static long INDEX_TELUSER;
    private static long INDEX_TELFIXEUSER;
    private static long INDEX_ADRESSEUSER;
    private static long INDEX_VILLEUSER;
    private static long INDEX_ENTREPRISEUSER;
    private static long INDEX_SUBSCRIBETONL;
    private static long INDEX_SHOWMYNUM;
    private static long INDEX_ENABLEFEATURES;
    private static long INDEX_FEATURESCOUNT;

    /**
     * Field names in the same order that initTable adds the columns; validateTable walks this list
     * to prove that every column exists. Wrapped unmodifiable so callers of getFieldNames cannot
     * change it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("idUser");
        fieldNames.add("pseudoUser");
        fieldNames.add("passwordUser");
        fieldNames.add("nomUser");
        fieldNames.add("prenomUser");
        fieldNames.add("emailUser");
        fieldNames.add("typeUser");
        fieldNames.add("telUser");
        fieldNames.add("telfixeUser");
        fieldNames.add("adresseUser");
        fieldNames.add("villeUser");
        fieldNames.add("entrepriseUser");
        fieldNames.add("subscribeToNL");
        fieldNames.add("showmynum");
        fieldNames.add("enableFeatures");
        fieldNames.add("featuresCount");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Field name to column index, rebuilt from scratch by each validateTable call; it stays null
     * until the first call.
     */
    private static Map<String, Long> columnIndices;

    @Override
    public int getIdUser() {
        // Runs before the row is touched, so an invalid Realm is reported by checkIfValid and not
        // by a row read.
        realm.checkIfValid();
        // The column stores a long; the cast keeps only its low 32 bits, which loses nothing for
        // values written through setIdUser, since those start out as int.
        return (int) row.getLong(INDEX_IDUSER);
    }

    @Override
    public void setIdUser(int value) {
        realm.checkIfValid();
        // Widening int to long is exact, so reading back through getIdUser returns the same value.
        row.setLong(INDEX_IDUSER, (long) value);
    }

    @Override
    public String getPseudoUser() {
        realm.checkIfValid();
        // Returns whatever the column holds; the copy, update and JSON paths in this class write
        // an empty string wherever the source is null.
        return row.getString(INDEX_PSEUDOUSER);
    }

    @Override
    public void setPseudoUser(String value) {
        realm.checkIfValid();
        row.setString(INDEX_PSEUDOUSER, value);
    }

    @Override
    public String getPasswordUser() {
        realm.checkIfValid();
        return row.getString(INDEX_PASSWORDUSER);
    }

    @Override
    public void setPasswordUser(String value) {
        realm.checkIfValid();
        row.setString(INDEX_PASSWORDUSER, value);
    }

    @Override
    public String getNomUser() {
        realm.checkIfValid();
        return row.getString(INDEX_NOMUSER);
    }

    @Override
    public void setNomUser(String value) {
        realm.checkIfValid();
        row.setString(INDEX_NOMUSER, value);
    }

    @Override
    public String getPrenomUser() {
        realm.checkIfValid();
        return row.getString(INDEX_PRENOMUSER);
    }

    @Override
    public void setPrenomUser(String value) {
        realm.checkIfValid();
        row.setString(INDEX_PRENOMUSER, value);
    }

    @Override
    public String getEmailUser() {
        realm.checkIfValid();
        return row.getString(INDEX_EMAILUSER);
    }

    @Override
    public void setEmailUser(String value) {
        realm.checkIfValid();
        row.setString(INDEX_EMAILUSER, value);
    }

    @Override
    public String getTypeUser() {
        realm.checkIfValid();
        return row.getString(INDEX_TYPEUSER);
    }

    @Override
    public void setTypeUser(String value) {
        realm.checkIfValid();
        row.setString(INDEX_TYPEUSER, value);
    }

    @Override
    public String getTelUser() {
        realm.checkIfValid();
        return row.getString(INDEX_TELUSER);
    }

    @Override
    public void setTelUser(String value) {
        realm.checkIfValid();
        row.setString(INDEX_TELUSER, value);
    }

    @Override
    public String getTelfixeUser() {
        realm.checkIfValid();
        return row.getString(INDEX_TELFIXEUSER);
    }

    @Override
    public void setTelfixeUser(String value) {
        realm.checkIfValid();
        row.setString(INDEX_TELFIXEUSER, value);
    }

    @Override
    public String getAdresseUser() {
        realm.checkIfValid();
        return row.getString(INDEX_ADRESSEUSER);
    }

    @Override
    public void setAdresseUser(String value) {
        realm.checkIfValid();
        row.setString(INDEX_ADRESSEUSER, value);
    }

    @Override
    public String getVilleUser() {
        realm.checkIfValid();
        return row.getString(INDEX_VILLEUSER);
    }

    @Override
    public void setVilleUser(String value) {
        realm.checkIfValid();
        row.setString(INDEX_VILLEUSER, value);
    }

    @Override
    public String getEntrepriseUser() {
        realm.checkIfValid();
        return row.getString(INDEX_ENTREPRISEUSER);
    }

    @Override
    public void setEntrepriseUser(String value) {
        realm.checkIfValid();
        row.setString(INDEX_ENTREPRISEUSER, value);
    }

    @Override
    public String getSubscribeToNL() {
        realm.checkIfValid();
        return row.getString(INDEX_SUBSCRIBETONL);
    }

    @Override
    public void setSubscribeToNL(String value) {
        realm.checkIfValid();
        row.setString(INDEX_SUBSCRIBETONL, value);
    }

    @Override
    public String getShowmynum() {
        realm.checkIfValid();
        return row.getString(INDEX_SHOWMYNUM);
    }

    @Override
    public void setShowmynum(String value) {
        realm.checkIfValid();
        row.setString(INDEX_SHOWMYNUM, value);
    }

    @Override
    public int getEnableFeatures() {
        realm.checkIfValid();
        // Stored in an INTEGER column like idUser and read back through the same long-to-int cast.
        return (int) row.getLong(INDEX_ENABLEFEATURES);
    }

    @Override
    public void setEnableFeatures(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_ENABLEFEATURES, (long) value);
    }

    @Override
    public int getFeaturesCount() {
        realm.checkIfValid();
        return (int) row.getLong(INDEX_FEATURESCOUNT);
    }

    @Override
    public void setFeaturesCount(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_FEATURESCOUNT, (long) value);
    }

    /**
     * Returns the class_Utilisateur table from the transaction and builds its schema on first use.
     * It sets no column indexes, so validateTable still has to run before any accessor is used.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        // Creates the table only when it is absent; an existing table is returned unchanged even
        // if its columns differ, so checking its shape is left to validateTable.
        if(!transaction.hasTable("class_Utilisateur")) {
            Table table = transaction.getTable("class_Utilisateur");
            // Columns are added in the same order as FIELD_NAMES: three INTEGER columns (idUser,
            // enableFeatures, featuresCount) and thirteen STRING columns, sixteen in all, the
            // exact count validateTable expects.
            table.addColumn(ColumnType.INTEGER, "idUser");
            table.addColumn(ColumnType.STRING, "pseudoUser");
            table.addColumn(ColumnType.STRING, "passwordUser");
            table.addColumn(ColumnType.STRING, "nomUser");
            table.addColumn(ColumnType.STRING, "prenomUser");
            table.addColumn(ColumnType.STRING, "emailUser");
            table.addColumn(ColumnType.STRING, "typeUser");
            table.addColumn(ColumnType.STRING, "telUser");
            table.addColumn(ColumnType.STRING, "telfixeUser");
            table.addColumn(ColumnType.STRING, "adresseUser");
            table.addColumn(ColumnType.STRING, "villeUser");
            table.addColumn(ColumnType.STRING, "entrepriseUser");
            table.addColumn(ColumnType.STRING, "subscribeToNL");
            table.addColumn(ColumnType.STRING, "showmynum");
            table.addColumn(ColumnType.INTEGER, "enableFeatures");
            table.addColumn(ColumnType.INTEGER, "featuresCount");
            // idUser gets a search index and becomes the primary key; validateTable rejects a
            // table lacking either, and the findFirstLong lookups in the update paths search this
            // column.
            table.addSearchIndex(table.getColumnIndex("idUser"));
            table.setPrimaryKey("idUser");
            return table;
        }
        // hasTable was true here, so the existing table is fetched as it stands.
        return transaction.getTable("class_Utilisateur");
    }

    /**
     * Confirms that a stored table matches the model exactly and, on success, publishes the static
     * column indexes and the columnIndices map. Every failure throws RealmMigrationNeededException
     * carrying the Realm path.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if(!transaction.hasTable("class_Utilisateur")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The Utilisateur class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_Utilisateur");
        // The count must be exact: a table with an extra column fails here just like one that is
        // missing a column, for example 17 columns gives "expected 16 but was 17".
        if (table.getColumnCount() != 16) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 16 but was " + table.getColumnCount());
        }
        // Name-to-type snapshot of columns 0 to 15; the loop bound is safe because the count check
        // just confirmed there are exactly 16.
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        for (long i = 0; i < 16; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }
        // getColumnIndex returns -1 for an absent name, and the first missing field in FIELD_NAMES
        // order stops validation. A table with 16 columns where showmynum has another name fails
        // with "Field 'showmynum' not found for type Utilisateur".
        columnIndices = new HashMap<String, Long>();
        for(String fieldName : getFieldNames()) {
            long index = table.getColumnIndex(fieldName);
            if (index == -1) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field '" + fieldName + "' not found for type Utilisateur");
            }
            columnIndices.put(fieldName, index);
        }
        // Every name was found above, so none of these lookups yield -1; from here on the
        // accessors use these indexes.
        INDEX_IDUSER = table.getColumnIndex("idUser");
        INDEX_PSEUDOUSER = table.getColumnIndex("pseudoUser");
        INDEX_PASSWORDUSER = table.getColumnIndex("passwordUser");
        INDEX_NOMUSER = table.getColumnIndex("nomUser");
        INDEX_PRENOMUSER = table.getColumnIndex("prenomUser");
        INDEX_EMAILUSER = table.getColumnIndex("emailUser");
        INDEX_TYPEUSER = table.getColumnIndex("typeUser");
        INDEX_TELUSER = table.getColumnIndex("telUser");
        INDEX_TELFIXEUSER = table.getColumnIndex("telfixeUser");
        INDEX_ADRESSEUSER = table.getColumnIndex("adresseUser");
        INDEX_VILLEUSER = table.getColumnIndex("villeUser");
        INDEX_ENTREPRISEUSER = table.getColumnIndex("entrepriseUser");
        INDEX_SUBSCRIBETONL = table.getColumnIndex("subscribeToNL");
        INDEX_SHOWMYNUM = table.getColumnIndex("showmynum");
        INDEX_ENABLEFEATURES = table.getColumnIndex("enableFeatures");
        INDEX_FEATURESCOUNT = table.getColumnIndex("featuresCount");

        // Check type of primary key
        if (!columnTypes.containsKey("idUser")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'idUser'");
        } else if (columnTypes.get("idUser") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'idUser'");
        }
        // The table's primary key must be the idUser column itself and must carry a search index,
        // matching what initTable sets up.
        if (table.getPrimaryKey() != table.getColumnIndex("idUser")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'idUser'");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("idUser"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'idUser'");
        }
        // Each remaining field is checked against its stored column type, and the message names
        // the expected Java type: STRING for the text fields, INTEGER for enableFeatures and
        // featuresCount below.
        if (!columnTypes.containsKey("pseudoUser")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'pseudoUser'");
        } else if (columnTypes.get("pseudoUser") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'pseudoUser'");
        }
        if (!columnTypes.containsKey("passwordUser")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'passwordUser'");
        } else if (columnTypes.get("passwordUser") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'passwordUser'");
        }
        if (!columnTypes.containsKey("nomUser")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'nomUser'");
        } else if (columnTypes.get("nomUser") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'nomUser'");
        }
        if (!columnTypes.containsKey("prenomUser")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'prenomUser'");
        } else if (columnTypes.get("prenomUser") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'prenomUser'");
        }
        if (!columnTypes.containsKey("emailUser")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'emailUser'");
        } else if (columnTypes.get("emailUser") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'emailUser'");
        }
        if (!columnTypes.containsKey("typeUser")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'typeUser'");
        } else if (columnTypes.get("typeUser") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'typeUser'");
        }
        if (!columnTypes.containsKey("telUser")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'telUser'");
        } else if (columnTypes.get("telUser") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'telUser'");
        }
        if (!columnTypes.containsKey("telfixeUser")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'telfixeUser'");
        } else if (columnTypes.get("telfixeUser") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'telfixeUser'");
        }
        if (!columnTypes.containsKey("adresseUser")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'adresseUser'");
        } else if (columnTypes.get("adresseUser") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'adresseUser'");
        }
        if (!columnTypes.containsKey("villeUser")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'villeUser'");
        } else if (columnTypes.get("villeUser") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'villeUser'");
        }
        if (!columnTypes.containsKey("entrepriseUser")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'entrepriseUser'");
        } else if (columnTypes.get("entrepriseUser") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'entrepriseUser'");
        }
        if (!columnTypes.containsKey("subscribeToNL")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'subscribeToNL'");
        } else if (columnTypes.get("subscribeToNL") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'subscribeToNL'");
        }
        if (!columnTypes.containsKey("showmynum")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'showmynum'");
        } else if (columnTypes.get("showmynum") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'showmynum'");
        }
        if (!columnTypes.containsKey("enableFeatures")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'enableFeatures'");
        } else if (columnTypes.get("enableFeatures") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'enableFeatures'");
        }
        if (!columnTypes.containsKey("featuresCount")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'featuresCount'");
        } else if (columnTypes.get("featuresCount") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'featuresCount'");
        }
    }

    /**
     * Same name that initTable and validateTable use, with the class_ prefix.
     */
    public static String getTableName() {
        return "class_Utilisateur";
    }

    /**
     * Returns the same unmodifiable list on every call.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Returns the live map built by validateTable, not a copy, and null if validateTable has not
     * run yet.
     */
    public static Map<String,Long> getColumnIndices() {
        return columnIndices;
    }

    /**
     * Fills a Utilisateur from a JSONObject. With update true and a non-null idUser, the row whose
     * primary key equals that id is reused through a new proxy; otherwise a new object is created.
     * Keys absent from the JSON leave the stored value as it was.
     */
    public static Utilisateur createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        Utilisateur obj = null;
        if (update) {
            // The primary key column is read from the table, not assumed from idUser's position.
            Table table = realm.getTable(Utilisateur.class);
            long pkColumnIndex = table.getPrimaryKey();
            // JSONObject.isNull is true both for an explicit null and for a missing key, so JSON
            // without an idUser skips the lookup and always creates a new object.
            if (!json.isNull("idUser")) {
                long rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("idUser"));
                // -1 means no row has this id; obj stays null and the code falls through to
                // creation below.
                if (rowIndex != -1) {
                    obj = new UtilisateurRealmProxy();
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        if (obj == null) {
            obj = realm.createObject(Utilisateur.class);
        }
        // idUser is written even when it matched an existing row, which writes the same value
        // back. Example: {"idUser":5,"nomUser":null} with update true and row 5 present keeps that
        // row, sets nomUser to "" and leaves every other column untouched.
        if (!json.isNull("idUser")) {
            obj.setIdUser(json.getInt("idUser"));
        }
        // String fields have three cases: an absent key is skipped, an explicit null is stored as
        // "", and any other value is stored through getString.
        if (json.has("pseudoUser")) {
            if (json.isNull("pseudoUser")) {
                obj.setPseudoUser("");
            } else {
                obj.setPseudoUser(json.getString("pseudoUser"));
            }
        }
        if (json.has("passwordUser")) {
            if (json.isNull("passwordUser")) {
                obj.setPasswordUser("");
            } else {
                obj.setPasswordUser(json.getString("passwordUser"));
            }
        }
        if (json.has("nomUser")) {
            if (json.isNull("nomUser")) {
                obj.setNomUser("");
            } else {
                obj.setNomUser(json.getString("nomUser"));
            }
        }
        if (json.has("prenomUser")) {
            if (json.isNull("prenomUser")) {
                obj.setPrenomUser("");
            } else {
                obj.setPrenomUser(json.getString("prenomUser"));
            }
        }
        if (json.has("emailUser")) {
            if (json.isNull("emailUser")) {
                obj.setEmailUser("");
            } else {
                obj.setEmailUser(json.getString("emailUser"));
            }
        }
        if (json.has("typeUser")) {
            if (json.isNull("typeUser")) {
                obj.setTypeUser("");
            } else {
                obj.setTypeUser(json.getString("typeUser"));
            }
        }
        if (json.has("telUser")) {
            if (json.isNull("telUser")) {
                obj.setTelUser("");
            } else {
                obj.setTelUser(json.getString("telUser"));
            }
        }
        if (json.has("telfixeUser")) {
            if (json.isNull("telfixeUser")) {
                obj.setTelfixeUser("");
            } else {
                obj.setTelfixeUser(json.getString("telfixeUser"));
            }
        }
        if (json.has("adresseUser")) {
            if (json.isNull("adresseUser")) {
                obj.setAdresseUser("");
            } else {
                obj.setAdresseUser(json.getString("adresseUser"));
            }
        }
        if (json.has("villeUser")) {
            if (json.isNull("villeUser")) {
                obj.setVilleUser("");
            } else {
                obj.setVilleUser(json.getString("villeUser"));
            }
        }
        if (json.has("entrepriseUser")) {
            if (json.isNull("entrepriseUser")) {
                obj.setEntrepriseUser("");
            } else {
                obj.setEntrepriseUser(json.getString("entrepriseUser"));
            }
        }
        if (json.has("subscribeToNL")) {
            if (json.isNull("subscribeToNL")) {
                obj.setSubscribeToNL("");
            } else {
                obj.setSubscribeToNL(json.getString("subscribeToNL"));
            }
        }
        if (json.has("showmynum")) {
            if (json.isNull("showmynum")) {
                obj.setShowmynum("");
            } else {
                obj.setShowmynum(json.getString("showmynum"));
            }
        }
        // Int fields use isNull alone, so an absent key and an explicit null both leave the
        // current value; getInt throws JSONException when the value cannot be read as an int.
        if (!json.isNull("enableFeatures")) {
            obj.setEnableFeatures(json.getInt("enableFeatures"));
        }
        if (!json.isNull("featuresCount")) {
            obj.setFeaturesCount(json.getInt("featuresCount"));
        }
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a newly created Utilisateur. Unlike the
     * JSONObject path it never looks up an existing row by idUser. The reader must be positioned
     * at the start of an object.
     */
    public static Utilisateur createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        Utilisateur obj = realm.createObject(Utilisateur.class);
        reader.beginObject();
        // Keys are handled in the order they arrive; a repeated key is applied again, so its last
        // value wins.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("idUser")) {
                // A null int is consumed with skipValue so the reader moves past it, and idUser
                // keeps the value it had at creation.
                if (reader.peek() != JsonToken.NULL) {
                    obj.setIdUser(reader.nextInt());
                } else {
                    reader.skipValue();
                }
            } else if (name.equals("pseudoUser")) {
                // For strings, null becomes "" and skipValue still consumes the null token;
                // without that, the next nextName call would meet a value instead of a name.
                if (reader.peek() == JsonToken.NULL) {
                    obj.setPseudoUser("");
                    reader.skipValue();
                } else {
                    obj.setPseudoUser(reader.nextString());
                }
            } else if (name.equals("passwordUser")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setPasswordUser("");
                    reader.skipValue();
                } else {
                    obj.setPasswordUser(reader.nextString());
                }
            } else if (name.equals("nomUser")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setNomUser("");
                    reader.skipValue();
                } else {
                    obj.setNomUser(reader.nextString());
                }
            } else if (name.equals("prenomUser")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setPrenomUser("");
                    reader.skipValue();
                } else {
                    obj.setPrenomUser(reader.nextString());
                }
            } else if (name.equals("emailUser")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setEmailUser("");
                    reader.skipValue();
                } else {
                    obj.setEmailUser(reader.nextString());
                }
            } else if (name.equals("typeUser")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setTypeUser("");
                    reader.skipValue();
                } else {
                    obj.setTypeUser(reader.nextString());
                }
            } else if (name.equals("telUser")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setTelUser("");
                    reader.skipValue();
                } else {
                    obj.setTelUser(reader.nextString());
                }
            } else if (name.equals("telfixeUser")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setTelfixeUser("");
                    reader.skipValue();
                } else {
                    obj.setTelfixeUser(reader.nextString());
                }
            } else if (name.equals("adresseUser")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setAdresseUser("");
                    reader.skipValue();
                } else {
                    obj.setAdresseUser(reader.nextString());
                }
            } else if (name.equals("villeUser")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setVilleUser("");
                    reader.skipValue();
                } else {
                    obj.setVilleUser(reader.nextString());
                }
            } else if (name.equals("entrepriseUser")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setEntrepriseUser("");
                    reader.skipValue();
                } else {
                    obj.setEntrepriseUser(reader.nextString());
                }
            } else if (name.equals("subscribeToNL")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setSubscribeToNL("");
                    reader.skipValue();
                } else {
                    obj.setSubscribeToNL(reader.nextString());
                }
            } else if (name.equals("showmynum")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setShowmynum("");
                    reader.skipValue();
                } else {
                    obj.setShowmynum(reader.nextString());
                }
            } else if (name.equals("enableFeatures")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.setEnableFeatures(reader.nextInt());
                } else {
                    reader.skipValue();
                }
            } else if (name.equals("featuresCount")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.setFeaturesCount(reader.nextInt());
                } else {
                    reader.skipValue();
                }
            } else {
                // Unknown keys are skipped along with their whole value, nested objects and arrays
                // included, so extra JSON properties do not break parsing.
                reader.skipValue();
            }
        }
        // Consumes the closing brace so the reader is left just after this object.
        reader.endObject();
        return obj;
    }

    /**
     * Returns a managed Utilisateur in this Realm for the given object, recording each
     * source-to-managed pairing in cache.
     */
    public static Utilisateur copyOrUpdate(Realm realm, Utilisateur object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // An object already bound to a Realm at the same path is returned as is; an unmanaged
        // object has a null realm and goes on to copy or update.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        } else {
            Utilisateur realmObject = null;
            boolean canUpdate = update;
            // With update, the object's idUser is looked up in the primary key column. A hit wraps
            // the existing row and overwrites its fields; a miss (-1) clears canUpdate so a new
            // row is copied instead. Example: idUser 7 with no row 7 leads to copy, which creates
            // row 7.
            if (canUpdate) {
                Table table = realm.getTable(Utilisateur.class);
                long pkColumnIndex = table.getPrimaryKey();
                long rowIndex = table.findFirstLong(pkColumnIndex, object.getIdUser());
                if (rowIndex != -1) {
                    realmObject = new UtilisateurRealmProxy();
                    realmObject.realm = realm;
                    realmObject.row = table.getUncheckedRow(rowIndex);
                    // Cached before update runs, pairing the source object with the proxy over the
                    // existing row.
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
    }

    /**
     * Creates a row whose primary key is newObject's idUser and copies every field into it; the
     * returned object is the managed proxy, not newObject.
     */
    public static Utilisateur copy(Realm realm, Utilisateur newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        Utilisateur realmObject = realm.createObject(Utilisateur.class, newObject.getIdUser());
        // Registered in cache before the fields are copied, pairing the source with its managed
        // counterpart.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // Writes idUser again with the same value that was passed to createObject.
        realmObject.setIdUser(newObject.getIdUser());
        // Null strings are stored as "", so this path never writes null to a string column; int
        // fields are copied directly.
        realmObject.setPseudoUser(newObject.getPseudoUser() != null ? newObject.getPseudoUser() : "");
        realmObject.setPasswordUser(newObject.getPasswordUser() != null ? newObject.getPasswordUser() : "");
        realmObject.setNomUser(newObject.getNomUser() != null ? newObject.getNomUser() : "");
        realmObject.setPrenomUser(newObject.getPrenomUser() != null ? newObject.getPrenomUser() : "");
        realmObject.setEmailUser(newObject.getEmailUser() != null ? newObject.getEmailUser() : "");
        realmObject.setTypeUser(newObject.getTypeUser() != null ? newObject.getTypeUser() : "");
        realmObject.setTelUser(newObject.getTelUser() != null ? newObject.getTelUser() : "");
        realmObject.setTelfixeUser(newObject.getTelfixeUser() != null ? newObject.getTelfixeUser() : "");
        realmObject.setAdresseUser(newObject.getAdresseUser() != null ? newObject.getAdresseUser() : "");
        realmObject.setVilleUser(newObject.getVilleUser() != null ? newObject.getVilleUser() : "");
        realmObject.setEntrepriseUser(newObject.getEntrepriseUser() != null ? newObject.getEntrepriseUser() : "");
        realmObject.setSubscribeToNL(newObject.getSubscribeToNL() != null ? newObject.getSubscribeToNL() : "");
        realmObject.setShowmynum(newObject.getShowmynum() != null ? newObject.getShowmynum() : "");
        realmObject.setEnableFeatures(newObject.getEnableFeatures());
        realmObject.setFeaturesCount(newObject.getFeaturesCount());
        return realmObject;
    }

    /**
     * Overwrites every field except idUser, which already matched the row it was found by; cache
     * is neither read nor written here. Unlike the JSON path, a null source string still replaces
     * the stored one, with "".
     */
    static Utilisateur update(Realm realm, Utilisateur realmObject, Utilisateur newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setPseudoUser(newObject.getPseudoUser() != null ? newObject.getPseudoUser() : "");
        realmObject.setPasswordUser(newObject.getPasswordUser() != null ? newObject.getPasswordUser() : "");
        realmObject.setNomUser(newObject.getNomUser() != null ? newObject.getNomUser() : "");
        realmObject.setPrenomUser(newObject.getPrenomUser() != null ? newObject.getPrenomUser() : "");
        realmObject.setEmailUser(newObject.getEmailUser() != null ? newObject.getEmailUser() : "");
        realmObject.setTypeUser(newObject.getTypeUser() != null ? newObject.getTypeUser() : "");
        realmObject.setTelUser(newObject.getTelUser() != null ? newObject.getTelUser() : "");
        realmObject.setTelfixeUser(newObject.getTelfixeUser() != null ? newObject.getTelfixeUser() : "");
        realmObject.setAdresseUser(newObject.getAdresseUser() != null ? newObject.getAdresseUser() : "");
        realmObject.setVilleUser(newObject.getVilleUser() != null ? newObject.getVilleUser() : "");
        realmObject.setEntrepriseUser(newObject.getEntrepriseUser() != null ? newObject.getEntrepriseUser() : "");
        realmObject.setSubscribeToNL(newObject.getSubscribeToNL() != null ? newObject.getSubscribeToNL() : "");
        realmObject.setShowmynum(newObject.getShowmynum() != null ? newObject.getShowmynum() : "");
        realmObject.setEnableFeatures(newObject.getEnableFeatures());
        realmObject.setFeaturesCount(newObject.getFeaturesCount());
        return realmObject;
    }

    @Override
    public String toString() {
        // A proxy whose row is no longer valid prints fixed text instead of calling the getters,
        // each of which starts with realm.checkIfValid.
        if (!isValid()) {
            return "Invalid object";
        }
        // Lists every field in FIELD_NAMES order, each as {name:value}; a null string shows up as
        // the text null.
        return "Utilisateur = [" +
                "{idUser:" + getIdUser() +
                "}," +
                "{pseudoUser:" + getPseudoUser() +
                "}," +
                "{passwordUser:" + getPasswordUser() +
                "}," +
                "{nomUser:" + getNomUser() +
                "}," +
                "{prenomUser:" + getPrenomUser() +
                "}," +
                "{emailUser:" + getEmailUser() +
                "}," +
                "{typeUser:" + getTypeUser() +
                "}," +
                "{telUser:" + getTelUser() +
                "}," +
                "{telfixeUser:" + getTelfixeUser() +
                "}," +
                "{adresseUser:" + getAdresseUser() +
                "}," +
                "{villeUser:" + getVilleUser() +
                "}," +
                "{entrepriseUser:" + getEntrepriseUser() +
                "}," +
                "{subscribeToNL:" + getSubscribeToNL() +
                "}," +
                "{showmynum:" + getShowmynum() +
                "}," +
                "{enableFeatures:" + getEnableFeatures() +
                "}," +
                "{featuresCount:" + getFeaturesCount() +
                "}" +
                "]";
    }

    @Override
    public int hashCode() {
        // Hashes the identity of the stored row, not its contents: Realm path, table name and row
        // index, combined with the usual 17 and 31 multipliers, which keeps it consistent with
        // equals.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int by XORing its halves: index 5 gives 5, while index
        // 4294967297 XOR 1 gives 4294967296, whose cast to int is 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another UtilisateurRealmProxy can be equal; a plain Utilisateur never equals a
        // proxy, even with the same values.
        if (o == null || getClass() != o.getClass()) return false;

        UtilisateurRealmProxy aUtilisateur = (UtilisateurRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aUtilisateur.realm.getPath();
        // Null-safe path comparison in which two null paths count as equal; the table name check
        // below works the same way.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aUtilisateur.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same Realm path, same table and same row index mean the same stored object; field values
        // are never compared.
        if (row.getIndex() != aUtilisateur.row.getIndex()) return false;

        return true;
    }

}
