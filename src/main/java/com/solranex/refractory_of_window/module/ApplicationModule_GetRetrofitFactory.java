/*
 * Supplies Retrofit for injection by calling ApplicationModule.getRetrofit on every get(). A null
 * return becomes a NullPointerException carrying the given message, so a module that returns null
 * fails at injection time.
 */
package com.solranex.refractory_of_window.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class ApplicationModule_GetRetrofitFactory implements Factory<Retrofit> {
  private final ApplicationModule module;

  public ApplicationModule_GetRetrofitFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Retrofit get() {
    return Preconditions.checkNotNull(
        module.getRetrofit(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(ApplicationModule module) {
    return new ApplicationModule_GetRetrofitFactory(module);
  }
}
