/*
 * Dagger members injector that fills the activity's retrofit field from a Provider; injectMembers
 * rejects a null activity, while the static injectRetrofit does the same assignment with no null
 * check. Each call asks the provider again, so whether instances are shared depends on that
 * provider's scope.
 */
package com.solranex.refractory_of_window.refractorylists.qiyechanzhi;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class QiyeChanzhiActivity_MembersInjector implements MembersInjector<QiyeChanzhiActivity> {
  private final Provider<Retrofit> retrofitProvider;

  public QiyeChanzhiActivity_MembersInjector(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static MembersInjector<QiyeChanzhiActivity> create(Provider<Retrofit> retrofitProvider) {
    return new QiyeChanzhiActivity_MembersInjector(retrofitProvider);
  }

  @Override
  public void injectMembers(QiyeChanzhiActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.retrofit = retrofitProvider.get();
  }

  public static void injectRetrofit(QiyeChanzhiActivity instance, Provider<Retrofit> retrofitProvider) {
    instance.retrofit = retrofitProvider.get();
  }
}
