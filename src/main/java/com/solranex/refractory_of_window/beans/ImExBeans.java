/*
 * Wraps the one direction name, fixed at construction and without a setter.
 */
package com.solranex.refractory_of_window.beans;

/**
 * The picked trade direction, 进口 or 出口.
 */
public class ImExBeans {

    private String name;

    public ImExBeans(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
