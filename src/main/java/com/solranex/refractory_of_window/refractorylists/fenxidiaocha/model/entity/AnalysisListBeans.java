/*
 * Binds an answer whose data array holds report rows. Each row is a plain DataBean with accessors
 * and nothing else.
 */
package com.solranex.refractory_of_window.refractorylists.fenxidiaocha.model.entity;

import java.util.List;

/**
 * AnalysisList reply: the rows of one page of market analyses or survey reports.
 */
public class AnalysisListBeans {

    /**
     * Null until set, so a reply without a data key leaves getData returning null, and callers
     * check before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One report row.
     */
    public static class DataBean {

        /**
         * id reads 0 until set.
         */
        private int id;
        private String title;
        private String product;
        /**
         * The date is raw text, and any display formatting happens in the caller.
         */
        private String date;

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

        public String getProduct() {
            return product;
        }

        public void setProduct(String product) {
            this.product = product;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
