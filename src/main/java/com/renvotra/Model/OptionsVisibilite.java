package com.renvotra.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Visibility option that can be bought for a listing, with its price per unit in credits.
 */
public class OptionsVisibilite {

    @SerializedName("shortlabel")
    private String shortlabel;

    @SerializedName("fulllabel")
    private String fulllabel;

    /**
     * Credits per coef unit, as text holding a number.
     */
    @SerializedName("multiplier")
    private String multiplier;

    /**
     * "dropdown" shows a 1 to 7 days list; any other value none.
     */
    @SerializedName("widget")
    private String widget;

    /**
     * Whole number of days sent per coef unit, as text.
     */
    @SerializedName("unit")
    private String unit;

    @SerializedName("postparamname")
    private String postparamname;

    /**
     * True when the option is already active on the listing.
     */
    @SerializedName("enabled")
    private boolean enabled;

    /**
     * Chosen on the device (number of units), 1 until the user picks one.
     */
    private int coef = 1;

    public String getShortlabel() {
        return shortlabel;
    }

    public String getFulllabel() {
        return fulllabel;
    }

    public String getMultiplier() {
        return multiplier;
    }

    public String getWidget() {
        return widget;
    }

    public String getUnit() {
        return unit;
    }

    public String getPostparamname() {
        return postparamname;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * With multiplier "50" and coef 3 the option costs 150 credits; with unit "7" and coef 2, 14
     * days are sent.
     */
    public int getCoef() {
        return coef;
    }

    /**
     * Gson builds objects through the implicit no-argument constructor, so coef starts at 1 after
     * parsing unless the JSON holds a "coef" key.
     */
    public void setCoef(int coef) {
        this.coef = coef;
    }
}
