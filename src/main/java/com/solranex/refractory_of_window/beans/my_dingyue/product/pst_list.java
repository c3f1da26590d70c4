/*
 * Holds one subscribed small product as its id and name, with plain accessors. pst_id reads 0
 * until set, so 0 marks an id that never arrived.
 */
package com.solranex.refractory_of_window.beans.my_dingyue.product;

/**
 * A small product the user subscribes to, inside a pmt_list.
 */
public class pst_list {
    private int pst_id;
    private String pst_name;

    public int getPst_id() {
        return pst_id;
    }

    public void setPst_id(int pst_id) {
        this.pst_id = pst_id;
    }

    public String getPst_name() {
        return pst_name;
    }

    public void setPst_name(String pst_name) {
        this.pst_name = pst_name;
    }
}
