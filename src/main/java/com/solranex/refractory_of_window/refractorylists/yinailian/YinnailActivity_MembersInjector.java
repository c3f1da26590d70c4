/*
 * Dagger MembersInjector for YinnailActivity. injectMembers and the static injectRetrofit both
 * assign the activity's retrofit field, calling the Provider's get() on every injection.
 */
package com.solranex.refractory_of_window.refractorylists.yinailian;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class YinnailActivity_MembersInjector implements MembersInjector<YinnailActivity> {
  private final Provider<Retrofit> retrofitProvider;

  public YinnailActivity_MembersInjector(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static MembersInjector<YinnailActivity> create(Provider<Retrofit> retrofitProvider) {
    return new YinnailActivity_MembersInjector(retrofitProvider);
  }

  @Override
  public void injectMembers(YinnailActivity instance) {
    // Only injectMembers rejects a null activity this way; injectRetrofit has no such check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.retrofit = retrofitProvider.get();
  }

  public static void injectRetrofit(YinnailActivity instance, Provider<Retrofit> retrofitProvider) {
    instance.retrofit = retrofitProvider.get();
  }
}
