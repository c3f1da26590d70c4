/*
 * Carries one ad or banner item as plain strings with getters and setters only. Every field starts
 * null, and nothing here checks that a banner has nvc_image or an ad has link, so readers test
 * each value for null before use.
 */
package com.solranex.refractory_of_window.beans;

/**
 * An advertisement or banner item. path is the image URL the carousel shows; nvc_image and nvc_title come with the topic banners, link with the ads.
 */
public class Home_Advertisement {

    private String path;
    private String link;
    private String nvc_image;
    private String nvc_title;
    /**
     * Both identifiers are held as text rather than numbers. Comparing them as numbers needs
     * Integer.parseInt, which throws NumberFormatException on non-digit text.
     */
    private String i_tc_identifier;
    private String i_pt_identifier;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getNvc_image() {
        return nvc_image;
    }

    public void setNvc_image(String nvc_image) {
        this.nvc_image = nvc_image;
    }

    public String getNvc_title() {
        return nvc_title;
    }

    public void setNvc_title(String nvc_title) {
        this.nvc_title = nvc_title;
    }

    public String getI_tc_identifier() {
        return i_tc_identifier;
    }

    public void setI_tc_identifier(String i_tc_identifier) {
        this.i_tc_identifier = i_tc_identifier;
    }

    public String getI_pt_identifier() {
        return i_pt_identifier;
    }

    public void setI_pt_identifier(String i_pt_identifier) {
        this.i_pt_identifier = i_pt_identifier;
    }
}
