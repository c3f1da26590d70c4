/*
 * Declares two form-encoded POST calls, FmForumPost for a page of posts and Gag for the hasjinyan
 * check; each sends the given map as form fields and parses a GroupBeans.
 */
package com.solranex.refractory_of_window.refractorygroup.model;

import com.solranex.refractory_of_window.refractorygroup.model.entity.GroupBeans;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GroupApi {
    @FormUrlEncoded
    @POST("FmForumPost")
    Call<GroupBeans> getList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("Gag")
    Call<GroupBeans> hasjinyan(@FieldMap Map<String, Object> map);//是否能发帖

}
