/*
 * Retrofit service: getFirst posts to PriceIndex and yields a ChartBean.
 */
package com.solranex.refractory_of_window.refractorylists.pricechart;

import retrofit2.Call;
import retrofit2.http.POST;

public interface PriceChartface {

    @POST("PriceIndex")
    public Call<ChartBean> getFirst();
}
