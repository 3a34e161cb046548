/*
 * Realm-persisted record filled by Gson, keyed by a string id and holding a parent id as another
 * string. Level and image name sit alongside but are marked @Ignore, so Realm keeps them only on
 * the in-memory object.
 */
package com.renvotra.Model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

public class Categorie extends RealmObject {
    /**
     * String primary key: ids "7" and "07" are distinct rows, and a duplicate id cannot be stored
     * twice.
     */
    @PrimaryKey
    @SerializedName("id_categorie")
    private String idCateg;

    @SerializedName("libelle")
    private String libCateg;

    @SerializedName("id_parent")
    private String idparentCateg;

    /**
     * Empty default covers a missing "associated_brands_list" key; a JSON null still overrides it
     * with null.
     */
    @SerializedName("associated_brands_list")
    private String brandlist = "";

    /**
     * Ignored by Realm together with imageNameCateg, so copies read back from Realm show 0 and
     * null here until set again.
     */
    @Ignore
    private int level;
    @Ignore
    private String imageNameCateg;

    public String getIdCateg() {
        return idCateg;
    }

    public void setIdCateg(String idCateg) {
        this.idCateg = idCateg;
    }

    public String getLibCateg() {
        return libCateg;
    }

    public void setLibCateg(String  libCateg) {
        this.libCateg = libCateg;
    }

    public String getIdparentCateg() {
        return idparentCateg;
    }

    public void setIdparentCateg(String  idparentCateg) {
        this.idparentCateg = idparentCateg;
    }

    public String getImageNameCateg() {
        return imageNameCateg;
    }

    public void setImageNameCateg(String imageName) {
        this.imageNameCateg = imageName;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getBrandlist() {
        return brandlist;
    }

    public void setBrandlist(String _brandlist) {
        this.brandlist = _brandlist;
    }
}
