/*
 * Sends the import/export request asynchronously through Retrofit and turns the outcome into one
 * listener call: the parsed body on HTTP 200, otherwise error code 1. The caller's parameter map
 * is extended in place before sending.
 */
package com.solranex.refractory_of_window.refractorylists.imex.model;

import android.util.Log;

import com.solranex.refractory_of_window.refractorylists.imex.model.entity.ImportExportBean;
import com.solranex.refractory_of_window.refractorylists.imex.presenter.OnPriceListener;
import com.google.gson.Gson;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ModelImpl implements Model {

    @Override
    public void getPrice(final OnPriceListener onPriceListener, Retrofit mRetrofit, Map<String, Object> map) {
        PriceAPI queueAPI = mRetrofit.create(PriceAPI.class);
        // Writes into the caller's map, overwriting any srcVal or pageSize already there, so every
        // request asks for pages of 10.
        map.put("srcVal","ANDROID");
        map.put("pageSize","10");
        Log.e("======map",new Gson().toJson(map));
        Call<ImportExportBean> call = queueAPI.getPrice(map);
        call.enqueue(new Callback<ImportExportBean>() {
            @Override
            public void onResponse(Call<ImportExportBean> call, Response<ImportExportBean> response) {
                // Only status 200 counts as success; any other code, other 2xx ones included, is
                // reported as error 1.
                if(response.code() == 200){
                    onPriceListener.onSuccess(response.body());
                }else{
                    onPriceListener.onError(1);
                }
            }

            @Override
            public void onFailure(Call<ImportExportBean> call, Throwable throwable) {
                // Network and parse failures use the same code 1, so the listener cannot tell them
                // from a bad status.
                onPriceListener.onError(1);
            }
        });
    }
}
