/*
 * Retrofit interface with one form-encoded POST to the PurchaseList endpoint; each map entry is
 * sent as a form field.
 */
package com.solranex.refractory_of_window.refractorylists.qiyecaigou.model;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * http请求
 */

public interface Api {
    @FormUrlEncoded
    @POST("PurchaseList")
    Call<PurchaseListBeas> getPrice(@FieldMap Map<String, Object> map);
}
