/*
 * Shows a paged list of analysis items in a RecyclerView for one tab of FenxiActivity, and sends
 * item taps to the login, upgrade, subscription or detail screens. The presenter is injected
 * through setPresenter and must be set before onCreateView for the first load to start. After
 * that, the presenter calls back getAdapter, showNull, showNullList and addFootview to install the
 * adapter and its loading, empty and end views. Load-more requests from the adapter reach the
 * presenter after a one-second delay. EventBus events carry a chosen product or a keyword into the
 * presenter, so the fragment stays registered from its first view creation until onDestroy.
 */
package com.solranex.refractory_of_window.refractorylists.fenxidiaocha.view;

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
import com.solranex.refractory_of_window.beans.ProdectBeas;
import com.solranex.refractory_of_window.refractorylists.fenxidiaocha.FenxiActivity;
import com.solranex.refractory_of_window.refractorylists.fenxidiaocha.adapter.ProduceAdapter;
import com.solranex.refractory_of_window.refractorylists.fenxidiaocha.contract.PriceContract;
import com.solranex.refractory_of_window.refractorylists.fenxidiaocha.model.entity.WordKey;
import com.solranex.refractory_of_window.refractorylists.refractoryDetail.RefractoryDetailActivity;
import com.solranex.refractory_of_window.widgets.CustomToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FenxiFragment extends Fragment implements PriceContract.View, BaseQuickAdapter.RequestLoadMoreListener{

    /**
     * These are the Bundle keys for the two string arguments; newInstance writes them and onCreate
     * reads them back under the same names.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private RecyclerView recyclerView;
    private View view;
    /**
     * Set by setPresenter; every method that calls it needs it non-null, including the delayed
     * load-more and both event handlers.
     */
    private PriceContract.Presenter presenter;
    private ImageButton imgbtn_top;
    public FenxiFragment() {
    }
    public static FenxiFragment newInstance(String param1, String param2) {
        FenxiFragment fragment = new FenxiFragment();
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
      // onCreateView can run again when the view is rebuilt while the fragment instance lives on,
      // and EventBus throws if the same subscriber registers twice, hence the check; the matching
      // unregister is in onDestroy.
      if (!EventBus.getDefault().isRegistered(this)) {
          EventBus.getDefault().register(this);
      }
        view = inflater.inflate(R.layout.fragment_supply_price, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.ry_price);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The first load starts here only if setPresenter ran earlier; a presenter set later gets
        // no start call from this fragment.
        if (presenter!=null){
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
        this.presenter=presenter;

    }

    @Override
    public void goDingyue() {

    }

    @Override
    public void setshang(String string) {//去订阅页面
        // The string argument is ignored; the subscription screen always opens for column 4.
        startActivity(new Intent(getActivity(), DingYueActivity.class).putExtra("columnId",4));
    }

    /**
     * The presenter calls this once its adapter exists. The bottom loading row is inflated against
     * the list's parent without attaching, so it gets matching layout params. Then the adapter is
     * attached, this fragment becomes its load-more listener and the scroll-to-top button is
     * shown.
     */
    @Override
    public void getAdapter(final ProduceAdapter adapter) {
        View loadingView = LayoutInflater.from(BaseApplication.instance).inflate(
                R.layout.view_bottom_jiazai, (ViewGroup) recyclerView.getParent(), false);
        adapter.setLoadingView(loadingView);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this);
        imgbtn_top.setVisibility(View.VISIBLE);
    }

    @Override
    public void addFootview(ProduceAdapter adapter) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setText("没有了");
        adapter.addFooterView(view);
    }

    /**
     * Shows the same empty view as showNull, plus a toast saying the server could not be reached.
     */
    @Override
    public void showNullList(ProduceAdapter adapte) {
        showNull(adapte);
        CustomToast.showToast("无法连接服务器");
    }

    @Override
    public void showNull(ProduceAdapter adapter) {
       LayoutInflater inflater = LayoutInflater.from(BaseApplication.instance);
if (inflater != null){
    View view = inflater.inflate(R.layout.view_wuzhi,
            (ViewGroup) recyclerView.getParent(),
            false);
    adapter.setEmptyView(view);
    recyclerView.setAdapter(adapter);
}

        // The top button is hidden only when the adapter holds no items; with data present it
        // keeps its current visibility.
        if (adapter.getData() == null ||adapter.getData().size() == 0){
            imgbtn_top.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Opens the supply subscription screen only when sc_id equals the host's current page, which
     * requires the host to be a FenxiActivity. For example, sc_id 1 on page 1 sends c_id 4 and
     * sc_id 12. The slide transition is applied even when no screen was started.
     */
    @Override
    public void goDingzhi( int sc_id) {
        if (sc_id == ((FenxiActivity)getActivity()).dangqianye){

            startActivity(new Intent(getActivity(),DingYueGongYingActivity.class)
                    .putExtra("c_id",4).
                            putExtra("sc_id",sc_id+11));
        }
        getActivity().overridePendingTransition(R.anim.push_left_in,
                R.anim.push_left_out);
    }

    @Override
    public void goDateils( int type,int id, String content) {
        // A user who is not logged in always goes to the login screen, whatever the item type.
        if (!BaseApplication.isLogin){
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }else {
            // Type 0 needs membership level 2 or more, and any other type needs 4 or more; below
            // that the user is sent to AskLookActivity. Integer.parseInt throws
            // NumberFormatException if membershipLevels is not a decimal integer.
            if(type == 0)
            {
                if (Integer.parseInt(BaseApplication.membershipLevels)>=2) {
                    startActivity(new Intent(getActivity(), RefractoryDetailActivity.class).putExtra( "urlname","Analysis"   ).
                            putExtra("id",id).putExtra("name",content)  );
                    getActivity().overridePendingTransition(R.anim.push_left_in,
                            R.anim.push_left_out);
                }
                else
                {
                    startActivity(new Intent(getContext(), AskLookActivity.class));
                    getActivity().overridePendingTransition(R.anim.push_left_in,
                            R.anim.push_left_out);
                }
            }
            else
            {
                if (Integer.parseInt(BaseApplication.membershipLevels)>=4) {
                    startActivity(new Intent(getActivity(), RefractoryDetailActivity.class).putExtra( "urlname","Analysis"   ).
                            putExtra("id",id).putExtra("name",content)  );
                    getActivity().overridePendingTransition(R.anim.push_left_in,
                            R.anim.push_left_out);
                }
                else
                {
                    startActivity(new Intent(getContext(), AskLookActivity.class));
                    getActivity().overridePendingTransition(R.anim.push_left_in,
                            R.anim.push_left_out);
                }
            }
        }

    }

    @Override
    public void onLoadMoreRequested() {
        // Waits one second on the RecyclerView's message queue before asking the presenter for the
        // next page, so loadMore runs on the UI thread.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
               presenter.loadMore();
            }
        }, 1000);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the guarded registration in onCreateView; after it, no product or
        // keyword events reach the presenter.
        EventBus.getDefault().unregister(this);
    }
    /**
     * Handles a product chosen elsewhere. It sets the product id on the presenter and shows the
     * product name in the host's search title. It then reads the keyword back from that title and
     * gives it to the presenter, so the title must be updated before getKeyWord is called. The
     * product id is set once more after the keyword.
     */
    @Subscribe
    public void receiveChanpin(ProdectBeas beas){
        Log.d("SupplyPr",beas.getProduct());
        presenter.setMapChanpin(beas.getId());
        ((FenxiActivity)getActivity()).bLSearchTitle.setSpringText(beas.getProduct());
        presenter.putWordKey(( (FenxiActivity)getActivity()).bLSearchTitle.getKeyWord());
        presenter.setMapChanpin(beas.getId());

    }
    /**
     * Passes the keyword from the event straight to the presenter.
     */
    @Subscribe
    public void wordKey(WordKey wordKey){
        presenter.setwordKey(wordKey.getWordkey());
    }
}
