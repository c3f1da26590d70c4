/*
 * Sets ZhaobiaoActivity's retrofit field from a Provider. injectMembers rejects a null activity
 * with a NullPointerException, while the static injectRetrofit writes the field without that
 * check; both call get() on each injection, so whether activities share one instance depends on
 * the provider.
 */
package com.solranex.refractory_of_window.refractorylists.qiyezhaobiao;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ZhaobiaoActivity_MembersInjector implements MembersInjector<ZhaobiaoActivity> {
  private final Provider<Retrofit> retrofitProvider;

  public ZhaobiaoActivity_MembersInjector(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static MembersInjector<ZhaobiaoActivity> create(Provider<Retrofit> retrofitProvider) {
    return new ZhaobiaoActivity_MembersInjector(retrofitProvider);
  }

  @Override
  public void injectMembers(ZhaobiaoActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.retrofit = retrofitProvider.get();
  }

  public static void injectRetrofit(ZhaobiaoActivity instance, Provider<Retrofit> retrofitProvider) {
    instance.retrofit = retrofitProvider.get();
  }
}
