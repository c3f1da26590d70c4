/*
 * Retrofit service in which each map entry is sent as a URL-encoded form field in a POST to
 * OrderPriceList, relative to the base URL.
 */
package com.solranex.refractory_of_window.refractorylists.yinailian.model;

import com.solranex.refractory_of_window.refractorylists.yinailian.model.entity.OrderPrice;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface YinAPI {
    @POST("OrderPriceList")
    @FormUrlEncoded
    Call<OrderPrice> getPrice(@FieldMap Map<String,Object> map);
}
