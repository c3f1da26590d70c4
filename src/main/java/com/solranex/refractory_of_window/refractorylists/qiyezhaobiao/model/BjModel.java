/*
 * Abstracts the tender list request so the presenter passes its listener, Retrofit instance and
 * query fields in one call.
 */
package com.solranex.refractory_of_window.refractorylists.qiyezhaobiao.model;

import com.solranex.refractory_of_window.refractorylists.qiyezhaobiao.presenter.OnHttpListener;

import java.util.Map;

import retrofit2.Retrofit;

public interface BjModel {

    /**
     * 标讯接口
     * @param onHttpListener
     */
    void getPrice(OnHttpListener onHttpListener, Retrofit retrofit, Map<String, Object> map);
}
