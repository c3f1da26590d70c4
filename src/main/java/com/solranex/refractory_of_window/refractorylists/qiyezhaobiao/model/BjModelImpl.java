/*
 * Sends the tender list request asynchronously and reports back through OnHttpListener, passing
 * the parsed body on HTTP 200 and error code 1 otherwise.
 */
package com.solranex.refractory_of_window.refractorylists.qiyezhaobiao.model;

import com.solranex.refractory_of_window.refractorylists.qiyezhaobiao.model.entity.TenderList;
import com.solranex.refractory_of_window.refractorylists.qiyezhaobiao.presenter.OnHttpListener;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class BjModelImpl implements BjModel {
    @Override
    public void getPrice(final OnHttpListener onHttpListener, Retrofit retrofit, Map<String, Object> map) {
        // Writes into the caller's map, so these keys stay in the presenter's map for later
        // requests.
        map.put("srcVal", "ANDROID");
        map.put("pageSize","10");
        retrofit.create(Api.class).getPrice(map).enqueue(new Callback<TenderList>() {
            @Override
            public void onResponse(Call<TenderList> call, Response<TenderList> response) {
                // Only exactly 200 counts as success: another status such as 204 or 404, and any
                // transport failure in onFailure, both reach onError(1).
                if (response.code() == 200) {
                    onHttpListener.onSuccess(response.body());
                } else {
                    onHttpListener.onError(1);
                }
            }

            @Override
            public void onFailure(Call<TenderList> call, Throwable t) {
                onHttpListener.onError(1);
            }
        });
    }
}
