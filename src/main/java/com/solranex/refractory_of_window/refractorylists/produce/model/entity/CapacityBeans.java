/*
 * Models the GetProDataList reply as a list of DataBean rows with plain accessors. Nothing is
 * validated or converted here, so each row holds exactly the values that were set.
 */
package com.solranex.refractory_of_window.refractorylists.produce.model.entity;

import java.util.List;

/**
 * GetProDataList reply: one page of production / usage rows.
 */
public class CapacityBeans {

    /**
     * Null when never set; the list is stored and returned by reference.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One row; auth "0" means locked.
     */
    public static class DataBean {

        /**
         * An int, so a missing id reads as 0.
         */
        private int id;
        private String title;
        private String date;
        /**
         * Text, not a number, so the lock check is a string comparison; null is simply a value
         * other than "0".
         */
        private String auth;
        private String name;
        private String product;
        private String year;
        /**
         * year is text while month is an int, so month defaults to 0 when unset and the two need
         * different handling when combined into one period.
         */
        private int month;
        /**
         * Text, so any number format or unit stays exactly as it was set.
         */
        private String value;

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

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getAuth() {
            return auth;
        }

        public void setAuth(String auth) {
            this.auth = auth;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getProduct() {
            return product;
        }

        public void setProduct(String product) {
            this.product = product;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public int getMonth() {
            return month;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
