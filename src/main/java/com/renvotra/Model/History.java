package com.renvotra.Model;

import com.google.gson.annotations.SerializedName;

/**
 * One purchase in a member's history: the option bought for a listing, from when and for how
 * long. Every value is text, as the screen shows it as is.
 */
public class History {

    /**
     * Each key is the server's JSON name; a field stays null when its key is missing.
     */
    @SerializedName("titre")
    private String titre;

    @SerializedName("libelle")
    private String libelle;

    /**
     * Kept as the server's text; nothing here parses it.
     */
    @SerializedName("date_debut")
    private String dateDebut;

    @SerializedName("duree")
    private String duree;

    @SerializedName("id_annonce")
    private String idAnnonce;

    public String getTitre() {
        return titre;
    }

    public String getLibelle() {
        return libelle;
    }

    public String getDateDebut() {
        return dateDebut;
    }

    public String getDuree() {
        return duree;
    }

    public String getIdAnnonce() {
        return idAnnonce;
    }
}
