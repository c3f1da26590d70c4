/*
 * Holds a picked region: province, city and district ids, the last name picked and the full
 * address. It is Serializable so it can travel as an intent extra. After construction it only
 * offers getters.
 */
package com.solranex.refractory_of_window.beans;

import java.io.Serializable;

/**
 * The region picked in SelectAddressActivity: the three ids (0 = 不限), the last picked name and
 * the full address. Passed on as an intent extra, hence Serializable.
 */
public class AddressBeans implements Serializable {

    private int shengid;
    private int shiid;
    private int quid;
    private String name;
    private String address;

    /**
     * With the no-argument constructor the ids are 0 and the strings are null.
     */
    public AddressBeans() {
    }

    public AddressBeans(int shengid, int shiid, int quid, String name, String address) {
        this.shengid = shengid;
        this.shiid = shiid;
        this.quid = quid;
        this.name = name;
        this.address = address;
    }

    public int getShengid() {
        return shengid;
    }

    public int getShiid() {
        return shiid;
    }

    public int getQuid() {
        return quid;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
