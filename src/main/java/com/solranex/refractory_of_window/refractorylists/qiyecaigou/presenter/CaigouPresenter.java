/*
 * Drives the purchase list. It keeps one form map of query parameters, sends it through
 * CgModelImpl, and receives the results as its own OnHttpListener. start resets to page 1 and adds
 * the user's credentials; setwordKey and setMapChanpin add a filter and then call start, while
 * putWordKey only stages a keyword. A first-page result builds a new adapter and hands it to the
 * view, and later pages are appended to that adapter. loadMore needs the adapter that a first-page
 * success creates.
 */
package com.solranex.refractory_of_window.refractorylists.qiyecaigou.presenter;

import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.refractorylists.qiyecaigou.contract.CaigouContract;
import com.solranex.refractory_of_window.refractorylists.qiyecaigou.model.CaigouAdapter;
import com.solranex.refractory_of_window.refractorylists.qiyecaigou.model.CgModelImpl;
import com.solranex.refractory_of_window.refractorylists.qiyecaigou.model.PurchaseListBeas;
import com.solranex.refractory_of_window.utils.Md5;
import com.solranex.refractory_of_window.widgets.CustomToast;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

public class CaigouPresenter implements CaigouContract.Presenter, OnHttpListener {
    private Retrofit retrofit;

    private CaigouContract.View view;
    /**
     * Filters persist across calls: a keyword or pst_id put here stays in every later request
     * until it is overwritten.
     */
    private Map<String, Object> map = new HashMap<>();
    private CaigouAdapter adapter;
    private int page = 1;
    private CgModelImpl priceModel;

    public CaigouPresenter(Retrofit retrofit, CaigouContract.View view) {
        this.retrofit = retrofit;
        this.view = view;
        view.setPresenter(this);
        priceModel = new CgModelImpl();
    }

    @Override
    public void loadMore() {
        // A completely full list means another page may exist. With page 2 and 20 rows loaded,
        // page 3 is requested; with 17 rows, loading stops and the view adds the footer.
        if (adapter.getData().size() == page * 10) {
            page++;
            map.put("pageIndex", "" + page);
            priceModel.getPrice(this, retrofit, map);
        } else {
            adapter.notifyDataChangedAfterLoadMore(false);
            view.addFootview(adapter);
        }
    }

    @Override
    public void setwordKey(String keyword) {
        map.put("keyword", keyword);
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
    public void onSuccess(PurchaseListBeas beas) {
        // Page 1 replaces the adapter outright, so any earlier rows are dropped when a new filter
        // triggers start.
        if (page == 1) {
            adapter = new CaigouAdapter(R.layout.item_qygc, beas.getData());
            view.showNull(adapter);
            adapter.openLoadMore(10, true);
            // A null or empty first page also makes the view show goDingzhi(1).
            if (beas.getData() == null || beas.getData().size() == 0) {
                view.goDingzhi(1);
            }
            view.getAdapter(adapter);
        } else {
            adapter.notifyDataChangedAfterLoadMore(beas.getData(), true);
        }
        // The listener is attached again after every success and reads the adapter field at click
        // time. Details open only for logged-in users with level 2 or more, using the clicked
        // row's id; other users are sent to the subscription screen or to login.
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                Log.e("====", "==positon==" + position + "==" + adapter.getData().size());
                if (BaseApplication.isLogin) {
                    if (Integer.parseInt(BaseApplication.membershipLevels) >= 2) {
                        CaigouPresenter.this.view.goDateils(0, adapter.getData().get(position).getId());
                    } else {
                        CaigouPresenter.this.view.goDingyue();
                    }
                } else {
                    CustomToast.showToast("请登录后查看");
                    CaigouPresenter.this.view.goLogin();
                }
            }
        });
    }

    @Override
    public void onError(int errorCode) {
        // A failed later page keeps the loaded rows and rolls the page counter back.
        if (page > 1 && adapter != null) {
            page--;
            adapter.notifyDataChangedAfterLoadMore(true);
            return;
        }
        // A failure on the first page swaps in an empty adapter.
        adapter = new CaigouAdapter(R.layout.item_qygc, null);
        view.showNullList(adapter);
    }

    @Override
    public void putWordKey(String key) {
        page = 1;
        map.put("pageIndex", page);
        // A blank key, or one equal to the MD5 of a fixed string, leaves the previous keyword in
        // the map. No request is sent here.
        if (!key.equals(Md5.md5("耐窗")) && key.length() > 0) {
            map.put("keyword", key);
        }
    }
}
