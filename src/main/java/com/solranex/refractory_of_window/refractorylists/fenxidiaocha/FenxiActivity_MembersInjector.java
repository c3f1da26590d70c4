/*
 * Fills FenxiActivity's retrofit field from a Provider, either through a MembersInjector instance
 * or through the static injectRetrofit helper.
 */
package com.solranex.refractory_of_window.refractorylists.fenxidiaocha;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class FenxiActivity_MembersInjector implements MembersInjector<FenxiActivity> {
  private final Provider<Retrofit> retrofitProvider;

  public FenxiActivity_MembersInjector(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static MembersInjector<FenxiActivity> create(Provider<Retrofit> retrofitProvider) {
    return new FenxiActivity_MembersInjector(retrofitProvider);
  }

  @Override
  public void injectMembers(FenxiActivity instance) {
    // Rejects null before touching the instance; injectRetrofit has no such check and would fail
    // on the field access instead.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called on every injection, so whether activities share one Retrofit depends on how
    // the provider is bound.
    instance.retrofit = retrofitProvider.get();
  }

  public static void injectRetrofit(FenxiActivity instance, Provider<Retrofit> retrofitProvider) {
    instance.retrofit = retrofitProvider.get();
  }
}
