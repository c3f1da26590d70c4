/*
 * Serializable generic holder wrapping a public list of T elements.
 */
package com.solranex.refractory_of_window.utils;

import java.io.Serializable;
import java.util.List;

public class TestList<T> implements Serializable {
    public List<T> list;
}
