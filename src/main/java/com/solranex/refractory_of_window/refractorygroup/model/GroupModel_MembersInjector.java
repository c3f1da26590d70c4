/*
 * Sets GroupModel's retrofit field from a Provider. This happens either through an instance made
 * by create and its injectMembers, or through the static injectRetrofit.
 */
package com.solranex.refractory_of_window.refractorygroup.model;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class GroupModel_MembersInjector implements MembersInjector<GroupModel> {
    private final Provider<Retrofit> retrofitProvider;

    public GroupModel_MembersInjector(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static MembersInjector<GroupModel> create(Provider<Retrofit> retrofitProvider) {
        return new GroupModel_MembersInjector(retrofitProvider);
    }

    @Override
    public void injectMembers(GroupModel instance) {
        // A null target raises a NullPointerException with a message instead of being skipped.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.retrofit = this.retrofitProvider.get();
        }
    }

    public static void injectRetrofit(GroupModel instance, Provider<Retrofit> retrofitProvider) {
        // Does the same assignment as injectMembers, without its explicit null check.
        instance.retrofit = retrofitProvider.get();
    }
}
