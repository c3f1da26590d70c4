/*
 * Abstracts one paged price request so that the presenter receives its result through
 * OnHttpListener.
 */
package com.solranex.refractory_of_window.refractorylists.qiyebiaojia.model;

import com.solranex.refractory_of_window.refractorylists.qiyebiaojia.presenter.OnHttpListener;

import java.util.Map;

import retrofit2.Retrofit;

public interface BjModel {
    void getPrice(OnHttpListener listener, Retrofit retrofit, Map<String, Object> map);
}
