/*
 * Groups a column text with a list of ProductBean entries, each an int triple of plt_id, pmt_id
 * and pst_id.
 */
package com.solranex.refractory_of_window.beans;

import java.util.List;

public class Subscribe {

    private String column;
    private List<ProductBean> product;

    public String getColumn() {
        return column;
    }

    public void setColumn(String column) {
        this.column = column;
    }

    public List<ProductBean> getProduct() {
        return product;
    }

    public void setProduct(List<ProductBean> product) {
        this.product = product;
    }

    /**
     * ProductBean is a static nested class, so its objects can be built without a Subscribe
     * instance.
     */
    public static class ProductBean {

        private int plt_id;
        private int pmt_id;
        private int pst_id;

        /**
         * Arguments are taken in the order plt_id, pmt_id, pst_id; swapped arguments go unnoticed
         * because all three are int.
         */
        public ProductBean(int plt_id, int pmt_id, int pst_id) {
            this.plt_id = plt_id;
            this.pmt_id = pmt_id;
            this.pst_id = pst_id;
        }

        /**
         * Leaves all three ids at 0, so the bean can be created empty and filled through the
         * setters.
         */
        public ProductBean() {
        }

        public int getPlt_id() {
            return plt_id;
        }

        public void setPlt_id(int plt_id) {
            this.plt_id = plt_id;
        }

        public int getPmt_id() {
            return pmt_id;
        }

        public void setPmt_id(int pmt_id) {
            this.pmt_id = pmt_id;
        }

        public int getPst_id() {
            return pst_id;
        }

        public void setPst_id(int pst_id) {
            this.pst_id = pst_id;
        }
    }
}
