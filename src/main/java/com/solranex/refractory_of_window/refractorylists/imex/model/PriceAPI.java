/*
 * Retrofit endpoint that posts each map entry as one form-encoded field to ImportExportnew,
 * relative to the base URL, and parses the reply into ImportExportBean.
 */
package com.solranex.refractory_of_window.refractorylists.imex.model;

import com.solranex.refractory_of_window.refractorylists.imex.model.entity.ImportExportBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PriceAPI {
    //获取进出口价格
    @FormUrlEncoded
    @POST("ImportExportnew")
    Call<ImportExportBean> getPrice(@FieldMap Map<String, Object> map);
}
