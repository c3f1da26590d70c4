/*
 * Implements the same list view contract as the plain list fragment, but takes its keywords from
 * EventBus instead of its own search box. While started, it receives SearchWordKey events, hands
 * each keyword to the presenter and remembers the event's position. The presenter calls back with
 * an adapter, an empty or failed state, or an end-of-list footer. Load-more requests reach the
 * presenter after a one-second delay. The remembered position decides whether the customise action
 * opens DingYueGongYingActivity.
 */
package com.solranex.refractory_of_window.refractorylists.qiyezhaobiao.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solranex.refractory_of_window.DingYueGongYingActivity;
import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.refractorylists.qiyezhaobiao.contract.ZhaobiaoContract;
import com.solranex.refractory_of_window.refractorylists.qiyezhaobiao.presenter.ZhaobiaoAdapter;
import com.solranex.refractory_of_window.search.beans.SearchWordKey;
import com.solranex.refractory_of_window.uis.BLSearchTitle;
import com.solranex.refractory_of_window.widgets.CustomToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 *  列表分类界面
 */

public class ZhaobiaoSearchFragment extends Fragment implements ZhaobiaoContract.View, BaseQuickAdapter.RequestLoadMoreListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private RecyclerView recyclerView;
    private View view;
    private ZhaobiaoContract.Presenter presenter;
    private BLSearchTitle blSearchTitle;
    /**
     * Position from the latest SearchWordKey event; -1 means no event has arrived yet, and
     * goDingzhi branches on it.
     */
    private int dangqianye=-1;

    public ZhaobiaoSearchFragment() {
        // Required empty public constructor
    }

    public static ZhaobiaoSearchFragment newInstance(String param1, String param2) {
        ZhaobiaoSearchFragment fragment = new ZhaobiaoSearchFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_zhaobiao_search, container, false);
        // This method does not call presenter.start(); the only presenter calls in this class are
        // setkeyWord from wordKey and loadMore.
        recyclerView = (RecyclerView) view.findViewById(R.id.recy_qyzb);
        blSearchTitle = ((BLSearchTitle) view.findViewById(R.id.BLSearchTitle));
        blSearchTitle.reSpring();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check keeps onStart from registering the same instance twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        // Unregistering here means events posted while the fragment is stopped are not delivered,
        // so a keyword sent then is lost.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void goDingyue() {

    }

    @Override
    public void setPresenter(ZhaobiaoContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getAdapter(ZhaobiaoAdapter adapter) {
        // The loading view is inflated detached against the RecyclerView's parent for layout
        // params, then handed to the adapter.
        View loading_view=LayoutInflater.from(BaseApplication.instance).inflate(R.layout.view_bottom_jiazai, (ViewGroup) recyclerView.getParent(), false);
        adapter.setLoadingView(loading_view);
        recyclerView.setAdapter(adapter);
        // Routes the adapter's end-of-list callback to onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this);
    }

    @Override
    public void addFootview(ZhaobiaoAdapter adapter) {
        // A new centred "no more" TextView is built and appended to the adapter's footers on each
        // call.
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER);
        textView.setText("没有更多了");
        adapter.addFooterView(textView);
    }

    @Override
    public void showNullList(ZhaobiaoAdapter adapter) {
        // A failed load shows the empty view and adds a toast saying the server could not be
        // reached.
        showNull(adapter);
        CustomToast.showToast("无法连接服务器");
    }

    @Override
    public void showNull(ZhaobiaoAdapter adapter) {
        // Uses the activity as inflater context, so getActivity() must be non-null when the
        // presenter calls back.
        View ll_wuzhi = LayoutInflater.from(getActivity()).inflate(R.layout.view_wuzhi, (ViewGroup) recyclerView.getParent(), false);
        adapter.setEmptyView(ll_wuzhi);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void goDateils(int position, int id, String title) {
    }

    @Override
    public void goDingzhi(int position) {
        // 跳转订制
        if(dangqianye==-1){
            startActivity(new Intent(getActivity(), DingYueGongYingActivity.class).putExtra("c_id", 7));
        }else if(dangqianye==6){
            startActivity(new Intent(getActivity(), DingYueGongYingActivity.class).putExtra("c_id", 7));
        }
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Subscribe
    public void wordKey(SearchWordKey searchWordKey){
        presenter.setkeyWord(searchWordKey.getKeyWord());
        dangqianye=searchWordKey.getPosition();
    }

    @Override
    public void onLoadMoreRequested() {
        // loadMore runs one second after the adapter asks, posted on the RecyclerView so it
        // executes on the UI thread.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.loadMore();
            }
        }, 1000);
    }
}
