/*
 * Callback through which a model returns a TrendChat or an integer error code.
 */
package com.solranex.refractory_of_window.refractorylists.zoushitu;

public interface OnHttpListener {
    void onSuccess(TrendChat trenChat);

    void onError(int errorcode);

}
