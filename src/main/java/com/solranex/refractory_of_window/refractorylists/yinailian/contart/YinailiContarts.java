/*
 * Pairs the view and presenter roles of the price-list screen. The presenter builds the
 * YinnailAdapter and hands it to the view through these callbacks, the view asks for further pages
 * through loadMore, and navigation requests flow back from presenter to view.
 */
package com.solranex.refractory_of_window.refractorylists.yinailian.contart;

import com.solranex.refractory_of_window.base.BasePresenter;
import com.solranex.refractory_of_window.base.BaseView;
import com.solranex.refractory_of_window.refractorylists.yinailian.adapter.YinnailAdapter;

public interface YinailiContarts {
    interface YinnalView extends BaseView<YinnalPresenter> {
        //设置适配器并绑定适配器
        void getAdapter(YinnailAdapter adapter);
        //添加脚部
        void  addFootview(YinnailAdapter adapter);
        //显示无数据视图
        void showNull(YinnailAdapter adapter);
        //列表数据加载失败
        void showNullList(YinnailAdapter adapter);
        //跳转至订阅界面
        void goDingyue();
        //跳转至定制界面
        void goDingzhi(int i);

        //跳转到产品详情
        void goDateils(int i,int id);
        /**
         * Requested when a row is tapped while no user is logged in.
         */
        void goLogin();
    }
    interface YinnalPresenter extends BasePresenter {
        //加载更多
        void loadMore();
    }
}
