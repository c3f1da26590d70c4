/*
 * Pairs the post list screen with its presenter. The presenter loads pages, searches by keyword
 * and runs the yanJinyan check. It then drives the view through adapter hand-offs, prompts,
 * navigation and refresh cancelling.
 */
package com.solranex.refractory_of_window.refractorygroup.contract;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solranex.refractory_of_window.base.BasePresenter;
import com.solranex.refractory_of_window.base.BaseView;

public interface GroupContract {
    interface View extends BaseView<Presenter>{
        void showAdapter(BaseQuickAdapter adapter);
        void addHeadView(BaseQuickAdapter adapter);
        void showNull(BaseQuickAdapter adapter);
        void showPrompt();
        void clreaPrompt();
        void goDetal(int id);
        void fabu();
        void canclerefer();//取消刷新
    }

    interface Presenter extends BasePresenter{
        void searchKeyword(String keyword);//搜索数据
        void loadMore();
        void yanJinyan();
    }
}
