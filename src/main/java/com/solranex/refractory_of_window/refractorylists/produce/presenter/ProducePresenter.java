/*
 * Drives a paged list for one of three statistics, where type 0, 1 or 2 picks the capacity, yield
 * or dosage calls on PriceModelImpl, and builds the ProduceAdapter the view shows. The filter
 * setters write into map for the list query and into mapIndex for the total query, reset page to 1
 * and call start, which requests the first page. The result returns through
 * onSuccess(CapacityBeans). On page 1 it builds a new adapter and, in level mode, asks for the
 * total, which comes back as a header; on later pages it appends. PConstant.islevel switches
 * layouts, click rules and the total request.
 */
package com.solranex.refractory_of_window.refractorylists.produce.presenter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.refractorylists.produce.adapter.ProduceAdapter;
import com.solranex.refractory_of_window.refractorylists.produce.contract.PriceContract;
import com.solranex.refractory_of_window.refractorylists.produce.model.PriceModelImpl;
import com.solranex.refractory_of_window.refractorylists.produce.model.entity.AddSunBean;
import com.solranex.refractory_of_window.refractorylists.produce.model.entity.CapacityBeans;
import com.solranex.refractory_of_window.refractorylists.produce.model.entity.PConstant;
import com.solranex.refractory_of_window.refractorylists.produce.model.entity.ProduceSumbean;
import com.solranex.refractory_of_window.utils.Md5;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

public class ProducePresenter implements PriceContract.Presenter, OnPriceListener, OnPreductSumListener {
    private Retrofit priceActivity;
    private PriceModelImpl priceModel;
    private PriceContract.View view;
    private ProduceAdapter adapter;
    /**
     * Request parameters for the list query. The paging keys pageSize and pageIndex live only
     * here, unless the second constructor is used.
     */
    private Map<String, Object> map = new HashMap<>();//  公用的数据
    /**
     * Request parameters for the total query: identity, pst_id, date and area filters, but no
     * keyword.
     */
    private Map<String, Object> mapIndex = new HashMap<>();//  公用的数据
    private int type;
    /**
     * 1-based index of the last requested page. loadMore advances it and onError rolls it back.
     */
    private int page = 1;  //   页码
    /**
     * Only the first constructor sets this to true; the second leaves it false. It is passed to
     * every count request.
     */
    private boolean isSearch;

    private int values;

    /**
     * Starts with fresh maps and pageSize "10", then registers itself with the view, so the view's
     * presenter field is set during construction.
     */
    public ProducePresenter(PriceContract.View view, Retrofit priceActivity, int type) {
        this.priceActivity = priceActivity;
        priceModel = new PriceModelImpl();
        this.view = view;
        this.type = type;
        map.put("pageSize", "10");
        isSearch = true;
        view.setPresenter(this);
    }

    /**
     * The caller's map becomes both map and mapIndex. Every key written to either one, including
     * pageSize and pageIndex, therefore also reaches the total query.
     */
    public ProducePresenter(PriceContract.View view, Retrofit priceActivity, int type, Map<String, Object> mapP) {
        this.priceActivity = priceActivity;
        priceModel = new PriceModelImpl();
        this.view = view;
        this.type = type;
        this.map = mapP;
        this.mapIndex = mapP;
        map.put("pageSize", "10");
        view.setPresenter(this);
    }

    @Override
    public void start() {
        // User rcode and compid are re-read from BaseApplication on every start, so a change there
        // reaches the next request.
        map.put("rcode", BaseApplication.UserRcode);
        map.put("compid", BaseApplication.UserId);
        mapIndex.put("rcode", BaseApplication.UserRcode);
        mapIndex.put("compid", BaseApplication.UserId);
        // Resetting to page 1 makes onSuccess build a fresh adapter instead of appending to the
        // old one.
        page = 1;
        map.put("pageIndex", page);
        // Both branches issue the same request. Level mode only adds pst_id from PConstant.ID, and
        // only when ID is non-empty; an empty ID keeps whatever pst_id an earlier setter stored.
        if (PConstant.islevel) {
            if (PConstant.ID.length() > 0) {
                map.put("pst_id", PConstant.ID);
                mapIndex.put("pst_id", PConstant.ID);
            }
            // A type outside 0 to 2 sends no request at all.
            switch (type) {
                case 0:
                    priceModel.getCapacityCount(this, priceActivity, map, isSearch);
                    break;
                case 1:
                    priceModel.getYieldCount(this, priceActivity, map, isSearch);
                    break;
                case 2:
                    priceModel.getDosageCount(this, priceActivity, map, isSearch);
                    break;
            }
        } else {
            switch (type) {
                case 0:
                    priceModel.getCapacityCount(this, priceActivity, map, isSearch);
                    break;
                case 1:
                    priceModel.getYieldCount(this, priceActivity, map, isSearch);
                    break;
                case 2:
                    priceModel.getDosageCount(this, priceActivity, map, isSearch);
                    break;
            }
        }
    }

    /**
     * On page 1 a new adapter is built, and its layout is chosen by type and mode: level mode uses
     * the two-argument constructor, other modes pass true as a third argument. It is then attached
     * through showNullList, load-more is opened with a page size of 10, and getAdapter installs
     * the loading view and the listener. On later pages the rows are appended, or loading is
     * closed when the data is null.
     */
    @Override
    public void onSuccess(final CapacityBeans supplyPrice) {
        if (page == 1) {
            if (PConstant.islevel) {
                switch (type) {
                    case 0:
                        adapter = new ProduceAdapter(R.layout.item_product_zdata, supplyPrice.getData());
                        break;
                    case 1:
                        adapter = new ProduceAdapter(R.layout.item_product_zdata_liang, supplyPrice.getData());
                        break;
                    case 2:
                        adapter = new ProduceAdapter(R.layout.item_product_zdata_yong, supplyPrice.getData());
                        break;
                }
            } else {
                switch (type) {
                    case 0:
                        adapter = new ProduceAdapter(R.layout.item_product_data, supplyPrice.getData(),true);
                        break;
                    case 1:
                        adapter = new ProduceAdapter(R.layout.item_product_data_liang, supplyPrice.getData(),true);
                        break;
                    case 2:
                        adapter = new ProduceAdapter(R.layout.item_product_data_yong, supplyPrice.getData(),true);
                        break;
                }
            }
            view.showNullList(adapter);
            adapter.openLoadMore(10, true);
            view.getAdapter(adapter);
        } else {
            if (supplyPrice.getData() == null) {
                adapter.notifyDataChangedAfterLoadMore(false);
            } else {
                adapter.notifyDataChangedAfterLoadMore(supplyPrice.getData(), true);
            }
        }

        // After start, map holds at least pageSize, rcode, compid and pageIndex, which is four
        // keys. More than four means a filter such as keyword, year or pst_id is set; for example,
        // after setwordKey there are five keys, so an empty result sends the view to goDingzhi.
        if (supplyPrice.getData() == null && map.size() > 4) {
            view.goDingzhi(type);
        }
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            // The listener is replaced on every response, so it always reads the current adapter's
            // rows.
            @Override
            public void onItemClick(View view, int position) {
                // In level mode each row's auth decides. Otherwise the first row of the list
                // decides for every row, and clicks go to goDingyue when it is "0".
                if (PConstant.islevel) {
                    if (!"0".equals(adapter.getData().get(position).getAuth())) {
                        ProducePresenter.this.view.goDateils(type, adapter.getData().get(position).getId(),adapter.getData().get(position).getTitle());
                    } else {
                        ProducePresenter.this.view.goDingyue();
                    }
                } else {
                    if (!"0".equals(adapter.getData().get(0).getAuth())) {
                        ProducePresenter.this.view.goDateils(type, adapter.getData().get(position).getId(),adapter.getData().get(position).getTitle());
                    } else {
                        ProducePresenter.this.view.goDingyue();
                    }
                }
            }
        });
        // The total is only requested in level mode and only after the first page arrives, so the
        // header goes onto the adapter just built.
        if (PConstant.islevel && page == 1) {
            // mapIndex carries no pageIndex in the first constructor's setup, so the total covers
            // every page.
            switch (type) {
                case 0:
                    priceModel.getCapacitysum(this, priceActivity, mapIndex);
                    break;
                case 1:
                    priceModel.getYieldSum(this, priceActivity, mapIndex);
                    break;
                case 2:
                    priceModel.getDosageSum(this, priceActivity, mapIndex);
                    break;
            }
        }

        supplyPrice.getData();
    }

    /**
     * Appends the unit to the total to make the header text; for example, a total of 1200 becomes
     * "1200吨". Outside level mode the total is ignored.
     */
    @Override
    public void onSuccess(ProduceSumbean Sumbean) {
        if (PConstant.islevel) {
            view.addheadview(adapter, type, Sumbean.getData() + "吨");
        }
    }

    @Override
    public void onError(int code) {
        // A failed later page keeps the loaded rows and rolls the page back; a first-page failure
        // swaps in an empty adapter.
        if (page > 1) {
            // Rolling back means the next loadMore asks for the same page again. Passing true
            // keeps load-more open for that retry.
            page--;
            adapter.notifyDataChangedAfterLoadMore(true);
            return;
        }
        // An adapter with null data makes the view show its empty layout; showNull also raises a
        // connection toast.
        adapter = new ProduceAdapter(R.layout.item_price, null);
        view.showNull(adapter);
    }

    /**
     * A next page is requested only when the adapter holds exactly page*10 rows. For example, with
     * page 2 and 20 rows, page 3 is requested; with 17 rows the last page was short, so loading
     * stops and a "no more" footer is added.
     */
    @Override
    public void loadMore() {
        //  获取适配器的长度 与page*10比较
        if (adapter.getData().size() == (page * 10)) {
            page += 1;
            // Here pageIndex is stored as a String, while start and the setters store an Integer
            // under the same key.
            map.put("pageIndex", page + "");
            switch (type) {
                case 0:
                    priceModel.getCapacityCount(this, priceActivity, map, isSearch);
                    break;
                case 1:
                    priceModel.getYieldCount(this, priceActivity, map, isSearch);
                    break;
                case 2:
                    priceModel.getDosageCount(this, priceActivity, map, isSearch);
                    break;
            }
        } else {
            adapter.notifyDataChangedAfterLoadMore(false);
            view.addFootview(adapter);
        }

    }


    @Override
    public void setMapChanpin(int pst_id) {
        // The list query gets the product id under pstId, while the total query gets it under
        // pst_id.
        page = 1;
        map.put("pageIndex", page);
        map.put("pstId", pst_id);
        mapIndex.put("pst_id", pst_id);
        start();
    }

    @Override
    public void setMapData(int year, int month) {
        // The view passes month 0 when a date event carries no month.
        page = 1;
        map.put("pageIndex", page);
        map.put("year", year);
        map.put("month", month);

        mapIndex.put("year", year);
        mapIndex.put("month", month);
        start();
    }

    @Override
    public void setMapArea(int p_id, int c_id, int co_id) {
        // The province, city and district ids go into both queries.
        page = 1;
        map.put("pageIndex", page);
        map.put("p_id", p_id);
        map.put("c_id", c_id);
        map.put("co_id", co_id);
        mapIndex.put("p_id", p_id);
        mapIndex.put("c_id", c_id);
        mapIndex.put("co_id", co_id);
        start();
    }

    @Override
    public void setwordKey(String wordKey) {
        // The keyword goes into the list query only, so totals ignore it.
        page = 1;
        map.put("pageIndex", page);
        map.put("keyword", wordKey);
        start();
    }

    @Override
    public void setLevel(AddSunBean beans) {
        // Product, year and month go into both queries together before the reload.
        page = 1;
        map.put("pageIndex", page);
        mapIndex.put("pst_id", beans.getPst_id());
        map.put("pst_id", beans.getPst_id());
        map.put("year",beans.getYear());
        map.put("month",beans.getMonth());
        mapIndex.put("year",beans.getYear());
        mapIndex.put("month",beans.getMonth());
        start();
    }

    // 搜索关键字
    @Override
    public void putWordKey(String WordKey) {
        // Does not call start, so the caller must call start afterwards for the keyword to take
        // effect. WordKey must be non-null, because equals is called on it. An empty keyword, or
        // one equal to the MD5 of a fixed default term, leaves any earlier keyword in place.
        page = 1;
        map.put("pageIndex", page);
        if (WordKey.equals(Md5.md5("耐窗")) || WordKey.length() <= 0) {
            // 默认关键字不需要添加
        } else {
            map.put("keyword", WordKey);
        }
    }
}
