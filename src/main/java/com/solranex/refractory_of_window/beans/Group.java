/*
 * Holds one subscription column's state. The name and number are fixed by the constructor, while
 * the ticked flag and its digit change through setters. click starts false and value null until
 * set. They are separate fields, so setting one never changes the other.
 */
package com.solranex.refractory_of_window.beans;

/**
 * One subscription column: its name, its place in the column string, whether it is ticked and
 * its digit in that string ("0" none, "1" picked, "2" active).
 */
public class Group {

    private String groupName;
    private int number;
    private boolean click;
    private String value;

    public Group(String groupName, int number) {
        this.groupName = groupName;
        this.number = number;
    }

    public String getGroupName() {
        return groupName;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
