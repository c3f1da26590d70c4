/*
 * Drives the paged price list: start requests page 1, onSuccess builds the adapter for page 1 and
 * appends rows for later pages, and loadMore decides whether another page exists. The request map,
 * the page counter and the adapter are shared across these calls, so loadMore and a later-page
 * onError rely on page 1 having created the adapter. Row taps are routed by login state and
 * membership level to the login, detail or custom screen.
 */
package com.solranex.refractory_of_window.refractorylists.yinailian.persenter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.refractorylists.yinailian.adapter.YinnailAdapter;
import com.solranex.refractory_of_window.refractorylists.yinailian.contart.YinailiContarts;
import com.solranex.refractory_of_window.refractorylists.yinailian.model.ModelImpl;
import com.solranex.refractory_of_window.refractorylists.yinailian.model.entity.OrderPrice;
import com.solranex.refractory_of_window.widgets.CustomToast;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

public class YinnailPersenter implements YinailiContarts.YinnalPresenter,OnPriceListener {
    private YinailiContarts.YinnalView view;
    private Retrofit retrofit;
    /**
     * Request fields reused for every page; the constructor fills the fixed ones and loadMore
     * updates pageIndex.
     */
    private Map<String, Object> map = new HashMap<>();
    private int page=1;
    private ModelImpl priceModel;
    private YinnailAdapter adapter;

    public YinnailPersenter(Retrofit retrofit, YinailiContarts.YinnalView view) {
        this.retrofit = retrofit;
        this.view = view;
        view.setPresenter(this);
        priceModel=new ModelImpl();
        map.put("pageSize", "10");
        map.put("rcode", BaseApplication.UserRcode);
        map.put("compid", BaseApplication.UserId);
    }

    @Override
    public void start() {
        priceModel.getOrderPrice(this, retrofit, map);
    }

    @Override
    public void loadMore() {
        int pagesize=adapter.getData().size();
        //已加载的页都是满页时才请求下一页
        if(pagesize>=page*10){
            page++;
            map.put("pageIndex", "" + page);
            priceModel.getOrderPrice(this, retrofit, map);
        }else{
            adapter.notifyDataChangedAfterLoadMore(false);
            view.addFootview(adapter);
        }
    }

    @Override
    public void onSuccess(final OrderPrice result) {
        if (page==1){
            adapter=new YinnailAdapter(R.layout.item_ynlprice,result.getData());
            view.showNull(adapter);
            adapter.openLoadMore(10,true);
            view.getAdapter(adapter);
        }else{
            adapter.notifyDataChangedAfterLoadMore(result.getData(),true);
        }
        // The listener is set again after every page; it reads the adapter's current data, so
        // index i maps to the tapped row.
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                if(!BaseApplication.isLogin){//未登录
                    CustomToast.showToast("请登录后查看");//toast提示
                    YinnailPersenter.this.view.goLogin();
                }else{//登录
                    if(Integer.parseInt(BaseApplication.membershipLevels)>=2){
                        YinnailPersenter.this.view.goDateils(0,adapter.getData().get(i).getId());
                    }else {
                        YinnailPersenter.this.view.goDingzhi(5);
                    }
                }
            }
        });

    }
    @Override
    public void onError(int i) {
        // A failed later page steps the counter back so the next loadMore retries the same page;
        // only a failed first page builds an empty adapter for the error view.
        if (page > 1) {
            page--;
            adapter.notifyDataChangedAfterLoadMore(true);
            return;
        }
        adapter=new YinnailAdapter(R.layout.item_ynlprice,null);
        view.showNullList(adapter);
    }
}
