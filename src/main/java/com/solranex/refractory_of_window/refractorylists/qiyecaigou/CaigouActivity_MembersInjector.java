/*
 * Fills CaigouActivity's injected Retrofit field from a Provider. create wraps the provider, and
 * injectMembers rejects a null activity before assigning the result of provider.get(). The static
 * injectRetrofit makes the same assignment without the null check. Both write the field directly,
 * so it has to stay visible within this package.
 */
package com.solranex.refractory_of_window.refractorylists.qiyecaigou;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CaigouActivity_MembersInjector implements MembersInjector<CaigouActivity> {
  private final Provider<Retrofit> retrofitProvider;

  public CaigouActivity_MembersInjector(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static MembersInjector<CaigouActivity> create(Provider<Retrofit> retrofitProvider) {
    return new CaigouActivity_MembersInjector(retrofitProvider);
  }

  @Override
  public void injectMembers(CaigouActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.retrofit = retrofitProvider.get();
  }

  public static void injectRetrofit(CaigouActivity instance, Provider<Retrofit> retrofitProvider) {
    instance.retrofit = retrofitProvider.get();
  }
}
