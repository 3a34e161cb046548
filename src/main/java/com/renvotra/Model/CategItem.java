package com.renvotra.Model;

import java.util.List;

/**
 * A category in the categories dialog tree (level 1 to 3), with its sub-categories.
 */
public class CategItem {

    /**
     * Text, but CategoriesSwiftAdapter parses it with Integer.parseInt, so it must hold a whole
     * number.
     */
    private String idCateg;
    private String libelle;
    /**
     * Null or empty means a leaf: no arrow, and it cannot be opened.
     */
    private List<CategItem> childs;

    public String getIdCateg() {
        return idCateg;
    }

    public void setIdCateg(String idCateg) {
        this.idCateg = idCateg;
    }

    /**
     * May hold HTML entities; callers render it with Html.fromHtml.
     */
    public String getLibelle() {
        return libelle;
    }

    public void setLibelle(String libelle) {
        this.libelle = libelle;
    }

    public List<CategItem> getChilds() {
        return childs;
    }

    public void setChilds(List<CategItem> childs) {
        this.childs = childs;
    }
}
