/*
 * Gson data holder for one entry with an integer id, a link, a file path and a title, read from
 * the keys in its annotations.
 */
package com.renvotra.Model;

import com.google.gson.annotations.SerializedName;

public class Pub {

    /**
     * Primitive int, so a missing "id_mad" gives 0, and a JSON value that is not a number fails
     * parsing.
     */
    @SerializedName("id_mad")
    private int idPub;

    @SerializedName("link")
    private String linkPub;

    @SerializedName("filepath_mad")
    private String pathPub;

    @SerializedName("title_mad")
    private String titlePub;

    public int getIdPub() {
        return idPub;
    }

    public void setIdPub(int idPub) {
        this.idPub = idPub;
    }

    public String getTitlePub() {
        return titlePub;
    }

    public void setTitlePub(String titlePub) {
        this.titlePub = titlePub;
    }

    public String getPathPub() {
        return pathPub;
    }

    public void setPathPub(String pathPub) {
        this.pathPub = pathPub;
    }

    public String getLinkPub() {
        return linkPub;
    }

    public void setLinkPub(String linkPub) {
        this.linkPub = linkPub;
    }
}
