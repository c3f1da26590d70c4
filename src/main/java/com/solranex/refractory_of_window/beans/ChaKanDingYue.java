/*
 * Holds an id, a display text and a selection marker as plain String properties; selected is text,
 * not a boolean, so callers compare its value rather than test it as a flag.
 */
package com.solranex.refractory_of_window.beans;

public class ChaKanDingYue {

    private String proSId;
    private String proSText;
    private String selected;

    public String getProSId() {
        return proSId;
    }

    public void setProSId(String proSId) {
        this.proSId = proSId;
    }

    public String getProSText() {
        return proSText;
    }

    public void setProSText(String proSText) {
        this.proSText = proSText;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }
}
