/*
 * Performs the production, yield and dosage requests for the presenters. Each method writes fixed
 * fields into the caller's map, builds the PriceAPI service from the given Retrofit, enqueues the
 * call and returns at once. The callback passes the body to listener.onSuccess only when the HTTP
 * status is exactly 200. Any other status and any transport failure both call listener.onError(1),
 * so the listener cannot tell them apart. Because the map is changed in place, fields added by one
 * call stay in it for every later call that uses the same map.
 */
package com.solranex.refractory_of_window.refractorylists.produce.model;

import android.util.Log;

import com.solranex.refractory_of_window.refractorylists.produce.model.entity.CapacityBeans;
import com.solranex.refractory_of_window.refractorylists.produce.model.entity.ProduceSumbean;
import com.solranex.refractory_of_window.refractorylists.produce.presenter.OnPreductSumListener;
import com.solranex.refractory_of_window.refractorylists.produce.presenter.OnPriceListener;
import com.google.gson.Gson;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Holds no state, so one instance can serve any number of requests at once.
 */
public class PriceModelImpl implements PriceModel {

    @Override
    public void getCapacityCount(final OnPriceListener listener, Retrofit retrofit, Map<String, Object> map, boolean vision) {
        // srcVal ANDROID is added by every method; pageSize 10 is added by the three capacity
        // methods and by the yield and dosage List methods.
        map.put("srcVal", "ANDROID");
        map.put("pageSize", "10");
        // With vision false, type becomes 4. With vision true nothing is removed, so a call with
        // true made after a call with false still sends type 4.
        if (!vision) {
            map.put("type", "4");
        }
        // Posts to GetProDataList, the same path used by getYieldCount and getDosageCount; the
        // fields in the map are what set the requests apart.
        retrofit.create(PriceAPI.class).GetProDataList(map).enqueue(new Callback<CapacityBeans>() {
            @Override
            public void onResponse(Call<CapacityBeans> call, Response<CapacityBeans> response) {
                // Logs the body as JSON before the status is checked; for a non-2xx status
                // Retrofit leaves body() null, so null is logged.
                Log.e("=====", "======" + new Gson().toJson(response.body()));
                // Only status 200 counts as success: 201 or 204 take the error path just as 404 or
                // 500 do.
                if (response.code() == 200) {
                    listener.onSuccess(response.body());
                } else {
                    // The code 1 is passed for every HTTP error, whatever the actual status.
                    listener.onError(1);
                }
            }

            @Override
            public void onFailure(Call<CapacityBeans> call, Throwable t) {
                // Network errors, cancellations and body conversion failures arrive here.
                listener.onError(1);
            }
        });
    }

    @Override
    public void getCapacityList(final OnPriceListener listener, Retrofit retrofit, Map<String, Object> map) {
        map.put("srcVal", "ANDROID");
        map.put("pageSize", "10");
        // Any paging or filter fields beyond srcVal and pageSize come from the caller's map
        // unchanged.
        retrofit.create(PriceAPI.class).getCapacityList(map).enqueue(new Callback<CapacityBeans>() {
            @Override
            public void onResponse(Call<CapacityBeans> call, Response<CapacityBeans> response) {
                if (response.code() == 200) {
                    listener.onSuccess(response.body());
                } else {
                    listener.onError(1);
                }
            }

            @Override
            public void onFailure(Call<CapacityBeans> call, Throwable t) {
                listener.onError(1);
            }
        });
    }

    @Override
    public void getCapacitysum(final OnPreductSumListener listener, Retrofit retrofit, Map<String, Object> map) {
        map.put("srcVal", "ANDROID");
        map.put("pageSize", "10");
        // Sum results use OnPreductSumListener and ProduceSumbean instead of the list types.
        retrofit.create(PriceAPI.class).getCapacitySum(map).enqueue(new Callback<ProduceSumbean>() {
            @Override
            public void onResponse(Call<ProduceSumbean> call, Response<ProduceSumbean> response) {
                if (response.code() == 200) {
                    listener.onSuccess(response.body());
                } else {
                    listener.onError(1);
                }
            }

            @Override
            public void onFailure(Call<ProduceSumbean> call, Throwable t) {
                listener.onError(1);
            }
        });
    }

    @Override
    public void getYieldCount(final OnPriceListener listener, Retrofit retrofit, Map<String, Object> map, boolean vision) {
        map.put("srcVal", "ANDROID");
        if (!vision) {
            // Yield and dosage counts add type 3 instead of 4, and they add no pageSize.
            map.put("type", "3");
        }
        retrofit.create(PriceAPI.class).GetProDataList(map).enqueue(new Callback<CapacityBeans>() {
            @Override
            public void onResponse(Call<CapacityBeans> call, Response<CapacityBeans> response) {
                if (response.code() == 200) {
                    listener.onSuccess(response.body());
                } else {
                    listener.onError(1);
                }
            }

            @Override
            public void onFailure(Call<CapacityBeans> call, Throwable t) {
                listener.onError(1);
            }
        });
    }

    @Override
    public void getYieldList(final OnPriceListener listener, Retrofit retrofit, Map<String, Object> map) {
        map.put("srcVal", "ANDROID");
        map.put("pageSize", "10");
        retrofit.create(PriceAPI.class).getYieldList(map).enqueue(new Callback<CapacityBeans>() {
            @Override
            public void onResponse(Call<CapacityBeans> call, Response<CapacityBeans> response) {
                if (response.code() == 200) {
                    listener.onSuccess(response.body());
                } else {
                    listener.onError(1);
                }
            }

            @Override
            public void onFailure(Call<CapacityBeans> call, Throwable t) {
                listener.onError(1);
            }
        });
    }

    @Override
    public void getYieldSum(final OnPreductSumListener listener, Retrofit retrofit, Map<String, Object> map) {
        map.put("srcVal", "ANDROID");
        // No pageSize is added for yield and dosage sums, but a pageSize left in the map by an
        // earlier call is still sent.
        retrofit.create(PriceAPI.class).getTieldSum(map).enqueue(new Callback<ProduceSumbean>() {
            @Override
            public void onResponse(Call<ProduceSumbean> call, Response<ProduceSumbean> response) {
                if (response.code() == 200) {
                    listener.onSuccess(response.body());
                } else {
                    listener.onError(1);
                }
            }

            @Override
            public void onFailure(Call<ProduceSumbean> call, Throwable t) {
                listener.onError(1);
            }
        });
    }

    @Override
    public void getDosageCount(final OnPriceListener listener, Retrofit retrofit, Map<String, Object> map, boolean vision) {
        map.put("srcVal", "ANDROID");
        if (!vision) {
            map.put("type", "3");
        }
        retrofit.create(PriceAPI.class).GetProDataList(map).enqueue(new Callback<CapacityBeans>() {
            @Override
            public void onResponse(Call<CapacityBeans> call, Response<CapacityBeans> response) {
                if (response.code() == 200) {
                    listener.onSuccess(response.body());
                } else {
                    listener.onError(1);
                }
            }

            @Override
            public void onFailure(Call<CapacityBeans> call, Throwable t) {
                listener.onError(1);
            }
        });
    }

    @Override
    public void getDosageList(final OnPriceListener listener, Retrofit retrofit, Map<String, Object> map) {
        map.put("srcVal", "ANDROID");
        map.put("pageSize", "10");
        retrofit.create(PriceAPI.class).getDosageList(map).enqueue(new Callback<CapacityBeans>() {
            @Override
            public void onResponse(Call<CapacityBeans> call, Response<CapacityBeans> response) {
                if (response.code() == 200) {
                    listener.onSuccess(response.body());
                } else {
                    listener.onError(1);
                }
            }

            @Override
            public void onFailure(Call<CapacityBeans> call, Throwable t) {
                listener.onError(1);
            }
        });
    }

    @Override
    public void getDosageSum(final OnPreductSumListener listener, Retrofit retrofit, Map<String, Object> map) {
        map.put("srcVal", "ANDROID");
        retrofit.create(PriceAPI.class).getDosageSum(map).enqueue(new Callback<ProduceSumbean>() {
            @Override
            public void onResponse(Call<ProduceSumbean> call, Response<ProduceSumbean> response) {
                if (response.code() == 200) {
                    listener.onSuccess(response.body());
                } else {
                    listener.onError(1);
                }
            }

            @Override
            public void onFailure(Call<ProduceSumbean> call, Throwable t) {
                listener.onError(1);
            }
        });
    }
}
