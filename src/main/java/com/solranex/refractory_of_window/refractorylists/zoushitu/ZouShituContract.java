/*
 * Pairs the trend screen's View and Presenter interfaces. The presenter loads, pages and searches,
 * then calls back into the view to install adapters, show empty or end-of-list states, and
 * navigate.
 */
package com.solranex.refractory_of_window.refractorylists.zoushitu;

import com.solranex.refractory_of_window.base.BasePresenter;
import com.solranex.refractory_of_window.base.BaseView;

public interface ZouShituContract {

    interface View extends BaseView<ZouShituContract.Presenter> {
        void showNullList(ZouShiTuAdapter adapter);

        void getAdapter(ZouShiTuAdapter adapter);

        void addFootview(ZouShiTuAdapter adapter);

        void showNull(ZouShiTuAdapter adapter);

        void goDingzhi(int id);

        void goDingyue();

        void goDateils(int pid, int id, String name);

    }

    interface Presenter extends BasePresenter {
        void loadMore();

        /**
         * putWordKey only stores the keyword and resets the page, while setkeyWord also restarts
         * loading.
         */
        void putWordKey(String word);
        void setkeyWord(String word);
    }
}
