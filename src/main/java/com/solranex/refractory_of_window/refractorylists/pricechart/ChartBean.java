/*
 * Holds the parsed PriceIndex reply with plain getters and setters only: ChartBean wraps one
 * DataBean, which pairs the latest IndexBean with the ListBean history points. No method computes
 * or checks anything, so every field stays null, or 0 for the float, until it is set.
 */
package com.solranex.refractory_of_window.refractorylists.pricechart;

import java.util.List;

/**
 * PriceIndex reply: the latest composite index and the index history.
 */
public class ChartBean {

    /**
     * Null until setData runs; getData returns this reference as it is, with no copy or null
     * check.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private IndexBean index;
        /**
         * Stored and returned by reference, so a change a caller makes to the list shows through
         * getList. It is null when never set.
         */
        private List<ListBean> list;

        public IndexBean getIndex() {
            return index;
        }

        public void setIndex(IndexBean index) {
            this.index = index;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * The latest index: its date, value, month-on-month (monthly) and year-on-year (cent)
         * change, the changes as signed texts such as "+1.2".
         */
        public static class IndexBean {

            private String date;
            /**
             * Kept as text, so the latest value is shown as it was set; it is never converted to
             * the float that ListBean uses.
             */
            private String index;
            private String monthly;
            private String cent;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getIndex() {
                return index;
            }

            public void setIndex(String index) {
                this.index = index;
            }

            public String getMonthly() {
                return monthly;
            }

            public void setMonthly(String monthly) {
                this.monthly = monthly;
            }

            public String getCent() {
                return cent;
            }

            public void setCent(String cent) {
                this.cent = cent;
            }
        }

        /**
         * One point of the index history.
         */
        public static class ListBean {

            private String date;
            /**
             * A float rather than text like IndexBean's fields, so a history point reads as a
             * number and defaults to 0 when unset.
             */
            private float index;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public float getIndex() {
                return index;
            }

            public void setIndex(float index) {
                this.index = index;
            }
        }
    }
}
