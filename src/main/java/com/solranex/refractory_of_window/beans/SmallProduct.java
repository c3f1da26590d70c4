/*
 * Holds a small-level product name with its pmt_id and pst_id ids and a boolean selection flag
 * that starts false.
 */
package com.solranex.refractory_of_window.beans;

public class SmallProduct {

    /**
     * Unlike MiddleProduct's int ischick, this flag is a boolean, so the two levels use different
     * selection types.
     */
    private boolean isChick;
    private String smallName;
    private int pmt_id;
    private int pst_id;

    public boolean isChick() {
        return isChick;
    }

    public void setChick(boolean chick) {
        isChick = chick;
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

    public String getSmallName() {
        return smallName;
    }

    public void setSmallName(String smallName) {
        this.smallName = smallName;
    }
}
