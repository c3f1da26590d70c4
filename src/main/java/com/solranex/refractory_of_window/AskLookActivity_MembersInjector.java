/*
 * Implements Dagger's MembersInjector for AskLookActivity by assigning its retrofit field from a
 * Provider. create wraps the provider, and injectMembers performs the assignment. The field stays
 * package-visible so this class can write it.
 */
package com.solranex.refractory_of_window;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AskLookActivity_MembersInjector implements MembersInjector<AskLookActivity> {
  private final Provider<Retrofit> retrofitProvider;

  public AskLookActivity_MembersInjector(Provider<Retrofit> retrofitProvider) {  
    this.retrofitProvider = retrofitProvider;
  }

  public static MembersInjector<AskLookActivity> create(Provider<Retrofit> retrofitProvider) {  
      return new AskLookActivity_MembersInjector(retrofitProvider);
  }

  @Override
  public void injectMembers(AskLookActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called on every injection, so whether instances are shared depends on the provider
    // supplied.
    instance.retrofit = retrofitProvider.get();
  }

  public static void injectRetrofit(AskLookActivity instance, Provider<Retrofit> retrofitProvider) {
    instance.retrofit = retrofitProvider.get();
  }
}
