/*
 * Fetches one page of order prices through Retrofit and reports the outcome on the listener. The
 * caller's map is changed in place, gaining a page size of 10 and a source tag, before it is sent
 * as form fields.
 */
package com.solranex.refractory_of_window.refractorylists.yinailian.model;

import com.solranex.refractory_of_window.refractorylists.yinailian.model.entity.OrderPrice;
import com.solranex.refractory_of_window.refractorylists.yinailian.persenter.OnPriceListener;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ModelImpl implements Model {
    @Override
    public void getOrderPrice(final OnPriceListener listener, Retrofit retrofit, Map<String, Object> map) {
        map.put("pageSize", "10");
        YinAPI yinAPI = retrofit.create(YinAPI.class);
        map.put("srcVal","ANDROID");
        yinAPI.getPrice(map).enqueue(new Callback<OrderPrice>() {
            @Override
            public void onResponse(Call<OrderPrice> call, final Response<OrderPrice> response) {
                // Only status 200 counts as success; any other code, like a transport failure
                // below, reaches onError with the same value 1, so the listener cannot tell them
                // apart.
                if(response.code()==200){
                    listener.onSuccess(response.body());
                }else {
                    listener.onError(1);
                }
            }
            @Override
            public void onFailure(Call<OrderPrice> call, Throwable t) {
                listener.onError(1);
            }
        });
    }
}
