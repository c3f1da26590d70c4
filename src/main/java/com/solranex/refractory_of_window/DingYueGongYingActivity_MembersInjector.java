/*
 * Sets DingYueGongYingActivity's retrofit field from a Provider. create() wraps the provider, and
 * injectMembers() rejects a null instance and then assigns provider.get(). injectRetrofit() makes
 * the same assignment statically, without the null check.
 */
package com.solranex.refractory_of_window;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DingYueGongYingActivity_MembersInjector implements MembersInjector<DingYueGongYingActivity> {
  private final Provider<Retrofit> retrofitProvider;

  public DingYueGongYingActivity_MembersInjector(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static MembersInjector<DingYueGongYingActivity> create(Provider<Retrofit> retrofitProvider) {
      return new DingYueGongYingActivity_MembersInjector(retrofitProvider);
  }

  @Override
  public void injectMembers(DingYueGongYingActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so the provider decides whether activities share one
    // Retrofit instance.
    instance.retrofit = retrofitProvider.get();
  }

  public static void injectRetrofit(DingYueGongYingActivity instance, Provider<Retrofit> retrofitProvider) {
    instance.retrofit = retrofitProvider.get();
  }
}
