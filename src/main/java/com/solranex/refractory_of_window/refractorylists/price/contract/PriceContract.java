/*
 * Pairs the price list screen with its presenter: the presenter builds PriceAdapter instances and
 * hands them to the view, and the view handles the moves to other screens (login, details,
 * goDingyue, goDingzhi).
 */
package com.solranex.refractory_of_window.refractorylists.price.contract;

import com.solranex.refractory_of_window.base.BasePresenter;
import com.solranex.refractory_of_window.base.BaseView;
import com.solranex.refractory_of_window.refractorylists.price.adapter.PriceAdapter;

public interface PriceContract {
    interface View extends BaseView<Presenter> {
        void addFootview(PriceAdapter adapter);

        void getAdapter(PriceAdapter adapter);

        void goDingyue();

        void goDingzhi(int type);

        void setshang(String xiasj);

        void showNull(PriceAdapter adapter);

        void goLogin();

        void goDateils(int i, int id, String product);

        void showNullList(PriceAdapter adapter);
    }

    interface Presenter extends BasePresenter {
        void loadMore();

        /**
         * The set methods store a filter and reload from page 1, while putWordKey and puti_type
         * only store it for a later start.
         */
        void setwordKey(String wordKey);

        void setMapChanpin(int productId);

        void setMapData(int year, int month);

        void setMapArea(int p_id, int c_id, int co_id);

        void putWordKey(String s);

        void seti_type(String pricetype);

        void puti_type(String i_type);
    }
}
