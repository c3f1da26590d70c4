/*
 * Declares both sides of the purchase-list presenter/view pair: the View receives adapters and
 * navigation requests from the presenter, and the Presenter takes keyword, product-id and paging
 * calls from the view. CaigouPresenter implements Presenter, and CaigouActivity passes a
 * CaigouFragment as the View.
 */
package com.solranex.refractory_of_window.refractorylists.qiyecaigou.contract;

import com.solranex.refractory_of_window.base.BasePresenter;
import com.solranex.refractory_of_window.base.BaseView;
import com.solranex.refractory_of_window.refractorylists.qiyecaigou.model.CaigouAdapter;

public interface CaigouContract {
    interface View extends BaseView<Presenter> {
        void getAdapter(CaigouAdapter adapter);

        void showNull(CaigouAdapter adapter);
        void showNullList(CaigouAdapter adapter);

        void goLogin();

        void goDateils(int position,int id);

        void goDingyue();

        /**
         * CaigouPresenter calls this with 1 when the first page comes back empty.
         */
        void goDingzhi( int type);
        void addFootview( CaigouAdapter adapter);
    }

    interface Presenter extends BasePresenter {
        void setwordKey( String keyword);
        void loadMore();
        void putWordKey(String key);
        void setMapChanpin(int pst_id);
    }
}
