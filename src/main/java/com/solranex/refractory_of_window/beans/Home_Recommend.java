package com.solranex.refractory_of_window.beans;

/**
 * A recommended item of the home screen; type 1 and 2 are analysis reports, 3 a tender.
 */
public class Home_Recommend {

    private int type;
    private int id;
    private String title;
    private String keyword;
    private String date;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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
