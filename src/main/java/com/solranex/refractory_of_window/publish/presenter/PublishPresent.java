/*
 * Collects a post's title, content and an int flag into a reused map, turns every path in
 * BaseApplication.pics into a File, and passes both to PublishModel with itself as the PublishBack
 * callback. The model's result comes back through onSuccess or onFails, which drive the view. The
 * constructor registers itself with the view through setPresenter, so creating the presenter is
 * what wires the pair together.
 */
package com.solranex.refractory_of_window.publish.presenter;

import android.util.Log;

import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.publish.contarct.PublishContarct;
import com.solranex.refractory_of_window.publish.model.PublishBack;
import com.solranex.refractory_of_window.publish.model.PublishModel;
import com.solranex.refractory_of_window.publish.model.entity.PublishBackBeans;
import com.solranex.refractory_of_window.widgets.CustomToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublishPresent implements PublishContarct.Presenter,PublishBack {
    private PublishModel model;
    private PublishContarct.View view;
    /**
     * Reused across uploads; upload overwrites the same three keys on each call, so no earlier
     * values remain.
     */
    private Map<String,Object> map;
    private List<File> mFile;

    public PublishPresent(PublishContarct.View view) {
        this.view = view;
        view.setPresenter(this);
        model = new PublishModel();
        map = new HashMap<String, Object>();
        mFile = new ArrayList<File>();
    }

    @Override
    public void start() {

    }

    @Override
    public void addPicture() {

    }

    @Override
    public void deletePicture() {

    }

    @Override
    public void upload(String title, String content, int name) {
        map.put("title",title);
        map.put("content",content);
        map.put("noshowName",name);
        // The list is shared between calls, so it is cleared first; otherwise files from an
        // earlier upload would be sent again.
        mFile.clear();
        if (BaseApplication.pics.size()>0){
            for (int i = 0; i < BaseApplication.pics.size(); i++) {
                mFile.add(new File(BaseApplication.pics.get(i)));
            }
        }
        model.putDateil(map,mFile,this);


    }

    @Override
    public void onSuccess(PublishBackBeans bean) {
        Log.d("ddddddddsss", "onSuccess: "+bean.toString());
        // Comparing from the literal means a null status takes the else branch rather than
        // throwing.
        if ("success".equals(bean.getStatus())){
            view.upfinish();
        }else {
            view.mingganci();
        }
    }

    @Override
    public void onFails(int code) {
        // The failure code is not used; every failure shows the same toast.
        CustomToast.showToast("无法连接服务器");
    }
}
