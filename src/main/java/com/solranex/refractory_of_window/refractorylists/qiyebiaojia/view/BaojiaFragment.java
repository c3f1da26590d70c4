/*
 * Hosts the main price list. It stages the initial keyword, starts the first request and shows
 * whatever adapter the presenter hands back. Search box entries and EventBus keyword and product
 * events restart the query at page 1, and reaching the list's end triggers a delayed loadMore. Row
 * taps go through goDateils, which gates the detail screen on login and membership level. Empty
 * results may open DingYueGongYingActivity, depending on the position stored from the last
 * SearchWordKey event. setPresenter must run before onCreateView.
 */
package com.solranex.refractory_of_window.refractorylists.qiyebiaojia.view;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solranex.refractory_of_window.AskLookActivity;
import com.solranex.refractory_of_window.DingYueGongYingActivity;
import com.solranex.refractory_of_window.LoginActivity;
import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.beans.ProdectBeas;
import com.solranex.refractory_of_window.refractorylists.fenxidiaocha.model.entity.WordKey;
import com.solranex.refractory_of_window.refractorylists.qiyebiaojia.contract.BaojiaContract;
import com.solranex.refractory_of_window.refractorylists.qiyebiaojia.model.BaojiaAdapter;
import com.solranex.refractory_of_window.refractorylists.refractoryDetail.RefractoryDetailActivity;
import com.solranex.refractory_of_window.search.beans.SearchWordKey;
import com.solranex.refractory_of_window.uis.BLSearchTitle;
import com.solranex.refractory_of_window.uislister.Searchable;
import com.solranex.refractory_of_window.utils.AdGetUtils;
import com.solranex.refractory_of_window.view.MyAdView;
import com.solranex.refractory_of_window.widgets.CustomToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BaojiaFragment extends Fragment implements BaojiaContract.View,
        BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Bundle key whose value becomes mParam1, the initial keyword handed to putWordKey before the
     * first request.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Set by setPresenter, which BaojiaPresenter's constructor calls with this fragment.
     */
    private BaojiaContract.Presenter presenter;

    private RecyclerView recy_qybj;
    private BLSearchTitle blSearchTitle;
    private ImageButton imgbtn_top;
    private MyAdView ll_adview;
    // 搜索事件带来的当前页面位置，-1 表示未设置
    private int dangqianye = -1;


    public BaojiaFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment BaojiaFragment.
     */
    public static BaojiaFragment newInstance(String param1, String param2) {
        BaojiaFragment fragment = new BaojiaFragment();
        // Arguments survive fragment recreation, so onCreate reads them back instead of relying on
        // fields.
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
        // This registers on every view creation and is undone in onDestroyView, so events arrive
        // only while a view exists.
        EventBus.getDefault().register(this);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_baojia, container, false);
        initView(view);
        Listener();
        // putWordKey only stages the keyword and resets the page, and start then sends it with
        // page 1, so this order matters. mParam1 must be non-null because putWordKey calls equals
        // on it.
        presenter.putWordKey(mParam1);
        if (presenter != null) presenter.start();
        // getAdapter, which shows this button, is reached only through the asynchronous callback
        // of the request started above.
        imgbtn_top = (ImageButton) view.findViewById(R.id.imgbtn_top);
        imgbtn_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recy_qybj.smoothScrollToPosition(0);
            }
        });
        return view;
    }

    private void initView(View view) {
        recy_qybj = (RecyclerView) view.findViewById(R.id.recy_qybj);
        blSearchTitle = (BLSearchTitle) view.findViewById(R.id.BLSearchTitle);
        recy_qybj.setLayoutManager(new LinearLayoutManager(getContext()));
        ll_adview = (MyAdView) view.findViewById(R.id.ll_adview);
        AdGetUtils.setAdDatas(ll_adview,getActivity(), 9);
    }

    private void Listener() {
        // Only a submitted search has an effect: keysearch sets the keyword and restarts at page
        // 1, while text changes and clearing do nothing.
        blSearchTitle.setOnSearch(new Searchable() {
            @Override
            public void changeText(String s) {

            }

            @Override
            public void clean() {

            }

            @Override
            public void keysearch(String word) {
                presenter.setwordKey(word);
            }
        });
    }

    @Override
    public void setPresenter(BaojiaContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getAdapter(BaojiaAdapter adapter) {
        // The loading row is inflated against the recycler's parent only for layout params
        // (attachToRoot false); the adapter displays it as its load-more row.
        adapter.setLoadingView(LayoutInflater.from(BaseApplication.instance)
                .inflate(R.layout.view_bottom_jiazai, (ViewGroup) recy_qybj.getParent(), false));
        // This replaces the adapter that showNull set just before, then routes load-more callbacks
        // to onLoadMoreRequested.
        recy_qybj.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this);
        imgbtn_top.setVisibility(View.VISIBLE);
    }

    @Override
    public void addFootview(BaojiaAdapter adapter) {
        // Called when load-more finds less than a full page. The footer text spans the width (-1
        // is MATCH_PARENT, -2 WRAP_CONTENT) and is centered.
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        textView.setGravity(Gravity.CENTER);
        textView.setText("没有更多了");
        adapter.addFooterView(textView);
    }

    @Override
    public void showNullList(BaojiaAdapter adapter) {
        // Shows the empty-state view, then a toast for the failed first page.
        showNull(adapter);
        CustomToast.showToast("无法连接服务器");
    }

    @Override
    public void showNull(BaojiaAdapter adapter) {
        // The empty view appears only while the adapter has no rows, so the same call also serves
        // a successful page 1 with data.
        adapter.setEmptyView(LayoutInflater.from(BaseApplication.instance)
                .inflate(R.layout.view_wuzhi, (ViewGroup) recy_qybj.getParent(), false));
        recy_qybj.setAdapter(adapter);
    }

    @Override
    public void goDingzhi(int c_id) {
        if (dangqianye == -1){
            startActivity(new Intent(getActivity(), DingYueGongYingActivity.class)
                    .putExtra("c_id",9)
                    .putExtra("sc_id",0));

            getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

        }else if (dangqianye == 5 ) {

            startActivity(new Intent(getActivity(), DingYueGongYingActivity.class)
                    .putExtra("c_id",9)
                    .putExtra("sc_id",0));
            getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

        }else {
            getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    @Override
    public void goDingyue() {
    }

    @Override
    public void goDateils(int type, int id) {
        //判断是否登陆
        //   true
        //    登陆 然后判断是否是VIP用户
        //           true
        //               VIP用户  跳转到报价详情
        //          else
        //               不是会员   跳转到包年
        //   else
        //      未登录   跳转到登陆 login

        if (!BaseApplication.isLogin) {
            // Logged-out users go to login without the slide transition that the other branches
            // use.
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else if (BaseApplication.isLogin) {//判断是否是vip用户
            // membershipLevels must be a decimal integer string. Level 2 or above opens the Price
            // detail for id; lower levels go to AskLookActivity.
            if (Integer.parseInt(BaseApplication.membershipLevels) >= 2) { //会员等级大于等于2
                startActivity(new Intent(getActivity(), RefractoryDetailActivity.class).putExtra("urlname", "Price").putExtra("id", id));
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            } else {
                //去包年
                startActivity(new Intent(getActivity(), AskLookActivity.class));
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        } else {//没有登陆去登陆
            startActivity(new Intent(getActivity(), LoginActivity.class));
            getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // loadMore runs one second later on the UI thread through the recycler's handler, and the
        // presenter decides there whether another page exists.
        recy_qybj.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.loadMore();
            }
        }, 1000L);
    }

    @Subscribe
    public void receiveChanpin(ProdectBeas prodectBeas) {
        Log.d("SupplyPr", prodectBeas.getProduct());
        // Each setMapChanpin call stores pst_id and restarts at page 1, so this handler sends two
        // requests. The first goes out with the previous keyword; the second goes out after
        // putWordKey has staged the title's keyword.
        presenter.setMapChanpin(prodectBeas.getId());
        blSearchTitle.setSpringText(prodectBeas.getProduct());
        presenter.putWordKey(blSearchTitle.getKeyWord());
        presenter.setMapChanpin(prodectBeas.getId());
    }

    @Subscribe
    public void wordKey(WordKey wordKey) {
        // A keyword from a WordKey event replaces the stored one and restarts at page 1.
        presenter.setwordKey(wordKey.getWordkey());

    }

    @Subscribe
    public void wordKey(SearchWordKey sea) {
        // The position is stored after the request is sent, but the response arrives
        // asynchronously, so goDingzhi, called from that response, reads the new value.
        presenter.setwordKey(sea.getKeyWord());
        dangqianye = sea.getPosition();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
