/*
 * Runs the two price list requests asynchronously and turns each result into one listener call:
 * success with the parsed body, or onError(1). Both methods write into the caller's map, so the
 * presenter's shared map keeps the srcVal and pageSize entries across later requests.
 */
package com.solranex.refractory_of_window.refractorylists.price.model;

import com.solranex.refractory_of_window.refractorylists.price.model.entity.SupplyPriceBean;
import com.solranex.refractory_of_window.refractorylists.price.presenter.OnPriceListener;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PriceModelImpl implements PriceModel {


    @Override
    public void getPrice(final OnPriceListener listener, Retrofit retrofit, Map<String, Object> map) {
        PriceAPI api = retrofit.create(PriceAPI.class);
        // srcVal and pageSize are added to the caller's map itself. PricePresenter leaves srcVal
        // out of its count when it decides whether filters are set.
        map.put("srcVal", "ANDROID");
        map.put("pageSize", "10");
        api.getPrice(map).enqueue(new Callback<SupplyPriceBean>() {
            @Override
            public void onResponse(Call<SupplyPriceBean> call, Response<SupplyPriceBean> response) {
                // Only status 200 counts as success; any other status, even another 2xx, is
                // reported like a network failure, with code 1.
                if (response.code() == 200) {
                    listener.onSuccess(response.body());
                } else {
                    listener.onError(1);
                }
            }

            @Override
            public void onFailure(Call<SupplyPriceBean> call, Throwable t) {
                listener.onError(1);
            }
        });
    }

    @Override
    public void getCaigouPrice(final OnPriceListener listener, Retrofit retrofit, Map<String, Object> map) {
        map.put("pageSize", "10");
        PriceAPI api = retrofit.create(PriceAPI.class);
        map.put("srcVal", "ANDROID");
        api.getCaigouPrice(map).enqueue(new Callback<SupplyPriceBean>() {
            @Override
            public void onResponse(Call<SupplyPriceBean> call, Response<SupplyPriceBean> response) {
                if (response.code() == 200) {
                    listener.onSuccess(response.body());
                } else {
                    listener.onError(1);
                }
            }

            @Override
            public void onFailure(Call<SupplyPriceBean> call, Throwable t) {
                listener.onError(1);
            }
        });

    }
}
