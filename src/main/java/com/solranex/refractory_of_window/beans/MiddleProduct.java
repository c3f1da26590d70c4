/*
 * Holds a middle-level name with plt_id and pmt_id ids, a SmallProduct text and an int selection
 * marker, all through plain accessors.
 */
package com.solranex.refractory_of_window.beans;

public class MiddleProduct {

    private String middleName;
    private int plt_id;
    private int pmt_id;
    private String SmallProduct;
    /**
     * ischick is an int, not a boolean, so it starts at 0 and callers decide which values mean
     * selected.
     */
    private int ischick;

    public int getIschick() {
        return ischick;
    }

    public void setIschick(int ischick) {
        this.ischick = ischick;
    }

    public String getSmallProduct() {
        return SmallProduct;
    }

    public void setSmallProduct(String smallProduct) {
        // The field is written without this because the parameter smallProduct differs from the
        // field SmallProduct only in case.
        SmallProduct = smallProduct;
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

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

}
