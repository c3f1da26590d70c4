/*
 * Holds one picked year-month as three strings fixed by the constructors. With no setters,
 * changing a pick means building a new object. Callers read the label for display and year and
 * month apart, checking month for null first.
 */
package com.solranex.refractory_of_window.beans;

/**
 * A picked date: the label shown (e.g. "2018年3月"), the year and the month as digits ("0" = 不限).
 * The two-argument form leaves the month null.
 */
public class DataBeans {

    private String mYearMonth;
    private String year;
    private String month;

    public DataBeans(String mYearMonth, String year) {
        this.mYearMonth = mYearMonth;
        this.year = year;
    }

    public DataBeans(String mYearMonth, String year, String month) {
        this.mYearMonth = mYearMonth;
        this.year = year;
        this.month = month;
    }

    public String getmYearMonth() {
        return mYearMonth;
    }

    public String getYear() {
        return year;
    }

    public String getMonth() {
        return month;
    }
}
