/*
 * Lists supply prices in a RecyclerView whose adapter the presenter builds and hands back through
 * getAdapter, showNull and showNullList, while this fragment only attaches views, footers and
 * empty states. setPresenter has to be called before onCreateView, since the view passes the first
 * argument to putWordKey and starts the presenter only when one is set. Filter choices arrive as
 * EventBus events: each handler updates the matching spinner text on the hosting PriceActivity and
 * forwards the value to the presenter, and the product, area and date handlers then re-check the
 * title text. Navigation methods open detail, subscription and login screens with a slide-in
 * transition. Registration with EventBus lasts from the first onCreateView to onDestroy.
 */
package com.solranex.refractory_of_window.refractorylists.price.view;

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
import com.solranex.refractory_of_window.DingYueActivity;
import com.solranex.refractory_of_window.DingYueGongYingActivity;
import com.solranex.refractory_of_window.LoginActivity;
import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.beans.AddressBeans;
import com.solranex.refractory_of_window.beans.DataBeans;
import com.solranex.refractory_of_window.beans.ProdectBeas;
import com.solranex.refractory_of_window.refractorylists.price.PriceActivity;
import com.solranex.refractory_of_window.refractorylists.price.adapter.PriceAdapter;
import com.solranex.refractory_of_window.refractorylists.price.contract.PriceContract;
import com.solranex.refractory_of_window.refractorylists.refractoryDetail.RefractoryDetailActivity;
import com.solranex.refractory_of_window.search.beans.SearchWordKey;
import com.solranex.refractory_of_window.uis.MySpring;
import com.solranex.refractory_of_window.widgets.CustomToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 供应价格
 */

public class SupplyPriceFragment extends Fragment implements PriceContract.View, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Set from outside through setPresenter; event handlers and the delayed load-more call use it
     * directly, so it must be set before those arrive.
     */
    private PriceContract.Presenter presenter;
    private View view;
    private String mParam1;
    private String mParam2;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    MySpring spring;
    private RecyclerView recyclerView;
    private ImageButton imgbtn_top;
    /**
     * Stays -1 until wordKey receives a SearchWordKey event; after that goDingzhi and showNullList
     * treat the fragment as showing search results.
     */
    private int dangqianye = -1;//搜索时记录当前的页面

    /**
     * Arguments go through the Bundle so they are restored when the system recreates the fragment;
     * onCreate reads them back into the fields.
     */
    public static SupplyPriceFragment newInstance(String param1, String param2) {
        SupplyPriceFragment fragment = new SupplyPriceFragment();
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
        // This is paired with the unregister in onDestroy. EventBus rejects registering the same
        // subscriber twice, so a view made again for the same instance does not register again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        view = inflater.inflate(R.layout.fragment_supply_price, container, false);
        spring = view.findViewById(R.id.sprdiqu);
        recyclerView = (RecyclerView)view. findViewById(R.id.ry_price);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The first argument is handed to the presenter as its keyword before start, so the first
        // load already uses it.
        if (presenter != null) {
            presenter.putWordKey(mParam1);
            presenter.start();
        }
        imgbtn_top = view.findViewById(R.id.imgbtn_top);
        imgbtn_top. setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The top button scrolls the list back to its first item.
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
    public void setshang(String str) {
        spring.setSpringText(str);
    }

    @Override
    public void getAdapter(PriceAdapter priceAdapter) {
        // The parent is passed only so the loading view gets fitting layout params; attachToRoot
        // is false because the adapter owns the view.
        View loadView = LayoutInflater.from(BaseApplication.instance).inflate(R.layout.view_bottom_jiazai, (ViewGroup) recyclerView.getParent(), false);
        priceAdapter.setLoadingView(loadView);
        recyclerView.setAdapter(priceAdapter);
        // Registering this fragment makes the adapter call onLoadMoreRequested when the end of the
        // list is reached.
        priceAdapter.setOnLoadMoreListener(this);
    }

    @Override
    public void addFootview(PriceAdapter priceAdapter) {
        //添加底部没有更多了textview
        TextView textView = new TextView(getContext());
        // -2 is WRAP_CONTENT, so the footer spans the full width and is one text line high.
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, -2));
        textView.setGravity(Gravity.CENTER);
        textView.setText("没有更多了");
        priceAdapter.addFooterView(textView);
    }

    @Override
    public void showNullList(PriceAdapter priceAdapter) {
     showNull(priceAdapter);
        // The connection toast appears only after a search position has been received; a plain
        // first load shows the empty view without it.
        if (dangqianye!=-1){
            CustomToast.showToast("无法连接服务器");
        }
    }

    @Override
    public void showNull(PriceAdapter priceAdapter) {
        View v = LayoutInflater.from(BaseApplication.instance).inflate(R.layout.view_wuzhi, (ViewGroup) recyclerView.getParent(), false);
        priceAdapter.setEmptyView(v);
        // The adapter is set again so the RecyclerView shows the new empty view; the top button is
        // hidden when there are no rows, with null data counting as none.
        recyclerView.setAdapter(priceAdapter);
        if (priceAdapter.getData() == null || priceAdapter.getData().size() == 0) {
            imgbtn_top.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 跳转定制供应页面
     * 这里通过判断当前页面position和listview的item position
     */
    @Override
    public void goDingzhi(int position) {
        // When a search position exists or a keyword was passed in, the activity opens only for
        // search position 0, yet the transition is applied either way; otherwise the tapped
        // position must equal the page index held by PriceActivity. sc_id is position plus one, so
        // position 2 sends sc_id 3.
        if (dangqianye != -1 || mParam1.length() != 0) {
            if (dangqianye == 0) {
                startActivity(new Intent(getActivity(), DingYueGongYingActivity.class).putExtra("c_id", 1).putExtra("sc_id", position+1));
            }
            getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } else {
            if (position == ((PriceActivity)getActivity()).dangqianye) {
                startActivity(new Intent(getActivity(), DingYueGongYingActivity.class).putExtra("c_id", 1).putExtra("sc_id", position+1));

                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        }
    }

    @Override
    public void goDingyue() {
        // A user who is not logged in goes to login with no custom transition; a logged-in user
        // opens the subscription page for column 1.
        if (!BaseApplication.isLogin) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            startActivity(new Intent(getActivity(), DingYueActivity.class).putExtra("columnId", 1));
            getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    @Override
    public void goDateils(int position, int c_id, String nm) {
        // Position 0 opens the detail under the SupplyPrice key and any other position uses
        // PurchasePrice_1; both pass the id and name.
        if (position == 0) {
            startActivity(new Intent(getActivity(), RefractoryDetailActivity.class).putExtra("urlname", "SupplyPrice").putExtra("id", c_id).putExtra("name", nm));
            getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } else {
            startActivity(new Intent(getActivity(), RefractoryDetailActivity.class).putExtra("urlname", "PurchasePrice_1").putExtra("id", c_id).putExtra("id", c_id).putExtra("name", nm));
            getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    @Override
    public void goLogin() {
        startActivity(new Intent(getContext(), LoginActivity.class));

    }

    @Override
    public void onLoadMoreRequested() {
        // The presenter's loadMore runs one second after the request, posted to the RecyclerView's
        // queue so it executes on the main thread.
        recyclerView. postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.loadMore();
            }
        }, 1000);
    }

    @Subscribe
    public void receiveChanpin(ProdectBeas adb) {

        // The host activity's spinner text is set before showchartbtn runs, so the check sees the
        // new product; the product id goes into the presenter's filter.
        Log.d("SupplyPr", adb.getProduct());
        ((PriceActivity)getActivity()).mspr_product.setSpringText(adb.getProduct());
        presenter.setMapChanpin(adb.getId());
        showchartbtn();

    }
    //获得地址
    @Subscribe
    public void receiveAddresss(AddressBeans adb) {
        Log.d("SupplyPr地址", adb.getName());
        ((PriceActivity)getActivity()).mspr_address.setSpringText(adb.getName());
        // Province, city and district ids are passed together as one area filter.
        presenter.setMapArea(adb.getShengid(), adb.getShiid(), adb.getQuid());
        showchartbtn();
    }
    //获得时间
    @Subscribe
    public void receiveData(DataBeans adb) {
        Log.d("SupplyPr地址", adb.getmYearMonth());
        ((PriceActivity)getActivity()).mspr_date.setSpringText(adb.getmYearMonth());
        // Year and month arrive as strings and are parsed to int here; text that is not a number
        // throws NumberFormatException.
        presenter.setMapData(Integer.parseInt(adb.getYear()), Integer.parseInt(adb.getMonth()));
        showchartbtn();
    }
    //获得搜索
    @Subscribe
    public void receiveSearch(SearchWordKey adb) {
        // Only logs; wordKey also subscribes to SearchWordKey, so each such event reaches both
        // methods and wordKey does the filtering.
        Log.d("SupplyPr地址", adb.getKeyWord());
        Log.d("SupplyPr地址", adb.getPosition() + "");
    }

    private void showchartbtn() {
        // Applies only to logged-in users whose fmMember starts with 2; when the product, area or
        // date spinner still shows its placeholder or catch-all text, the title's extra text is
        // cleared, and otherwise the title is left as it is.
        if (BaseApplication.isLogin && BaseApplication.fmMember.substring(0, 1).equals("2")) {
            if ("请选择地区".equals(((PriceActivity)getActivity()).mspr_product.getSpringText()) || "全部产品".equals(((PriceActivity)getActivity()).mspr_product.getSpringText())) {
                ((PriceActivity)getActivity()).title.setOther("");
            } else if ("请选择地区".equals(((PriceActivity)getActivity()).mspr_address.getSpringText()) || "不限".equals(((PriceActivity)getActivity()).mspr_address.getSpringText())) {
                ((PriceActivity)getActivity()).title.setOther("");
            } else if ("请选择时间".equals(((PriceActivity)getActivity()).mspr_date.getSpringText()) || "不限".equals(((PriceActivity)getActivity()).mspr_date.getSpringText())) {
                ((PriceActivity)getActivity()).title.setOther("");
            }
        }
    }

    @Subscribe
    public void wordKey(SearchWordKey key) {
        // The keyword goes to the presenter and the search position is stored, which changes how
        // goDingzhi and showNullList behave.
        presenter.setwordKey(key.getKeyWord());
        dangqianye = key.getPosition();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the registration made in onCreateView; after this no event handler is called on
        // this instance.
        EventBus.getDefault().unregister(this);
    }
}
