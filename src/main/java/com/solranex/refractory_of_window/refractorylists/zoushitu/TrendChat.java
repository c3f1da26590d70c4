/*
 * Models the trendChat reply as a page of DataBean article rows, each holding an id, title, date
 * and a lock flag.
 */
package com.solranex.refractory_of_window.refractorylists.zoushitu;

import java.util.List;

/**
 * trendChat reply: one page of trend-chart articles.
 */
public class TrendChat {

    /**
     * Null when never set; returned by reference.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One article; uth "0" means locked. The JSON key is "uth" (bound through setUth).
     */
    public static class DataBean {

        private int id;
        private String title;
        private String date;
        private String uth;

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

        /**
         * Callers read the flag through getuth, spelled in lower case unlike setUth.
         */
        public String getuth() {
            return uth;
        }

        public void setUth(String uth) {
            this.uth = uth;
        }
    }
}
