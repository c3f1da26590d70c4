/*
 * Holds one custom request with plain accessors, and every field is text except state. state reads
 * 0 until set, so only an explicit 1 counts as answered. content stays null until set, so readers
 * check it before display.
 */
package com.solranex.refractory_of_window.fragment.my_dingzhi;

/**
 * A custom request of the user: its remark, column and sub-column, ISO date, state (1 = answered)
 * and the answer.
 */
public class MyDingzhi {
    private String remark;
    private String column;
    private String sub_column;
    /**
     * Raw ISO text. The yyyy-MM-dd day is its first ten characters.
     */
    private String date;
    private int state;
    private String content;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getColumn() {
        return column;
    }

    public void setColumn(String column) {
        this.column = column;
    }

    public String getSub_column() {
        return sub_column;
    }

    public void setSub_column(String sub_column) {
        this.sub_column = sub_column;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
