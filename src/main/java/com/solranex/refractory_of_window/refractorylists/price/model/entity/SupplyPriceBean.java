/*
 * Binds one price page as a data list of rows. Each row keeps price, rise and date as text, so any
 * arithmetic or sorting on them needs parsing first.
 */
package com.solranex.refractory_of_window.refractorylists.price.model.entity;

import java.util.List;

/**
 * SupplyPriceList / PurchasePriceList1 reply: one page of prices.
 */
public class SupplyPriceBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One price row; rise is a signed text such as "-5" or "10".
     */
    public static class DataBean {

        private int id;
        private String product;
        /**
         * The price is text, not a number. Float.parseFloat throws NumberFormatException on empty
         * or non-numeric text.
         */
        private String price;
        private String area;
        /**
         * Float.parseFloat reads the sign directly, so "-5" gives -5.0 and "10" gives 10.0.
         * Checking the first character for "-" tells a negative value without parsing.
         */
        private String rise;
        /**
         * pricetype is free text, and this class fixes no set of values for it.
         */
        private String pricetype;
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

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getRise() {
            return rise;
        }

        public void setRise(String rise) {
            this.rise = rise;
        }

        public String getPricetype() {
            return pricetype;
        }

        public void setPricetype(String pricetype) {
            this.pricetype = pricetype;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
