/*
 * Plain data holder for a pmt_list record: an int pmt_id and the String fields pmt_name and
 * pst_list, each read and written through a matching getter and setter with no checks or
 * conversion.
 */
package com.solranex.refractory_of_window.beans.my_dingyue.product;

public class pmt_list {
    private int pmt_id;
    private String pmt_name;
    private String pst_list;

    public int getPmt_id() {
        return pmt_id;
    }

    public void setPmt_id(int pmt_id) {
        this.pmt_id = pmt_id;
    }

    public String getPmt_name() {
        return pmt_name;
    }

    public String getPst_list() {
        return pst_list;
    }

    public void setPst_list(String pst_list) {
        this.pst_list = pst_list;
    }

    public void setPmt_name(String pmt_name) {
        this.pmt_name = pmt_name;
    }
}
