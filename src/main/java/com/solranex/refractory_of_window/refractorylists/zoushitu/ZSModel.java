/*
 * Fetches a TrendChat page through a given Retrofit and reports the result to a listener.
 */
package com.solranex.refractory_of_window.refractorylists.zoushitu;

import java.util.Map;

import retrofit2.Retrofit;

public interface ZSModel {
    void getPrice(OnHttpListener listener, Retrofit retrofit, Map<String,Object> data);
}
