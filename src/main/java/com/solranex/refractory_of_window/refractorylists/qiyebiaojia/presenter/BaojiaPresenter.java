/*
 * Drives the price list from one shared map that holds every query parameter. start resets to page
 * 1 and sends that map. The model's callback then either builds a fresh adapter for page 1 or
 * appends rows to the existing one. loadMore, onError and the page counter together keep the page
 * index in step with the rows shown. putWordKey only stages a keyword for the next start.
 */
package com.solranex.refractory_of_window.refractorylists.qiyebiaojia.presenter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.refractorylists.qiyebiaojia.contract.BaojiaContract;
import com.solranex.refractory_of_window.refractorylists.qiyebiaojia.model.BaojiaAdapter;
import com.solranex.refractory_of_window.refractorylists.qiyebiaojia.model.BjModelImpl;
import com.solranex.refractory_of_window.refractorylists.qiyebiaojia.model.entity.PriceListBeans;
import com.solranex.refractory_of_window.utils.Md5;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

public class BaojiaPresenter implements BaojiaContract.Presenter, OnHttpListener {
    private BaojiaContract.View view;
    private Retrofit retrofit;
    /**
     * Request fields pile up here and are never removed, so a keyword or pst_id stays in every
     * later request until it is overwritten.
     */
    private Map<String, Object> map = new HashMap<>();
    private BaojiaAdapter adapter;

    private BjModelImpl priceModel;
    private int page = 1;

    public BaojiaPresenter(Retrofit retrofit, BaojiaContract.View view) {
        this.retrofit = retrofit;
        this.view = view;
        view.setPresenter(this);
        priceModel = new BjModelImpl();
        map.put("pageSize", "10");
    }

    @Override
    public void loadMore() {
        // Pages hold 10 rows, so a full list means more rows may exist. With page 1 and 10 rows,
        // page 2 is requested; with 7 rows, load-more ends and a footer is added.
        if (adapter.getData().size() == page * 10) {
            page++;
            map.put("pageIndex", page + "");
            priceModel.getPrice(this, retrofit, map);
        } else {
            adapter.notifyDataChangedAfterLoadMore(false);
            view.addFootview(adapter);
        }

    }

    @Override
    public void setwordKey(String wordKey) {
        map.put("keyword", wordKey);
        start();
    }

    @Override
    public void setMapChanpin(int pst_id) {
        map.put("pst_id", pst_id);
        start();
    }


    @Override
    public void start() {
        map.put("rcode", BaseApplication.UserRcode);
        map.put("compid", BaseApplication.UserId);
        page = 1;
        map.put("pageIndex", page);
        priceModel.getPrice(this, retrofit, map);
    }

    @Override
    public void onSuccess(PriceListBeans bean) {
        // The size check counts every key in the shared map, including the srcVal written by the
        // model.
        if (bean.getData() == null && map.size() > 4) {
            view.goDingzhi(9);
        }
        if (page == 1) {
            adapter = new BaojiaAdapter(R.layout.item_qybj, bean.getData());
            view.showNull(adapter);
            adapter.openLoadMore(10, true);
            view.getAdapter(adapter);
        } else {
            adapter.notifyDataChangedAfterLoadMore(bean.getData(), true);
        }
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                BaojiaPresenter.this.view.goDateils(0, BaojiaPresenter.this.adapter.getData().get(i).getId());
            }
        });
    }

    @Override
    public void onError(int type) {
        // A failed later page rolls the page back, so the next loadMore retries the same index.
        // Only a failed first page replaces the list with an empty adapter.
        if (page > 1) {
            page--;
            adapter.notifyDataChangedAfterLoadMore(true);
            return;
        }
        adapter = new BaojiaAdapter(R.layout.item_qybj, null);
        view.showNullList(adapter);
    }

    @Override
    public void putWordKey(String wordKey) {
        page = 1;
        map.put("pageIndex", page);
        if (!wordKey.equals(Md5.md5("耐窗")) && wordKey.length() > 0) {
            map.put("keyword", wordKey);
        }
    }

}
