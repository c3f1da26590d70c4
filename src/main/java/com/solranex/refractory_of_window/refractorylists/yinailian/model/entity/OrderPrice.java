/*
 * Models the OrderPriceList reply as a page of DataBean rows. Each row pairs a product's price
 * with a supplier area, a client area and a date.
 */
package com.solranex.refractory_of_window.refractorylists.yinailian.model.entity;

import java.util.List;

/**
 * OrderPriceList reply: one page of transaction prices.
 */
public class OrderPrice {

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
     * One transaction price row.
     */
    public static class DataBean {

        /**
         * An int that defaults to 0 when absent.
         */
        private int id;
        private String product;
        /**
         * The two areas are independent strings; nothing here checks or links them.
         */
        private String supplierArea;
        private String clientArea;
        /**
         * Text, so units or ranges stay as set; it is never parsed here.
         */
        private String price;
        private String date;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getProduct() {
            return product;
        }

        public void setProduct(String product) {
            this.product = product;
        }

        public String getSupplierArea() {
            return supplierArea;
        }

        public void setSupplierArea(String supplierArea) {
            this.supplierArea = supplierArea;
        }

        public String getClientArea() {
            return clientArea;
        }

        public void setClientArea(String clientArea) {
            this.clientArea = clientArea;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
