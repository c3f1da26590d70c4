/*
 * Dagger members injector for PriceChartActivity: it keeps a Retrofit provider, and injectMembers
 * asks the provider for an instance and assigns it to the activity's public retrofit field.
 */
package com.solranex.refractory_of_window.refractorylists.pricechart;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PriceChartActivity_MembersInjector implements MembersInjector<PriceChartActivity> {
    private final Provider<Retrofit> retrofitProvider;

    public PriceChartActivity_MembersInjector(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static MembersInjector<PriceChartActivity> create(Provider<Retrofit> retrofitProvider) {
        return new PriceChartActivity_MembersInjector(retrofitProvider);
    }

    @Override
    public void injectMembers(PriceChartActivity instance) {
        // A null target fails at once with NullPointerException, before the provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.retrofit = retrofitProvider.get();
    }
}
