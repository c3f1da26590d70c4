/*
 * Drives paged tender list queries through BjModelImpl, keeping one request map, the current page
 * and the current adapter across calls. start resets to page 1 and sends the user's rcode and
 * compid; onSuccess builds a fresh adapter for page 1 and appends rows for later pages; loadMore
 * asks for the next page only while every loaded page was full; onError rolls the page back.
 * loadMore reads the adapter, so a first page must have arrived before it is called.
 */
package com.solranex.refractory_of_window.refractorylists.qiyezhaobiao.presenter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.refractorylists.qiyezhaobiao.contract.ZhaobiaoContract;
import com.solranex.refractory_of_window.refractorylists.qiyezhaobiao.model.BjModelImpl;
import com.solranex.refractory_of_window.refractorylists.qiyezhaobiao.model.entity.TenderList;
import com.solranex.refractory_of_window.utils.Md5;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

public class ZhaobiaoPresenter implements ZhaobiaoContract.Presenter, OnHttpListener {

    private BjModelImpl priceModel;
    private Map<String,Object> map=new HashMap<>();
    private int page=1;

    private Retrofit retrofit;
    private ZhaobiaoContract.View view;
    private ZhaobiaoAdapter adapter;

    public ZhaobiaoPresenter(Retrofit retrofit, ZhaobiaoContract.View view) {
        this.retrofit = retrofit;
        this.view = view;
        view.setPresenter(this);
        priceModel = new BjModelImpl();
    }

    @Override
    public void loadMore() {
        // With page 1 and 10 rows loaded, 10 == 1*10 so page 2 is requested; with 7 rows the last
        // page was short, so load-more stops and the footer is added.
        if(adapter.getData().size() == page*10){
            page++;
            map.put("pageIndex",""+page);
            priceModel.getPrice(this, retrofit, map);
        }else{
            adapter.notifyDataChangedAfterLoadMore(false);
            view.addFootview(adapter);
        }
    }

    @Override
    public void setkeyWord(String s) {
        map.put("keyword",s);
        start();
    }

    @Override
    public void putWordKey(String s) {
        page=1;
        map.put("pageIndex",page);
        // s must not be null; when it matches the fixed MD5 digest or is empty, the previous
        // keyword stays in the map. No request is sent here.
        if(!s.equals(Md5.md5("耐窗"))){
            if(s.length()>0) {
                map.put("keyword", s);
            }
        }
    }

    @Override
    public void start() {
        map.put("rcode", BaseApplication.UserRcode);
        map.put("compid", BaseApplication.UserId);
        page=1;
        map.put("pageIndex",page);
        map.put("pageSize","10");
        priceModel.getPrice(this, retrofit, map);
    }

    @Override
    public void onSuccess(TenderList value) {
        if(value.getData()==null){
            view.goDingzhi(0);
            if(page>1){
                adapter.notifyDataChangedAfterLoadMore(false);
                view.addFootview(adapter);
                return;
            }
        }
        if(page==1) {
            adapter = new ZhaobiaoAdapter(R.layout.item_zhaobiao, value.getData());
            view.showNull(adapter);
            // The 10 here matches the page size sent with each request.
            adapter.openLoadMore(10, true);
            view.getAdapter(adapter);
        }else {
            adapter.notifyDataChangedAfterLoadMore(value.getData(), true);
        }
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                ZhaobiaoPresenter.this.view.goDateils(0,adapter.getData().get(i).getId(),adapter.getData().get(i).getTitle());
            }
        });
    }

    @Override
    public void onError(int value) {
        // A failed later page keeps its rows and rolls the page back; a failed first page gets an
        // empty adapter.
        if(page>1){
            // With 20 rows loaded and page restored to 2, 20 == 2*10, so the next loadMore asks
            // for page 3 again.
            page--;
            adapter.notifyDataChangedAfterLoadMore(true);
            return;
        }
        adapter=new ZhaobiaoAdapter(R.layout.item_zhaobiao,null);
        view.showNullList(adapter);
    }
}
