/*
 * Drives one list page. It keeps a request map and the current page number, asks FenxiModelImpl
 * for data, and turns each response into adapter updates on its view. start(), and the setters
 * that call it, reset to page 1, so the next success replaces the adapter. loadMore() asks for the
 * next page only while every earlier page came back full. The map is mutated by every call, so
 * filters such as keyword, i_type and pst_id stay in force for later requests.
 */
package com.solranex.refractory_of_window.refractorylists.fenxidiaocha.presenter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.refractorylists.fenxidiaocha.adapter.ProduceAdapter;
import com.solranex.refractory_of_window.refractorylists.fenxidiaocha.contract.PriceContract;
import com.solranex.refractory_of_window.refractorylists.fenxidiaocha.model.FenxiModelImpl;
import com.solranex.refractory_of_window.refractorylists.fenxidiaocha.model.entity.AnalysisListBeans;
import com.solranex.refractory_of_window.utils.Md5;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

public class FenxiPresenter implements PriceContract.Presenter, OnPriceListener {

    /**
     * Page numbers start at 1; when page is 1, a success builds a new adapter instead of
     * appending.
     */
    private int page = 1;
    private ProduceAdapter adapter;
    private Map<String, Object> map = new HashMap<>();
    private Retrofit priceActivity;
    private FenxiModelImpl priceModel;
    private PriceContract.View view;
    private int type;

    public FenxiPresenter(PriceContract.View view, Retrofit activity,int type) {
        this.priceActivity = activity;
        this.priceModel = new FenxiModelImpl();
        this.view = view;
        this.type = type;
        map.put("pageSize", "10");
        // Position 0 queries category 1, and position 1 queries category 2.
        map.put("category", type+1);
        view.setPresenter(this);
    }


    @Override
    public void start() {
        page = 1;
        // Stored as an Integer here but as a String in loadMore; both are sent as form fields.
        map.put("pageIndex", page);
        priceModel.getPrice(this, priceActivity, map);
    }

    @Override
    public void onSuccess(final AnalysisListBeans body) {

        if (page == 1) {
            adapter = new ProduceAdapter(R.layout.item_diaocha, body.getData());
            view.showNull(adapter);
            // Turns on load-more with a page size of 10, matching the pageSize sent.
            adapter.openLoadMore(10, true);
            view.getAdapter(adapter);
        } else if (body.getData() == null) {
            adapter.notifyDataChangedAfterLoadMore(false);
            view.addFootview(adapter);
        } else {
            adapter.notifyDataChangedAfterLoadMore(body.getData(), true);
        }

        // After any request the map holds pageSize, category, pageIndex and srcVal, which is four
        // keys. Adding a keyword, i_type or pst_id makes five, so an empty result counts here only
        // when a filter is set.
        if(body.getData()==null&&(map.size()>4)){
            view.goDingzhi(type);
        }

        // The listener is attached again after each response. It reads the adapter's current rows,
        // so a click passes the clicked entry's id and title.
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                view.goDateils(type,adapter.getData().get(position).getId(),adapter.getData().get(position).getTitle());

            }
        });

    }

    @Override
    public void onError(int mark) {
        // A failed later page keeps its rows and rolls the page back; a failed first page gets an
        // empty adapter.
        if (page > 1) {
            page--;
            adapter.notifyDataChangedAfterLoadMore(true);
            return;
        }
        adapter = new ProduceAdapter(R.layout.item_diaocha, null);
        view.showNull(adapter);
    }
    @Override
    public void loadMore() {
        // Fetches again only when the row count equals page*10. For example, page 2 with 20 rows
        // fetches page 3. With 17 rows the last page was short, so loading ends and the footer is
        // shown.
        if (adapter.getData().size() == page * 10) {
            page++;
            // page is raised before the request, and onError lowers it again if the request fails.
            map.put("pageIndex", page + "");
            priceModel.getPrice(this, priceActivity, map);
        } else {
            adapter.notifyDataChangedAfterLoadMore(false);
            view.addFootview(adapter);
        }
    }

    @Override
    public void putWordKey(String wordKey) {
        // Resets the page and records the keyword without sending a request; a later start() sends
        // it.
        page = 1;
        map.put("pageIndex", page);
        // A keyword equal to Md5.md5 of the fixed string returns early, and an empty keyword is
        // skipped too. In both cases an earlier keyword stays in the map.
        if (wordKey.equals(Md5.md5("耐窗"))){
            return;
        }
        if(wordKey.length()>0){
            map.put("keyword", wordKey);
        }
    }

    @Override
    public void setMapChanpin(int pst_id) {
        page = 1;
        map.put("pageIndex", page);
        // pst_id stays in the map for all later requests.
        map.put("pst_id", pst_id);
        start();
    }

    @Override
    public void setwordKey(String key) {
        // Unlike putWordKey, this stores any key, even an empty one, and queries at once.
        map.put("keyword", key);
        start();
    }
    @Override
    public void setItype(String i_type) {
        map.put("i_type", i_type);
        start();
    }

    @Override
    public void setPrduct(int product) {

    }

    @Override
    public void puti_type(String itype) {
        // Records i_type without querying, unlike setItype.
        map.put("i_type", itype);
    }

}
