/*
 * Plain data holder for a product record: an int plt_id and the String fields plt_name and
 * pmt_list, each with a matching unchecked getter and setter; pmt_list is kept as text, not as
 * pmt_list objects.
 */
package com.solranex.refractory_of_window.beans.my_dingyue.product;

public class product {
    private int plt_id;
    private String plt_name;
    private String pmt_list;

    public int getPlt_id() {
        return plt_id;
    }

    public void setPlt_id(int plt_id) {
        this.plt_id = plt_id;
    }

    public String getPlt_name() {
        return plt_name;
    }

    public void setPlt_name(String plt_name) {
        this.plt_name = plt_name;
    }

    public String getPmt_list() {
        return pmt_list;
    }

    public void setPmt_list(String pmt_list) {
        this.pmt_list = pmt_list;
    }
}
