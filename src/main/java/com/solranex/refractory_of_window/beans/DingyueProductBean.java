/*
 * Holds a value, a text and a list of ChildrenBean entries in public fields, with no accessors.
 */
package com.solranex.refractory_of_window.beans;

import java.util.List;

public class DingyueProductBean {
    public int value;
    public String text;
    public List<ChildrenBean> children;

    /**
     * ChildrenBean is a non-static inner class, so each instance needs an enclosing
     * DingyueProductBean.
     */
    public class  ChildrenBean{
        public int proSId;
        public String proSText;
        public boolean selected;
        public int subInfoId;
    }

}
