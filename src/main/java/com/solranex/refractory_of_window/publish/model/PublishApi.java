/*
 * Retrofit declarations for the multipart POST to FmForumPostStore, resolved against the base URL
 * set in ApplicationModule.
 */
package com.solranex.refractory_of_window.publish.model;

import com.solranex.refractory_of_window.publish.model.entity.PublishBackBeans;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface PublishApi {
    @Multipart
    @POST("FmForumPostStore")
    Call<PublishBackBeans> putDetail(@Part("name") RequestBody name,
                                     @Part("i_ui_identifier") RequestBody age,
                                     @Part("password") RequestBody password,
                                     @Part MultipartBody.Part file);

    /**
     * Sends every entry of params as its own part, named by its key. PublishModel uses this
     * method, with text fields and files in the same map.
     */
    @Multipart
    @POST("FmForumPostStore")
    Call<PublishBackBeans> uploadDetail(@PartMap Map<String, RequestBody> params);
}
