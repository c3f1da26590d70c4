/*
 * Requests one page of trend data asynchronously. It adds fixed fields to the caller's parameter
 * map, builds the Api service from the supplied Retrofit, and enqueues the call. It then forwards
 * the outcome to the OnHttpListener.
 */
package com.solranex.refractory_of_window.refractorylists.zoushitu;

import com.solranex.refractory_of_window.refractorylists.qiyezhaobiao.model.Api;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ZSModelImpl implements ZSModel {
    public ZSModelImpl() {

    }

    @Override
    public void getPrice(final OnHttpListener listener, Retrofit retrofit, Map<String,Object> data) {
        // These entries are written into the caller's own map, so they persist for later requests
        // that reuse it. They also replace any pageSize the caller already put there.
        data.put("srcVal", "ANDROID");
        data.put("pageSize","10");
        Api request = retrofit.create(Api.class);
        Call<TrendChat> call = request.getZouShi(data);
        call.enqueue(new Callback<TrendChat>() {
            @Override
            public void onResponse(Call<TrendChat> call, Response<TrendChat> response) {
                // Only HTTP 200 counts as success. Any other status, like a transport failure in
                // onFailure, reports error code 1, so callers cannot tell the two apart.
                if (response.code() == 200){
                    listener.onSuccess(response.body());
                }else {
                    listener.onError(1);
                }
            }

            @Override
            public void onFailure(Call<TrendChat> call, Throwable t) {
                listener.onError(1);
            }
        });
    }
}
