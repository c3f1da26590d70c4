/*
 * Builds and sends the publish request. The constructor asks the application component to fill the
 * injected Retrofit. putDateil turns a field map and a file list into multipart parts, posts them
 * through PublishApi.uploadDetail, and reports the outcome to the given PublishBack.
 */
package com.solranex.refractory_of_window.publish.model;

import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.publish.model.entity.PublishBackBeans;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PublishModel {



    @Inject
    Retrofit retrofit;

    public PublishModel() {
        // This must run before putDateil, since retrofit stays null until the component injects
        // it.
        BaseApplication.instance.component().inject(this);

    }


    public void putDateil(Map<String, Object> map, List<File> pics, final PublishBack back) {
        PublishApi publishApi = retrofit.create(PublishApi.class);

        // Each text field is sent as plain text through String.valueOf, so a missing map key is
        // sent as the text "null".
        RequestBody naming = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(map.get("title")));
        RequestBody identifier = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(map.get("content")));
        RequestBody name = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(map.get("noshowName")));
        RequestBody userid = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(BaseApplication.UserId));
        RequestBody code = RequestBody.create(MediaType.parse("text/plain"), BaseApplication.UserRcode);

        Map<String, RequestBody> params = new HashMap<>();
        params.put("rcode", code);
        params.put("compid", userid);
        params.put("title", naming);
        params.put("content", identifier);
        params.put("noshowName", name);
        // pics must not be null. An empty list adds no file parts.
        if (pics.size()>0){
            Iterator<File> iterator = pics.iterator();
            while (iterator.hasNext()){
                File next = iterator.next();
                RequestBody photo = RequestBody.create(MediaType.parse("application/octet-stream"), next);
                // Retrofit writes a PartMap key inside name="…", so the embedded quote adds a
                // filename attribute: for photo.jpg the key becomes file";
                // filename="test.txtphoto.jpg. Two files with the same name give the same key, and
                // the later one replaces the earlier in the HashMap.
                params.put("file\"; filename=\"" + "test.txt" + next.getName(), photo);
            }
        }

        publishApi.uploadDetail(params).enqueue(new Callback<PublishBackBeans>() {
            @Override
            public void onResponse(Call<PublishBackBeans> call, Response<PublishBackBeans> response) {
                // Only status 200 counts as success. Any other code, including other 2xx codes,
                // goes to onFails.
                if (response.code()==200){
                    back.onSuccess(response.body());
                }else {
                    back.onFails(response.code());
                }
            }

            @Override
            public void onFailure(Call<PublishBackBeans> call, Throwable t) {
                // The code 1 marks a failure with no HTTP response, such as a network error.
                back.onFails(1);
            }
        });
    }
}
