/*
 * Pairs a view and a presenter for the paged analysis list. The presenter builds the list adapter
 * and hands it back through the view's callbacks. The view passes filter input (keyword, type,
 * product id) to the presenter, which runs the query again or loads more pages.
 */
package com.solranex.refractory_of_window.refractorylists.fenxidiaocha.contract;

import com.solranex.refractory_of_window.base.BasePresenter;
import com.solranex.refractory_of_window.base.BaseView;
import com.solranex.refractory_of_window.refractorylists.fenxidiaocha.adapter.ProduceAdapter;

public interface PriceContract {

    interface View extends BaseView<Presenter> {

        /**
         * Gets the adapter built for a first page so the view can attach it.
         */
        void getAdapter(ProduceAdapter adapter);
        void showNull(ProduceAdapter adapter);
        void addFootview(ProduceAdapter adapter);
        void showNullList(ProduceAdapter adapter);
        void goDateils(int type,int aid,String stype);
        void setshang(String shang);
        void goDingzhi(int type);
        void goDingyue();

    }

    interface Presenter extends BasePresenter {
        void loadMore();
        void putWordKey(String wordKey);
        void setwordKey(String wordkey);
        void setItype(String i_type);
        void setPrduct(int product);
        void puti_type(String i_type);
        void setMapChanpin(int pst_id);

    }

}
