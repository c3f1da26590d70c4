/*
 * Shows the post list screen and implements GroupContract.View for GroupPresenter. Pull-to-refresh
 * and String EventBus events call presenter.start, and the search box calls searchKeyword. The
 * title bar's extra button checks login and then runs yanJinyan. Adapters handed back by the
 * presenter are installed on the RecyclerView, and the adapter's load-more requests reach
 * presenter.loadMore after a one-second delay. setPresenter must run before onCreateView, or no
 * initial load happens there.
 */
package com.solranex.refractory_of_window.refractorygroup.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solranex.refractory_of_window.LoginActivity;
import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.publish.PublishActivity;
import com.solranex.refractory_of_window.refractorygroup.contract.GroupContract;
import com.solranex.refractory_of_window.refractorylists.refractoryDetail.GroupDetailActivity;
import com.solranex.refractory_of_window.uis.BackTitle;
import com.solranex.refractory_of_window.uis.RecycleViewDivider;
import com.solranex.refractory_of_window.uis.SearchEdit;
import com.solranex.refractory_of_window.uislister.OtherListener;
import com.solranex.refractory_of_window.uislister.Searchable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 耐材圈子
 */
public class GuoupFragment extends Fragment implements GroupContract.View,BaseQuickAdapter.RequestLoadMoreListener {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * Stays null until setPresenter runs; onCreateView and additem check for that, while the
     * listeners assume it is set.
     */
    private GroupContract.Presenter presenter;
    private RecyclerView recyclerView;
    private SearchEdit BLSearchTitle;
    /**
     * Holds the title bar. The initView parameter has the same name, so this.view is used there to
     * reach the field.
     */
    private BackTitle view;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Hidden by clreaPrompt and not otherwise touched after lookup.
     */
    private LinearLayout linearjinyan;

    public GuoupFragment() {
    }

    private void initView(android.view.View view) {
        this.view = (BackTitle) view.findViewById(R.id.view);
        linearjinyan = (LinearLayout) view.findViewById(R.id.linearjinyan);
        BLSearchTitle = (SearchEdit) view.findViewById(R.id.BLSearchTitle);
        recyclerView =  (RecyclerView)view.findViewById(R.id.recyquan);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setColorSchemeColors(
                    Color.BLUE, Color.GREEN, Color.YELLOW, Color.RED);

            swipeRefreshLayout.setDistanceToTriggerSync(300);// 设置手指在屏幕下拉多少距离会触发下拉刷新
            swipeRefreshLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
            swipeRefreshLayout.setSize(SwipeRefreshLayout.LARGE);

            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A pull restarts from page 1 while keeping any search keyword held in the
                    // presenter's map.
                    presenter.start();
                }
            });
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Draws a 2-unit #dadada divider between rows.
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL,2, Color.parseColor("#dadada")));

        this.view.setOtherListener(new OtherListener() {
            @Override
            public void onClick() {
                // Guests are sent to login. Logged-in users get the presenter's yanJinyan check,
                // whose answer ends in either showPrompt or fabu.
                if(!BaseApplication.isLogin){
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }else{
                    //禁言
                    presenter.yanJinyan();
                }
            }
        });

        BLSearchTitle.setOnSearch(new Searchable() {
            @Override
            public void keysearch(String searchContent) {
                presenter.searchKeyword(searchContent);
                // The keyboard is hidden after the search starts, using the search box's window
                // token.
                InputMethodManager manager = ((InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE));
                manager.hideSoftInputFromWindow(BLSearchTitle.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

            @Override
            public void clean() {

            }

            @Override
            public void changeText(String s) {

            }
        });
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment GuoupFragment.
     */
    public static GuoupFragment newInstance(String param1, String param2) {
        GuoupFragment fragment = new GuoupFragment();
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
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The guard is needed because onCreateView can run again for the same instance while it is
        // still registered, and EventBus rejects registering a subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        android.view.View view = inflater.inflate(R.layout.fragment_guoup, container, false);
        initView(view);

        // Loads page 1 each time the view is created, for example after returning from the back
        // stack.
        if(presenter!=null){
            presenter.start();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showAdapter(BaseQuickAdapter adapter) {
        // The list's parent supplies layout params without attaching the view; the adapter then
        // shows it as the load-more footer.
        android.view.View view = LayoutInflater.from(BaseApplication.instance).inflate(R.layout.view_bottom_jiazai, (ViewGroup) recyclerView.getParent(), false);
        adapter.setLoadingView(view);
        // Load-more events come back to onLoadMoreRequested below.
        adapter.setOnLoadMoreListener(this);
        recyclerView.setAdapter(adapter);

        // Stops the pull-to-refresh spinner once page 1 has arrived.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void addHeadView(BaseQuickAdapter adapter) {
        // Keeps a repeated call from adding a second rules header to the same adapter.
        if(adapter.getHeaderLayoutCount()>0){
            return;
        }
        android.view.View view = LayoutInflater.from(BaseApplication.instance).inflate(R.layout.view_guize, (ViewGroup) recyclerView.getParent(), false);
        adapter.addHeaderView(view);
    }

    @Override
    public void showNull(BaseQuickAdapter adapter) {
        // Replaces any previous list with the empty adapter from the presenter.
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showPrompt() {
        Snackbar snackbar =Snackbar.make(recyclerView, "你已被管理员禁言,如有疑问请拨打客服电话:400-000-0000",Snackbar.LENGTH_LONG);
        android.view.View snackBarView = snackbar.getView();
        // Styles the bar white with black text; snackbar_text is the design library's id for the
        // message view.
        if(snackBarView!=null){
            snackBarView.setBackgroundColor(Color.WHITE);
            TextView textView = (TextView)snackBarView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.BLACK);
        }
        snackbar.show();
    }

    @Override
    public void clreaPrompt() {
        linearjinyan.setVisibility(android.view.View.GONE);
    }

    @Override
    public void goDetal(int id) {
        // Passes the post's information id under the key "id".
        startActivity(new Intent(getActivity(), GroupDetailActivity.class).putExtra("id",id));
    }

    @Override
    public void fabu() {
        getActivity().startActivity(new Intent(getActivity(), PublishActivity.class));
    }

    @Override
    public void canclerefer() {
        // The presenter calls this after each failure, so a pending pull-to-refresh spinner stops.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setPresenter(GroupContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLoadMoreRequested() {
        // Waits 1000 ms before asking the presenter, so the loading footer stays visible briefly
        // before the request.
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
        // Ends the EventBus registration made in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    //消息机制
    @Subscribe
    public void additem(String event){
        // Any String posted to the default EventBus reloads page 1, whatever its content.
        if (presenter != null) {
            presenter.start();
        }
    }
}
