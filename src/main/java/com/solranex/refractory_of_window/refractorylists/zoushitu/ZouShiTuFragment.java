/*
 * Displays the trend list together with a search box, a scroll-to-top button and an ad banner. It
 * acts as the contract's View. The presenter is injected through setPresenter, started in
 * onCreateView, and later hands back adapters to install through getAdapter, showNull,
 * showNullList and addFootview. List scrolling calls onLoadMoreRequested, which asks the presenter
 * for the next page after a delay. Item taps come back from the presenter as goDateils or
 * goDingyue, which choose a screen by login state and membership level.
 */
package com.solranex.refractory_of_window.refractorylists.zoushitu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solranex.refractory_of_window.AskLookActivity;
import com.solranex.refractory_of_window.DingYueGongYingActivity;
import com.solranex.refractory_of_window.LoginActivity;
import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.refractorylists.refractoryDetail.RefractoryDetailActivity;
import com.solranex.refractory_of_window.uis.SearchEdit;
import com.solranex.refractory_of_window.uislister.Searchable;
import com.solranex.refractory_of_window.utils.AdGetUtils;
import com.solranex.refractory_of_window.view.MyAdView;
import com.solranex.refractory_of_window.widgets.CustomToast;

public class ZouShiTuFragment extends Fragment implements ZouShituContract.View, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * These are the bundle keys that newInstance writes and onCreate reads back into mParam1 and
     * mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private RecyclerView recyclerView;
    private ImageButton imgbtn_top;
    private View view;
    /**
     * The presenter assigns this from its own constructor, and it must be set before onCreateView
     * runs because that method calls start().
     */
    private ZouShituContract.Presenter presenter;
    private String mParam1;
    private String mParam2;
    private SearchEdit blSearchTitle;
    private MyAdView ll_adview;

    /**
     * Use this factory method to create a new instance of
     * ZouShiTuFragment.
     */
    public static ZouShiTuFragment newInstance(String param1, String param2) {
        // The values go into the arguments Bundle rather than fields, so they survive when the
        // framework recreates the fragment through the empty constructor.
        ZouShiTuFragment fragment = new ZouShiTuFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework re-instantiates fragments through this public no-argument constructor after
     * recreation, so it must stay.
     */
    public ZouShiTuFragment() {
        // Required empty public constructor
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_zoushitu_search, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recy_qyzb);
        blSearchTitle = (SearchEdit) view.findViewById(R.id.BLSearchTitle);
        // The list needs a layout manager before an adapter arrives from the presenter, or nothing
        // would be measured.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        imgbtn_top = (ImageButton) view.findViewById(R.id.imgbtn_top);
        imgbtn_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is hidden until getAdapter makes it visible, so this scroll only runs
                // once a list exists.
                recyclerView.smoothScrollToPosition(0);
            }
        });
        // This triggers the first page request. Its result arrives later through getAdapter,
        // showNull or showNullList, so the views above must already be bound.
        presenter.start();
        blSearchTitle.setOnSearch(new Searchable() {
            @Override
            public void keysearch(String keyword) {
                // setkeyWord stores the keyword and restarts loading from page 1, replacing the
                // current list.
                presenter.setkeyWord(keyword);
                // This hides the soft keyboard using the window token of whichever view currently
                // holds focus.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
            @Override
            public void changeText(String text) {
            }

            @Override
            public void clean() {
            }
        });
        ll_adview = (MyAdView) view.findViewById(R.id.ll_adview);
        //初始化广告资源
        AdGetUtils.setAdDatas(ll_adview, getActivity(), 14);

        return view;
    }

    @Override
    public void getAdapter(ZouShiTuAdapter adapter) {
        // The parent is passed only so the loading layout gets correct layout params, and false
        // keeps it detached. The adapter then shows it as the load-more footer.
        adapter.setLoadingView(LayoutInflater.from(BaseApplication.instance).inflate(R.layout.view_bottom_jiazai, (ViewGroup) recyclerView.getParent(), false));
        recyclerView.setAdapter(adapter);
        // With this fragment registered, the adapter calls onLoadMoreRequested when scrolling
        // reaches the end of a list opened for load-more.
        adapter.setOnLoadMoreListener(this);
        // The top button is revealed only here, on a first-page success, so it stays hidden when
        // loading fails.
        imgbtn_top.setVisibility(View.VISIBLE);
    }

    @Override
    public void addFootview(ZouShiTuAdapter adapter) {
        // The presenter calls this when the last page held fewer than 10 rows. A centered
        // full-width text then marks the end of the list.
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER);
        textView.setText("没有更多了");
        adapter.addFooterView(textView);
    }

    @Override
    public void showNullList(ZouShiTuAdapter adapter) {
        // A failed first request shows the same empty view as an empty result, plus a toast.
        showNull(adapter);
        CustomToast.showToast("无法连接服务器");
    }

    @Override
    public void showNull(ZouShiTuAdapter adapter) {
        // The empty layout appears whenever the adapter holds no rows. Setting the adapter again
        // makes the RecyclerView pick up the new empty view.
        adapter.setEmptyView(LayoutInflater.from(BaseApplication.instance).inflate(R.layout.view_wuzhi, (ViewGroup) recyclerView.getParent(), false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void goDingzhi(int type) {
        // The type argument does not affect the result: this always opens DingYueGongYingActivity
        // with c_id 7 and the push_left transition.
        startActivity(new Intent(getActivity(), DingYueGongYingActivity.class)
                .putExtra("c_id", 7));
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    public void goDingyue() {
        // Logged-out users go to LoginActivity, while logged-in users go to AskLookActivity.
        if (!BaseApplication.isLogin) {
            startActivity(new Intent(getActivity(),LoginActivity.class));
        }else{
            startActivity(new Intent(getActivity(),AskLookActivity.class));
            getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    @Override
    public void goDateils(int pid, int id, String name) {
        // There are three outcomes. Logged out leads to LoginActivity. A membershipLevels value of
        // 2 or more opens the detail screen. Anything lower, for example "1", opens
        // AskLookActivity instead.
        if (!BaseApplication.isLogin) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }else if(Integer.parseInt(BaseApplication.membershipLevels)>=2){
            // The detail screen receives the row id as a string, along with the trendChatDetail
            // url name and the title.
            startActivity(new Intent(getActivity(), RefractoryDetailActivity.class)
                    .putExtra("urlname", "trendChatDetail")
                    .putExtra("id", id + "")
                    .putExtra("name",name));
            getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }else{
            startActivity(new Intent(getActivity(),AskLookActivity.class));
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The one-second delay happens before the presenter is asked. The presenter then decides
        // whether to fetch another page or end the list.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.loadMore();
            }
        }, 1000);
    }

    @Override
    public void setPresenter(ZouShituContract.Presenter presenter) {
        this.presenter = presenter;
    }

}
