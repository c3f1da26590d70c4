/*
 * Shows a list of purchase entries in a RecyclerView and forwards user actions to a
 * CaigouContract.Presenter supplied through setPresenter. The presenter is started when the view
 * is created and hands back a CaigouAdapter through getAdapter; after that, reaching the end of
 * the list calls onLoadMoreRequested, which calls presenter.loadMore one second later. Search
 * keywords come from the BLSearchTitle keyboard search or from ProdectBeas events on the default
 * EventBus, which the fragment receives between onCreateView and onDestroyView. Navigation
 * callbacks open login, subscription or detail screens depending on BaseApplication.isLogin and
 * membershipLevels.
 */
package com.solranex.refractory_of_window.refractorylists.qiyecaigou.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solranex.refractory_of_window.AskLookActivity;
import com.solranex.refractory_of_window.DingYueGongYingActivity;
import com.solranex.refractory_of_window.LoginActivity;
import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.beans.ProdectBeas;
import com.solranex.refractory_of_window.refractorylists.qiyecaigou.contract.CaigouContract;
import com.solranex.refractory_of_window.refractorylists.qiyecaigou.model.CaigouAdapter;
import com.solranex.refractory_of_window.refractorylists.refractoryDetail.RefractoryDetailActivity;
import com.solranex.refractory_of_window.uis.BLSearchTitle;
import com.solranex.refractory_of_window.uislister.Searchable;
import com.solranex.refractory_of_window.utils.AdGetUtils;
import com.solranex.refractory_of_window.view.MyAdView;
import com.solranex.refractory_of_window.widgets.CustomToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link CaigouFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CaigouFragment extends Fragment implements CaigouContract.View, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Bundle keys shared by newInstance and onCreate; both must use the same strings or the
     * arguments read back as null.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private ImageButton imgbtn_top;

    /**
     * Filled from the arguments in onCreate; they stay null when the fragment was built with the
     * empty constructor and no arguments.
     */
    private String mParam1;
    private String mParam2;
    private MyAdView ll_adview;


    public CaigouFragment() {
        // Required empty public constructor
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CaigouFragment.
     */
    public static CaigouFragment newInstance(String param1, String param2) {
        // Arguments go into a Bundle rather than fields so the framework restores them when it
        // recreates the fragment through the empty constructor.
        CaigouFragment fragment = new CaigouFragment();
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
    private BLSearchTitle blSearchTitle;
    /**
     * Set by setPresenter; it must be set before onCreateView for data to load, and keysearch,
     * onLoadMoreRequested and receiveChanpin call it without a null check.
     */
    private CaigouContract.Presenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        EventBus.getDefault().register(this);
        // The EventBus registration just above pairs with the unregister in onDestroyView, so
        // receiveChanpin gets events only while the view exists.
        View inflate = inflater.inflate(R.layout.fragment_caigou, container, false);
        // initView must run before Listener, because Listener uses the blSearchTitle found in
        // initView.
        initView(inflate);
        Listener();
        //开始请求数据
        if (presenter != null) {
            // With no presenter set, no request is made and the list stays empty.
            presenter.start();
        }
        imgbtn_top=inflate.findViewById(R.id.imgbtn_top);
        imgbtn_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recy_qybj.smoothScrollToPosition(0);
            }
        });
        return inflate;
    }

    private void initView(View inflate) {
        recy_qybj = inflate.findViewById(R.id.recy_qybj);
        blSearchTitle = inflate.findViewById(R.id.BLSearchTitle);


        // The RecyclerView lays out no items until it has a layout manager, so a vertical
        // LinearLayoutManager is set here before any adapter arrives.
        recy_qybj.setLayoutManager(new LinearLayoutManager(getContext()));
        ll_adview = (MyAdView) inflate.findViewById(R.id.ll_adview);
        AdGetUtils.setAdDatas(ll_adview, getActivity(), 10);
    }

    private void Listener() {
        blSearchTitle.setOnSearch(new Searchable() {
            @Override
            public void changeText(String s) {

            }

            @Override
            public void clean() {

            }

            @Override
            public void keysearch(String text) {

                // Keyboard search passes the typed text to the presenter; changeText and clean are
                // empty, so typing or clearing the field triggers nothing.
                presenter.setwordKey(text);

            }
        });
    }


    @Override
    public void setPresenter(CaigouContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getAdapter(CaigouAdapter caigouAdapter) {
        // The loading footer is inflated with the RecyclerView's parent only for its layout params
        // (attachToRoot false), using the application-wide BaseApplication.instance as the
        // inflater's context.
        caigouAdapter.setLoadingView(LayoutInflater.from(BaseApplication.instance).inflate(R.layout.view_bottom_jiazai, (ViewGroup) recy_qybj.getParent(), false));
        recy_qybj.setAdapter(caigouAdapter);
        // Registered after setAdapter; from then on, reaching the end of the list calls
        // onLoadMoreRequested.
        caigouAdapter.setOnLoadMoreListener(this);
        // The scroll-to-top button is made visible once an adapter is in place.
        imgbtn_top.setVisibility(View.VISIBLE);
    }

    @Override
    public void goLogin() {
        startActivity(new Intent(getContext(), LoginActivity.class));
    }

    @Override
    public void showNullList(CaigouAdapter caigouAdapter) {
        // Reuses showNull to set the empty view, then adds an error toast.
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
    }

    @Override
    public void goDingzhi(int position) {
        // position is ignored; the subscription screen always opens with c_id 6.
        startActivity(new Intent(getActivity(), DingYueGongYingActivity.class).putExtra("c_id", 6));
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    public void goDingyue() {
        // Logged-out users are sent to login instead of AskLookActivity.
        if (!BaseApplication.isLogin) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            startActivity(new Intent(getActivity(), AskLookActivity.class));
        }
    }

    @Override
    public void goDateils(int articleRank, int id) {
        // Nothing opens unless BaseApplication.isLogin is true; a logged-in user at membership
        // level 2 or above opens the detail screen, anyone lower goes to AskLookActivity.
        if (BaseApplication.isLogin) {
            if (!BaseApplication.isLogin) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            } else {

                // membershipLevels is a String, so parseInt throws NumberFormatException if it is
                // null or not a decimal number. Example: "2" or "3" opens the detail with urlname
                // Purchase and the given id, while "1" opens AskLookActivity.
                if (Integer.parseInt(BaseApplication.membershipLevels) >= 2) {
                    startActivity(new Intent(getActivity(), RefractoryDetailActivity.class)
                            .putExtra("urlname", "Purchase")
                            .putExtra("id", id));
                    getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                } else {
                    startActivity(new Intent(getActivity(), AskLookActivity.class));
                }
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // postDelayed runs the Runnable on the main thread 1000 ms later, so loadMore is called
        // one second after the list reaches its end, while the loading footer shows.
        recy_qybj.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.loadMore();
            }
        }, 1000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in onCreateView, so a recreated view can register again without
        // EventBus rejecting a duplicate subscriber.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * EventBus calls this for each posted ProdectBeas. Under the default thread mode it runs on
     * the posting thread, so posts must come from the main thread, because the search title is
     * updated here.
     */
    @Subscribe
    public void receiveChanpin(ProdectBeas beas) {
        Log.d("SupplyPr", beas.getProduct());
        blSearchTitle.setSpringText(beas.getProduct());
        // The keyword is read back from the title after setSpringText, so the presenter receives
        // what the title now reports; the product id follows.
        presenter.putWordKey(blSearchTitle.getKeyWord());
        presenter.setMapChanpin(beas.getId());
    }

}
