/*
 * Fills ImExActivity's package-visible retrofit field from a Dagger Provider; injectMembers
 * rejects a null activity, while the static injectRetrofit makes the same assignment without that
 * check. Each call asks the provider again, so the binding's scope decides whether activities
 * share one instance.
 */
package com.solranex.refractory_of_window.refractorylists.imex;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ImExActivity_MembersInjector implements MembersInjector<ImExActivity> {
  private final Provider<Retrofit> retrofitProvider;

  public ImExActivity_MembersInjector(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static MembersInjector<ImExActivity> create(Provider<Retrofit> retrofitProvider) {
    return new ImExActivity_MembersInjector(retrofitProvider);
  }

  @Override
  public void injectMembers(ImExActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.retrofit = retrofitProvider.get();
  }

  public static void injectRetrofit(ImExActivity instance, Provider<Retrofit> retrofitProvider) {
    instance.retrofit = retrofitProvider.get();
  }
}
