/*
 * Declares two form-encoded POST endpoints for the purchase and supply price lists; each sends
 * every map entry as a form field and parses the reply into SupplyPriceBean.
 */
package com.solranex.refractory_of_window.refractorylists.price.model;

import com.solranex.refractory_of_window.refractorylists.price.model.entity.SupplyPriceBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PriceAPI {
    @FormUrlEncoded
    @POST("PurchasePriceList1")
    Call<SupplyPriceBean> getCaigouPrice(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("SupplyPriceList")
    Call<SupplyPriceBean> getPrice(@FieldMap Map<String, Object> map);

}
