/*
 * Dagger members injector that fills ZouShiTuActivity's @Inject Retrofit field from a Provider.
 * injectMembers rejects a null activity, while the static injectRetrofit assigns the same field
 * without that check. Each call invokes Provider.get(), so whether activities share one Retrofit
 * depends on the provider's scope.
 */
package com.solranex.refractory_of_window.refractorylists.zoushitu;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ZouShiTuActivity_MembersInjector implements MembersInjector<ZouShiTuActivity> {
  private final Provider<Retrofit> retrofitProvider;

  public ZouShiTuActivity_MembersInjector(Provider<Retrofit> retrofitProvider) { 
    this.retrofitProvider = retrofitProvider;
  }

  public static MembersInjector<ZouShiTuActivity> create(
      Provider<Retrofit> retrofitProvider) { 
    return new ZouShiTuActivity_MembersInjector(retrofitProvider);
  }

  @Override
  public void injectMembers(ZouShiTuActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The activity field is package-private, which is why this class must sit in the same package
    // to assign it directly.
    instance.retrofit = retrofitProvider.get();
  }
  
  public static void injectRetrofit(ZouShiTuActivity instance, Provider<Retrofit> retrofitProvider) {
    instance.retrofit = retrofitProvider.get();
  }
}
