/*
 * Hosts the Chanzhi list screen. It shows rows in a RecyclerView, opens picker activities for area
 * and year, and passes picks that arrive as EventBus events to the presenter as filters. The
 * presenter, set through setPresenter, starts the first load from onCreateView and later hands
 * adapters back through getAdapter, showNull and showNullList. Reaching the end of the list calls
 * onLoadMoreRequested, which asks the presenter for the next page after a delay.
 */
package com.solranex.refractory_of_window.refractorylists.qiyechanzhi.view;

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

import com.chad.library.adapter.base.BaseQuickPositionAdapter;
import com.solranex.refractory_of_window.DingYueActivity;
import com.solranex.refractory_of_window.DingYueGongYingActivity;
import com.solranex.refractory_of_window.LoginActivity;
import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.beans.AddressBeans;
import com.solranex.refractory_of_window.beans.DataBeans;
import com.solranex.refractory_of_window.commonView.SelectAddressActivity;
import com.solranex.refractory_of_window.commonView.YearActivity;
import com.solranex.refractory_of_window.refractorylists.qiyechanzhi.QiyeChanzhiAdapter;
import com.solranex.refractory_of_window.refractorylists.qiyechanzhi.contart.ChanzhiContart;
import com.solranex.refractory_of_window.search.beans.SearchWordKey;
import com.solranex.refractory_of_window.uis.MySpring;
import com.solranex.refractory_of_window.utils.AdGetUtils;
import com.solranex.refractory_of_window.view.MyAdView;
import com.solranex.refractory_of_window.widgets.CustomToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ChanzhiFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ChanzhiFragment extends Fragment implements ChanzhiContart.View, BaseQuickPositionAdapter.RequestLoadMoreListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private View view;
    private ChanzhiContart.Presenter presenter;
    private RecyclerView recyclerView;
    private MySpring mspr_address;
    private MySpring mspr_date;
    private ImageButton imgbtn_top;
    private MyAdView ll_adview;

    public ChanzhiFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ChanzhiFragment.
     */
    public static ChanzhiFragment newInstance(String param1, String param2) {
        ChanzhiFragment fragment = new ChanzhiFragment();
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
        // Paired with unregister in onDestroyView, so each created view registers once; EventBus
        // rejects registering the same subscriber twice.
        EventBus.getDefault().register(this);

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_chanzhi, container, false);
        mspr_address = view.findViewById(R.id.sprdiqu);
        mspr_date = view.findViewById(R.id.sprdate);
        recyclerView = view.findViewById(R.id.recy_qycz);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mspr_address.setSpringText("请选择地区");
        mspr_date.setSpringText("请选择时间");
        mspr_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No activity result is read here; a chosen address reaches the fragment only
                // through receiveAddresss, and a chosen year only through receiveData.
                startActivity(new Intent(getActivity(), SelectAddressActivity.class));
            }
        });
        mspr_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), YearActivity.class));

            }
        });
        // presenter is null unless setPresenter ran before the view was created, and in that case
        // no first load starts here.
        if (presenter != null) {
            presenter.start();
        }
        imgbtn_top = view.findViewById(R.id.imgbtn_top);
        imgbtn_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerView.smoothScrollToPosition(0);
            }
        });
        ll_adview = view.findViewById(R.id.ll_adview);
        AdGetUtils.setAdDatas(ll_adview, getActivity(), 12);

        return view;
    }

    @Override
    public void setshang(String value) {

    }

    @Override
    public void getAdapter(QiyeChanzhiAdapter adapter) {
        // The loading view takes its layout parameters from recyclerView's parent but is not
        // attached to it.
        adapter.setLoadingView(LayoutInflater.from(BaseApplication.instance).inflate(R.layout.view_bottom_jiazai, (ViewGroup) recyclerView.getParent(), false));
        recyclerView.setAdapter(adapter);
        // Registering this fragment routes end-of-list events to onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this);
        // The scroll-to-top button is made visible here, once a first page has loaded.
        imgbtn_top.setVisibility(View.VISIBLE);
    }

    @Override
    public void addFootview(QiyeChanzhiAdapter adapter) {
        TextView textView = new TextView(getContext());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving a full-width footer as tall as its
        // text.
        textView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        textView.setGravity(Gravity.CENTER);
        textView.setText("没有更多了");
        // Reached when a page came back short of a full page, so the footer marks the end of the
        // list.
        adapter.addFooterView(textView);
    }

    @Override
    public void showNullList(QiyeChanzhiAdapter adapter) {
        // Reached after a failed first page: the empty view is set on the empty adapter, then the
        // toast follows.
        showNull(adapter);
        CustomToast.showToast("无法连接服务器");
    }

    @Override
    public void showNull(QiyeChanzhiAdapter adapter) {
        // onSuccess calls this before getAdapter, so a first page with no rows still shows the
        // empty view.
        adapter.setEmptyView(LayoutInflater.from(BaseApplication.instance).inflate(R.layout.view_wuzhi, (ViewGroup) recyclerView.getParent(), false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void goDingzhi(int int1) {
        startActivity(new Intent(getActivity(), DingYueGongYingActivity.class).putExtra("c_id", 8));
        // The slide transition is applied right after startActivity so that it animates this
        // launch.
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    public void goDingyue() {
        // Without login the user is sent to LoginActivity, and this code does not forward them to
        // DingYueActivity afterwards.
        if (!BaseApplication.isLogin) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        startActivity(new Intent(getActivity(), DingYueActivity.class).putExtra("columnId", 8));
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    public void onLoadMoreRequested() {
        // Waits 1000 ms before loadMore; View.postDelayed runs the Runnable on the main thread.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.loadMore();
            }
        }, 1000);
    }

    @Subscribe
    public void receiveAddresss(AddressBeans address) {
        Log.d("SupplyPr地址", address.getName());
        mspr_address.setSpringText(address.getName());
        // setMapArea resets to page one and reloads with the new ids, keeping any year already
        // chosen.
        presenter.setMapArea(address.getShengid(), address.getShiid(), address.getQuid());
    }

    @Subscribe
    public void receiveData(DataBeans data) {
        Log.d("SupplyPr地址", data.getmYearMonth());
        mspr_date.setSpringText(data.getmYearMonth());
        // Integer.parseInt throws NumberFormatException if getYear is not a plain integer. The new
        // year replaces any earlier one, and the list reloads from page one.
        presenter.setMapData(Integer.parseInt(data.getYear()), 0);
    }

    @Subscribe
    public void receiveSearch(SearchWordKey data) {
        // Search events are only logged; nothing is passed to the presenter.
        Log.d("SupplyPr地址", data.getKeyWord());
        Log.d("SupplyPr地址", data.getPosition() + "");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering lets a recreated view register again without EventBus rejecting it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setPresenter(ChanzhiContart.Presenter presenter) {
        // Called from the ChanzhiPresenter constructor, and it must run before onCreateView for
        // the initial load to start.
        this.presenter = presenter;
    }


}
