/*
 * Drives one price list page. It holds a filter map that gathers keys across calls, asks
 * PriceModelImpl for a page, and on each reply either builds a new PriceAdapter for page 1 or
 * appends to the existing one. pricetype 0 selects supply requests and layouts, and any other
 * value selects purchase. start must run before loadMore, since loadMore reads the adapter built
 * by the first reply.
 */
package com.solranex.refractory_of_window.refractorylists.price.presenter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.refractorylists.price.adapter.PriceAdapter;
import com.solranex.refractory_of_window.refractorylists.price.contract.PriceContract;
import com.solranex.refractory_of_window.refractorylists.price.model.PriceModelImpl;
import com.solranex.refractory_of_window.refractorylists.price.model.entity.SupplyPriceBean;
import com.solranex.refractory_of_window.utils.Md5;
import com.solranex.refractory_of_window.widgets.CustomToast;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

public class PricePresenter implements PriceContract.Presenter, OnPriceListener {
    /**
     * Current page, counted from 1; loadMore moves it forward only when the adapter holds exactly
     * page * 10 rows.
     */
    private int page = 1;
    private PriceAdapter adapter;
    /**
     * Filters stay here between requests. start overwrites only pageIndex, rcode and compid, so
     * earlier keyword, i_type, product, date or area keys remain until they are replaced.
     */
    private Map<String, Object> map = new HashMap<>();
    private PriceContract.View view;
    private PriceModelImpl priceModel;
    private Retrofit priceActivity;
    private int pricetype=0;

    public PricePresenter(PriceContract.View view,  Retrofit retrofit,int pricetype) {
        this.priceActivity = retrofit;
        this.priceModel = new PriceModelImpl();
        this.view = view;
        this.pricetype=pricetype;
        map.put("pageSize", "10");
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        page = 1;
        map.put("pageIndex", page);
        map.put("rcode", BaseApplication.UserRcode);
        map.put("compid", BaseApplication.UserId);
        if (pricetype==0){
            priceModel.getPrice(this, priceActivity, map);
        }else{
            priceModel.getCaigouPrice(this, priceActivity, map);
        }


    }

    @Override
    public void onSuccess(SupplyPriceBean result) {
        /**
         * 如果第一次请求 重新填充数据
         */
        if (page == 1) {
            if (pricetype==0){
                adapter = new PriceAdapter(R.layout.item_price2, result.getData());
            }else{
                adapter = new PriceAdapter(R.layout.item_price , result.getData());
            }

            //没有数据则显示缺省布局
            view.showNull(adapter);
            adapter.openLoadMore(10, true);
            view.getAdapter(adapter);
        } else {
            //追加下一页数据
            adapter.notifyDataChangedAfterLoadMore(result.getData(), true);
        }
        // The click listener is set again after every reply, so an adapter newly built for page 1
        // always has one.
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                if (BaseApplication.isLogin) {
                    // membershipLevels is parsed on each click. Level 2 or above opens details for
                    // the clicked row; lower levels get goDingyue.
                    if (Integer.parseInt(BaseApplication.membershipLevels) >= 2) {

                        PricePresenter.this.view.goDateils(pricetype,adapter.getData().get(i).getId(),adapter.getData().get(i).getProduct());
                    } else {
                        PricePresenter.this.view.goDingyue();
                    }
                } else {
                    CustomToast.showToast("请登录后查看");
                    PricePresenter.this.view.goLogin();
                }
            }
        });
        //没有数据且设置了筛选条件（除 srcVal 外 map 多于4个键），跳转到定制页面
        if (null == result.getData() && map.size() - (map.containsKey("srcVal") ? 1 : 0) > 4) {
            view.goDingzhi(pricetype);
        }
    }

    @Override
    public void onError(int nullType) {
        if (page > 1) {
            // Keep the rows already shown and allow the same page to be requested again.
            page = page - 1;
            adapter.notifyDataChangedAfterLoadMore(true);
            return;
        }
        // When the first page fails, an adapter with no rows replaces the old one and is handed to
        // showNullList.
        if (pricetype==0){
            adapter = new PriceAdapter(R.layout.item_price2,null);
        }else{
            adapter = new PriceAdapter(R.layout.item_price , null);
        }
        view.showNullList(adapter);

    }

    @Override
    public void loadMore() {
        // A full last page means more rows may exist: with page 2 and 20 rows, page 3 is
        // requested. With 17 rows the end has been reached, so loading stops and a footer is
        // added.
        if (adapter.getData().size() == (page * 10)) {
            page = page + 1;
            map.put("pageIndex", page + "");
            if (pricetype==0){
                priceModel.getPrice(this, priceActivity, map);
            }else{
                priceModel.getCaigouPrice(this, priceActivity, map);
            }
        } else {
            adapter.notifyDataChangedAfterLoadMore(false);
            view.addFootview(adapter);
        }


    }

    @Override
    public void setwordKey(String key) {
        page = 1;
        map.put("pageIndex", page);
        map.put("keyword", key);
        start();
    }

    @Override
    public void putWordKey(String key) {
        page = 1;
        map.put("pageIndex", page);
        // An empty key, or one equal to Md5.md5 of the fixed string, leaves any earlier keyword in
        // the map unchanged.
        if (!key.equals(Md5.md5("耐窗")) && key.length() > 0)
            map.put("keyword", key);
    }

    @Override
    public void seti_type(String i_type) {
        map.put("i_type", i_type);
        start();
    }

    @Override
    public void puti_type(String i_type) {
        map.put("i_type", i_type);
    }

    @Override
    public void setMapChanpin(int pst_id) {
        map.put("pst_id", pst_id);
        start();

    }

    @Override
    public void setMapData(int year, int month) {
        map.put("year", year);
        map.put("month", month);
        start();

    }

    @Override
    public void setMapArea(int p_id, int c_id, int co_id) {
        map.put("p_id", p_id);
        map.put("c_id", c_id);
        map.put("co_id", co_id);
        start();

    }
}
