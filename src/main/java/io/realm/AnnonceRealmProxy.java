/*
 * Maps an Annonce onto one row of the "class_Annonce" table of a Realm database, so each getter
 * and setter reads or writes a column of the bound row instead of a Java field. The static methods
 * set up and check the schema: initTable creates the twenty columns and makes idAnn the primary
 * key, and validateTable checks an existing table and records the column indexes. Other static
 * methods build rows from an org.json object, an android JsonReader stream, or a plain Annonce
 * instance. The column index fields are static, shared by every proxy, and filled only by
 * validateTable, so that call has to happen before any accessor runs. The userAnn and categAnn
 * links are handed to the Utilisateur and Categorie proxies, and during a copy all of them share
 * one cache map, so a source object reached twice maps to a single row.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.renvotra.Model.Annonce;
import com.renvotra.Model.Categorie;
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

public class AnnonceRealmProxy extends Annonce implements RealmObjectProxy {

    /**
     * Column position of idAnn in the Annonce table, as are the INDEX_ fields below. Each is
     * looked up by column name in validateTable and then used by every proxy instance. Until that
     * lookup runs they hold the default 0, so each accessor would address column 0.
     */
    private static long INDEX_IDANN;
    private static long INDEX_LIBANN;
    private static long INDEX_PRIXANN;
    private static long INDEX_VUES;
    private static long INDEX_USERANN;
    private static long INDEX_YTVIDEOID;
    private static long INDEX_IMGANN;
    private static long INDEX_CATEGANN;
    private static long INDEX_TITREANN;
    private static long INDEX_RESUME;
    private static long INDEX_DATEANN;
    private static long INDEX_DATEREALM;
    private static long INDEX_DUREE;
    private static long INDEX_TYPEANN;
    private static long INDEX_JOBEMAIL;
    private static long INDEX_ANNEEANN;
    private static long INDEX_NBKMANN;
    private static long INDEX_CARBURANTANN;
    private static long INDEX_NBPIECESANN;
    private static long INDEX_LOCALITEANN;
    /**
     * The twenty field names, in the same order initTable adds the columns. getFieldNames returns
     * this list, and validateTable walks it to check that each column exists and to fill
     * columnIndices.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("idAnn");
        fieldNames.add("libAnn");
        fieldNames.add("prixAnn");
        fieldNames.add("vues");
        fieldNames.add("userAnn");
        fieldNames.add("ytVideoId");
        fieldNames.add("imgAnn");
        fieldNames.add("categAnn");
        fieldNames.add("titreAnn");
        fieldNames.add("resume");
        fieldNames.add("dateAnn");
        fieldNames.add("dateRealm");
        fieldNames.add("duree");
        fieldNames.add("typeAnn");
        fieldNames.add("jobEmail");
        fieldNames.add("anneeAnn");
        fieldNames.add("nbKmAnn");
        fieldNames.add("carburantAnn");
        fieldNames.add("nbPiecesAnn");
        fieldNames.add("localiteAnn");
        // Wrapped as unmodifiable so callers of getFieldNames cannot change the list the schema
        // check iterates.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Field-name-to-column-index map, replaced with a new map on every validateTable call. It
     * stays null before the first call, and getColumnIndices returns it as it is.
     */
    private static Map<String, Long> columnIndices;

    @Override
    @SuppressWarnings("cast")
    public int getIdAnn() {
        // Each accessor first asks the owning realm to confirm it is still usable, then reads the
        // row at the cached column index.
        realm.checkIfValid();
        return (int) row.getLong(INDEX_IDANN);
    }

    @Override
    public void setIdAnn(int value) {
        // The int widens to long without loss, so any int written here reads back unchanged
        // through getIdAnn.
        realm.checkIfValid();
        row.setLong(INDEX_IDANN, (long) value);
    }

    @Override
    public String getLibAnn() {
        realm.checkIfValid();
        return row.getString(INDEX_LIBANN);
    }

    @Override
    public void setLibAnn(String value) {
        realm.checkIfValid();
        row.setString(INDEX_LIBANN, value);
    }

    @Override
    public long getPrixAnn() {
        realm.checkIfValid();
        return row.getLong(INDEX_PRIXANN);
    }

    @Override
    public void setPrixAnn(long value) {
        realm.checkIfValid();
        row.setLong(INDEX_PRIXANN, value);
    }

    @Override
    public long getVues() {
        realm.checkIfValid();
        return row.getLong(INDEX_VUES);
    }

    @Override
    public void setVues(long value) {
        realm.checkIfValid();
        row.setLong(INDEX_VUES, value);
    }

    @Override
    public Utilisateur getUserAnn() {
        if (row.isNullLink(INDEX_USERANN)) {
            return null;
        }
        return realm.get(Utilisateur.class, row.getLink(INDEX_USERANN));
    }

    @Override
    public void setUserAnn(Utilisateur value) {
        if (value == null) {
            row.nullifyLink(INDEX_USERANN);
            return;
        }
        row.setLink(INDEX_USERANN, value.row.getIndex());
    }

    @Override
    public String getYtVideoId() {
        // Strings go straight to the row; this accessor does no conversion of empty or null text.
        realm.checkIfValid();
        return row.getString(INDEX_YTVIDEOID);
    }

    @Override
    public void setYtVideoId(String value) {
        realm.checkIfValid();
        row.setString(INDEX_YTVIDEOID, value);
    }

    @Override
    public String getImgAnn() {
        realm.checkIfValid();
        return row.getString(INDEX_IMGANN);
    }

    @Override
    public void setImgAnn(String value) {
        realm.checkIfValid();
        row.setString(INDEX_IMGANN, value);
    }

    @Override
    public Categorie getCategAnn() {
        if (row.isNullLink(INDEX_CATEGANN)) {
            return null;
        }
        return realm.get(Categorie.class, row.getLink(INDEX_CATEGANN));
    }

    @Override
    public void setCategAnn(Categorie value) {
        if (value == null) {
            row.nullifyLink(INDEX_CATEGANN);
            return;
        }
        row.setLink(INDEX_CATEGANN, value.row.getIndex());
    }

    @Override
    public String getTitreAnn() {
        // titreAnn, resume, dateAnn and dateRealm are each stored as plain STRING columns. The
        // date fields are text, not a date type, so their format is not checked here.
        realm.checkIfValid();
        return row.getString(INDEX_TITREANN);
    }

    @Override
    public void setTitreAnn(String value) {
        realm.checkIfValid();
        row.setString(INDEX_TITREANN, value);
    }

    @Override
    public String getResume() {
        realm.checkIfValid();
        return row.getString(INDEX_RESUME);
    }

    @Override
    public void setResume(String value) {
        realm.checkIfValid();
        row.setString(INDEX_RESUME, value);
    }

    @Override
    public String getDateAnn() {
        realm.checkIfValid();
        return row.getString(INDEX_DATEANN);
    }

    @Override
    public void setDateAnn(String value) {
        realm.checkIfValid();
        row.setString(INDEX_DATEANN, value);
    }

    @Override
    public String getDateRealm() {
        realm.checkIfValid();
        return row.getString(INDEX_DATEREALM);
    }

    @Override
    public void setDateRealm(String value) {
        realm.checkIfValid();
        row.setString(INDEX_DATEREALM, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int getDuree() {
        realm.checkIfValid();
        return (int) row.getLong(INDEX_DUREE);
    }

    @Override
    public void setDuree(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_DUREE, (long) value);
    }

    @Override
    @SuppressWarnings("cast")
    public int getTypeAnn() {
        realm.checkIfValid();
        return (int) row.getLong(INDEX_TYPEANN);
    }

    @Override
    public void setTypeAnn(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_TYPEANN, (long) value);
    }

    @Override
    public String getJobEmail() {
        realm.checkIfValid();
        return row.getString(INDEX_JOBEMAIL);
    }

    @Override
    public void setJobEmail(String value) {
        realm.checkIfValid();
        row.setString(INDEX_JOBEMAIL, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int getAnneeAnn() {
        realm.checkIfValid();
        return (int) row.getLong(INDEX_ANNEEANN);
    }

    @Override
    public void setAnneeAnn(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_ANNEEANN, (long) value);
    }

    @Override
    public double getNbKmAnn() {
        realm.checkIfValid();
        return row.getDouble(INDEX_NBKMANN);
    }

    @Override
    public void setNbKmAnn(double value) {
        realm.checkIfValid();
        row.setDouble(INDEX_NBKMANN, value);
    }

    @Override
    public String getCarburantAnn() {
        realm.checkIfValid();
        return row.getString(INDEX_CARBURANTANN);
    }

    @Override
    public void setCarburantAnn(String value) {
        realm.checkIfValid();
        row.setString(INDEX_CARBURANTANN, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int getNbPiecesAnn() {
        // nbPiecesAnn also narrows a stored long to int.
        realm.checkIfValid();
        return (int) row.getLong(INDEX_NBPIECESANN);
    }

    @Override
    public void setNbPiecesAnn(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_NBPIECESANN, (long) value);
    }

    @Override
    public String getLocaliteAnn() {
        realm.checkIfValid();
        return row.getString(INDEX_LOCALITEANN);
    }

    @Override
    public void setLocaliteAnn(String value) {
        realm.checkIfValid();
        row.setString(INDEX_LOCALITEANN, value);
    }

    /**
     * Builds the table only when it does not exist yet, adding the columns in FIELD_NAMES order so
     * they get indexes 0 to 19. When the table already exists it is returned without any check;
     * validateTable does the checking.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Annonce")) {
            Table table = transaction.getTable("class_Annonce");
            table.addColumn(ColumnType.INTEGER, "idAnn");
            table.addColumn(ColumnType.STRING, "libAnn");
            table.addColumn(ColumnType.INTEGER, "prixAnn");
            table.addColumn(ColumnType.INTEGER, "vues");
            // addColumnLink needs the target table to exist, so the Utilisateur table is created
            // first if this transaction lacks it.
            if (!transaction.hasTable("class_Utilisateur")) {
                UtilisateurRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "userAnn", transaction.getTable("class_Utilisateur"));
            table.addColumn(ColumnType.STRING, "ytVideoId");
            table.addColumn(ColumnType.STRING, "imgAnn");
            // The Categorie table is created before the categAnn link for the same reason.
            if (!transaction.hasTable("class_Categorie")) {
                CategorieRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "categAnn", transaction.getTable("class_Categorie"));
            table.addColumn(ColumnType.STRING, "titreAnn");
            table.addColumn(ColumnType.STRING, "resume");
            table.addColumn(ColumnType.STRING, "dateAnn");
            table.addColumn(ColumnType.STRING, "dateRealm");
            table.addColumn(ColumnType.INTEGER, "duree");
            table.addColumn(ColumnType.INTEGER, "typeAnn");
            table.addColumn(ColumnType.STRING, "jobEmail");
            table.addColumn(ColumnType.INTEGER, "anneeAnn");
            table.addColumn(ColumnType.DOUBLE, "nbKmAnn");
            table.addColumn(ColumnType.STRING, "carburantAnn");
            table.addColumn(ColumnType.INTEGER, "nbPiecesAnn");
            table.addColumn(ColumnType.STRING, "localiteAnn");
            // A search index, then the primary key, are put on idAnn. validateTable later rejects
            // a table that lacks either one.
            table.addSearchIndex(table.getColumnIndex("idAnn"));
            table.setPrimaryKey("idAnn");
            return table;
        }
        return transaction.getTable("class_Annonce");
    }

    /**
     * Checks an existing table against this class and throws RealmMigrationNeededException at the
     * first mismatch. The order is: table present, exactly 20 columns, each field name found, then
     * each field's type, with the link target tables checked as well. As a side effect it fills
     * columnIndices and every INDEX_ field, which the accessors depend on.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Annonce")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The Annonce class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_Annonce");
        final long columnCount = table.getColumnCount();
        // An exact count is required, so a table with 21 columns fails here even if all twenty
        // expected fields are present.
        if (columnCount != 20) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 20 but was " + columnCount);
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // Builds a name-to-type map of the existing columns. The per-field checks below test names
        // and types against it.
        for (long i = 0; i < 20; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        columnIndices = new HashMap<String, Long>();
        for (String fieldName : getFieldNames()) {
            // getColumnIndex returns -1 when there is no column with that name.
            long index = table.getColumnIndex(fieldName);
            if (index == -1) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field '" + fieldName + "' not found for type Annonce");
            }
            columnIndices.put(fieldName, index);
        }
        // The INDEX_ fields are assigned before the type checks run, so they hold real positions
        // even if a later check throws.
        INDEX_IDANN = table.getColumnIndex("idAnn");
        INDEX_LIBANN = table.getColumnIndex("libAnn");
        INDEX_PRIXANN = table.getColumnIndex("prixAnn");
        INDEX_VUES = table.getColumnIndex("vues");
        INDEX_USERANN = table.getColumnIndex("userAnn");
        INDEX_YTVIDEOID = table.getColumnIndex("ytVideoId");
        INDEX_IMGANN = table.getColumnIndex("imgAnn");
        INDEX_CATEGANN = table.getColumnIndex("categAnn");
        INDEX_TITREANN = table.getColumnIndex("titreAnn");
        INDEX_RESUME = table.getColumnIndex("resume");
        INDEX_DATEANN = table.getColumnIndex("dateAnn");
        INDEX_DATEREALM = table.getColumnIndex("dateRealm");
        INDEX_DUREE = table.getColumnIndex("duree");
        INDEX_TYPEANN = table.getColumnIndex("typeAnn");
        INDEX_JOBEMAIL = table.getColumnIndex("jobEmail");
        INDEX_ANNEEANN = table.getColumnIndex("anneeAnn");
        INDEX_NBKMANN = table.getColumnIndex("nbKmAnn");
        INDEX_CARBURANTANN = table.getColumnIndex("carburantAnn");
        INDEX_NBPIECESANN = table.getColumnIndex("nbPiecesAnn");
        INDEX_LOCALITEANN = table.getColumnIndex("localiteAnn");

        if (!columnTypes.containsKey("idAnn")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'idAnn'");
        }
        // An int field is stored as INTEGER, so this check accepts the same column type as the
        // long fields prixAnn and vues.
        if (columnTypes.get("idAnn") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'idAnn'");
        }
        // The table's primary key has to be exactly the idAnn column.
        // createOrUpdateUsingJsonObject and copyOrUpdate search that key column with
        // findFirstLong.
        if (table.getPrimaryKey() != table.getColumnIndex("idAnn")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'idAnn'");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("idAnn"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'idAnn'");
        }
        if (!columnTypes.containsKey("libAnn")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'libAnn'");
        }
        if (columnTypes.get("libAnn") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'libAnn'");
        }
        if (!columnTypes.containsKey("prixAnn")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'prixAnn'");
        }
        if (columnTypes.get("prixAnn") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'prixAnn'");
        }
        if (!columnTypes.containsKey("vues")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'vues'");
        }
        if (columnTypes.get("vues") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'vues'");
        }
        if (!columnTypes.containsKey("userAnn")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'userAnn'");
        }
        // A link field has to be a LINK column, its target table has to exist, and that target
        // must have the same schema as class_Utilisateur.
        if (columnTypes.get("userAnn") != ColumnType.LINK) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Utilisateur' for field 'userAnn'");
        }
        if (!transaction.hasTable("class_Utilisateur")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_Utilisateur' for field 'userAnn'");
        }
        Table table_4 = transaction.getTable("class_Utilisateur");
        // The table the userAnn column actually points to is compared with the current Utilisateur
        // table by schema, not by name.
        if (!table.getLinkTarget(INDEX_USERANN).hasSameSchema(table_4)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'userAnn': '" + table.getLinkTarget(INDEX_USERANN).getName() + "' expected - was '" + table_4.getName() + "'");
        }
        if (!columnTypes.containsKey("ytVideoId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'ytVideoId'");
        }
        if (columnTypes.get("ytVideoId") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'ytVideoId'");
        }
        if (!columnTypes.containsKey("imgAnn")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'imgAnn'");
        }
        if (columnTypes.get("imgAnn") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'imgAnn'");
        }
        if (!columnTypes.containsKey("categAnn")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'categAnn'");
        }
        if (columnTypes.get("categAnn") != ColumnType.LINK) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Categorie' for field 'categAnn'");
        }
        if (!transaction.hasTable("class_Categorie")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_Categorie' for field 'categAnn'");
        }
        Table table_5 = transaction.getTable("class_Categorie");
        // Same three-step check for categAnn against class_Categorie.
        if (!table.getLinkTarget(INDEX_CATEGANN).hasSameSchema(table_5)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'categAnn': '" + table.getLinkTarget(INDEX_CATEGANN).getName() + "' expected - was '" + table_5.getName() + "'");
        }
        if (!columnTypes.containsKey("titreAnn")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'titreAnn'");
        }
        if (columnTypes.get("titreAnn") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'titreAnn'");
        }
        if (!columnTypes.containsKey("resume")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'resume'");
        }
        if (columnTypes.get("resume") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'resume'");
        }
        if (!columnTypes.containsKey("dateAnn")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'dateAnn'");
        }
        if (columnTypes.get("dateAnn") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'dateAnn'");
        }
        if (!columnTypes.containsKey("dateRealm")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'dateRealm'");
        }
        if (columnTypes.get("dateRealm") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'dateRealm'");
        }
        if (!columnTypes.containsKey("duree")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'duree'");
        }
        if (columnTypes.get("duree") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'duree'");
        }
        if (!columnTypes.containsKey("typeAnn")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'typeAnn'");
        }
        if (columnTypes.get("typeAnn") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'typeAnn'");
        }
        if (!columnTypes.containsKey("jobEmail")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'jobEmail'");
        }
        if (columnTypes.get("jobEmail") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'jobEmail'");
        }
        if (!columnTypes.containsKey("anneeAnn")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'anneeAnn'");
        }
        if (columnTypes.get("anneeAnn") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'anneeAnn'");
        }
        if (!columnTypes.containsKey("nbKmAnn")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'nbKmAnn'");
        }
        // nbKmAnn is the only field checked against DOUBLE.
        if (columnTypes.get("nbKmAnn") != ColumnType.DOUBLE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'double' for field 'nbKmAnn'");
        }
        if (!columnTypes.containsKey("carburantAnn")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'carburantAnn'");
        }
        if (columnTypes.get("carburantAnn") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'carburantAnn'");
        }
        if (!columnTypes.containsKey("nbPiecesAnn")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'nbPiecesAnn'");
        }
        if (columnTypes.get("nbPiecesAnn") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'nbPiecesAnn'");
        }
        if (!columnTypes.containsKey("localiteAnn")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'localiteAnn'");
        }
        if (columnTypes.get("localiteAnn") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'localiteAnn'");
        }
    }

    /**
     * The table name is the class name prefixed with "class_", the same string initTable and
     * validateTable use.
     */
    public static String getTableName() {
        return "class_Annonce";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Returns the map built by the most recent validateTable call, or null if it has not run.
     */
    public static Map<String,Long> getColumnIndices() {
        return columnIndices;
    }

    /**
     * When update is true and idAnn is present, this looks for an existing row with that primary
     * key. If one is found, a new proxy is pointed straight at it; otherwise a fresh object is
     * created. Then each field present in the JSON is written. A string field given as JSON null
     * becomes "". A numeric or link field given as null, or absent, is left untouched. For
     * example, {"idAnn":5,"libAnn":null} with a stored row 5 sets only idAnn to 5 and libAnn to ""
     * on that row.
     */
    public static Annonce createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        Annonce obj = null;
        if (update) {
            Table table = realm.getTable(Annonce.class);
            long pkColumnIndex = table.getPrimaryKey();
            // In org.json, isNull is true both for a missing key and for an explicit null. A JSON
            // object without idAnn therefore skips the lookup and always creates a new row.
            if (!json.isNull("idAnn")) {
                long index = table.findFirstLong(pkColumnIndex, json.getLong("idAnn"));
                if (index != -1) {
                    obj = new AnnonceRealmProxy();
                    // realm and row are set by hand because this proxy is not made through
                    // createObject; the accessors use both.
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(index);
                }
            }
        }
        if (obj == null) {
            obj = realm.createObject(Annonce.class);
        }
        if (!json.isNull("idAnn")) {
            // On an updated row this rewrites the same key value that was used to find it.
            obj.setIdAnn(json.getInt("idAnn"));
        }
        // has and isNull are used together to tell an absent key, which leaves the field
        // unchanged, from an explicit null, which stores "".
        if (json.has("libAnn")) {
            if (json.isNull("libAnn")) {
                obj.setLibAnn("");
            } else {
                obj.setLibAnn(json.getString("libAnn"));
            }
        }
        // For numeric fields an explicit null and an absent key both skip the setter. On a new row
        // the column keeps its initial value, and on an updated row it keeps the old one.
        if (!json.isNull("prixAnn")) {
            obj.setPrixAnn(json.getLong("prixAnn"));
        }
        if (!json.isNull("vues")) {
            obj.setVues(json.getLong("vues"));
        }
        if (!json.isNull("userAnn")) {
            // The nested object goes through the same routine with the same update flag, so a
            // nested Utilisateur with a known key is matched rather than duplicated. getJSONObject
            // throws JSONException if the value is not an object.
            Utilisateur userAnnObj = UtilisateurRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("userAnn"), update);
            obj.setUserAnn(userAnnObj);
        }
        if (json.has("ytVideoId")) {
            if (json.isNull("ytVideoId")) {
                obj.setYtVideoId("");
            } else {
                obj.setYtVideoId(json.getString("ytVideoId"));
            }
        }
        if (json.has("imgAnn")) {
            if (json.isNull("imgAnn")) {
                obj.setImgAnn("");
            } else {
                obj.setImgAnn(json.getString("imgAnn"));
            }
        }
        if (!json.isNull("categAnn")) {
            // categAnn follows the same recursive create-or-match path through the Categorie
            // proxy.
            Categorie categAnnObj = CategorieRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("categAnn"), update);
            obj.setCategAnn(categAnnObj);
        }
        if (json.has("titreAnn")) {
            if (json.isNull("titreAnn")) {
                obj.setTitreAnn("");
            } else {
                obj.setTitreAnn(json.getString("titreAnn"));
            }
        }
        if (json.has("resume")) {
            if (json.isNull("resume")) {
                obj.setResume("");
            } else {
                obj.setResume(json.getString("resume"));
            }
        }
        if (json.has("dateAnn")) {
            if (json.isNull("dateAnn")) {
                obj.setDateAnn("");
            } else {
                obj.setDateAnn(json.getString("dateAnn"));
            }
        }
        if (json.has("dateRealm")) {
            if (json.isNull("dateRealm")) {
                obj.setDateRealm("");
            } else {
                obj.setDateRealm(json.getString("dateRealm"));
            }
        }
        if (!json.isNull("duree")) {
            // getInt accepts numbers and numeric strings, and throws JSONException for anything
            // else.
            obj.setDuree(json.getInt("duree"));
        }
        if (!json.isNull("typeAnn")) {
            obj.setTypeAnn(json.getInt("typeAnn"));
        }
        if (json.has("jobEmail")) {
            if (json.isNull("jobEmail")) {
                obj.setJobEmail("");
            } else {
                obj.setJobEmail(json.getString("jobEmail"));
            }
        }
        if (!json.isNull("anneeAnn")) {
            obj.setAnneeAnn(json.getInt("anneeAnn"));
        }
        if (!json.isNull("nbKmAnn")) {
            obj.setNbKmAnn(json.getDouble("nbKmAnn"));
        }
        if (json.has("carburantAnn")) {
            if (json.isNull("carburantAnn")) {
                obj.setCarburantAnn("");
            } else {
                obj.setCarburantAnn(json.getString("carburantAnn"));
            }
        }
        if (!json.isNull("nbPiecesAnn")) {
            obj.setNbPiecesAnn(json.getInt("nbPiecesAnn"));
        }
        if (json.has("localiteAnn")) {
            if (json.isNull("localiteAnn")) {
                obj.setLocaliteAnn("");
            } else {
                obj.setLocaliteAnn(json.getString("localiteAnn"));
            }
        }
        return obj;
    }

    /**
     * Always creates a new row and never looks up an existing key. It reads one JSON object whose
     * name/value pairs may come in any order. The reader must be positioned at the start of that
     * object, and on return it is just past its closing brace.
     */
    public static Annonce createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        Annonce obj = realm.createObject(Annonce.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // Because the null test sits inside the condition, a null idAnn matches no branch and
            // falls to the final else, which skips it. "prixAnn": null is handled the same way:
            // every test fails, skipValue runs, and the field is left as created.
            if (name.equals("idAnn") && reader.peek() != JsonToken.NULL) {
                obj.setIdAnn(reader.nextInt());
            } else if (name.equals("libAnn")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token still has to be consumed; otherwise the next nextName call
                    // would find a value where it expects a name.
                    reader.skipValue();
                    obj.setLibAnn("");
                } else {
                    obj.setLibAnn(reader.nextString());
                }
            } else if (name.equals("prixAnn") && reader.peek() != JsonToken.NULL) {
                obj.setPrixAnn(reader.nextLong());
            } else if (name.equals("vues") && reader.peek() != JsonToken.NULL) {
                obj.setVues(reader.nextLong());
            } else if (name.equals("userAnn") && reader.peek() != JsonToken.NULL) {
                // The nested proxy reads the whole Utilisateur object, leaving the reader at the
                // next name of this object.
                Utilisateur userAnnObj = UtilisateurRealmProxy.createUsingJsonStream(realm, reader);
                obj.setUserAnn(userAnnObj);
            } else if (name.equals("ytVideoId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setYtVideoId("");
                } else {
                    obj.setYtVideoId(reader.nextString());
                }
            } else if (name.equals("imgAnn")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setImgAnn("");
                } else {
                    obj.setImgAnn(reader.nextString());
                }
            } else if (name.equals("categAnn") && reader.peek() != JsonToken.NULL) {
                // The nested Categorie is always created as a new row, since the stream path does
                // no key lookup.
                Categorie categAnnObj = CategorieRealmProxy.createUsingJsonStream(realm, reader);
                obj.setCategAnn(categAnnObj);
            } else if (name.equals("titreAnn")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setTitreAnn("");
                } else {
                    obj.setTitreAnn(reader.nextString());
                }
            } else if (name.equals("resume")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setResume("");
                } else {
                    obj.setResume(reader.nextString());
                }
            } else if (name.equals("dateAnn")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setDateAnn("");
                } else {
                    obj.setDateAnn(reader.nextString());
                }
            } else if (name.equals("dateRealm")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setDateRealm("");
                } else {
                    obj.setDateRealm(reader.nextString());
                }
            } else if (name.equals("duree") && reader.peek() != JsonToken.NULL) {
                // nextInt throws if the number does not fit in an int or is not integral, for
                // example 2.5.
                obj.setDuree(reader.nextInt());
            } else if (name.equals("typeAnn") && reader.peek() != JsonToken.NULL) {
                obj.setTypeAnn(reader.nextInt());
            } else if (name.equals("jobEmail")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setJobEmail("");
                } else {
                    obj.setJobEmail(reader.nextString());
                }
            } else if (name.equals("anneeAnn") && reader.peek() != JsonToken.NULL) {
                obj.setAnneeAnn(reader.nextInt());
            } else if (name.equals("nbKmAnn") && reader.peek() != JsonToken.NULL) {
                obj.setNbKmAnn(reader.nextDouble());
            } else if (name.equals("carburantAnn")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setCarburantAnn("");
                } else {
                    obj.setCarburantAnn(reader.nextString());
                }
            } else if (name.equals("nbPiecesAnn") && reader.peek() != JsonToken.NULL) {
                obj.setNbPiecesAnn(reader.nextInt());
            } else if (name.equals("localiteAnn")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setLocaliteAnn("");
                } else {
                    obj.setLocaliteAnn(reader.nextString());
                }
            } else {
                // Unknown names are skipped together with their whole value, including nested
                // arrays or objects, so unexpected keys do not break parsing.
                reader.skipValue();
            }
        }
        // Consumes the closing brace. Without it the caller's reader would stay inside this
        // object.
        reader.endObject();
        return obj;
    }

    /**
     * Turns an Annonce into one held by this realm. An object already bound to a realm with the
     * same path is returned as it is. With update true, a row with the same idAnn is reused and
     * overwritten through update. Otherwise, for example when update is false or when idAnn 7 is
     * not found, copy creates a new row.
     */
    public static Annonce copyOrUpdate(Realm realm, Annonce object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // A null realm, or a realm at another path, means the object is not stored here and has to
        // be copied or merged.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        Annonce realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Annonce.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = table.findFirstLong(pkColumnIndex, object.getIdAnn());
            if (rowIndex != -1) {
                realmObject = new AnnonceRealmProxy();
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The source object is put into the cache before its fields are written, so any
                // later lookup of it in this pass resolves to this row.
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
     * Creates a row keyed by the source idAnn and writes every field into it. Null strings are
     * stored as "". Each linked object is taken from the cache if already handled, and otherwise
     * is copied or updated with the same update flag. A null link leaves the new row's link unset.
     */
    public static Annonce copy(Realm realm, Annonce newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        Annonce realmObject = realm.createObject(Annonce.class, newObject.getIdAnn());
        // Putting the entry in the cache before following the links lets a link chain that returns
        // to this source object reuse this row instead of starting another copy.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setIdAnn(newObject.getIdAnn());
        realmObject.setLibAnn(newObject.getLibAnn()!=null?newObject.getLibAnn():"");
        realmObject.setPrixAnn(newObject.getPrixAnn());
        realmObject.setVues(newObject.getVues());
        Utilisateur userAnnObj = newObject.getUserAnn();
        if (userAnnObj != null) {
            // A cache hit reuses the row already made for that Utilisateur in this pass. For
            // example, two Annonce objects sharing one user end up linked to a single Utilisateur
            // row.
            Utilisateur cacheuserAnn = (Utilisateur) cache.get(userAnnObj);
            if (cacheuserAnn != null) {
                realmObject.setUserAnn(cacheuserAnn);
            } else {
                realmObject.setUserAnn(UtilisateurRealmProxy.copyOrUpdate(realm, userAnnObj, update, cache));
            }
        }
        realmObject.setYtVideoId(newObject.getYtVideoId()!=null?newObject.getYtVideoId():"");
        realmObject.setImgAnn(newObject.getImgAnn()!=null?newObject.getImgAnn():"");
        Categorie categAnnObj = newObject.getCategAnn();
        if (categAnnObj != null) {
            Categorie cachecategAnn = (Categorie) cache.get(categAnnObj);
            if (cachecategAnn != null) {
                realmObject.setCategAnn(cachecategAnn);
            } else {
                realmObject.setCategAnn(CategorieRealmProxy.copyOrUpdate(realm, categAnnObj, update, cache));
            }
        }
        realmObject.setTitreAnn(newObject.getTitreAnn()!=null?newObject.getTitreAnn():"");
        realmObject.setResume(newObject.getResume()!=null?newObject.getResume():"");
        realmObject.setDateAnn(newObject.getDateAnn()!=null?newObject.getDateAnn():"");
        realmObject.setDateRealm(newObject.getDateRealm()!=null?newObject.getDateRealm():"");
        realmObject.setDuree(newObject.getDuree());
        realmObject.setTypeAnn(newObject.getTypeAnn());
        realmObject.setJobEmail(newObject.getJobEmail()!=null?newObject.getJobEmail():"");
        realmObject.setAnneeAnn(newObject.getAnneeAnn());
        realmObject.setNbKmAnn(newObject.getNbKmAnn());
        realmObject.setCarburantAnn(newObject.getCarburantAnn()!=null?newObject.getCarburantAnn():"");
        realmObject.setNbPiecesAnn(newObject.getNbPiecesAnn());
        realmObject.setLocaliteAnn(newObject.getLocaliteAnn()!=null?newObject.getLocaliteAnn():"");
        return realmObject;
    }

    /**
     * Overwrites every field of an existing row except idAnn, which is the key it was found by.
     * Unlike copy, a null link in the source clears the stored link, and nested objects are always
     * merged with update set to true.
     */
    static Annonce update(Realm realm, Annonce realmObject, Annonce newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setLibAnn(newObject.getLibAnn()!=null?newObject.getLibAnn():"");
        realmObject.setPrixAnn(newObject.getPrixAnn());
        realmObject.setVues(newObject.getVues());
        Utilisateur userAnnObj = newObject.getUserAnn();
        if (userAnnObj != null) {
            Utilisateur cacheuserAnn = (Utilisateur) cache.get(userAnnObj);
            if (cacheuserAnn != null) {
                realmObject.setUserAnn(cacheuserAnn);
            } else {
                realmObject.setUserAnn(UtilisateurRealmProxy.copyOrUpdate(realm, userAnnObj, true, cache));
            }
        } else {
            // The stored link is cleared, so after an update the row matches the source even when
            // the source has no user.
            realmObject.setUserAnn(null);
        }
        realmObject.setYtVideoId(newObject.getYtVideoId()!=null?newObject.getYtVideoId():"");
        realmObject.setImgAnn(newObject.getImgAnn()!=null?newObject.getImgAnn():"");
        Categorie categAnnObj = newObject.getCategAnn();
        if (categAnnObj != null) {
            Categorie cachecategAnn = (Categorie) cache.get(categAnnObj);
            if (cachecategAnn != null) {
                realmObject.setCategAnn(cachecategAnn);
            } else {
                realmObject.setCategAnn(CategorieRealmProxy.copyOrUpdate(realm, categAnnObj, true, cache));
            }
        } else {
            realmObject.setCategAnn(null);
        }
        realmObject.setTitreAnn(newObject.getTitreAnn()!=null?newObject.getTitreAnn():"");
        realmObject.setResume(newObject.getResume()!=null?newObject.getResume():"");
        realmObject.setDateAnn(newObject.getDateAnn()!=null?newObject.getDateAnn():"");
        realmObject.setDateRealm(newObject.getDateRealm()!=null?newObject.getDateRealm():"");
        realmObject.setDuree(newObject.getDuree());
        realmObject.setTypeAnn(newObject.getTypeAnn());
        realmObject.setJobEmail(newObject.getJobEmail()!=null?newObject.getJobEmail():"");
        realmObject.setAnneeAnn(newObject.getAnneeAnn());
        realmObject.setNbKmAnn(newObject.getNbKmAnn());
        realmObject.setCarburantAnn(newObject.getCarburantAnn()!=null?newObject.getCarburantAnn():"");
        realmObject.setNbPiecesAnn(newObject.getNbPiecesAnn());
        // Strings are normalised the same way as in copy, so a null source value always ends up
        // stored as "".
        realmObject.setLocaliteAnn(newObject.getLocaliteAnn()!=null?newObject.getLocaliteAnn():"");
        return realmObject;
    }

    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Annonce = [");
        stringBuilder.append("{");
        stringBuilder.append("idAnn:");
        stringBuilder.append(getIdAnn());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("libAnn:");
        stringBuilder.append(getLibAnn());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("prixAnn:");
        stringBuilder.append(getPrixAnn());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("vues:");
        stringBuilder.append(getVues());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("userAnn:");
        // Only the type name or "null" is printed for a link, not the linked object's fields.
        stringBuilder.append(getUserAnn() != null ? "Utilisateur" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("ytVideoId:");
        stringBuilder.append(getYtVideoId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("imgAnn:");
        stringBuilder.append(getImgAnn());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("categAnn:");
        stringBuilder.append(getCategAnn() != null ? "Categorie" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("titreAnn:");
        stringBuilder.append(getTitreAnn());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("resume:");
        stringBuilder.append(getResume());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("dateAnn:");
        stringBuilder.append(getDateAnn());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("dateRealm:");
        stringBuilder.append(getDateRealm());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("duree:");
        stringBuilder.append(getDuree());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("typeAnn:");
        stringBuilder.append(getTypeAnn());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("jobEmail:");
        stringBuilder.append(getJobEmail());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("anneeAnn:");
        stringBuilder.append(getAnneeAnn());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("nbKmAnn:");
        stringBuilder.append(getNbKmAnn());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("carburantAnn:");
        stringBuilder.append(getCarburantAnn());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("nbPiecesAnn:");
        stringBuilder.append(getNbPiecesAnn());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("localiteAnn:");
        stringBuilder.append(getLocaliteAnn());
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
        // The high and low halves of the 64-bit row index are folded into one int, so indexes
        // above the int range still affect the hash.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AnnonceRealmProxy aAnnonce = (AnnonceRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aAnnonce.realm.getPath();
        // This comparison is null-safe on either side: two null paths count as equal, and one null
        // path against a non-null one does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aAnnonce.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The last check is the row position within that table, so two proxies made separately for
        // the same row compare equal.
        if (row.getIndex() != aAnnonce.row.getIndex()) return false;

        return true;
    }

}
