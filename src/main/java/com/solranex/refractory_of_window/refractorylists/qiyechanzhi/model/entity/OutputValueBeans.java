/*
 * Models the OutputValue reply as DataBean rows of company name, amount and year, with plain
 * accessors and no conversion.
 */
package com.solranex.refractory_of_window.refractorylists.qiyechanzhi.model.entity;

import java.util.List;

/**
 * OutputValue reply: output values grouped and ordered by year.
 */
public class OutputValueBeans {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One company; an amount holding "*" is hidden from the user.
     */
    public static class DataBean {

        private String name;
        /**
         * Text rather than a number so that masked values fit; it should be parsed only after
         * checking for "*".
         */
        private String amount;
        /**
         * An int, so a missing year reads as 0.
         */
        private int year;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }
    }
}
