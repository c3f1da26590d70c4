/*
 * Minimal presenter contract with a single no-argument start method.
 */
package com.solranex.refractory_of_window.base;

public interface BasePresenter {

    void start();
}
