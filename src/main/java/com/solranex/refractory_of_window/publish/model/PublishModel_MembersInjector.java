/*
 * Dagger member injector for PublishModel. It assigns the package-private retrofit field from the
 * given provider, so it has to sit in the same package. injectMembers rejects a null target with
 * NullPointerException, while the static injectRetrofit does the same assignment without that
 * check.
 */
package com.solranex.refractory_of_window.publish.model;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PublishModel_MembersInjector implements MembersInjector<PublishModel> {
  private final Provider<Retrofit> retrofitProvider;

  public PublishModel_MembersInjector(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static MembersInjector<PublishModel> create(Provider<Retrofit> retrofitProvider) {
      return new PublishModel_MembersInjector(retrofitProvider);
  }

  @Override
  public void injectMembers(PublishModel instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.retrofit = retrofitProvider.get();
  }

  public static void injectRetrofit(PublishModel instance, Provider<Retrofit> retrofitProvider) {
    instance.retrofit = retrofitProvider.get();
  }
}
