package com.renvotra.Model;

/**
 * One extra line of a listing's details (year, mileage, ...): an icon glyph, a label and a value.
 */
public class OtherDetailItems {

    /**
     * A plain holder filled through setters; each field is null until set.
     */
    private String icon;
    private String detailLabel;
    private String value;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDetailLabel() {
        return detailLabel;
    }

    public void setDetailLabel(String detailLabel) {
        this.detailLabel = detailLabel;
    }

    /**
     * The value is kept as text, ready to show.
     */
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
