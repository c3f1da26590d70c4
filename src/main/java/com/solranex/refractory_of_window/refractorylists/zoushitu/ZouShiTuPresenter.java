/*
 * Drives loading, paging and keyword search for the trend list. A single parameter map is reused
 * for every request, so keyword and page values persist between calls. start and setkeyWord reset
 * to page 1; loadMore advances the page only after a full page. Each response returns through
 * onSuccess or onError, which rebuild or extend the adapter and pass it to the view.
 */
package com.solranex.refractory_of_window.refractorylists.zoushitu;

import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.utils.Md5;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

public class ZouShiTuPresenter implements ZouShituContract.Presenter, OnHttpListener {
    private Retrofit retrofit;
    private ZouShituContract.View view;
    /**
     * This one map is sent with every request and is never cleared, so a keyword stays in effect
     * until it is replaced.
     */
    private Map<String, Object> map = new HashMap<>();
    /**
     * The page number is 1-based. A value of 1 on response means the adapter is rebuilt; higher
     * values append to it.
     */
    private int page = 1;
    private ZouShiTuAdapter adapter;
    private ZSModelImpl priceModel;

    public ZouShiTuPresenter(Retrofit retrofit, ZouShituContract.View View) {
        this.retrofit = retrofit;
        this.view = View;
        View.setPresenter(ZouShiTuPresenter.this);
        priceModel = new ZSModelImpl();

    }

    @Override
    public void start() {
        // These fields come from static user state and are read again on every start, so a login
        // change applies on the next search.
        map.put("rcode", BaseApplication.UserRcode);
        map.put("compid", BaseApplication.UserId);
        page = 1;
        map.put("pageIndex", page);
        map.put("pageSize", "10");
        priceModel.getPrice(this, retrofit, map);
    }

    @Override
    public void putWordKey(String c_id) {
        page = 1;
        map.put("pageIndex", page);
        // The keyword is stored only when it is non-empty and differs from the fixed hash. This
        // resets the page but sends no request.
        if(!c_id.equals(Md5.md5("耐窗"))&&c_id.length()>0){
            map.put("keyword", c_id);
        }
    }

    @Override
    public void loadMore() {
        // A full page signals that more may follow. For example, after page 2, 20 rows leads to
        // requesting page 3, while 17 rows closes loading and adds the end footer.
        if (adapter.getData().size() == page * 10) {
            // The page is incremented before the request so that onError can roll it back if the
            // request fails.
            page++;
            map.put("pageIndex", page + "");
            priceModel.getPrice(this, retrofit, map);
        } else {
            adapter.notifyDataChangedAfterLoadMore(false);
            view.addFootview(adapter);
        }
    }

    @Override
    public void setkeyWord(String word) {
        map.put("keyword",word);
        start();
    }

    @Override
    public void onSuccess(TrendChat trenChat) {
        // Null data also opens the subscription screen. Processing still continues below with a
        // null list.
        if (trenChat.getData() == null) {
            view.goDingzhi(0);
        }

        Log.e("====","trenChat===>" + new Gson().toJson(trenChat));

        // On the first page, showNull installs the empty view and openLoadMore(10, true) matches
        // the page size of 10. getAdapter then attaches the loading view and load-more listener.
        if (page == 1) {
            adapter = new ZouShiTuAdapter(R.layout.item_zoushitu, trenChat.getData());
            view.showNull(adapter);
            adapter.openLoadMore(10, true);
            view.getAdapter(adapter);
        } else if (trenChat.getData() == null) {
            adapter.notifyDataChangedAfterLoadMore(false);
        } else {
            // Rows from a later page are appended, and load-more stays enabled so the next scroll
            // to the end calls loadMore again.
            adapter.notifyDataChangedAfterLoadMore(trenChat.getData(), true);
        }
        // The listener is set again after every response. It reads the adapter field at tap time,
        // so taps resolve against whichever adapter is current.
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // A getuth value of "0" leads to the subscription prompt. Any other value,
                // including null, opens the detail view with pid 1.
                if (!"0".equals(adapter.getData().get(i).getuth())) {
                    //趋势图
                    ZouShiTuPresenter.this.view.goDateils(1, adapter.getData().get(i).getId(), adapter.getData().get(i).getTitle());
                } else {
                    ZouShiTuPresenter.this.view.goDingyue();
                }
            }
        });
    }

    @Override
    public void onError(int errorcode) {
        // A failed later page keeps the loaded rows and rolls the page back; a failure on the
        // first page swaps in an empty list.
        if (page > 1) {
            page--;
            adapter.notifyDataChangedAfterLoadMore(true);
            return;
        }
        adapter = new ZouShiTuAdapter(R.layout.item_zhaobiao, null);
        view.showNullList(adapter);
    }
}
