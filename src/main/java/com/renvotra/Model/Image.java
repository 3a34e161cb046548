/*
 * Realm-persisted record linking an image path to an Annonce by its integer id. It has no primary
 * key and no Realm link, so duplicates are allowed and no referential check is made.
 */
package com.renvotra.Model;

import io.realm.RealmObject;

public class Image extends RealmObject {
    /**
     *  Image rattachée à une annonce via idAnnonceImg
     */

    private int idIimg;
    /**
     * A bare int: a value of 0 or an unknown id is stored as is.
     */
    private int idAnnonceImg;
    private String pathImg;

    public int getIdIimg() {
        return idIimg;
    }

    public void setIdIimg(int idIimg) {
        this.idIimg = idIimg;
    }

    public int getIdAnnonceImg() {
        return idAnnonceImg;
    }

    public void setIdAnnonceImg(int idAnnonceImg) {
        this.idAnnonceImg = idAnnonceImg;
    }

    public String getPathImg() {
        return pathImg;
    }

    public void setPathImg(String pathImg) {
        this.pathImg = pathImg;
    }
}
