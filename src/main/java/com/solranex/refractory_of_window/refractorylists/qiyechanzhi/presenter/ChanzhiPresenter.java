/*
 * Drives the Chanzhi list. One parameter map persists across all requests, so year, area and
 * keyword filters accumulate until overwritten, while page tracks the last requested page. start
 * fetches page one; onSuccess builds a new adapter for page one or appends a later page; loadMore
 * asks for the next page only when every loaded page was full. The adapter field is set only by a
 * response, so loadMore must not run before the first onSuccess or onError.
 */
package com.solranex.refractory_of_window.refractorylists.qiyechanzhi.presenter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickPositionAdapter;
import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.refractorylists.qiyechanzhi.QiyeChanzhiAdapter;
import com.solranex.refractory_of_window.refractorylists.qiyechanzhi.contart.ChanzhiContart;
import com.solranex.refractory_of_window.refractorylists.qiyechanzhi.model.ChanzhiModelImpl;
import com.solranex.refractory_of_window.refractorylists.qiyechanzhi.model.entity.OutputValueBeans;
import com.solranex.refractory_of_window.utils.Md5;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

public class ChanzhiPresenter implements OnChanzhiListener, ChanzhiContart.Presenter {
    private ChanzhiContart.View view;
    private ChanzhiModelImpl priceModel;
    private Retrofit priceActivity;
    private Map<String, Object> map = new HashMap<>();
    private QiyeChanzhiAdapter adapter;
    private int page = 1;
    private int pricetype = 0;

    public ChanzhiPresenter(ChanzhiContart.View view, Retrofit priceActivity, int pricetype) {
        this.priceActivity = priceActivity;
        priceModel = new ChanzhiModelImpl();
        this.view = view;
        this.pricetype = pricetype;
        map.put("rcode", BaseApplication.UserRcode);
        map.put("compid", BaseApplication.UserId);
        view.setPresenter(this);

    }


    @Override
    public void start() {
        // rcode and compid are read again here, so a change to the BaseApplication values since
        // construction reaches the next first-page request.
        map.put("rcode", BaseApplication.UserRcode);
        map.put("compid", BaseApplication.UserId);

        page = 1;
        map.put("pageIndex", page);
        if (pricetype == 0) {
            priceModel.getChanzhi(this, priceActivity, map);
        } else {
            priceModel.getChanzhi(this, priceActivity, map);
        }
    }

    @Override
    public void onSuccess(final OutputValueBeans response) {
        if (page == 1) {
            adapter = new QiyeChanzhiAdapter(R.layout.item_chanzhi, response.getData());
            view.showNull(adapter);
            // Ten matches the pageSize the model sends, which loadMore relies on when it tests for
            // a full page.
            adapter.openLoadMore(10, true);
            view.getAdapter(adapter);

        } else {
            adapter.notifyDataChangedAfterLoadMore(response.getData(), true);
        }

        if (response.getData() == null && map.size() > 4) {
            view.goDingzhi(8);
        }

        // The listener is set after every response because onSuccess may have just created the
        // adapter, and it reads the adapter field at click time.
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickPositionAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // a '*' in the amount marks hidden data that needs a subscription
                if (adapter.getData().get(i).getAmount().indexOf(Character.valueOf('*'))!=-1){
                    ChanzhiPresenter.this.view.goDingyue();
                }


            }
        });
    }



    @Override
    public void onError(int code) {
        // A failed later page keeps the loaded rows and rolls the page back. A failure on the
        // first page swaps in an empty adapter.
        if (page > 1) {
            page--;
            // With page rolled back, the data size still equals page times ten, so the next
            // loadMore asks for the same page again.
            adapter.notifyDataChangedAfterLoadMore(true);
            return;
        }
        adapter = new QiyeChanzhiAdapter(R.layout.item_chanzhi, null);
        view.showNullList(adapter);

    }

    @Override
    public void loadMore() {
        // Example: page 1 holding 10 rows requests page 2; page 2 holding 17 rows stops, turns
        // load-more off and adds the footer.
        if (adapter.getData().size() == page * 10) {
            page++;
            map.put("pageIndex", page + "");
            priceModel.getChanzhi(this, priceActivity, map);
        } else {
            adapter.notifyDataChangedAfterLoadMore(false);
            view.addFootview(adapter);
        }
    }

    @Override
    public void setMapData(int year, int pricetype) {
        page = 1;
        map.put("pageIndex", page);
        // The year stays in the map for every later request, alongside any area or keyword already
        // set.
        map.put("year", year);
        start();
    }

    @Override
    public void setMapArea(int sheng, int shi, int qu) {
        page = 1;
        map.put("pageIndex", page);
        map.put("p_id", sheng);
        map.put("c_id", shi);
        map.put("co_id", qu);
        start();
    }


    @Override
    public void setwordKey(String wordKey) {

    }

    @Override
    public void putWordKey(String wordKey) {
        page = 1;
        map.put("pageIndex", page);
        // A keyword is added only when non-empty and not equal to Md5.md5 of a fixed string;
        // otherwise any earlier keyword stays in the map. Nothing is fetched here, and a null
        // wordKey throws.
        if (!wordKey.equals(Md5.md5("耐窗")) && wordKey.length() > 0) {
            map.put("keyword", wordKey);
        }
    }
}
