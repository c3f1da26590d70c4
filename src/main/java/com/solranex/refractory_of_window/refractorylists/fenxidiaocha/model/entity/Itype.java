/*
 * Holds one i_type string, set through the constructor or the setter; the no-argument constructor
 * leaves it null.
 */
package com.solranex.refractory_of_window.refractorylists.fenxidiaocha.model.entity;

public class Itype {

    private String i_type;

    public Itype(){
    }

    public Itype(String i_type) {
        this.i_type = i_type;
    }

    public String getI_type() {
        return i_type;
    }

    public void setI_type(String i_type) {
        this.i_type = i_type;
    }
}
