/*
 * Dagger members injector for PriceActivity. It holds a Retrofit provider, and injectMembers
 * writes the provider's result into the activity's retrofit field; a null instance is rejected
 * with NullPointerException.
 */
package com.solranex.refractory_of_window.refractorylists.price;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PriceActivity_MembersInjector implements MembersInjector<PriceActivity> {
  private final Provider<Retrofit> retrofitProvider;

  public PriceActivity_MembersInjector(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static MembersInjector<PriceActivity> create(Provider<Retrofit> retrofitProvider) {
    return new PriceActivity_MembersInjector(retrofitProvider);
  }

  @Override
  public void injectMembers(PriceActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.retrofit = retrofitProvider.get();
  }

  /**
   * Static variant that needs no injector instance and skips the null check.
   */
  public static void injectRetrofit(PriceActivity instance, Provider<Retrofit> retrofitProvider) {
    instance.retrofit = retrofitProvider.get();
  }
}
