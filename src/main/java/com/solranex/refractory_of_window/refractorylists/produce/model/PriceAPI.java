/*
 * Declares the Retrofit endpoints for production, yield and dosage figures: three families, each
 * with a Count, List and Sum call, plus GetProDataList. Every call is a form-encoded POST to a
 * path relative to the Retrofit base URL, and each map entry is sent as one form field.
 */
package com.solranex.refractory_of_window.refractorylists.produce.model;

import com.solranex.refractory_of_window.refractorylists.produce.model.entity.CapacityBeans;
import com.solranex.refractory_of_window.refractorylists.produce.model.entity.ProduceSumbean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PriceAPI {
    @FormUrlEncoded
    @POST("CapacityCount")
    Call<CapacityBeans> getCapacityCount(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("CapacityList")
    Call<CapacityBeans> getCapacityList(@FieldMap Map<String, Object> map);

    /**
     * Sum calls parse into ProduceSumbean; every other call parses into CapacityBeans.
     */
    @FormUrlEncoded
    @POST("CapacitySum")
    Call<ProduceSumbean> getCapacitySum(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("YieldCount")
    Call<CapacityBeans> getYieldCount(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("YieldList")
    Call<CapacityBeans> getYieldList(@FieldMap Map<String, Object> map);

    /**
     * getTieldSum posts to the YieldSum path.
     */
    @FormUrlEncoded
    @POST("YieldSum")
    Call<ProduceSumbean> getTieldSum(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("DosageCount")
    Call<CapacityBeans> getDosageCount(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("DosageList")
    Call<CapacityBeans> getDosageList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("DosageSum")
    Call<ProduceSumbean> getDosageSum(@FieldMap Map<String, Object> map);

    /**
     * PriceModelImpl sends its three Count requests to this path; only the fields in the map set
     * them apart.
     */
    @FormUrlEncoded
    @POST("GetProDataList")
    Call<CapacityBeans> GetProDataList(@FieldMap Map<String, Object> map);
}
