/*
 * Abstracts the list fetch: a caller passes a Retrofit instance and a parameter map, and the
 * result arrives through OnPriceListener.
 */
package com.solranex.refractory_of_window.refractorylists.fenxidiaocha.model;

import com.solranex.refractory_of_window.refractorylists.fenxidiaocha.presenter.OnPriceListener;

import java.util.Map;

import retrofit2.Retrofit;

public interface PriceModel {

    void getPrice(OnPriceListener listener, Retrofit activity, Map<String, Object> map);

}
