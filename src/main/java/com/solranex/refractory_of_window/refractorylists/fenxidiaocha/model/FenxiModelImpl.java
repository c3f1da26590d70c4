/*
 * Fetches one page of the analysis list through Retrofit and reports the outcome to a listener.
 * The caller's map gets a fixed page size and source value and is sent as form fields. The call
 * runs asynchronously. The listener receives the parsed body on HTTP 200, the status code on any
 * other response, and the code 1 when the request fails outright.
 */
package com.solranex.refractory_of_window.refractorylists.fenxidiaocha.model;

import com.solranex.refractory_of_window.refractorylists.fenxidiaocha.model.entity.AnalysisListBeans;
import com.solranex.refractory_of_window.refractorylists.fenxidiaocha.model.entity.Itype;
import com.solranex.refractory_of_window.refractorylists.fenxidiaocha.presenter.OnPriceListener;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FenxiModelImpl implements PriceModel {


    private Itype itype = new Itype();

    @Override
    public void getPrice(final OnPriceListener listener, Retrofit activity, Map<String, Object> map) {
        PriceAPI priceAPI = activity.create(PriceAPI.class);
        // These are written into the caller's own map, so they stay there for its later requests.
        map.put("pageSize", "10");
        map.put("srcVal", "ANDROID");
        Call<AnalysisListBeans> call = priceAPI.getPrice(map);
        call.enqueue(new Callback<AnalysisListBeans>() {
            @Override
            public void onResponse(Call<AnalysisListBeans> call, Response<AnalysisListBeans> response) {
                if (response.code() == 200) {
                    listener.onSuccess(response.body());
                } else {
                    listener.onError(response.code());
                }

            }

            @Override
            public void onFailure(Call<AnalysisListBeans> call, Throwable t) {
                listener.onError(1);
            }
        });

    }
}
