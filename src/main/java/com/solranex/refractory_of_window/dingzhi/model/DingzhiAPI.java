/*
 * Declares a Retrofit service with four form-encoded POST calls. Each call sends the caller's map
 * as form fields and parses the reply into a CustomBean. getReportSubscribe and askLook post to
 * the same ReportSubscribeSave path.
 */
package com.solranex.refractory_of_window.dingzhi.model;

import com.solranex.refractory_of_window.dingzhi.model.entity.CustomBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit builds the implementation, and no request is sent until a returned Call is executed or
 * enqueued.
 */
public interface DingzhiAPI {

    //定制
    @FormUrlEncoded
    @POST("CustomSave")
    Call<CustomBean> getCustom(@FieldMap Map<String,Object> parms);

    //报告订阅
    @FormUrlEncoded
    @POST("ReportSubscribeSave")
    Call<CustomBean> getReportSubscribe(@FieldMap Map<String,Object> parms);

    //栏目订阅
    @FormUrlEncoded
    @POST("ColumnSubscribeSave")
    Call<CustomBean> getColumnSubscribeSave(@FieldMap Map<String,Object> parms);

    //咨询看样
    @FormUrlEncoded
    @POST("ReportSubscribeSave")
    Call<CustomBean> askLook(@FieldMap Map<String,Object> parms);
}
