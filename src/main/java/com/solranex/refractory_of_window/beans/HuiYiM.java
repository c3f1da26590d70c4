/*
 * Carries six String properties, two identifiers plus name, home picture, image and link values.
 * Each has a plain getter and setter with no checks, so unset values stay null.
 */
package com.solranex.refractory_of_window.beans;

public class HuiYiM {
    /**
     * The identifiers are kept as String, so they pass through without numeric parsing and any
     * comparison is done on text.
     */
    private String i_sm_identifier;
    private String i_sum_identifier;
    private String nvc_special_name;
    private String nvc_home_picture;
    private String nvc_img;
    private String nvc_link;
    /**
     * Accessor names repeat the field names with their underscores, e.g. getNvc_link reads
     * nvc_link, so bean property names derived from them match the fields.
     */
    public String getI_sm_identifier() {
        return i_sm_identifier;
    }

    public void setI_sm_identifier(String i_sm_identifier) {
        this.i_sm_identifier = i_sm_identifier;
    }

    public String getI_sum_identifier() {
        return i_sum_identifier;
    }

    public void setI_sum_identifier(String i_sum_identifier) {
        this.i_sum_identifier = i_sum_identifier;
    }

    public String getNvc_special_name() {
        return nvc_special_name;
    }

    public void setNvc_special_name(String nvc_special_name) {
        this.nvc_special_name = nvc_special_name;
    }

    public String getNvc_home_picture() {
        return nvc_home_picture;
    }

    public void setNvc_home_picture(String nvc_home_picture) {
        this.nvc_home_picture = nvc_home_picture;
    }

    public String getNvc_img() {
        return nvc_img;
    }

    public void setNvc_img(String nvc_img) {
        this.nvc_img = nvc_img;
    }

    public String getNvc_link() {
        return nvc_link;
    }

    public void setNvc_link(String nvc_link) {
        this.nvc_link = nvc_link;
    }

}
