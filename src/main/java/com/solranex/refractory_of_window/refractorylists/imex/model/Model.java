/*
 * Abstraction for the import/export request: an implementation sends the given parameters through
 * the supplied Retrofit and reports the outcome to the listener.
 */
package com.solranex.refractory_of_window.refractorylists.imex.model;

import com.solranex.refractory_of_window.refractorylists.imex.presenter.OnPriceListener;

import java.util.Map;

import retrofit2.Retrofit;

public interface Model {

    void getPrice( OnPriceListener onPriceListener, Retrofit mRetrofit, Map<String, Object> map);


}
