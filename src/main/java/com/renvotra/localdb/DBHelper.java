/*
 * Creates and versions the app's local SQLite database, which holds four tables: categories,
 * locations, brands and the signed-in member. The platform calls onCreate on first open and
 * onUpgrade when the stored version is older than the one passed here. An upgrade drops all four
 * tables and rebuilds them, so cached rows are lost and must be written again.
 */
package com.renvotra.localdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Owns the local SQLite file "RENVOTRA" at schema version 10; Db is the only user shown.
 */
public class DBHelper  extends SQLiteOpenHelper {

    public DBHelper(Context ctx) {
        // Raising the version above 10 makes existing installs run onUpgrade, which wipes every
        // local table.
        super(ctx, "RENVOTRA", null,10);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets onUpgrade reuse this method without failing on tables that still
        // exist.
        String  strCat = "CREATE TABLE IF NOT EXISTS ed_categories ("+
                "id_categorie int NOT NULL, " +
                "id_parent int NOT NULL default 0 ," +
                "id_langue int  NULL ," +
                "libelle text DEFAULT NULL ," +
                "brands_list text default NULL,"+
                "image text NULL," +
                "rang int  NULL ," +
                "valide int DEFAULT NULL ," +
                "PRIMARY KEY (id_categorie))";

        db.execSQL(strCat);

        // Location ids are kept as text, and the parentId default of 0 is stored under text
        // affinity.
        String sqlLocation = "CREATE TABLE IF NOT EXISTS ed_locations(" +
                "suburbId text NOT NULL, " +
                "parentId text NOT NULL default 0 ,"+
                "name text DEFAULT NULL ," +
                "townId text NULL ," +
                "provinceId text  NULL ," +
                "PRIMARY KEY (suburbId))";

        db.execSQL(sqlLocation);


        String sqlBrands="CREATE TABLE IF NOT EXISTS ed_brands("+
                "id text NOT NULL, "+
                "brand text NOT NULL ,"+
                "brand_slug text DEFAULT NULL ,"+
                "created text NULL ,"+
                "ref text  NULL ,"+
                "PRIMARY KEY (id))";
        db.execSQL(sqlBrands);

        // SQLite accepts these MySQL-style types through type affinity and does not enforce the
        // lengths.
        String sqlMembres ="CREATE TABLE IF NOT EXISTS ed_membres ("+
                "  id_membre bigint(20) NOT NULL ,"+
                "  type_membre varchar(255) DEFAULT NULL,"+
                "  login varchar(250) NOT NULL,"+
                "  nom varchar(250) NOT NULL,"+
                "  prenom varchar(250) NOT NULL," +
                "  email varchar(100) DEFAULT NULL," +
                "  tel_portable varchar(100) DEFAULT NULL,"+
                "  enable_features tinyint(1) NULL DEFAULT '0',"+
                "  features_count bigint(20) NULL DEFAULT '0',"+
                "  PRIMARY KEY (id_membre)) ";

        db.execSQL(sqlMembres);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {


        if(newVersion> oldVersion){
            db.execSQL("DROP TABLE if EXISTS ed_categories");
            db.execSQL("DROP TABLE if EXISTS ed_membres");
            db.execSQL("DROP TABLE if EXISTS ed_locations");
            db.execSQL("DROP TABLE if EXISTS ed_brands");
        }

        // Rebuilds the dropped tables.
        onCreate(db);
    }


}
