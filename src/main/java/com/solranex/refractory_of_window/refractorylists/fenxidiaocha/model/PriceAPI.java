/*
 * Declares the Retrofit endpoint for the list: a form-encoded POST to AnalysisList whose fields
 * come from the given map.
 */
package com.solranex.refractory_of_window.refractorylists.fenxidiaocha.model;

import com.solranex.refractory_of_window.refractorylists.fenxidiaocha.model.entity.AnalysisListBeans;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PriceAPI {

    @FormUrlEncoded
    @POST("AnalysisList")
    Call<AnalysisListBeans> getPrice(@FieldMap Map<String, Object> map);

}
