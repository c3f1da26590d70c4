/*
 * Declares the view and presenter pair for the import/export list. The view, bound to its
 * presenter type through BaseView, receives navigation requests and ProduceAdapter instances for
 * the empty states, the footer and the list itself; the presenter takes filter values as strings
 * or ints and loads further pages through loadMore.
 */
package com.solranex.refractory_of_window.refractorylists.imex.contract;

import com.solranex.refractory_of_window.base.BasePresenter;
import com.solranex.refractory_of_window.base.BaseView;
import com.solranex.refractory_of_window.refractorylists.imex.adapter.ProduceAdapter;

public interface PriceContract {

    interface View extends BaseView<Presenter> {

        void goDingyue();

        void goDateils(int position, String title);

        void goLogin();

        //定制
        void goDingzhi(int position);


        void setshang(String sss);


        void showNull(ProduceAdapter queueAdapter);

        void showNullList(ProduceAdapter queueAdapter);

        void getAdapter(ProduceAdapter queueAdapter);

        void addFootview(ProduceAdapter queueAdapter);//添加尾部


    }

    interface Presenter extends BasePresenter {



        void loadMore();//加载历史

        void seti_type(String sss);

        void puti_type(String sss);

        void setMapChanpin(int sss);

        void setMapIE(int sss);

        void setMapData(int sss, int watch_flag);

        void putWordKey(String sss);

        void setwordKey(String sss);

    }
}
