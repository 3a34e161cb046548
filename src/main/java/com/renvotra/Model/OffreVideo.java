package com.renvotra.Model;

import com.google.gson.annotations.SerializedName;

/**
 * A video offer from the "offre_video" list, as VideoAdsFragment shows it.
 */
public class OffreVideo {
    @SerializedName("libelle")
    private String mLabel;
    /**
     * Text as sent; VideoAdsFragment appends " FCFA" without parsing it.
     */
    @SerializedName("prix")
    private String mPrice;

    public String getLabel() {
        return mLabel;
    }

    public String getPrice() {
        return mPrice;
    }
}
