/*
 * Holds one favourite as id, category type and title with plain accessors. The two ints read 0
 * until set, and 0 lies outside the 1..5 type range.
 */
package com.solranex.refractory_of_window.beans;

/**
 * A favourite of the user; type 1..5 is its category.
 */
public class MyCollection {

    private int id;
    private int type;
    private String title;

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
}
