/*
 * MVP contract for the Chanzhi list, in which the Presenter takes filter inputs and load-more
 * requests and the View receives ready adapters and navigation calls.
 */
package com.solranex.refractory_of_window.refractorylists.qiyechanzhi.contart;

import com.solranex.refractory_of_window.base.BaseConstants;
import com.solranex.refractory_of_window.base.BasePresenter;
import com.solranex.refractory_of_window.base.BaseView;
import com.solranex.refractory_of_window.refractorylists.qiyechanzhi.QiyeChanzhiAdapter;

public interface ChanzhiContart extends BaseConstants {
    public interface Presenter extends BasePresenter {
        void loadMore();
        void setMapData(int year, int pricetype);
        void setMapArea(int sheng, int shi, int qu);

        void setwordKey(String wordKey);

        void putWordKey(String wordKey);
    }

    /**
     * Implemented by ChanzhiFragment. The presenter hands it a fresh adapter after each first-page
     * load or failure, and calls goDingzhi and goDingyue to leave the list.
     */
    public interface View extends BaseView<Presenter> {
        void setshang(String value);

        void getAdapter(QiyeChanzhiAdapter adapter);

        void addFootview(QiyeChanzhiAdapter adapter);

        void showNullList(QiyeChanzhiAdapter adapter);

        void showNull(QiyeChanzhiAdapter adapter);

        void goDingzhi(int int1);

        void goDingyue();
    }
}
