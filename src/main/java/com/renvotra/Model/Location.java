/*
 * Gson data holder for one named place with its own ids and a parent id, all kept as strings.
 */
package com.renvotra.Model;

import com.google.gson.annotations.SerializedName;

/**
 * This class holds provinces, towns or suburbs with their parent id
 */

public class Location {

    /**
     * The three id fields come from separate keys, and an object usually carries only some of
     * them; any key missing from the JSON leaves its field null.
     */
    @SerializedName("mm_provinceId")
    private String provinceId;

    @SerializedName("mm_suburbId")
    private String suburbId;

    @SerializedName("mm_townId")
    private String townId;

    @SerializedName("name")
    private String name;

    /**
     * Parent reference as text, with no lookup or validation in this class.
     */
    @SerializedName("parent_id")
    private String parentId;

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getSuburbId() {
        return suburbId;
    }

    public void setSuburbId(String mmSuburbId) {
        this.suburbId = mmSuburbId;
    }

    public String getTownId() {
        return townId;
    }

    public void setTownId(String mmTownId) {
        this.townId = mmTownId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
