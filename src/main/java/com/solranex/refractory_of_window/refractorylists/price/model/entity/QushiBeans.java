/*
 * Binds a trend answer as a list of series, each holding its type and a list of points with a text
 * date and a float price. Reading a chart walks data and then each series' data. Either level is
 * null until set, so both are checked before iterating.
 */
package com.solranex.refractory_of_window.refractorylists.price.model.entity;

import java.util.List;

/**
 * SupplyPriceTrend / PurchasePriceTrend reply: one price series per type.
 */
public class QushiBeans {

    private List<DataBeanX> data;

    public List<DataBeanX> getData() {
        return data;
    }

    public void setData(List<DataBeanX> data) {
        this.data = data;
    }

    /**
     * One series: its legend text and its points.
     */
    public static class DataBeanX {

        private String type;
        private List<DataBean> data;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One point: a "yyyy-MM-dd..." date and its price.
         */
        public static class DataBean {

            /**
             * Kept as text, so turning it into a Date for a chart point means parsing the
             * yyyy-MM-dd prefix first.
             */
            private String date;
            private float price;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public float getPrice() {
                return price;
            }

            public void setPrice(float price) {
                this.price = price;
            }
        }
    }
}
