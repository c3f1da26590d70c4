/*
 * Fragment that shows the presenter's paged list in a RecyclerView and routes user actions. It
 * receives its presenter through setPresenter, which the presenter's constructor calls, so the
 * presenter must exist before onCreateView for the first load to run. EventBus subscriptions, held
 * from onCreate to onDestroy, turn product, level, address, date, keyword and plain String events
 * into presenter calls, and each call reloads from page 1. Presenter callbacks come back as
 * adapter installs, header and footer additions, and navigation to the detail, subscription or
 * login screens. Detail access is gated by login and by a membership level of 4 or more.
 */
package com.solranex.refractory_of_window.refractorylists.produce.view;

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
import com.solranex.refractory_of_window.AskLookActivity;
import com.solranex.refractory_of_window.DingYueActivity;
import com.solranex.refractory_of_window.DingYueGongYingActivity;
import com.solranex.refractory_of_window.LoginActivity;
import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.beans.AddressBeans;
import com.solranex.refractory_of_window.beans.DataBeans;
import com.solranex.refractory_of_window.beans.ProdectBeas;
import com.solranex.refractory_of_window.refractorylists.produce.ProduceActivity;
import com.solranex.refractory_of_window.refractorylists.produce.adapter.ProduceAdapter;
import com.solranex.refractory_of_window.refractorylists.produce.contract.PriceContract;
import com.solranex.refractory_of_window.refractorylists.produce.model.entity.AddSunBean;
import com.solranex.refractory_of_window.refractorylists.refractoryDetail.RefractoryDetailActivity;
import com.solranex.refractory_of_window.search.beans.SearchWordKey;
import com.solranex.refractory_of_window.widgets.CustomToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProduceFragment extends Fragment implements PriceContract.View, BaseQuickAdapter.RequestLoadMoreListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private PriceContract.Presenter presenter;
    private View view;
    private RecyclerView recyclerView;
    private ImageButton imgbtn_top;
    /**
     * param1 becomes the initial search keyword. It must be non-null, because putWordKey and
     * goDingzhi call methods on it.
     */
    public static ProduceFragment newInstance(String param1, String param2) {
        ProduceFragment fragment = new ProduceFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events can arrive while no view
        // exists. The handlers cast getActivity() to ProduceActivity, so the host must be that
        // activity.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }
    @Override
    public void setPresenter(PriceContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_supply_price, container, false);
        recyclerView = view.findViewById(R.id.ry_price);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // putWordKey has to run before start so that the keyword is part of the first request;
        // with no presenter, nothing loads.
        if (presenter != null) {
            presenter.putWordKey(mParam1);
            presenter.start();
        }

        imgbtn_top = view.findViewById(R.id.imgbtn_top);
        //  返回顶部
        imgbtn_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls the list back to the first row.
                recyclerView.smoothScrollToPosition(0);
            }
        });
        return view;
    }

    @Override
    public void getAdapter(ProduceAdapter adapter) {
        // The loading row is inflated against the list's parent without being attached, so its
        // layout params fit that parent.
        adapter.setLoadingView(LayoutInflater.from(BaseApplication.instance)
                .inflate(R.layout.view_bottom_jiazai, (ViewGroup) recyclerView.getParent(), false));
        recyclerView.setAdapter(adapter);
        // Registering this fragment lets the adapter call onLoadMoreRequested when the end of the
        // list is reached.
        adapter.setOnLoadMoreListener(this);
        imgbtn_top.setVisibility(View.VISIBLE);
    }

    @Override
    public void addFootview(ProduceAdapter adapter) {
        // Each call adds a new "没有了" footer to the adapter, so repeated short-page checks stack
        // footers.
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setText("没有了");
        adapter.addFooterView(textView);
    }

    /**
     * Type 0 and type 1 have their own header layouts, and any other type uses the third. The
     * total text goes into txt_shuzhi.
     */
    @Override
    public void addheadview(ProduceAdapter adapter, int type, String i) {
        View headerView = null;
        if (type == 0) {
            headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_product_data, null);
        } else if (type == 1) {
            headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_product_data_liang, null);
        } else {
            headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_product_data_yong, null);
        }
        TextView txtShuzhi = headerView.findViewById(R.id.txt_shuzhi);
        txtShuzhi.setText(i);
        adapter.addHeaderView(headerView);

    }

    @Override
    public void showNull(ProduceAdapter adapter) {
        // Shows the empty list state and then a toast saying the server cannot be reached.
        showNullList(adapter);
        CustomToast.showToast("无法连接服务器");
    }

    @Override
    public void gologin() {
        startActivity(new Intent(getContext(), LoginActivity.class));
    }


    @Override
    public void setshang(String chanpin) {
    }

    @Override
    public void showNullList(ProduceAdapter adapter) {
        LayoutInflater mInflater = LayoutInflater.from(BaseApplication.instance);
        // Attaching the adapter here replaces any adapter the list held before.
        if (mInflater != null) {
            adapter.setEmptyView(mInflater.inflate(R.layout.view_wuzhi, (ViewGroup) recyclerView.getParent(), false));
            recyclerView.setAdapter(adapter);
        }
        // The top button is hidden when there are no rows; only getAdapter makes it visible again.
        if (adapter.getData() == null || adapter.getData().size() == 0) {
            imgbtn_top.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Writes the product and time text into the host activity's spinners and always returns true.
     */
    @Override
    public boolean setSpri_prodect(String str_product, String unit, String str_time) {
        ((ProduceActivity) getActivity()).mspr_product.setSpringText(str_product);
        ((ProduceActivity) getActivity()).mspr_date.setSpringText(str_time);
        return true;
    }

    /**
     * -1 until a SearchWordKey event sets it from that event's position.
     */
    private int dangqianye = -1;

    @Override
    public void goDingzhi(int type) {
        // With no search position and an empty param1, the subscription screen opens only when
        // type equals the activity's dangqianye. A stored position of 1 always opens it, and any
        // other position opens nothing. sc_id is type+3, so type 1 sends 4; the transition runs
        // even when no screen was started.
        if (dangqianye == -1 && mParam1.length() == 0) {
            if (type == ((ProduceActivity) getActivity()).dangqianye) {
                startActivity(new Intent(getActivity(), DingYueGongYingActivity.class)
                        .putExtra("c_id", 2)
                        .putExtra("sc_id", type + 3));
            }
        } else if (dangqianye == 1) {
            startActivity(new Intent(getActivity(), DingYueGongYingActivity.class)
                    .putExtra("c_id", 2)
                    .putExtra("sc_id", type + 3));
        }
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    public void goDingyue() {

        // A logged-out user is sent to login instead, with no transition.
        if (BaseApplication.isLogin) {
            startActivity(new Intent(getActivity(), DingYueActivity.class)
                    .putExtra("columnId", 2));
            getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    @Override
    public void goDateils(int type, int id, String datas) {
        if (type == 0) {
            if (BaseApplication.isLogin) {
                // membershipLevels must be a numeric string, or parseInt throws. Level 4 and above
                // open the detail screen; lower levels go to AskLookActivity.
                if (Integer.parseInt(BaseApplication.membershipLevels) >= 4) {
                    startActivity(new Intent(getActivity(), RefractoryDetailActivity.class)
                            .putExtra("urlname", "GetProData")
                            .putExtra("id", id)
                            .putExtra("name", datas)
                            .putExtra("type", "1")
                            .putExtra("title", "生产统计"));
                    getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                } else {
                    // 返回提示只能供几级以上会员查看
                    startActivity(new Intent(getActivity(), AskLookActivity.class));
                }
            } else {
                startActivity(new Intent(getActivity(), LoginActivity.class));
                // Returning early skips the closing transition for the login screen.
                return;
            }

        } else if (type == 1) {
            if (BaseApplication.isLogin) {
                if (Integer.parseInt(BaseApplication.membershipLevels) >= 4) {
                    startActivity(new Intent(getActivity(), RefractoryDetailActivity.class)
                            .putExtra("urlname", "GetProData")
                            .putExtra("id", id)
                            .putExtra("name", datas)
                            .putExtra("type", "1")
                            .putExtra("title", "用量统计"));
                    getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                } else {
                    // 返回提示只能供几级以上会员查看
                    startActivity(new Intent(getActivity(), AskLookActivity.class));
                }
            } else {
                startActivity(new Intent(getActivity(), LoginActivity.class));
                return;
            }
        } else {
            if (BaseApplication.isLogin) {
                if (Integer.parseInt(BaseApplication.membershipLevels) >= 4) {
                    startActivity(new Intent(getActivity(), RefractoryDetailActivity.class)
                            .putExtra("urlname", "GetProData")
                            .putExtra("id", id)
                            .putExtra("name", datas)
                            .putExtra("type", "1")
                            .putExtra("title", "产品用量"));
                    getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                } else {
                    //  返回提示只能供几级以上会员查看
                    startActivity(new Intent(getActivity(), AskLookActivity.class));
                }
            } else {
                startActivity(new Intent(getActivity(), LoginActivity.class));
                return;
            }
        }
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }


    @Override
    public void onLoadMoreRequested() {

        // Waits 1000 ms before asking the presenter for the next page.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.loadMore();
            }
        }, 1000);
    }


    /**
     * Updates the product spinner text, then reloads the list filtered by the product id.
     */
    @Subscribe
    public void receiveChanpin(ProdectBeas pdurl) {
        Log.d("SupplyPr", pdurl.getProduct());
        ((ProduceActivity) getActivity()).mspr_product.setSpringText(pdurl.getProduct());
        presenter.setMapChanpin(pdurl.getId());

    }

    /**
     * Passes product, year and month to the presenter in one step.
     */
    @Subscribe
    public void receiveLevel(AddSunBean beans) {
        presenter.setLevel(beans);

    }

    /**
     * Shows the address name and reloads with the province, city and district ids.
     */
    @Subscribe
    public void receiveAddresss(AddressBeans beans) {
        //  接收地址
        Log.d("SupplyPr地址", beans.getName());

        ((ProduceActivity) getActivity()).mspr_address.setSpringText(beans.getName());
        presenter.setMapArea(beans.getShengid(), beans.getShiid(), beans.getQuid());
    }

    @Subscribe
    public void receiveData(DataBeans beans) {
        //  接收时间
        Log.d("SupplyPr地址", beans.getmYearMonth());

        ((ProduceActivity) getActivity()).mspr_date.setSpringText(beans.getmYearMonth());
        // A missing month is sent as 0. The year must be a numeric string.
        if (beans.getMonth() == null) {
            presenter.setMapData(Integer.parseInt(beans.getYear()), 0);
        } else {
            presenter.setMapData(Integer.parseInt(beans.getYear()), Integer.parseInt(beans.getMonth()));
        }


    }

    /**
     * Any String posted on the bus reloads the list with the current filters.
     */
    @Subscribe
    public void dianjin(String value) {
        presenter.start();
    }


    @Subscribe
    public void wordKey(SearchWordKey wordKey) {
        presenter.setwordKey(wordKey.getKeyWord());
        // The position is stored after the reload request has been issued; goDingzhi reads it.
        dangqianye = wordKey.getPosition();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
