/*
 * Shows paged analysis results for a search keyword inside FenxiActivity, using the same
 * presenter-driven flow as the main analysis list. The presenter is injected before the view is
 * built, then calls back to install the adapter, loading row, empty view and end footer. The
 * initial keyword comes from the first fragment argument and reaches the presenter before the
 * first load. Later SearchWordKey events replace the keyword and store a tab position in
 * dangqianye. That position decides whether the connection toast appears and whether the
 * subscription screen opens. Load-more requests reach the presenter after a one-second delay.
 */
package com.solranex.refractory_of_window.refractorylists.fenxidiaocha.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solranex.refractory_of_window.DingYueActivity;
import com.solranex.refractory_of_window.DingYueGongYingActivity;
import com.solranex.refractory_of_window.LoginActivity;
import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.beans.ProdectBeas;
import com.solranex.refractory_of_window.refractorylists.fenxidiaocha.FenxiActivity;
import com.solranex.refractory_of_window.refractorylists.fenxidiaocha.adapter.ProduceAdapter;
import com.solranex.refractory_of_window.refractorylists.fenxidiaocha.contract.PriceContract;
import com.solranex.refractory_of_window.refractorylists.refractoryDetail.RefractoryDetailActivity;
import com.solranex.refractory_of_window.search.beans.SearchWordKey;
import com.solranex.refractory_of_window.widgets.CustomToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FenxiSearchFragment extends Fragment implements PriceContract.View, BaseQuickAdapter.RequestLoadMoreListener{

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private RecyclerView recyclerView;
    private View view;
    private PriceContract.Presenter presenter;
    /**
     * Holds the position from the last SearchWordKey event; -1 means no event has arrived yet.
     */
    private int dangqianye = -1;
    private ImageButton imgbtn_top;
    public FenxiSearchFragment() {
    }
    public static FenxiSearchFragment newInstance(String param1, String param2) {
        FenxiSearchFragment fragment = new FenxiSearchFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The guard is needed because onCreateView can run more than once for the same fragment;
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        view = inflater.inflate(R.layout.fragment_supply_price, container, false);
       recyclerView = (RecyclerView) view.findViewById(R.id.ry_price);
        imgbtn_top = (ImageButton) view.findViewById(R.id.imgbtn_top);
        imgbtn_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerView.smoothScrollToPosition(0);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        if (presenter!=null){
            // The keyword from the arguments is set before start, so the first request already
            // searches for it; without arguments mParam1 is null here.
            presenter.putWordKey(mParam1);
            presenter.start();
        }
        return view;
    }

    @Override
    public void setPresenter(PriceContract.Presenter presenter) {
        this.presenter=presenter;

    }

    @Override
    public void goDingyue() {

    }

    @Override
    public void setshang(String string) {//去订阅页面
        startActivity(new Intent(getActivity(), DingYueActivity.class).putExtra("columnId",4));
    }

    /**
     * Installs the loading row, the adapter and the load-more listener; the scroll-to-top button
     * keeps its current visibility.
     */
    @Override
    public void getAdapter(final ProduceAdapter adapter) {
        View loadingView = LayoutInflater.from(BaseApplication.instance).inflate(
                R.layout.view_bottom_jiazai, (ViewGroup) recyclerView.getParent(), false);
        adapter.setLoadingView(loadingView);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this);
    }

    @Override
    public void addFootview(ProduceAdapter adapter) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setText("没有了");
        adapter.addFooterView(view);
    }

    @Override
    public void showNullList(ProduceAdapter adapte) {
        showNull(adapte);
        // The connection toast is held back until a SearchWordKey event has set a position, so an
        // empty first result shows only the empty view.
        if (dangqianye != -1){
            CustomToast.showToast("无法连接服务器");
        }
    }

    @Override
    public void showNull(ProduceAdapter adapter) {
        View view = LayoutInflater.from(BaseApplication.instance).inflate(R.layout.view_wuzhi,
                (ViewGroup) recyclerView.getParent(),
                false);
        adapter.setEmptyView(view);
        recyclerView.setAdapter(adapter);
        // The scroll-to-top button is hidden only when the adapter has no items.
        if (adapter.getData() == null ||adapter.getData().size() == 0){
            imgbtn_top.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void goDingzhi( int sc_id) {
        // With no event yet and an empty initial keyword, this behaves like FenxiFragment and
        // compares sc_id with the host's current page. Otherwise only position 2 (this tab) opens the screen.
        // In both cases sc_id is sent offset by 11.
        if (dangqianye == -1 && mParam1.length() == 0){
            if (sc_id == ((FenxiActivity)getActivity()).dangqianye){

                startActivity(new Intent(getActivity(),DingYueGongYingActivity.class)
                        .putExtra("c_id",4).
                                putExtra("sc_id",sc_id+11));
            }
        }else {
            if (dangqianye == 2){
                startActivity(new Intent(getActivity(),DingYueGongYingActivity.class)
                        .putExtra("c_id",4).
                                putExtra("sc_id",sc_id+11));
            }
        }
    }

    @Override
    public void goDateils( int type,int id, String content) {
        if (!BaseApplication.isLogin){
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }else {
            // A logged-in user with level 2 or more gets the detail screen for either type, and
            // both branches send the same extras. Below level 2, the supply subscription screen
            // opens with no extras. parseInt throws if membershipLevels is not numeric.
            if (Integer.parseInt(BaseApplication.membershipLevels)>=2) {
                if(type==0)
                {
                    startActivity(new Intent(getActivity(), RefractoryDetailActivity.class).putExtra( "urlname","Analysis"   ).
                            putExtra("id",id).putExtra("name",content)  );
                }
                else
                {
                    startActivity(new Intent(getActivity(), RefractoryDetailActivity.class).putExtra( "urlname","Analysis"   ).
                            putExtra("id",id).putExtra("name",content)  );
                }

            }else {
                startActivity(new Intent(getActivity(),DingYueGongYingActivity.class));
            }
        }

    }

    @Override
    public void onLoadMoreRequested() {
        // Delays the next-page request by one second, and runs it on the UI thread through the
        // view's queue.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
               presenter.loadMore();
            }
        }, 1000);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Sets the product id on the presenter, before and after showing the product name in the
     * host's search title. It does not pass the title's keyword to the presenter.
     */
    @Subscribe
    public void receiveChanpin(ProdectBeas beas){
        Log.d("SupplyPr",beas.getProduct());
        presenter.setMapChanpin(beas.getId());
        ((FenxiActivity)getActivity()).bLSearchTitle.setSpringText(beas.getProduct());
        presenter.setMapChanpin(beas.getId());

    }
    /**
     * Updates the presenter's keyword and stores the event's position, which later controls
     * showNullList's toast and goDingzhi.
     */
    @Subscribe
    public void wordKey(SearchWordKey wordKey){
        presenter.setwordKey(wordKey.getKeyWord());
        dangqianye = wordKey.getPosition();
    }
}
