/*
 * Dagger members injector that sets BaojiaActivity's retrofit field from a Provider. create wraps
 * the provider, and injectMembers rejects a null activity before assigning the field. The static
 * injectRetrofit does the same assignment without a null check.
 */
package com.solranex.refractory_of_window.refractorylists.qiyebiaojia;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class BaojiaActivity_MembersInjector implements MembersInjector<BaojiaActivity> {
  private final Provider<Retrofit> retrofitProvider;

  public BaojiaActivity_MembersInjector(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static MembersInjector<BaojiaActivity> create(Provider<Retrofit> retrofitProvider) {
      return new BaojiaActivity_MembersInjector(retrofitProvider);
  }

  @Override
  public void injectMembers(BaojiaActivity instance) {
    if (instance == null) {
      // Fails early with a clear message rather than at the field assignment.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Asks the provider for a value on every injection.
    instance.retrofit = retrofitProvider.get();
  }

  public static void injectRetrofit(BaojiaActivity instance, Provider<Retrofit> retrofitProvider) {
    instance.retrofit = retrofitProvider.get();
  }
}
