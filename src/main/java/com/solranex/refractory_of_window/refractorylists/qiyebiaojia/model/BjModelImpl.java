/*
 * Sends the price request asynchronously and reports the outcome through OnHttpListener.
 */
package com.solranex.refractory_of_window.refractorylists.qiyebiaojia.model;

import com.solranex.refractory_of_window.refractorylists.qiyebiaojia.model.entity.PriceListBeans;
import com.solranex.refractory_of_window.refractorylists.qiyebiaojia.presenter.OnHttpListener;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class BjModelImpl implements BjModel {

    @Override
    public void getPrice(final OnHttpListener listener, Retrofit retrofit, Map<String, Object> map) {
        Api api = retrofit.create(Api.class);
        // These puts change the caller's own map, so after the first call the presenter's shared
        // map keeps srcVal, and pageSize as a string.
        map.put("srcVal", "ANDROID");
        map.put("pageSize", "10");
        Call<PriceListBeans> call = api.getPrice(map);
        call.enqueue(new Callback<PriceListBeans>() {
            @Override
            public void onResponse(Call<PriceListBeans> call, Response<PriceListBeans> response) {
                // Only status 200 counts as success; any other status, such as 204 or 500, and any
                // transport failure in onFailure both report onError with the same code 1.
                if (response.code() == 200) {
                    listener.onSuccess(response.body());
                } else {
                    listener.onError(1);
                }
            }

            @Override
            public void onFailure(Call<PriceListBeans> call, Throwable t) {
                listener.onError(1);
            }
        });
    }
}
