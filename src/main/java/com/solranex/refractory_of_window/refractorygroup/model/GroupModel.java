/*
 * Sends both GroupApi requests through an injected Retrofit instance and reports the results
 * through a GroupBack. Each method adds the user fields to the caller's map and enqueues the call.
 * A 200 response goes to the matching success callback and any other status goes to onFail.
 */
package com.solranex.refractory_of_window.refractorygroup.model;

import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.refractorygroup.model.entity.GroupBeans;

import java.util.Map;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class GroupModel {
    @Inject
    Retrofit retrofit;

    public GroupModel() {
        // Fills the retrofit field, which both request methods need in order to create the API.
        BaseApplication.instance.component().inject(this);
    }

    public void getList(Map<String, Object> map, final GroupBack back) {
        // These entries go into the caller's own map, so a map reused across calls keeps them. The
        // page size of 10 matches the presenter's page*10 test for further pages.
        map.put("pagesize", 10);
        map.put("rcode", BaseApplication.UserRcode);
        map.put("compid", BaseApplication.UserId);
        Call<GroupBeans> calls = retrofit.create(GroupApi.class).getList(map);
        calls.enqueue(new Callback<GroupBeans>() {
            @Override
            public void onResponse(Call<GroupBeans> call, Response<GroupBeans> response) {
                // Only exactly 200 counts as success; a 204, for example, reaches onFail with 204.
                if(response.code()==200){
                    back.onSuccess(response.body());
                }else{
                    back.onFail(response.code());
                }
            }

            @Override
            public void onFailure(Call<GroupBeans> call, Throwable t) {
                // A transport failure has no HTTP status, so it is reported as code 1.
                back.onFail(1);
            }
        });
    }


    public void hasjinyan(Map<String, Object> map, final GroupBack back) {
        map.put("rcode", BaseApplication.UserRcode);
        map.put("compid", BaseApplication.UserId);
        Call<GroupBeans> calls = retrofit.create(GroupApi.class).hasjinyan(map);
        calls.enqueue(new Callback<GroupBeans>() {
            @Override
            public void onResponse(Call<GroupBeans> call, Response<GroupBeans> response) {
                if(response.code()==200){
                    back.onJinyan(response.body());
                }else{
                    back.onFail(response.code());
                }
            }
            @Override
            public void onFailure(Call<GroupBeans> call, Throwable t) {
            }
        });
    }


}
