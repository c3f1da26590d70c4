/*
 * Declares the one Retrofit endpoint: a form-encoded POST to PriceList whose fields come from the
 * caller's map, answered as PriceListBeans.
 */
package com.solranex.refractory_of_window.refractorylists.qiyebiaojia.model;

import com.solranex.refractory_of_window.refractorylists.qiyebiaojia.model.entity.PriceListBeans;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Api {
    @FormUrlEncoded
    @POST("PriceList")
    Call<PriceListBeans> getPrice(@FieldMap Map<String, Object> map);
}
