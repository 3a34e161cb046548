package com.renvotra.Model;

/**
 * A spinner entry: the text shown and the value it stands for.
 */
public class Item {

    private String label;
    /**
     * CustomSpinnerAdapter never shows this; only the label is displayed.
     */
    private String value;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
