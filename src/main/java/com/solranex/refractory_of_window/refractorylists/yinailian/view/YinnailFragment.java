/*
 * Shows the price list in a RecyclerView and carries out the presenter's requests. setPresenter
 * must have been called, which the presenter's constructor does, before onCreateView runs
 * presenter.start. The adapter reaches the list through showNull, which adds the empty view and
 * attaches it, and getAdapter, which adds the loading view and load-more listener and reveals the
 * back-to-top button. When the list asks for more rows, onLoadMoreRequested waits one second and
 * calls loadMore, while the navigation methods open the login, ask-look or detail screen.
 */
package com.solranex.refractory_of_window.refractorylists.yinailian.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solranex.refractory_of_window.AskLookActivity;
import com.solranex.refractory_of_window.LoginActivity;
import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.refractorylists.refractoryDetail.RefractoryDetailActivity;
import com.solranex.refractory_of_window.refractorylists.yinailian.adapter.YinnailAdapter;
import com.solranex.refractory_of_window.refractorylists.yinailian.contart.YinailiContarts;
import com.solranex.refractory_of_window.widgets.CustomToast;

public class YinnailFragment extends Fragment implements YinailiContarts.YinnalView,BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private RecyclerView recy_ynl;
    private YinailiContarts.YinnalPresenter presenter;
    private ImageButton imgbtn_top;

    public YinnailFragment() {
        // Required empty public constructor
    }
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment YinnailFragment.
     */
    public static YinnailFragment newInstance(String param1, String param2) {
        YinnailFragment fragment = new YinnailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment was built with the bare constructor, leaving both
        // params null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_yinnail, container, false);

        recy_ynl = (RecyclerView) view.findViewById(R.id.recy_ynl);
        recy_ynl.setLayoutManager(new LinearLayoutManager(getActivity()));
        // presenter is set only through setPresenter, so the presenter must exist before this view
        // is created.
        presenter.start();
        imgbtn_top = (ImageButton) view.findViewById(R.id.imgbtn_top);
        imgbtn_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                recy_ynl.smoothScrollToPosition(0);
            }
        });
        return view;
    }
    @Override
    public void setPresenter(YinailiContarts.YinnalPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public void getAdapter(YinnailAdapter adapter) {
        // Inflated against the list's parent for layout parameters but not attached; the adapter
        // shows it while a page loads.
        adapter.setLoadingView(LayoutInflater.from(BaseApplication.instance).inflate(R.layout.view_bottom_jiazai, (ViewGroup) recy_ynl.getParent(), false));
        // On page 1 the presenter calls showNull just before this, so the same adapter is set
        // twice, already carrying its empty view.
        recy_ynl.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this);
        imgbtn_top.setVisibility(View.VISIBLE);
    }

    @Override
    public void addFootview(YinnailAdapter adapter) {
        // Reached when loadMore finds the last page short, after further loading has been switched
        // off.
        TextView textView=new TextView(getContext());
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER);
        textView.setText("没有更多了");
        adapter.addFooterView(textView);
    }

    @Override
    public void showNullList(YinnailAdapter adapter) {
        // Used when page 1 fails, giving the same empty view as an empty result plus a toast.
        showNull(adapter);
        CustomToast.showToast("无法连接服务器");
    }

    @Override
    public void showNull(YinnailAdapter adapter) {
        // Every first-page result passes through here, so a page with no rows shows the view_wuzhi
        // layout instead of a blank list.
        adapter.setEmptyView(LayoutInflater.from(BaseApplication.instance).inflate(R.layout.view_wuzhi, (ViewGroup) recy_ynl.getParent(), false));
        recy_ynl.setAdapter(adapter);
    }

    @Override
    public void goDingyue() {

    }

    @Override
    public void goDingzhi(int i) {
        // Logged-in users open the ask-look screen with the slide-left animation; everyone else is
        // sent to login.
        if(!BaseApplication.isLogin){//未登录
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }else{//登录
            startActivity(new Intent(getActivity(), AskLookActivity.class));
            getActivity().overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
        }
    }

    @Override
    public void goDateils(int i, int id) {
        // The detail screen receives "OrderPrice" under urlname and the row id under id.
        startActivity(new Intent(getActivity(), RefractoryDetailActivity.class).putExtra("urlname", "OrderPrice").putExtra("id",id));
        getActivity().overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
    }

    @Override
    public void goLogin() {
        startActivity(new Intent(getContext(), LoginActivity.class));
    }

    @Override
    public void onLoadMoreRequested() {
        // loadMore runs one second after the adapter asks for more, on the main thread through the
        // view's message queue.
        recy_ynl.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.loadMore();
            }
        },1000);
    }
}
