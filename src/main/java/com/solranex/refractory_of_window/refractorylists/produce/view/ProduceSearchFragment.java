/*
 * Shows search results for price listings in a RecyclerView and hands the loading work to a
 * PriceContract.Presenter, which must be supplied through setPresenter. When onCreateView runs
 * with a presenter already set, the search word passed as mParam1 goes to the presenter and the
 * presenter is started. The public methods that take a ProduceAdapter install the adapter, add
 * headers or footers, or show the empty state. The fragment is registered with EventBus from
 * onCreate to onDestroy, and its handlers copy picked filters into the host ProduceActivity's
 * labels and into the presenter. The host activity must be a ProduceActivity for those handlers
 * and for goDingzhi's casts.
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
import com.solranex.refractory_of_window.refractorylists.refractoryDetail.RefractoryDetailActivity;
import com.solranex.refractory_of_window.search.beans.SearchWordKey;
import com.solranex.refractory_of_window.widgets.CustomToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 报价搜索fragment
 */


public class ProduceSearchFragment extends Fragment implements PriceContract.View, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private RecyclerView recyclerView;
    private ImageButton imgbtn_top;
    private View view;
    private PriceContract.Presenter presenter;
    /**
     * Starts at -1 and is replaced by the position in a SearchWordKey event; -1 suppresses the
     * toast in showNull and selects the first branch of goDingzhi.
     */
    private int dangqianye = -1;

    public ProduceSearchFragment() {

    }

    /**
     * Both strings are stored as arguments rather than fields so that onCreate can restore them
     * when the system recreates the fragment.
     */
    public static ProduceSearchFragment newInstance(String param1, String param2) {
        ProduceSearchFragment fragment = new ProduceSearchFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps the event handlers active through
        // view recreation for as long as the fragment exists.
        EventBus.getDefault().register(this);
        // Without arguments, for example when the public constructor is used directly, mParam1 and
        // mParam2 stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_supply_price, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.ry_price);
        imgbtn_top = (ImageButton) view.findViewById(R.id.imgbtn_top);
        imgbtn_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lets the user jump back to the first row.
                recyclerView.smoothScrollToPosition(0);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The presenter is set only if setPresenter ran before the view was created; otherwise no
        // initial load starts from here.
        if (presenter != null) {
            // The word key is set before start so that the first request already uses it.
            presenter.putWordKey(mParam1);
            presenter.start();
        }
        return view;
    }

    @Override
    public void setPresenter(PriceContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public void getAdapter(ProduceAdapter adapter1) {
        // The loading view is inflated against the RecyclerView's parent with attachToRoot false,
        // so it gets matching layout parameters without being added to that parent.
        adapter1.setLoadingView(LayoutInflater.from(BaseApplication.instance).inflate(R.layout.view_bottom_jiazai, (ViewGroup) recyclerView.getParent(), false));
        recyclerView.setAdapter(adapter1);
        // Registering this fragment is what makes the adapter call onLoadMoreRequested.
        adapter1.setOnLoadMoreListener(this);
    }

    public void addFootview(ProduceAdapter adapter1) {
        // Each call adds another centred footer with fixed text.
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setText("没有了");
        adapter1.addFooterView(textView);
    }

    /**
     * Position 0 picks the first header layout, 1 picks the second, and any other value picks the
     * third; every one of these layouts must contain txt_shuzhi, which receives shuzhi.
     */
    public void addheadview(ProduceAdapter adapter1, int position, String shuzhi) {
        View header = null;
        if (position == 0) {
            header = LayoutInflater.from(getActivity()).inflate(R.layout.header_product_data, null);
        } else if (position == 1) {
            header = LayoutInflater.from(getActivity()).inflate(R.layout.header_product_data_liang, null);
        } else {
            header = LayoutInflater.from(getActivity()).inflate(R.layout.header_product_data_yong, null);
        }
        TextView txt_shuzhi = (TextView) header.findViewById(R.id.txt_shuzhi);
        txt_shuzhi.setText(shuzhi);
        adapter1.addHeaderView(header);
    }

    public void showNull(ProduceAdapter adapter1) {
        showNullList(adapter1);
        // While dangqianye is still -1 only the empty view is shown; after a SearchWordKey event
        // has arrived, the toast is shown as well.
        if (dangqianye != -1) {
            CustomToast.showToast("无法连接服务器");
        }
    }

    public void gologin() {

        startActivity(new Intent(getContext(), LoginActivity.class));
    }

    public void showNullList(ProduceAdapter adapter1) {
        LayoutInflater from = LayoutInflater.from(BaseApplication.instance);
        if (from != null) {
            adapter1.setEmptyView(from.inflate(R.layout.view_wuzhi, (ViewGroup) recyclerView.getParent(), false));
            // The adapter is set again after its empty view changes.
            recyclerView.setAdapter(adapter1);
        }
        // The top button is hidden only when the list has no data; nothing in this method makes it
        // visible again.
        if (adapter1.getData() == null || adapter1.getData().size() == 0) {
            imgbtn_top.setVisibility(View.INVISIBLE);
        }
    }

    public boolean setSpri_prodect(String productName, String productId, String oneId) {
        // Sends productName, productId and oneId under the keys "produce", "id" and "date"; the
        // method always returns false.
        startActivity(new Intent(getActivity(), ProduceActivity.class).putExtra("produce", productName).putExtra("id", productId).putExtra("date", oneId));
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        return false;
    }

    @Override
    public void setshang(String shangweiyi) {


    }

    /**
     * With dangqianye at -1 and an empty mParam1, the screen opens only when c_id equals the
     * host's dangqianye; with dangqianye at 1 it always opens; otherwise nothing opens. sc_id is
     * c_id + 3, so c_id 2 sends 5.
     */
    public void goDingzhi(int c_id) {
        if (dangqianye == -1 && mParam1.length() == 0) {
            if (c_id == ((ProduceActivity) getActivity()).dangqianye) {
                startActivity(new Intent(getActivity(), DingYueGongYingActivity.class).putExtra("c_id", 1).putExtra("sc_id", c_id + 3));
            }
        } else if (dangqianye == 1) {
            startActivity(new Intent(getActivity(), DingYueGongYingActivity.class).putExtra("c_id", 1).putExtra("sc_id", c_id + 3));

        }

        // The transition runs in every case, including when no activity was started.
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

    }

    public void goDingyue() {
        // The column id is fixed at 2 for this screen.
        int columnId=2;
        if (BaseApplication.isLogin) {

            startActivity(new Intent(getActivity(), DingYueActivity.class).putExtra("columnId", columnId));
            getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }


    }


    public void goDateils(int position, int pp_ID, String product) {
        // Without a login, the login screen opens and no animation is applied.
        if (BaseApplication.isLogin) {

                // membershipLevels is parsed as an integer, so a non-numeric value throws
                // NumberFormatException. Level 3 or above opens the detail screen with type "1",
                // "2" or "3" for position 0, 1 or any other value; a lower level such as 2 opens
                // the subscription screen with no extras.
                if (Integer.parseInt(BaseApplication.membershipLevels)>=3){
                    if (position == 0) {
                        startActivity(new Intent(getActivity(), RefractoryDetailActivity.class).putExtra("urlname", "GetProData").putExtra("id", pp_ID).putExtra("name", product).putExtra("type", "1"));

                    } else if (position == 1) {
                        startActivity(new Intent(getActivity(), RefractoryDetailActivity.class).putExtra("urlname", "GetProData").putExtra("id", pp_ID).putExtra("name", product).putExtra("type", "2"));

                    } else {
                        startActivity(new Intent(getActivity(), RefractoryDetailActivity.class).putExtra("urlname", "GetProData").putExtra("id", pp_ID).putExtra("name", product).putExtra("type", "3"));

                    }

                }else{
                    //会员权限
                    startActivity(new Intent(getActivity(), DingYueGongYingActivity.class));

                }
            getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }

    }

    @Override
    public void onLoadMoreRequested() {
        // The load is delayed by 1000 ms and posted to the RecyclerView, so presenter.loadMore
        // runs on the main thread and the presenter must still be set.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.loadMore();
            }
        }, 1000);
    }

    @Subscribe
    public void receiveChanpin(ProdectBeas prodectBeas) {
        // Updates the host's product label and passes the product id to the presenter.
        Log.d("SupplyPr", prodectBeas.getProduct());
        ((ProduceActivity) getActivity()).mspr_product.setSpringText(prodectBeas.getProduct());
        presenter.setMapChanpin(prodectBeas.getId());
    }

    @Subscribe
    public void receiveAddresss(AddressBeans addressBeans) {
        Log.d("SupplyPr地址", addressBeans.getName());
        ((ProduceActivity) getActivity()).mspr_address.setSpringText(addressBeans.getName());
        // Forwards the three ids from the address event to the presenter's area filter.
        presenter.setMapArea(addressBeans.getShengid(), addressBeans.getShiid(), addressBeans.getQuid());
    }

    @Subscribe
    public void receiveData(DataBeans addressBeans) {
        Log.d("SupplyPr地址", addressBeans.getmYearMonth());
        ((ProduceActivity) getActivity()).mspr_date.setSpringText(addressBeans.getmYearMonth());
        // A null month is sent as 0; the year string is always parsed as an integer.
        if (addressBeans.getMonth() == null) {
            presenter.setMapData(Integer.parseInt(addressBeans.getYear()), 0);
        } else {
            presenter.setMapData(Integer.parseInt(addressBeans.getYear()), (Integer.parseInt(addressBeans.getMonth())));
        }

    }

    /**
     * Any String posted on the bus restarts the presenter; the string itself is ignored.
     */
    @Subscribe
    public void dianjin(String shishuzu) {
        presenter.start();
    }

    @Subscribe
    public void wordKey(SearchWordKey s) {

        // Only stores the keyword and position; the reload comes later from start.
        presenter.setwordKey(s.getKeyWord());
        dangqianye = s.getPosition();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreate so the bus no longer delivers events to this
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
