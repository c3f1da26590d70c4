/*
 * Pairs the tender list presenter with its view: the presenter takes keywords and load-more
 * requests, and the view receives each adapter the presenter builds plus navigation calls for
 * details and empty results.
 */
package com.solranex.refractory_of_window.refractorylists.qiyezhaobiao.contract;

import com.solranex.refractory_of_window.base.BasePresenter;
import com.solranex.refractory_of_window.base.BaseView;
import com.solranex.refractory_of_window.refractorylists.qiyezhaobiao.presenter.ZhaobiaoAdapter;

public interface ZhaobiaoContract {
    interface Presenter extends BasePresenter {

        void loadMore();

        void setkeyWord(String s);

        void putWordKey(String s);
    }

    interface View extends BaseView<Presenter> {

        /**
         * ZhaobiaoPresenter calls this with 0, the clicked row's id and its title.
         */
        void goDateils(int position, int id, String title);

        void addFootview(ZhaobiaoAdapter adapter);

        void getAdapter(ZhaobiaoAdapter adapter);

        void goDingyue();

        void showNull(ZhaobiaoAdapter adapter);

        void goDingzhi(int value);

        void showNullList(ZhaobiaoAdapter adapter);
    }
}
