/*
 * Minimal list view for the presenter's data. It builds the RecyclerView, starts the presenter if
 * one was injected, installs the adapter the presenter supplies, adds the end footer and forwards
 * load-more requests after a one-second delay. Navigation, subscription and empty-list callbacks
 * are accepted but do nothing. It neither listens to EventBus nor shows a loading row or
 * scroll-to-top button.
 */
package com.solranex.refractory_of_window.refractorylists.fenxidiaocha.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.refractorylists.fenxidiaocha.adapter.ProduceAdapter;
import com.solranex.refractory_of_window.refractorylists.fenxidiaocha.contract.PriceContract;

public class ProduceFragment extends Fragment implements PriceContract.View, BaseQuickAdapter.RequestLoadMoreListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private RecyclerView recyclerView;
    private View view;
    private PriceContract.Presenter presenter;
    public ProduceFragment() {
    }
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
        // start runs only if setPresenter was called before the view was built.
        if (presenter!=null){
            presenter.start();
        }
        return view;
    }

    @Override
    public void setPresenter(PriceContract.Presenter presenter) {
        this.presenter=presenter;

    }

    @Override
    public void goDingyue() {

    }

    @Override
    public void setshang(String string) {

    }

    /**
     * Attaches the adapter and registers this fragment for load-more; no loading view or empty
     * view is set here.
     */
    @Override
    public void getAdapter(ProduceAdapter adapter) {
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this);
    }

    /**
     * The presenter calls this when no more pages remain; it appends a centred text footer that
     * says there is nothing more.
     */
    @Override
    public void addFootview(ProduceAdapter adapter) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setText("没有了");
        adapter.addFooterView(view);
    }

    @Override
    public void goDingzhi( int sc_id) {

    }

    @Override
    public void goDateils( int type,int id, String content) {

    }

    /**
     * Both empty-state callbacks do nothing, so an empty or failed load shows no empty view and no
     * message.
     */
    @Override
    public void showNullList(ProduceAdapter adapte) {

    }

    @Override
    public void showNull(ProduceAdapter adapter) {

    }

    @Override
    public void onLoadMoreRequested() {
        // The presenter must be set, because the delayed runnable calls it one second later on the
        // UI thread.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
               presenter.loadMore();
            }
        }, 1000);
    }
}
