/*
 * Runs one paged list. A map of request parameters is sent through ModelImpl.getPrice with this
 * object as the listener, and the callbacks either build a new ProduceAdapter or add to the
 * current one, then hand it to the view. Each filter setter writes one key and calls start, which
 * resets to page 1 and sends the request again. The map, the current page and the adapter are
 * shared state across all of these calls. loadMore asks for the next page only while the last page
 * came back full.
 */
package com.solranex.refractory_of_window.refractorylists.imex.presenter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.refractorylists.imex.adapter.ProduceAdapter;
import com.solranex.refractory_of_window.refractorylists.imex.contract.PriceContract;
import com.solranex.refractory_of_window.refractorylists.imex.model.ModelImpl;
import com.solranex.refractory_of_window.refractorylists.imex.model.entity.ImportExportBean;
import com.solranex.refractory_of_window.utils.Md5;
import com.solranex.refractory_of_window.widgets.CustomToast;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

public class ImExPresenter implements PriceContract.Presenter, OnPriceListener {
    private PriceContract.View view;
    /**
     * The Retrofit instance passed to every getPrice call.
     */
    private Retrofit priceActivity;
    private ProduceAdapter adapter;
    private ModelImpl priceModel;
    /**
     * Keys build up across calls. No key is ever removed, so a filter stays in effect until the
     * same key is put again.
     */
    private Map<String, Object> map;
    private int page;
    private int type;

    public ImExPresenter(PriceContract.View view, Retrofit supplyActivity, int type) {
        map = new HashMap<>();
        page = 1;
        this.priceActivity = supplyActivity;
        priceModel = new ModelImpl();
        this.view = view;
        this.type = type;
        // category is the constructor's type plus one, so type 0 sends category 1.
        map.put("category", type + 1);
        map.put("type", 0);
        map.put("pageSize", "10");
        // Runs after the fields are set. ProduceFragment only starts loading in onCreateView once
        // this call has given it the presenter.
        view.setPresenter(this);
    }

    @Override
    public void onSuccess(ImportExportBean bean) {

        // Page 1 means a new query, because start and putWordKey reset page. In that case a new
        // adapter replaces the old one; later pages append to the existing adapter.
        if (page == 1) {
            adapter = new ProduceAdapter(R.layout.item_in_out_data, bean.getData());
            view.showNull(adapter);
            // Enables load-more with 10 rows per page, the same number as pageSize and the page *
            // 10 check in loadMore.
            adapter.openLoadMore(10, true);
            view.getAdapter(adapter);
        } else {
            adapter.notifyDataChangedAfterLoadMore(bean.getData(), true);
        }

        // Set again on each success, which replaces the previous listener. A click while logged
        // out shows a toast and opens login. Otherwise membershipLevels is parsed as an int, which
        // throws if it is not numeric; a level of 3 or more opens details with the row's id and
        // title, and anything lower opens the subscription screen.
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                if (!BaseApplication.isLogin) {
                    CustomToast.showToast("请登录后查看");
                    ImExPresenter.this.view.goLogin();
                } else {
                    if (Integer.parseInt(BaseApplication.membershipLevels) >= 3) {
                        ImExPresenter.this.view.goDateils(adapter.getData().get(i).getId(),adapter.getData().get(i).getNvc_title());
                    } else {
                        ImExPresenter.this.view.goDingyue();
                    }
                }
            }
        });

        if (bean.getData() == null) {
            // The constructor puts three keys and start adds pageIndex, rcode and compid. After a
            // start the map holds at least six keys.
            if (map.size() > 4) {
                view.goDingzhi(type);
            }
        }
    }

    @Override
    public void onError(int err) {
        // A failed later page moves page back by one, so the next loadMore asks for the same page
        // index again. Passing true keeps load-more open.
        if (page > 1 && adapter != null) {
            page--;
            adapter.notifyDataChangedAfterLoadMore(true);
            return;
        }
        // A failure on the first page shows a new empty adapter with a different item layout
        // through showNullList.
        adapter = new ProduceAdapter(R.layout.item_in_out_data_dq, null);
        view.showNullList(adapter);
    }

    @Override
    public void loadMore() {
        // Worked example: on page 2 with 20 rows loaded, 20 == 2 * 10, so page 3 is requested.
        // With 17 rows the last page was short, so load-more closes and the view adds a footer.
        int pageLast = adapter.getData().size();
        if (pageLast == page * 10) {
            page++;
            map.put("pageIndex", "" + page);
            priceModel.getPrice(this, priceActivity, map);
        } else {
            adapter.notifyDataChangedAfterLoadMore(false);
            view.addFootview(adapter);
        }

    }

    @Override
    public void putWordKey(String wordKey) {
        page = 1;
        map.put("pageIndex", page);
        // A keyword equal to the MD5 of 耐窗, or an empty one, adds no keyword, and a null wordKey
        // throws on equals. No request is sent here, so start must follow.
        if (wordKey.equals(Md5.md5("耐窗"))) {
        } else if (wordKey.length() > 0) {
            map.put("keyword", wordKey);
        }

    }

    @Override
    public void setMapChanpin(int chanpin) {
        // Each setter from here to seti_type and puti_type writes its key and restarts at page 1
        // through start; every other key keeps its value.
        map.put("iepmt_id", chanpin);
        start();
    }

    @Override
    public void setMapData(int year, int month) {
        map.put("year", year);
        map.put("month", month);
        start();
    }

    @Override
    public void setMapIE(int iETye) {
        map.put("type", iETye);
        start();
    }

    @Override
    public void setwordKey(String wordKey) {
        map.put("keyword", wordKey);
        start();
    }

    @Override
    public void seti_type(String i_type) {
        map.put("i_type", i_type);
        start();
    }

    @Override
    public void puti_type(String i_type) {
        map.put("i_type", i_type);
        start();
    }

    @Override
    public void start() {
        page = 1;
        map.put("pageIndex", page);
        // Read on each start, so the request uses the user's current values rather than those
        // present at construction.
        map.put("rcode", BaseApplication.UserRcode);
        map.put("compid", BaseApplication.UserId);
        priceModel.getPrice(this, priceActivity, map);
    }
}
