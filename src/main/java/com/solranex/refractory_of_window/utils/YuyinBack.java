/*
 * Result callback carrying an int on success and nothing on failure.
 */
package com.solranex.refractory_of_window.utils;

public interface YuyinBack {
    void onSuccess(int data);
    void onFail();
}
