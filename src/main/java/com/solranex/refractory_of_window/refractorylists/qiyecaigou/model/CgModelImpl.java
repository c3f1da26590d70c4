/*
 * Sends the purchase-list request asynchronously and turns its outcome into a single listener
 * call.
 */
package com.solranex.refractory_of_window.refractorylists.qiyecaigou.model;

import com.solranex.refractory_of_window.refractorylists.qiyecaigou.presenter.OnHttpListener;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CgModelImpl implements BjModel {
    @Override
    public void getPrice(final OnHttpListener httpListener, Retrofit retrofit, Map<String, Object> map) {
        Api api = retrofit.create(Api.class);
        // These entries go into the caller's own map, so the fixed page size of 10 and the source
        // tag stay in the presenter's shared map for later requests.
        map.put("pageSize", "10");
        map.put("srcVal","ANDROID");
        Call<PurchaseListBeas> list = api.getPrice(map);
        list.enqueue(new Callback<PurchaseListBeas>() {
            @Override public void onResponse(Call<PurchaseListBeas> call, Response<PurchaseListBeas> response) {
                // Only HTTP 200 counts as success, and the body is passed on even when it is null;
                // any other status and any transport failure both report error code 1.
                if (response.code() == 200) {
                    httpListener.onSuccess(response.body());
                } else {
                    httpListener.onError(1);
                }
            }

            @Override public void onFailure(Call<PurchaseListBeas> call, Throwable t) {
                httpListener.onError(1);
            }
        });
    }
}
