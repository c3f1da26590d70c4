/*
 * Holds two int ids plus a middle name and its pinYin text. The two ids are bound through
 * fastjson's JSONField annotations to differently named JSON keys.
 */
package com.solranex.refractory_of_window.beans;

import com.alibaba.fastjson.annotation.JSONField;

public class ExportMiddleBeans {

    /**
     * fastjson reads and writes this field under the key ieplt_id, and iepmt under iepmt_id,
     * rather than under the Java field names.
     */
    @JSONField(name = "ieplt_id")
    private int ieplt;

    @JSONField(name = "iepmt_id")
    private int iepmt;
    private String middleName;
    private String pinYin;

    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public int getIeplt() {
        return ieplt;
    }

    public void setIeplt(int ieplt) {
        this.ieplt = ieplt;
    }

    public int getIepmt() {
        return iepmt;
    }

    /**
     * Concatenating with an empty string gives the decimal text, e.g. iepmt 12 becomes "12" and
     * the default 0 becomes "0".
     */
    public String getIepmtString() {
        return iepmt+"";
    }

    public void setIepmt(int iepmt) {
        this.iepmt = iepmt;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }
}
