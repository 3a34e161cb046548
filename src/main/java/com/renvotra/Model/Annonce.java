/*
 * Realm-persisted record whose fields Gson fills from the JSON keys named in each SerializedName
 * annotation, with plain getters and setters. The nested Utilisateur and Categorie objects come
 * from the "utilisateur" and "categorie" keys. Once this record is stored, Realm holds them as
 * links to rows of their own types. Fields without an annotation are matched by their Java names.
 */
package com.renvotra.Model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Annonce extends RealmObject {

    /**
     * Realm primary key, so each stored Annonce must carry a distinct idAnn; a JSON object without
     * "id_annonce" leaves it at 0.
     */
    @PrimaryKey
    @SerializedName("id_annonce")
    private int idAnn;

    @SerializedName("detail")
    private String libAnn;

    /**
     * The empty default applies only when the key is absent from the JSON. An explicit JSON null
     * still sets the field to null, which is why getJobEmail guards it.
     */
    @SerializedName("job_email")
    private String jobEmail = "";

    /**
     * Same empty default as jobEmail, but getLocaliteAnn has no null guard, so a JSON null reaches
     * callers unchanged.
     */
    @SerializedName("localite")
    private String localiteAnn = "";

    @SerializedName("prix")
    private long prixAnn;

    @SerializedName("titre")
    private String titreAnn;

    @SerializedName("date_depot")
    private String dateAnn;

    /**
     * No SerializedName, so Gson reads and writes it under the key "resume".
     */
    private String resume;

    @SerializedName("features_annee")
    private int anneeAnn;

    @SerializedName("immo_nbpiece")
    private int nbPiecesAnn;

    /**
     * Held as a double although other counts here are int or long, so a value such as 12500.5
     * keeps its fraction.
     */
    @SerializedName("features_km")
    private double nbKmAnn;

    @SerializedName("features_energie")
    private String carburantAnn;

    @SerializedName("utilisateur")
    private Utilisateur userAnn;

    @SerializedName("categorie")
    private Categorie categAnn;

    @SerializedName("image")
    private String imgAnn;

    /**
     * Like typeAnn below, this field has no annotation and maps to a key spelled exactly as the
     * field name.
     */
    private int duree;
    private int typeAnn;

    @SerializedName("compteur_visite")
    private long vues;

    /**
     * Filled from "date_depot_h", a key separate from the "date_depot" value held in dateAnn; the
     * two are never combined here.
     */
    @SerializedName("date_depot_h")
    private String dateRealm;

    @SerializedName("youtube_video_id")
    private String ytVideoId;

    public int getIdAnn() {
        return idAnn;
    }

    public void setIdAnn(int idAnn) {
        this.idAnn = idAnn;
    }

    public String getLibAnn() {
        return libAnn;
    }

    public void setLibAnn(String libAnn) {
        this.libAnn = libAnn;
    }

    public Utilisateur getUserAnn() {
        return userAnn;
    }

    public void setUserAnn(Utilisateur user) {
        this.userAnn = user;
    }

    public Categorie getCategAnn() {
        return categAnn;
    }

    public void setCategAnn(Categorie categ) {
        this.categAnn = categ;
    }

    public String getImgAnn() {
        return imgAnn;
    }

    public void setImgAnn(String imgAnn) {
        this.imgAnn = imgAnn;
    }

    public String getTitreAnn() {
        return titreAnn;
    }

    public void setTitreAnn(String titreAnn) {
        this.titreAnn = titreAnn;
    }

    public long getPrixAnn() {
        return prixAnn;
    }

    public void setPrixAnn(long l) {
        this.prixAnn = l;
    }

    public int getAnneeAnn() {
        return anneeAnn;
    }

    public void setAnneeAnn(int anneeAnn) {
        this.anneeAnn = anneeAnn;
    }

    public double getNbKmAnn() {
        return nbKmAnn;
    }

    public void setNbKmAnn(double nbKmAnn) {
        this.nbKmAnn = nbKmAnn;
    }

    public String getCarburantAnn() {
        return carburantAnn;
    }

    public void setCarburantAnn(String carburantAnn) {
        this.carburantAnn = carburantAnn;
    }

    public int getNbPiecesAnn() {
        return nbPiecesAnn;
    }

    public void setNbPiecesAnn(int nbPiecesAnn) {
        this.nbPiecesAnn = nbPiecesAnn;
    }

    public String getLocaliteAnn() {
        return localiteAnn;
    }

    public void setLocaliteAnn(String localiteAnn) {
        this.localiteAnn = localiteAnn;
    }

    public String getResume() {
        return resume;
    }

    public void setResume(String resume) {
        this.resume = resume;
    }

    public String getDateAnn() {
        return dateAnn;
    }

    public void setDateAnn(String dateAnn) {
        this.dateAnn = dateAnn;
    }

    public int getDuree() {
        return duree;
    }

    public void setDuree(int duree) {
        this.duree = duree;
    }

    public int getTypeAnn() {
        return typeAnn;
    }

    public void setTypeAnn(int typeAnn) {
        this.typeAnn = typeAnn;
    }

    public long getVues() {
        return vues;
    }

    public void setVues(long vues) {
        this.vues = vues;
    }

    public String getDateRealm() {
        return dateRealm;
    }

    public void setDateRealm(String dateRealm) {
        this.dateRealm = dateRealm;
    }

    public String getYtVideoId() {
        return ytVideoId;
    }

    public void setYtVideoId(String ytVideoId) {
        this.ytVideoId = ytVideoId;
    }

    /**
     * Turns a null stored value into "", so callers can test isEmpty() without a null check.
     */
    public String getJobEmail() {
        return jobEmail == null ? "" : jobEmail;
    }

    public void setJobEmail(String jobEmail) {
        this.jobEmail = jobEmail;
    }
}
