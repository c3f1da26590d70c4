/*
 * Writes the retrofit field of a ProduceActivity from a Provider; injectMembers and the static
 * injectRetrofit both call get() on each use, so whether the same Retrofit comes back depends on
 * that provider.
 */
package com.solranex.refractory_of_window.refractorylists.produce;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ProduceActivity_MembersInjector implements MembersInjector<ProduceActivity> {
  private final Provider<Retrofit> retrofitProvider;

  public ProduceActivity_MembersInjector(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static MembersInjector<ProduceActivity> create(Provider<Retrofit> retrofitProvider) {
    return new ProduceActivity_MembersInjector(retrofitProvider);
  }

  @Override
  public void injectMembers(ProduceActivity instance) {
    // A null instance fails at once with NullPointerException; injectRetrofit has no such check
    // and fails on the field write instead.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.retrofit = retrofitProvider.get();
  }

  public static void injectRetrofit(ProduceActivity instance, Provider<Retrofit> retrofitProvider) {
    instance.retrofit = retrofitProvider.get();
  }
}
