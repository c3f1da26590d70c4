/*
 * Carries one product id, year and month as strings with plain accessors; the empty constructor
 * leaves all three null, so a receiver sees null for any field not set.
 */
package com.solranex.refractory_of_window.refractorylists.produce.model.entity;

/**
 * Event that switches the production lists to one product (pst_id), year and month.
 */
public class AddSunBean {

    private String pst_id;
    private String year;
    private String month;

    public AddSunBean() {
    }

    public String getPst_id() {
        return pst_id;
    }

    public void setPst_id(String pst_id) {
        this.pst_id = pst_id;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }
}
