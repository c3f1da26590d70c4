/*
 * Fetches supply or purchase price lists with the given Retrofit and filter map, and reports the
 * result to an OnPriceListener.
 */
package com.solranex.refractory_of_window.refractorylists.price.model;

import com.solranex.refractory_of_window.refractorylists.price.presenter.OnPriceListener;

import java.util.Map;

import retrofit2.Retrofit;

public interface PriceModel {
    void getPrice(OnPriceListener listener, Retrofit retrofit, Map<String, Object> map);

    void getCaigouPrice(OnPriceListener listener, Retrofit retrofit, Map<String, Object> map);
}
