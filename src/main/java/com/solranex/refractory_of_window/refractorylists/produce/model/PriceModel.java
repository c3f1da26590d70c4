/*
 * Declares the asynchronous data operations behind the production pages: a count, list and sum
 * fetch for each of capacity, yield and dosage. Each takes the listener that receives the result,
 * the Retrofit instance that builds the request, and the parameter map to send.
 */
package com.solranex.refractory_of_window.refractorylists.produce.model;

import com.solranex.refractory_of_window.refractorylists.produce.presenter.OnPreductSumListener;
import com.solranex.refractory_of_window.refractorylists.produce.presenter.OnPriceListener;

import java.util.Map;

import retrofit2.Retrofit;

public interface PriceModel {
    /**
     * In PriceModelImpl, passing vision false to a count call adds a type field to the map, and
     * passing true adds none.
     */
    void getCapacityCount(OnPriceListener listener, Retrofit retrofit, Map<String, Object> map, boolean vision);//生产统计
    void getCapacityList(OnPriceListener listener, Retrofit retrofit, Map<String, Object> map);//生产清单
    /**
     * Sum results go to OnPreductSumListener; count and list results go to OnPriceListener.
     */
    void getCapacitysum(OnPreductSumListener listener, Retrofit retrofit, Map<String, Object> map);
    void getYieldCount(OnPriceListener listener, Retrofit retrofit, Map<String, Object> map, boolean vision);
    void getYieldList(OnPriceListener listener, Retrofit retrofit, Map<String, Object> map);
    void getYieldSum(OnPreductSumListener listener, Retrofit retrofit, Map<String, Object> map);
    void getDosageCount(OnPriceListener listener, Retrofit retrofit, Map<String, Object> map, boolean vision);
    void getDosageList(OnPriceListener listener, Retrofit retrofit, Map<String, Object> map);
    void getDosageSum(OnPreductSumListener listener, Retrofit retrofit, Map<String, Object> map);
}
