/*
 * Shows purchase search results in a RecyclerView, driven by a CaigouContract.Presenter supplied
 * through setPresenter. The keyword passed as the first newInstance argument goes to the presenter
 * before start. Later SearchWordKey events from EventBus replace the keyword and record which
 * position sent it. The presenter hands back a CaigouAdapter through getAdapter or showNull, and
 * reaching the end of the list calls presenter.loadMore after a one-second delay. Unlike
 * CaigouFragment, opening details needs no login, and the subscribe screen opens only for the
 * recorded position 4.
 */
package com.solranex.refractory_of_window.refractorylists.qiyecaigou.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solranex.refractory_of_window.DingYueActivity;
import com.solranex.refractory_of_window.DingYueGongYingActivity;
import com.solranex.refractory_of_window.LoginActivity;
import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.refractorylists.qiyecaigou.contract.CaigouContract;
import com.solranex.refractory_of_window.refractorylists.qiyecaigou.model.CaigouAdapter;
import com.solranex.refractory_of_window.refractorylists.refractoryDetail.RefractoryDetailActivity;
import com.solranex.refractory_of_window.search.beans.SearchWordKey;
import com.solranex.refractory_of_window.widgets.CustomToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * A simple {@link Fragment} subclass.
 */
public class CaigouSearchFragment extends Fragment implements CaigouContract.View, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * mParam1 holds the initial search keyword that onCreateView passes to putWordKey; it is null
     * if no arguments were set.
     */
    private String mParam1;
    private String mParam2;

    public CaigouSearchFragment() {
        // Required empty public constructor
    }


    public static CaigouSearchFragment newInstance(String param1, String param2) {
        CaigouSearchFragment fragment = new CaigouSearchFragment();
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

    private RecyclerView recy_qybj;
    /**
     * Must be set through setPresenter before onCreateView; wordKey and onLoadMoreRequested call
     * it without a null check.
     */
    private CaigouContract.Presenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (!EventBus.getDefault().isRegistered(this)) {
            // Unregistering happens only in onDestroy, so the fragment can still be registered
            // when its view is recreated; registering twice would make EventBus throw, hence the
            // isRegistered guard.
            EventBus.getDefault().register(this);
        }
        View inflate = inflater.inflate(R.layout.fragment_caigou_search, container, false);
        initView(inflate);
        Listener();
        // mParam1 is the initial keyword and must be set before start(), so the first request
        // already searches for it.
        //开始请求数据
        if (presenter != null) {
            presenter.putWordKey(mParam1);
            presenter.start();
        }
        return inflate;
    }
    /**
     * Found in initView; showNull hides it when the list has no data.
     */
    private ImageButton imgbtn_top;
    private void initView(View inflate) {
        recy_qybj = inflate.findViewById(R.id.recy_qybj);
        recy_qybj.setLayoutManager(new LinearLayoutManager(getContext()));
        imgbtn_top=inflate.findViewById(R.id.imgbtn_top);
        imgbtn_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recy_qybj.smoothScrollToPosition(0);
            }
        });
    }

    private void Listener() {
    }

    @Override
    public void setPresenter(CaigouContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getAdapter(CaigouAdapter caigouAdapter) {
        caigouAdapter.setLoadingView(LayoutInflater.from(BaseApplication.instance).inflate(R.layout.view_bottom_jiazai, (ViewGroup) recy_qybj.getParent(), false));
        recy_qybj.setAdapter(caigouAdapter);
        // From here on, reaching the end of the list calls onLoadMoreRequested.
        caigouAdapter.setOnLoadMoreListener(this);
    }

    @Override
    public void goLogin() {
        startActivity(new Intent(getContext(), LoginActivity.class));

    }

    @Override
    public void showNullList(CaigouAdapter caigouAdapter) {
        showNull(caigouAdapter);
        CustomToast.showToast("无法连接服务器");
    }

    @Override
    public void addFootview(CaigouAdapter caigouAdapter) {

    }

    @Override
    public void showNull(CaigouAdapter caigouAdapter) {
        //提示暂无更多
        caigouAdapter.setEmptyView(LayoutInflater.from(BaseApplication.instance).inflate(R.layout.view_wuzhi, (ViewGroup) recy_qybj.getParent(), false));
        recy_qybj.setAdapter(caigouAdapter);
        // The button is hidden only when the data list is null or empty; when items are present
        // its visibility is left unchanged.
        if (caigouAdapter.getData()==null||caigouAdapter.getData().size()==0){
            imgbtn_top.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void goDingzhi(int position) {
        // The subscribe screen opens only if the last SearchWordKey position was 4 (this tab). With the
        // default -1, before any event, nothing starts and only the transition is applied.
        if (dangqianye==4){
            startActivity(new Intent(getActivity(), DingYueGongYingActivity.class).putExtra("c_id", 6));
        }
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

    }

    @Override
    public void goDingyue() {
        // Logged-out users go to login; otherwise the subscription screen opens with a slide-in
        // transition.
        if (!BaseApplication.isLogin) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            // columnId is put as the String "6", not an int, so it must be read back as a String
            // extra.
            startActivity(new Intent(getActivity(), DingYueActivity.class).putExtra("columnId", "6"));
            getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }

    }

    @Override
    public void goDateils(int articleRank, int id) {
        // Opens the detail for id without any login or membership check.
        startActivity(new Intent(getActivity(), RefractoryDetailActivity.class)
                .putExtra("urlname", "Purchase")
                .putExtra("id", id));
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * Position from the last SearchWordKey event; it is -1 until one arrives, and goDingzhi
     * compares it with 4.
     */
    private int dangqianye=-1;
    @Subscribe
    public void wordKey(SearchWordKey wordKey) {
        // Keyword and position come from the same event; the keyword reaches the presenter before
        // the position is stored. Under EventBus's default mode this runs on the posting thread.
        presenter.setwordKey(wordKey.getKeyWord());
        dangqianye=wordKey.getPosition();
    }

    @Override
    public void onLoadMoreRequested() {
        // Waits 1000 ms on the main thread before calling presenter.loadMore.
        recy_qybj.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.loadMore();
            }
        }, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here rather than in onDestroyView keeps wordKey receiving events while the
        // fragment exists without a view, for example on the back stack; wordKey touches only the
        // presenter and a field, not views.
        EventBus.getDefault().unregister(this);
    }
}
