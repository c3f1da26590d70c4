/*
 * Fills the retrofit field of a PricequshiActivity from a Provider, so the activity must go
 * through injectMembers before it uses that field; create is a static factory that does the same
 * as the constructor.
 */
package com.solranex.refractory_of_window.refractorylists.price;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PricequshiActivity_MembersInjector implements MembersInjector<PricequshiActivity> {
    private final Provider<Retrofit> retrofitProvider;

    public PricequshiActivity_MembersInjector(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static MembersInjector<PricequshiActivity> create(Provider<Retrofit> retrofitProvider) {
        return new PricequshiActivity_MembersInjector(retrofitProvider);
    }

    @Override
    public void injectMembers(PricequshiActivity instance) {
        // A null activity fails at once with a NullPointerException instead of at the field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.retrofit = retrofitProvider.get();
    }
}
