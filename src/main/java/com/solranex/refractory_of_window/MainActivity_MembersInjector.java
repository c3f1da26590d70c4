/*
 * Dagger members injector for MainActivity that fills its public retrofit field. create wraps a
 * Retrofit provider. injectMembers rejects a null activity and then sets the field. The static
 * injectRetrofit sets the same field without the null check.
 */
package com.solranex.refractory_of_window;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<Retrofit> retrofitProvider;

  public MainActivity_MembersInjector(Provider<Retrofit> retrofitProvider) {  
    this.retrofitProvider = retrofitProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<Retrofit> retrofitProvider) {  
      return new MainActivity_MembersInjector(retrofitProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get() on every injection, so what each activity receives depends on the provider's
    // scope.
    instance.retrofit = retrofitProvider.get();
  }

  public static void injectRetrofit(MainActivity instance, Provider<Retrofit> retrofitProvider) {
    instance.retrofit = retrofitProvider.get();
  }
}
