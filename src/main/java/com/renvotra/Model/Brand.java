/*
 * Plain Gson data holder for five string values read from the keys "id", "brand", "brand_slug",
 * "created" and "ref". It is not a Realm object, so instances live only in memory, with getters
 * and setters and no logic.
 */
package com.renvotra.Model;

import com.google.gson.annotations.SerializedName;

public class Brand {
    /**
     * Kept as a String, so an id such as "12" is compared as text and never parsed.
     */
    @SerializedName("id")
    private String id ;
    @SerializedName("brand")
    private String mBrand;
    @SerializedName("brand_slug")
    private String mBrandSlug;
    @SerializedName("created")
    private String mCreated;
    @SerializedName("ref")
    private String mRef;

    public String getBrand() {
        return mBrand;
    }

    public void setBrand(String brand) {
        mBrand = brand;
    }

    public String getBrandSlug() {
        return mBrandSlug;
    }

    public void setBrandSlug(String brandSlug) {
        mBrandSlug = brandSlug;
    }

    public String getCreated() {
        return mCreated;
    }

    public void setCreated(String created) {
        mCreated = created;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRef() {
        return mRef;
    }

    public void setRef(String ref) {
        mRef = ref;
    }
}
