/*
 * Models the PurchaseList reply as a page of DataBean purchase rows. The rows mirror the quotation
 * rows, but they carry number in place of rise and price.
 */
package com.solranex.refractory_of_window.refractorylists.qiyecaigou.model;

import java.util.List;

/**
 * PurchaseList reply: one page of company purchases.
 */
public class PurchaseListBeas {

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
     * One purchase; chemical is HTML text and may be null.
     */
    public static class DataBean {

        private int id;
        private String product;
        private String physical;
        /**
         * A null here must be checked for before it is rendered as HTML.
         */
        private String chemical;
        /**
         * Text, not an int, so it is never parsed here and keeps any unit as it was set.
         */
        private String number;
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

        public String getPhysical() {
            return physical;
        }

        public void setPhysical(String physical) {
            this.physical = physical;
        }

        public String getChemical() {
            return chemical;
        }

        public void setChemical(String chemical) {
            this.chemical = chemical;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
