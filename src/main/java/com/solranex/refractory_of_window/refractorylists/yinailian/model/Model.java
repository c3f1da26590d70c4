/*
 * Declares the order-price fetch; results arrive asynchronously through the OnPriceListener, not
 * as a return value.
 */
package com.solranex.refractory_of_window.refractorylists.yinailian.model;

import com.solranex.refractory_of_window.refractorylists.yinailian.persenter.OnPriceListener;

import java.util.Map;

import retrofit2.Retrofit;

public interface Model {
    void getOrderPrice(OnPriceListener listener,Retrofit retrofit, Map<String, Object> map);
}
