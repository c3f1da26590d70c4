/*
 * Defines how the price list screen's view and presenter talk to each other. The presenter builds
 * a BaojiaAdapter and hands it to the view through these callbacks. The view forwards search
 * words, product picks and paging requests back to the presenter.
 */
package com.solranex.refractory_of_window.refractorylists.qiyebiaojia.contract;

import com.solranex.refractory_of_window.base.BasePresenter;
import com.solranex.refractory_of_window.base.BaseView;
import com.solranex.refractory_of_window.refractorylists.qiyebiaojia.model.BaojiaAdapter;

public interface BaojiaContract {
    interface View extends BaseView<Presenter> {
        void getAdapter(BaojiaAdapter adapter);

        void addFootview(BaojiaAdapter adapter);

        void showNullList(BaojiaAdapter adapter);

        void showNull(BaojiaAdapter adapter);

        //跳转到定制
        void goDingzhi(int category);

        //跳转到订阅
        void goDingyue();

        //跳转到详情
        void goDateils(int type, int id);
    }

    interface Presenter extends BasePresenter {
        //加载更多
        void loadMore();

        void setwordKey(String wordKey);

        void setMapChanpin(int pst_id);

        /**
         * This only stages the keyword and resets paging; unlike setwordKey, it sends no request.
         */
        void putWordKey(String wordKey);
    }
}
