/*
 * Pairs a presenter and a view for the production list pages. The presenter side takes filter
 * input and can load more rows: a keyword, an area as province, city and district ids, a time as
 * two ints, a product id and an AddSunBean level. The view side receives ProduceAdapter instances
 * to show, to give a header or footer, or to mark as empty, and carries the navigation calls.
 */
package com.solranex.refractory_of_window.refractorylists.produce.contract;

import com.solranex.refractory_of_window.base.BasePresenter;
import com.solranex.refractory_of_window.base.BaseView;
import com.solranex.refractory_of_window.refractorylists.produce.adapter.ProduceAdapter;
import com.solranex.refractory_of_window.refractorylists.produce.model.entity.AddSunBean;

public interface PriceContract {

    interface Presenter extends BasePresenter {
        void loadMore();

        void putWordKey(String key);

        void setMapArea(int provinceId, int cityId, int districtId);

        void setMapData(int v1, int v2);//设置时间

        void setLevel(AddSunBean v1);

        void setMapChanpin(int v1);//设置产品

        void setwordKey(String key);
    }

    interface View extends BaseView<Presenter> {

        void addheadview(ProduceAdapter mProAdatper, int vis, String text);//add头部

        void addFootview(ProduceAdapter mProAdatper);//add底部

        void gologin();

        void goDateils(int vision, int level, String name);

        boolean setSpri_prodect(String diqu, String date, String chanpin);

        void showNull(ProduceAdapter mProduceAdapter);
        void showNullList(ProduceAdapter mcapcityAdapter);

        void goDingyue();

        void goDingzhi(int position);

        void setshang(String text);

        void getAdapter(ProduceAdapter mProduceAdapter);
    }
}
