/*
 * Holds one recommended news item with plain accessors. NewsSearch and Home_Recommend add nothing
 * to it, so all three share exactly these fields.
 */
package com.solranex.refractory_of_window.beans;

/**
 * A recommended news item; date is ISO (yyyy-MM-ddTHH:mm:ss).
 */
public class NewsRecommend {

    private int id;
    private int type;
    private String title;
    private String keyword;
    /**
     * Kept as raw text. The first ten characters are the yyyy-MM-dd day part of the ISO form.
     */
    private String date;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
