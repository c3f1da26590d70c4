/*
 * Wraps one String, i_type, which is set through setWordkey or I_type(String) and read through
 * getWordkey; the no-argument I_type does nothing.
 */
package com.solranex.refractory_of_window.beans;

public class i_Type {

    private String i_type;
    /**
     * Both I_type methods declare a void return type, so they are ordinary methods and not
     * constructors.
     */
    public void I_type(String i_type) {
        this.i_type = i_type;
    }
    public String getWordkey() {
        return i_type;

    }

    public void setWordkey(String i_type) {
        this.i_type = i_type;
    }
    public  void  I_type(){

    }
}
