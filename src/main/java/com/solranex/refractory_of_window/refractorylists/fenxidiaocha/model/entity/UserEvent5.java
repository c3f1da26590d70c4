/*
 * Carries one text set after construction; it reads null until setText runs.
 */
package com.solranex.refractory_of_window.refractorylists.fenxidiaocha.model.entity;

/**
 * Event carrying the chosen product text ("" for all products).
 */
public class UserEvent5 {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
