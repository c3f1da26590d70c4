/*
 * Declares the purchase and supply price trend endpoints as form-encoded POSTs; their fields come
 * straight from the map and the reply is parsed into QushiBeans.
 */
package com.solranex.refractory_of_window.refractorylists.price.model;

import com.solranex.refractory_of_window.refractorylists.price.model.entity.QushiBeans;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PriceChartAPI {
    @FormUrlEncoded
    @POST("PurchasePriceTrend")
    Call<QushiBeans> getPurchasePriceTrend(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("SupplyPriceTrend")
    Call<QushiBeans> getSupplyPriceTrend(@FieldMap Map<String, Object> map);

}
