/*
 * Holds one member's account data as a Realm row and as a Gson object. Each field names its server
 * key first and, except showmynum, its own field name as alternate, so Gson reads either form and
 * writes the first. Keys absent from the JSON leave the field at its Java default, null for text
 * and 0 for numbers, as the class sets no other initial values.
 */
package com.renvotra.Model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Member stored in Realm (as the author of a listing) and read from JSON by Gson. The server's
 * snake_case keys are read, and the field names as alternates.
 */
public class Utilisateur extends RealmObject {

    /**
     * Realm primary key, so storing a member with an existing id updates the stored row.
     */
    @PrimaryKey
    @SerializedName(value = "id_membre", alternate = {"idUser"})
    private int idUser;

    /**
     * Gson writes this field back under "login"; a JSON object holding both "login" and
     * "pseudoUser" ends with whichever comes last.
     */
    @SerializedName(value = "login", alternate = {"pseudoUser"})
    private String pseudoUser;

    /**
     * Read from "password" or "passwordUser" and written under "password" whenever Gson serializes
     * the object.
     */
    @SerializedName(value = "password", alternate = {"passwordUser"})
    private String passwordUser;

    @SerializedName(value = "nom", alternate = {"nomUser"})
    private String nomUser;

    @SerializedName(value = "prenom", alternate = {"prenomUser"})
    private String prenomUser;

    @SerializedName(value = "email", alternate = {"emailUser"})
    private String emailUser;

    /**
     * Member type as text ("1" private, "2" professional); callers trim it and parse it as an int.
     */
    @SerializedName(value = "type_membre", alternate = {"typeUser"})
    private String typeUser;

    /**
     * Phone numbers are kept as text, so any leading zero or plus sign sent survives.
     */
    @SerializedName(value = "tel_portable", alternate = {"telUser"})
    private String telUser;

    @SerializedName(value = "tel_fixe", alternate = {"telfixeUser"})
    private String telfixeUser;

    @SerializedName(value = "adresse", alternate = {"adresseUser"})
    private String adresseUser;

    @SerializedName(value = "ville", alternate = {"villeUser"})
    private String villeUser;

    @SerializedName(value = "entreprise", alternate = {"entrepriseUser"})
    private String entrepriseUser;

    /**
     * "Y" or "N", like showmynum.
     */
    @SerializedName(value = "newsletter", alternate = {"subscribeToNL"})
    private String subscribeToNL;

    /**
     * No alternate, so only "showmynum" is read and written.
     */
    @SerializedName("showmynum")
    private String showmynum;

    /**
     * Read as a JSON number into an int; a missing key gives 0.
     */
    @SerializedName(value = "enable_features", alternate = {"enableFeatures"})
    private int enableFeatures;

    /**
     * Same rule as enableFeatures: an int, 0 when the key is missing.
     */
    @SerializedName(value = "features_count", alternate = {"featuresCount"})
    private int featuresCount;

    /**
     * Gson reads and writes the fields directly by reflection, not through these accessors; the id
     * is 0 when the JSON carried neither "id_membre" nor "idUser".
     */
    public int getIdUser() {
        return idUser;
    }

    /**
     * On an object managed by Realm, setters must run inside a write transaction; on an unmanaged
     * object they only set the field.
     */
    public void setIdUser(int idUser) {
        this.idUser = idUser;
    }

    public String getPseudoUser() {
        return pseudoUser;
    }

    public void setPseudoUser(String pseudoUser) {
        this.pseudoUser = pseudoUser;
    }

    public String getPasswordUser() {
        return passwordUser;
    }

    public void setPasswordUser(String passwordUser) {
        this.passwordUser = passwordUser;
    }

    public String getNomUser() {
        return nomUser;
    }

    public void setNomUser(String nomUser) {
        this.nomUser = nomUser;
    }

    public String getPrenomUser() {
        return prenomUser;
    }

    public void setPrenomUser(String prenomUser) {
        this.prenomUser = prenomUser;
    }

    public String getEmailUser() {
        return emailUser;
    }

    public void setEmailUser(String emailUser) {
        this.emailUser = emailUser;
    }

    public String getTypeUser() {
        return typeUser;
    }

    public void setTypeUser(String typeUser) {
        this.typeUser = typeUser;
    }

    public String getTelUser() {
        return telUser;
    }

    public void setTelUser(String telUser) {
        this.telUser = telUser;
    }

    public String getTelfixeUser() {
        return telfixeUser;
    }

    public void setTelfixeUser(String telfixeUser) {
        this.telfixeUser = telfixeUser;
    }

    public String getAdresseUser() {
        return adresseUser;
    }

    public void setAdresseUser(String adresseUser) {
        this.adresseUser = adresseUser;
    }

    public String getVilleUser() {
        return villeUser;
    }

    public void setVilleUser(String villeUser) {
        this.villeUser = villeUser;
    }

    public String getEntrepriseUser() {
        return entrepriseUser;
    }

    public void setEntrepriseUser(String entrepriseUser) {
        this.entrepriseUser = entrepriseUser;
    }

    public String getSubscribeToNL() {
        return subscribeToNL;
    }

    public void setSubscribeToNL(String subscribeToNL) {
        this.subscribeToNL = subscribeToNL;
    }

    public String getShowmynum() {
        return showmynum;
    }

    /**
     * Takes the text as given; nothing in this class limits it to "Y" or "N".
     */
    public void setShowmynum(String showmynum) {
        this.showmynum = showmynum;
    }

    public int getEnableFeatures() {
        return enableFeatures;
    }

    public void setEnableFeatures(int enableFeatures) {
        this.enableFeatures = enableFeatures;
    }

    public int getFeaturesCount() {
        return featuresCount;
    }

    public void setFeaturesCount(int featuresCount) {
        this.featuresCount = featuresCount;
    }
}
