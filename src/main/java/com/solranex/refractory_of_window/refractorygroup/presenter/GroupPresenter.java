/*
 * Drives the paged post list. start resets to page 1 and asks GroupModel for data, and loadMore
 * requests the next page. The GroupBack callbacks then build or extend a RefractoryGroupAdapter
 * for the view. One shared map carries pageIndex, any keyword and the fields GroupModel adds. page
 * and loadingMore let a failed load-more be rolled back.
 */
package com.solranex.refractory_of_window.refractorygroup.presenter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solranex.refractory_of_window.refractorygroup.contract.GroupContract;
import com.solranex.refractory_of_window.refractorygroup.model.GroupBack;
import com.solranex.refractory_of_window.refractorygroup.model.GroupModel;
import com.solranex.refractory_of_window.refractorygroup.model.adapter.RefractoryGroupAdapter;
import com.solranex.refractory_of_window.refractorygroup.model.entity.GroupBeans;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupPresenter implements GroupContract.Presenter,GroupBack {
    private GroupContract.View view;
    private BaseQuickAdapter adapter;
    private Map<String, Object> map;
    private int page;
    private boolean loadingMore;
    private GroupModel model;

    public GroupPresenter(GroupContract.View view) {
        this.view = view;
        view.setPresenter(this);
        map = new HashMap<>();
        model =new GroupModel();
    }

    @Override
    public void start() {
        page =1;
        loadingMore = false;
        map.put("pageIndex",page);
        model.getList(map,this);
    }

    @Override
    public void onSuccess(GroupBeans dataBeans) {
        loadingMore = false;
        // Any status other than "success" counts as no data. On page 1 an empty adapter replaces
        // the list; on later pages load-more is ended.
        if("success".equals(dataBeans.getStatus())) {
            // Page 1 builds a new adapter, so the header and click listener are attached afresh
            // each time.
            if (page == 1) {
                adapter = new RefractoryGroupAdapter(dataBeans.getData());
                adapter.openLoadMore(10, true);
                view.showAdapter(adapter);
                view.addHeadView(adapter);

                adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        GroupBeans.DataBean data = (GroupBeans.DataBean) adapter.getData().get(position);
                        int infoId = data.getInformationId();
                        //跳转详情
                        GroupPresenter.this.view.goDetal(infoId);
                    }
                });
            } else {
                adapter.notifyDataChangedAfterLoadMore(dataBeans.getData(), true);
            }
        }else {
            if(page == 1){
                adapter = new RefractoryGroupAdapter(null);
                view.showNull(adapter);
            }else{
                adapter.notifyDataChangedAfterLoadMore(false);
            }
        }
    }

    @Override
    public void onJinyan(GroupBeans info) {
        if("success".equals(info.getStatus())){
            view.showPrompt();
        }else{
            view.fabu();
        }
    }



    @Override
    public void onFail(int code) {
        // A code of 12 also shows the prompt, in addition to the cleanup below.
        if(code ==12){
            view.showPrompt();
        }
        // Rolling page back makes the next loadMore ask for the same page again; for example, a
        // failed request for page 3 leaves page at 2.
        if(loadingMore){
            loadingMore = false;
            page--;
            adapter.notifyDataChangedAfterLoadMore(true);
        }
        view.canclerefer();
    }

    @Override
    public void searchKeyword(String key) {
        // The keyword stays in the shared map, so later refreshes and load-mores repeat this
        // search until another keyword replaces it.
        map.put("keyword",key);
        start();
    }

    @Override
    public void loadMore() {
        List<GroupBeans.DataBean> datas = adapter.getData();
        // Only a full last page implies more data. With page 2 and 20 items, page 3 is requested;
        // with 17 items, load-more ends.
        if(datas.size()==page*10){
            page++;
            loadingMore = true;
            map.put("pageIndex",page+"");
            model.getList(map,this);
        }else{
            adapter.notifyDataChangedAfterLoadMore(false);
        }
    }

    @Override
    public void yanJinyan() {
        // A fresh map keeps pageIndex and keyword out of this request.
        Map<String, Object> map = new HashMap<>();
        model.hasjinyan(map,this);
    }


}
