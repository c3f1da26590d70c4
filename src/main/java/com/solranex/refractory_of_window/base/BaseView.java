/*
 * View contract typed by its presenter, which it receives through setPresenter.
 */
package com.solranex.refractory_of_window.base;

/**
 * BasePresenter & BaseView can be used for all fragment
 */
public interface BaseView<T> {

    void setPresenter(T presenter);
}
