/*
 * Runs the OutputValue request asynchronously and turns every outcome into one listener call. It
 * calls onSuccess with the parsed body for HTTP 200, and onError(1) for any other status, a
 * network failure or an exception.
 */
package com.solranex.refractory_of_window.refractorylists.qiyechanzhi.model;

import com.solranex.refractory_of_window.refractorylists.qiyechanzhi.model.entity.OutputValueBeans;
import com.solranex.refractory_of_window.refractorylists.qiyechanzhi.presenter.OnChanzhiListener;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ChanzhiModelImpl implements ChanzhiModel {
    @Override
    public void getChanzhi(final OnChanzhiListener listener, Retrofit priceActivity, Map<String, Object> map) {
        ChanzhiAPI priceAPI = priceActivity.create(ChanzhiAPI.class);
        // These puts write into the caller's map, so the presenter's shared map keeps srcVal and
        // pageSize for every later request.
        map.put("srcVal","ANDROID");
        map.put("pageSize","10");
        Call<OutputValueBeans> priceCall = priceAPI.getPrice(map);
        priceCall.enqueue(new Callback<OutputValueBeans>() {
            @Override
            public void onResponse(Call<OutputValueBeans> call, Response<OutputValueBeans> response) {
                // The try also wraps listener.onSuccess, so an exception thrown while the
                // presenter handles a result is reported as onError(1).
                try {
                if (response.code() == 200) {
                    listener.onSuccess(response.body());

                } else {
                    listener.onError(1);
                }
            } catch (Exception e) {
                listener.onError(1);
            }
        }

            @Override
            public void onFailure(Call<OutputValueBeans> call, Throwable t) {
                listener.onError(1);

            }
        });
    }

}
