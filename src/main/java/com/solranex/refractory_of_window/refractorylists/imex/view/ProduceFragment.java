/*
 * Shows one paged list in a RecyclerView and implements PriceContract.View for the presenter
 * passed in through setPresenter. Filter choices arrive as EventBus events. Each handler updates a
 * label on the host ImExActivity and passes the value to the presenter, which requests page 1
 * again. The presenter calls back getAdapter, showNull or showNullList to install adapters,
 * addFootview when the list is exhausted, and the go methods to open other screens. The casts of
 * getActivity require the host to be an ImExActivity.
 */
package com.solranex.refractory_of_window.refractorylists.imex.view;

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
import com.solranex.refractory_of_window.beans.DataBeans;
import com.solranex.refractory_of_window.beans.ExportMiddleBeans;
import com.solranex.refractory_of_window.beans.ImExBeans;
import com.solranex.refractory_of_window.beans.ProdectBeas;
import com.solranex.refractory_of_window.refractorylists.imex.ImExActivity;
import com.solranex.refractory_of_window.refractorylists.imex.adapter.ProduceAdapter;
import com.solranex.refractory_of_window.refractorylists.imex.contract.PriceContract;
import com.solranex.refractory_of_window.refractorylists.refractoryDetail.RefractoryDetailActivity;
import com.solranex.refractory_of_window.search.beans.SearchWordKey;
import com.solranex.refractory_of_window.widgets.CustomToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProduceFragment extends Fragment implements PriceContract.View, BaseQuickAdapter.RequestLoadMoreListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Starts at -1 and changes only when a SearchWordKey event sets it to the search position.
     * showNullList and goDingzhi branch on it.
     */
    private int dangqianye = -1;

    private RecyclerView recyclerView;
    private PriceContract.Presenter presenter;
    private String mParam1;
    private String mParam2;
    private View view;
    private ImageButton imgbtn_top;

    /**
     * Stores both values in the arguments bundle so they survive recreation. param1 later becomes
     * the keyword passed to putWordKey.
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
        // Paired with unregister in onDestroy, so events are delivered for the fragment's whole
        // lifetime, including before the view exists.
        EventBus.getDefault().register(this);

        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_supply_price, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.ry_price);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // presenter is set when the presenter's constructor calls setPresenter. putWordKey puts
        // the keyword before start sends the first request; mParam1 must be non-null or it
        // throws.
        if (presenter != null) {
            presenter.putWordKey(mParam1);
            presenter.start();
        }

        imgbtn_top = (ImageButton) view.findViewById(R.id.imgbtn_top);
        imgbtn_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerView.smoothScrollToPosition(0);
            }
        });
        return view;
    }

    @Override
    public void setPresenter(PriceContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getAdapter(ProduceAdapter adapter) {
        // Inflated with the RecyclerView's parent for layout parameters but not attached, which is
        // the false argument. The adapter shows it at the bottom while a page loads.
        View viewln = LayoutInflater.from(BaseApplication.instance).inflate(R.layout.view_bottom_jiazai, (ViewGroup) recyclerView.getParent(), false);
        adapter.setLoadingView(viewln);
        recyclerView.setAdapter(adapter);
        // Links scrolling to the end to onLoadMoreRequested and so to presenter.loadMore.
        adapter.setOnLoadMoreListener(this);
    }

    @Override
    public void addFootview(ProduceAdapter adapter) {
        // A centred footer with the text 没有了 is added to the adapter each time the presenter finds
        // a short last page.
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setText("没有了");
        adapter.addFooterView(textView);
    }

    @Override
    public void showNullList(ProduceAdapter adapter) {
        showNull(adapter);
        // The connection toast appears only after a search event has set dangqianye. On a plain
        // first load it stays at -1 and only the empty view is shown.
        if (dangqianye != -1) CustomToast.showToast("无法连接服务器");
    }

    @Override
    public void showNull(ProduceAdapter adapter) {
        View viewNull = LayoutInflater.from(getActivity()).inflate(R.layout.view_wuzhi, (ViewGroup) recyclerView.getParent(), false);
        // The empty view is shown when the adapter has no rows. The top button is hidden in that
        // same case.
        adapter.setEmptyView(viewNull);
        recyclerView.setAdapter(adapter);
        if (adapter.getData() == null || adapter.getData().size() == 0) {
            imgbtn_top.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        //上拉
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.loadMore();
            }
        }, 1000);
    }

    @Subscribe
    public void receivesChanpin(ExportMiddleBeans exportMiddleBeans) {
        Log.d("SupplyPr", exportMiddleBeans.getIeplt() + "dddfdf");
        Log.d("SupplyPr", "dddfdf");
        ((ImExActivity) getActivity()).mspr_product.setSpringText(exportMiddleBeans.getMiddleName());
        // The id arrives as a String and is parsed here, so a non-numeric value throws
        // NumberFormatException.
        if (presenter != null)
            presenter.setMapChanpin(Integer.parseInt(exportMiddleBeans.getIepmtString()));
    }

    /**
     * 全部产品 on the product sheet: id 0 clears the product filter.
     */
    @Subscribe
    public void receiveChanpin(ProdectBeas prodectBeas) {
        ((ImExActivity) getActivity()).mspr_product.setSpringText(prodectBeas.getProduct());
        if (presenter != null) presenter.setMapChanpin(prodectBeas.getId());
    }

    @Subscribe
    public void receiveType(ImExBeans exbeans) {
        Log.d("SupplyPr地址", exbeans.getName());
        ((ImExActivity) getActivity()).mspr_address.setSpringText(exbeans.getName());
        // Only 进口 and 出口 change the filter, sending 1 and 2. Any other name updates the label but
        // sends no request.
        if ("进口".equals(exbeans.getName())) {
            presenter.setMapIE(1);
        } else if ("出口".equals(exbeans.getName())) {
            presenter.setMapIE(2);
        }
    }

    @Subscribe
    public void receiveData(DataBeans receiveDataBeans) {
        Log.d("SupplyPr地址", receiveDataBeans.getmYearMonth());
        ((ImExActivity) getActivity()).mspr_date.setSpringText(receiveDataBeans.getmYearMonth());
        // Year and month arrive as Strings and are parsed to ints; both go into the map before a
        // single start.
        presenter.setMapData(Integer.parseInt(receiveDataBeans.getYear()), Integer.parseInt(receiveDataBeans.getMonth()));
    }

    @Override
    public void goDingzhi(int posi) {
        // When dangqianye is -1 and mParam1 is empty, the subscription screen opens only if posi
        // equals the activity's dangqianye. Otherwise it opens only when this fragment's
        // dangqianye is 2. sc_id is posi + 6, so posi 0 sends 6. The transition is applied even
        // when nothing is started, and a null mParam1 throws when dangqianye is -1.
        if (!(dangqianye == -1 && mParam1.length() == 0)) {
            if (dangqianye == 2) {
                startActivity(new Intent(getActivity(), DingYueGongYingActivity.class).putExtra("c_id", 3).putExtra("sc_id", posi + 6));
            }
            getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } else {
            if (posi == ((ImExActivity) getActivity()).dangqianye) {
                startActivity(new Intent(getActivity(), DingYueGongYingActivity.class).putExtra("c_id", 3).putExtra("sc_id", posi + 6));
            }
            getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }

    }

    @Override
    public void goDingyue() {
        // Checks login again, so a logged-out user goes to login instead of subscriptions.
        if (!BaseApplication.isLogin) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            startActivity(new Intent(getActivity(), DingYueActivity.class).putExtra("columnId", 3));
            getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    @Override
    public void goDateils(int id,String title) {
        // The detail screen receives ImportExportDetail as urlname plus the row's id and title.
        startActivity(new Intent(getActivity(), RefractoryDetailActivity.class)
                .putExtra("urlname","ImportExportDetail")
                .putExtra("id",id)
                .putExtra("name",title));
    }

    @Override
    public void goLogin() {
        startActivity(new Intent(getContext(), LoginActivity.class));
    }

    @Subscribe
    public void wordKey(SearchWordKey searchWordKey) {
        // The presenter restarts with the new keyword first. dangqianye then records the position
        // for later showNullList and goDingzhi checks.
        presenter.setwordKey(searchWordKey.getKeyWord());
        dangqianye = searchWordKey.getPosition();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setshang(String s) {
    }
}
