/*
 * Declares the tender list and trend chart endpoints as form-encoded POSTs; each map entry becomes
 * a form field and the paths resolve against the Retrofit instance's base URL.
 */
package com.solranex.refractory_of_window.refractorylists.qiyezhaobiao.model;

import com.solranex.refractory_of_window.refractorylists.qiyezhaobiao.model.entity.TenderList;
import com.solranex.refractory_of_window.refractorylists.zoushitu.TrendChat;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Api {
    @POST("TenderList")
    @FormUrlEncoded
    Call<TenderList> getPrice(@FieldMap Map<String, Object> map);

    @POST("trendChat")
    @FormUrlEncoded
    Call<TrendChat> getZouShi(@FieldMap Map<String, Object> map);
}
