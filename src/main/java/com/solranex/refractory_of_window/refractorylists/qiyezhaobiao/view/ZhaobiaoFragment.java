/*
 * Shows a paged list in a RecyclerView and acts as the view half of a presenter pair. The
 * presenter arrives through setPresenter and is started when the view is created. It then calls
 * back with an adapter to display, an empty or failed state, or an end-of-list footer. Keywords
 * from the SearchEdit go to the presenter, and load-more requests reach it after a one-second
 * delay. Item taps go to login, the detail screen or AskLookActivity, depending on login state and
 * membership level.
 */
package com.solranex.refractory_of_window.refractorylists.qiyezhaobiao.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solranex.refractory_of_window.AskLookActivity;
import com.solranex.refractory_of_window.DingYueGongYingActivity;
import com.solranex.refractory_of_window.LoginActivity;
import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.refractorylists.qiyezhaobiao.contract.ZhaobiaoContract;
import com.solranex.refractory_of_window.refractorylists.qiyezhaobiao.presenter.ZhaobiaoAdapter;
import com.solranex.refractory_of_window.refractorylists.refractoryDetail.RefractoryDetailActivity;
import com.solranex.refractory_of_window.uis.SearchEdit;
import com.solranex.refractory_of_window.uislister.Searchable;
import com.solranex.refractory_of_window.utils.AdGetUtils;
import com.solranex.refractory_of_window.view.MyAdView;
import com.solranex.refractory_of_window.widgets.CustomToast;

/**
 *  列表分类界面
 */

public class ZhaobiaoFragment extends Fragment implements ZhaobiaoContract.View, BaseQuickAdapter.RequestLoadMoreListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private RecyclerView recyclerView;
    private View view;
    private ZhaobiaoContract.Presenter presenter;
    private ImageButton imgbtn_top;
    private MyAdView ll_adview;
    private SearchEdit blSearchTitle;

    public ZhaobiaoFragment() {
        // Required empty public constructor
    }

    /**
     * Factory that stores both strings in the argument bundle, where they survive fragment
     * recreation; onCreate reads them back.
     */
    public static ZhaobiaoFragment newInstance(String param1, String param2) {
        ZhaobiaoFragment fragment = new ZhaobiaoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment was built with the public constructor instead of
        // newInstance, and both fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_zhaobiao_search, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recy_qyzb);
        blSearchTitle = ((SearchEdit) view.findViewById(R.id.BLSearchTitle));
        // A vertical linear layout manager is in place before any adapter arrives from the
        // presenter.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        imgbtn_top = (ImageButton) view.findViewById(R.id.imgbtn_top);
        // Scrolls back to the first item; getAdapter makes the button visible once a list has been
        // attached.
        imgbtn_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.smoothScrollToPosition(0);
            }
        });

        // setPresenter must have run before this view is created, otherwise presenter is null
        // here; start is called again every time the view is recreated.
        presenter.start();

        // Only keysearch reaches the presenter, so typing or clearing the box starts no query by
        // itself.
        blSearchTitle.setOnSearch(new Searchable() {

            @Override
            public void keysearch(String keyWord) {
                presenter.setkeyWord(keyWord);
            }

            @Override
            public void changeText(String keyWord) {

            }

            @Override
            public void clean() {

            }
        });

        ll_adview = (MyAdView) view.findViewById(R.id.ll_adview);
        // Fills the banner through AdGetUtils with the hosting activity and the code 11.
        AdGetUtils.setAdDatas(ll_adview,getActivity(),11);

        return view;
    }

    @Override
    public void goDingyue() {

    }


    @Override
    public void getAdapter(ZhaobiaoAdapter adapter) {
        // The loading view is inflated against the RecyclerView's parent only to get matching
        // layout params; false keeps it detached so the adapter can hold it.
        View loading_view=LayoutInflater.from(BaseApplication.instance).inflate(R.layout.view_bottom_jiazai, (ViewGroup) recyclerView.getParent(), false);
        adapter.setLoadingView(loading_view);
        recyclerView.setAdapter(adapter);
        // Registering this fragment routes the adapter's end-of-list callback to
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this);
        imgbtn_top.setVisibility(View.VISIBLE);
    }

    @Override
    public void addFootview(ZhaobiaoAdapter adapter) {
        // A new full-width, centred "no more" TextView is built on each call and appended to the
        // adapter's footers.
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER);
        textView.setText("没有更多了");
        adapter.addFooterView(textView);
    }

    @Override
    public void showNullList(ZhaobiaoAdapter adapter) {
        // A failed load shows the same empty view and adds a toast saying the server could not be
        // reached.
        showNull(adapter);
        CustomToast.showToast("无法连接服务器");
    }

    @Override
    public void showNull(ZhaobiaoAdapter adapter) {
        View ll_wuzhi = LayoutInflater.from(BaseApplication.instance).inflate(R.layout.view_wuzhi, (ViewGroup) recyclerView.getParent(), false);
        // The empty view is set before the adapter is attached, so the RecyclerView shows it as
        // soon as the adapter has no data.
        adapter.setEmptyView(ll_wuzhi);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void goDateils(int position, int id, String title) {
        // Not logged in goes to LoginActivity. A membershipLevels string that parses to 2 or more,
        // such as "2" or "3", opens the detail screen with urlname "Tender", the item id and
        // title. A level such as "1" opens AskLookActivity.
        if (!BaseApplication.isLogin) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            if (Integer.parseInt(BaseApplication.membershipLevels) >= 2) {
                startActivity(new Intent(getActivity(), RefractoryDetailActivity.class).putExtra("urlname", "Tender").putExtra("id", id).putExtra("name", title));
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            } else {
                startActivity(new Intent(getActivity(), AskLookActivity.class));
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // loadMore runs one second after the adapter asks; posting on the RecyclerView keeps it on
        // the UI thread.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.loadMore();
            }
        }, 1000);
    }

    @Override
    public void goDingzhi(int position) {
        // 跳转订制
        startActivity(new Intent(getActivity(), DingYueGongYingActivity.class).putExtra("c_id", 7));
        // Uses the same left-push transition as the detail screen.
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    public void setPresenter(ZhaobiaoContract.Presenter presenter) {
        this.presenter = presenter;
    }

}
