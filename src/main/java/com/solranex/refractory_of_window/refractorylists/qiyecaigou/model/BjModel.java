/*
 * One-method model contract: fetch a page of purchases with the given Retrofit and form map, and
 * report the outcome through the listener.
 */
package com.solranex.refractory_of_window.refractorylists.qiyecaigou.model;

import com.solranex.refractory_of_window.refractorylists.qiyecaigou.presenter.OnHttpListener;

import java.util.Map;

import retrofit2.Retrofit;

public interface BjModel {
    void getPrice(OnHttpListener httpListener,Retrofit retrofit,Map<String, Object> map);
}
