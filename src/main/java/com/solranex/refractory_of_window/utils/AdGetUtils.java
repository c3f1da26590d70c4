/*
 * Fetches advertisement entries of a given type by POST and feeds them into a MyAdView banner. The
 * request runs through the shared BaseApplication.utils client, and the callback reads the JSON
 * envelope's status and data fields. The view is shown and filled when status is success and the
 * list is non-empty. It is hidden when status is anything else. It is left unchanged when the body
 * is empty, the list is empty, or the network fails.
 */
package com.solranex.refractory_of_window.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.beans.Home_Advertisement;
import com.solranex.refractory_of_window.view.MyAdView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

public class AdGetUtils {
    public static void setAdDatas(final MyAdView myAdView, final Context context, int type) {
        RequestParams params = new RequestParams();
        // Anonymous requests carry only type; compid and rcode are added just when
        // BaseApplication.isLogin is set.
        if (BaseApplication.isLogin){
            params.addBodyParameter("compid", BaseApplication.UserId+"");
            params.addBodyParameter("rcode", BaseApplication.UserRcode);
        }
        params.addBodyParameter("type", type+"");

        //发送轮播图请求
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.app-server.example/FmApp/Advertisement", params,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                // An empty or null body skips all handling, so the view keeps whatever visibility
                // it had.
                if (!TextUtils.isEmpty(info.result)){
                    String status = JSON.parseObject(info.result).getString("status");
                    String msg = JSON.parseObject(info.result).getString("Msg");
                    String data = JSON.parseObject(info.result).getString("data");
                    if ("success".equals(status)){
                        Log.e("======","=======addata==>" + data);
                        // The data field is parsed as an array and serialized again before being
                        // mapped into Home_Advertisement objects.
                        JSONArray array = JSONArray.parseArray(data);
                        List<Home_Advertisement> list = JSON.parseArray(array.toJSONString(), Home_Advertisement.class);
                        // An empty list neither shows nor hides the view.
                        if (list.size()>0){
                            myAdView.setVisibility(View.VISIBLE);
                            myAdView.setGuangGao(list,context,null);
                        }
                    }else{
                        myAdView.setVisibility(View.GONE);
                    }
                }
            }

            // Network failures are ignored, so the view keeps its previous state.
            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }
}
