/*
 * Retrofit declaration of a form-encoded POST to the OutputValue path, where every map entry
 * becomes one form field.
 */
package com.solranex.refractory_of_window.refractorylists.qiyechanzhi.model;

import com.solranex.refractory_of_window.refractorylists.qiyechanzhi.model.entity.OutputValueBeans;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ChanzhiAPI {
    @POST("OutputValue")
    @FormUrlEncoded
    Call<OutputValueBeans> getPrice(@FieldMap Map<String,Object> map);
}
