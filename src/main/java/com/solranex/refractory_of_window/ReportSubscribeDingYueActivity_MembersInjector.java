/*
 * Injects a Retrofit instance into ReportSubscribeDingYueActivity's retrofit field. The instance
 * comes from the Provider given at construction. A new value is fetched from the provider on every
 * injection.
 */
package com.solranex.refractory_of_window;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ReportSubscribeDingYueActivity_MembersInjector
		implements MembersInjector<ReportSubscribeDingYueActivity> {
	private final Provider<Retrofit> retrofitProvider;

	public ReportSubscribeDingYueActivity_MembersInjector(Provider<Retrofit> retrofitProvider) {
		this.retrofitProvider = retrofitProvider;
	}

	public static MembersInjector<ReportSubscribeDingYueActivity> create(Provider<Retrofit> retrofitProvider) {
		return new ReportSubscribeDingYueActivity_MembersInjector(retrofitProvider);
	}

	@Override
	public void injectMembers(ReportSubscribeDingYueActivity instance) {
		// Injecting into null fails fast with a NullPointerException instead of failing later on
		// the field write.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		instance.retrofit = retrofitProvider.get();
	}

	/**
	 * Static variant for callers that hold a provider but no injector instance; unlike
	 * injectMembers, it has no null check.
	 */
	public static void injectRetrofit(ReportSubscribeDingYueActivity instance,
			Provider<Retrofit> retrofitProvider) {
		instance.retrofit = retrofitProvider.get();
	}
}
