/*
 * Sets SearchResultActivity's retrofit field from a Provider; the activity triggers this through
 * its application component in onCreate.
 */
package com.solranex.refractory_of_window.search;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SearchResultActivity_MembersInjector
    implements MembersInjector<SearchResultActivity> {
  private final Provider<Retrofit> retrofitProvider;

  public SearchResultActivity_MembersInjector(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static MembersInjector<SearchResultActivity> create(Provider<Retrofit> retrofitProvider) {
    return new SearchResultActivity_MembersInjector(retrofitProvider);
  }

  @Override
  public void injectMembers(SearchResultActivity instance) {
    // Fails at once on a null activity instead of writing the field.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.retrofit = retrofitProvider.get();
  }

  /**
   * Assigns the field directly with no null check, taking a fresh value from the provider on each
   * call.
   */
  public static void injectRetrofit(SearchResultActivity instance, Provider<Retrofit> retrofitProvider) {
    instance.retrofit = retrofitProvider.get();
  }
}
