/*
 * Wraps the DataBean type of large product classes. The outer class has no fields, so only the
 * nested type carries data.
 */
package com.solranex.refractory_of_window.beans;

public class LagerProduct {

    /**
     * One large product class of the subscription screen.
     */
    public static class DataBean {

        private String lagerName;
        /**
         * plt_id is an int, so it reads 0 until set.
         */
        private int plt_id;

        public String getLagerName() {
            return lagerName;
        }

        public void setLagerName(String lagerName) {
            this.lagerName = lagerName;
        }

        public int getPlt_id() {
            return plt_id;
        }

        public void setPlt_id(int plt_id) {
            this.plt_id = plt_id;
        }
    }
}
