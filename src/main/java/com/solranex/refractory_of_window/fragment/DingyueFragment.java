/*
 * Builds a subscription screen where a logged-in user picks entries from a three-level product
 * tree (LagerProduct, MiddleProduct, SmallProduct) or toggles cells in a group grid, then submits
 * the choice to a server. On view creation it requests the user's current subscription, a
 * per-group digit string plus a list of product triples, and the top-level list; the second and
 * third levels for the first three top-level entries load only when their section headers are
 * tapped. Every product selection lives in the shared string id as "plt_id,pmt_id,pst_id|"
 * entries. The inner adapters add and remove these entries through hasId, removeId and isCanAddId,
 * and getIdTime counts them for the "n/20" label. Submitting posts id with the group string,
 * stores id in preferences on success and then opens MyDingyueActivity.
 */
package com.solranex.refractory_of_window.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.solranex.refractory_of_window.LoginActivity;
import com.solranex.refractory_of_window.MyDingyueActivity;
import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.beans.Group;
import com.solranex.refractory_of_window.beans.Group1;
import com.solranex.refractory_of_window.beans.LagerProduct;
import com.solranex.refractory_of_window.beans.MiddleProduct;
import com.solranex.refractory_of_window.beans.SmallProduct;
import com.solranex.refractory_of_window.beans.Subscribe;
import com.solranex.refractory_of_window.view.MyGridView;
import com.solranex.refractory_of_window.view.MyListView;
import com.solranex.refractory_of_window.widgets.CustomToast;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * All state is held in plain fields that the fragment, its network callbacks and its inner
 * adapters read and write together, so the adapters created in onCreateView must exist before any
 * response callback that notifies them runs.
 */
public class DingyueFragment extends Fragment {

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * mParam1 chooses the mode in initView: "2" shows the group grid, and any other value, null
     * included, shows the product tree.
     */
    private String mParam1;
    private String mParam2;
    private TextView tv_tijiao;
    private TextView tv_select_num;
    private Button img_chongzhi;
    private EditText et_dingyue;
    private MyGridView gv_group;
    private TextView tv_one;
    private TextView tv_two;
    private TextView tv_three;
    /**
     * column split into one-character strings; index i of stringList pairs with index i of
     * groupgrids, and DingYueAdapter reads it to colour each cell and to block toggling of "2"
     * cells.
     */
    private char[] columnChars;
    private List<String> stringList;
    private MyListView lv_one;
    private MyListView lv_two;
    private MyListView lv_three;
    private LinearLayout rl_one;
    private LinearLayout rl_two;
    private LinearLayout rl_three;
    private ImageView img_one;
    private ImageView img_two;
    private ImageView img_three;
    private LinearLayout ll_two;
    private LinearLayout ll_one;
    /**
     * Top-level entries; only indexes 0, 1 and 2 are used, mapping to sections one, two and three.
     * Being a field of the fragment instance, it outlives a recreated view, which lets
     * onCreateView reuse it without refetching.
     */
    private List<LagerProduct.DataBean> lagerProducts = new ArrayList<>();
    /**
     * Second-level items per section; each later receives its third-level JSON string through
     * setSmallProduct. The row adapters hold these same list objects, so they are cleared and
     * refilled in place rather than replaced.
     */
    private List<MiddleProduct> middleProducts_one = new ArrayList<>();
    private List<MiddleProduct> middleProducts_two = new ArrayList<>();
    private List<MiddleProduct> middleProducts_three = new ArrayList<>();
    /**
     * Whether each section is expanded; a header tap flips the flag and shows or hides the
     * section.
     */
    private boolean isChilk_one = false;
    private boolean isChilk_two = false;
    private boolean isChilk_three = false;
    private OneAdapter adapter;
    private TwoAdapter twoAdapter;
    private ThreeAdapter threeAdapter;
    /**
     * productBeen holds the subscribed triples from the last Subscribe response; productBeen1, 2
     * and 3 hold those whose plt_id equals that of lagerProducts 0, 1 and 2, and the grid adapters
     * drop entries from them when cells are deselected.
     */
    private List<Subscribe.ProductBean> productBeen;
    private List<Subscribe.ProductBean> productBeen1;
    private List<Subscribe.ProductBean> productBeen2;
    private List<Subscribe.ProductBean> productBeen3;
    private GridViewAdapter gridViewAdapter;
    private GridViewAdapterTwo gridViewAdapterTwo;
    private GridViewAdapterThree gridViewAdapterThree;
    /**
     * Selection string. Each entry is "plt_id,pmt_id,pst_id|" and new entries are prepended, so
     * adding 5,7,9 then 5,7,10 gives "5,7,10|5,7,9|". The trailing "|" on every entry is what
     * hasId, removeId and getIdTime rely on.
     */
    private String id = "";
    /**
     * column is the digit string from the server, one character per group. upcolumn stays empty
     * until a group cell is tapped, then holds every group's value; SubscribeSave sends upcolumn
     * when it is non-empty and column otherwise.
     */
    private String column = "";
    private String upcolumn = "";

    private DingYueAdapter dingYueAdapter;
    private ImageView img_back;
    private TextView tv_title;
    /**
     * Group list from Group1.getGroups(); its positions must line up with the characters of
     * column.
     */
    private List<Group> groupgrids;
    private LinearLayout ll_select_product;
    private LinearLayout ll_select_lanmu;

    /**
     * Private preferences file "id"; key "value" holds the id string from the last successful
     * submit. It is read during field initialisation, so BaseApplication.instance must already
     * exist when the fragment is constructed.
     */
    private SharedPreferences preferences= BaseApplication.instance.getSharedPreferences("id", Context.MODE_PRIVATE);
    private SharedPreferences.Editor editor=preferences.edit();

    /**
     * Factory that stores both strings in the arguments bundle, which the framework keeps when it
     * recreates the fragment, unlike constructor parameters.
     */
    public static DingyueFragment newInstance(String param1, String param2) {
        DingyueFragment fragment = new DingyueFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the mode arguments and creates the group list and the four product lists once per
     * fragment instance, so a recreated view keeps them instead of starting empty.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        groupgrids = new ArrayList<Group>();
        groupgrids = Group1.getGroups();
        productBeen = new ArrayList<>();
        productBeen3 = new ArrayList<>();
        productBeen2 = new ArrayList<>();
        productBeen1 = new ArrayList<>();
    }

    /**
     * Order matters here: id and column are reset, views are bound, the Subscribe request goes
     * out, top-level names are shown or fetched, and only then are the adapters attached. The
     * requests are asynchronous, so their callbacks run after this method returns and find the
     * adapters already set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Pan mode moves the window instead of resizing it when the keyboard opens for the remark
        // field.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_dingyue, container, false);
        // id is cleared because Subscribe rebuilds it by prepending every server triple; keeping
        // the old text would list those entries twice and double the count.
        id = "";
        column = "";
        stringList = new ArrayList<>();
        initView(view);
        Subscribe();
        // Top-level data from an earlier view of this instance is reused. One entry fills only the
        // first label, two fill two, and three or more take the last branch; with five entries
        // only names 0 to 2 are shown.
        if(lagerProducts.size()>0){
            if (lagerProducts.size() == 1) {
                tv_one.setText(lagerProducts.get(0).getLagerName());
            } else if (lagerProducts.size() == 2) {
                tv_one.setText(lagerProducts.get(0).getLagerName());
                tv_two.setText(lagerProducts.get(1).getLagerName());
            } else {
                tv_one.setText(lagerProducts.get(0).getLagerName());
                tv_two.setText(lagerProducts.get(1).getLagerName());
                tv_three.setText(lagerProducts.get(2).getLagerName());

            }
        }else{
            LagerProduct();
        }
        final LinearLayout statusBarLayout = (LinearLayout) view.findViewById(R.id.statusBarLayout);
        // Each list adapter wraps the same list object that the fetch callbacks fill in place, so
        // notifyDataSetChanged is enough to show new data.
        adapter = new OneAdapter(middleProducts_one);
        lv_one.setAdapter(adapter);

        twoAdapter = new TwoAdapter(middleProducts_two);
        lv_two.setAdapter(twoAdapter);

        threeAdapter = new ThreeAdapter(middleProducts_three);
        lv_three.setAdapter(threeAdapter);

        dingYueAdapter = new DingYueAdapter(groupgrids);
        gv_group.setAdapter(dingYueAdapter);

        // The first expand with no second-level data and a loaded top level fetches children for
        // the plt_id of lagerProducts 0; later expands only redraw. The container is shown at
        // once, and rows appear when the fetch chain notifies the adapter. Collapse hides it and
        // swaps the arrow icon back.
        rl_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isChilk_one) {
                    if (middleProducts_one.size() == 0 && lagerProducts.size() > 0) {
                        MiddleProductOne(lagerProducts.get(0).getPlt_id());
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    ll_one.setVisibility(View.VISIBLE);
                    img_one.setImageResource(R.mipmap.xiala);
                    isChilk_one = true;
                } else {
                    ll_one.setVisibility(View.GONE);
                    img_one.setImageResource(R.mipmap.tiaozhuan);
                    isChilk_one = false;
                }

            }
        });
        // Section two works the same way but needs at least two top-level entries before it
        // fetches; with fewer it just expands an empty list.
        rl_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("======", "middleProducts_two===>" + new Gson().toJson(middleProducts_two));
                if (!isChilk_two) {
                    if (middleProducts_two.size() == 0 && lagerProducts.size() > 1) {
                        Log.e("======", "middleProducts_two===00>");
                        MiddleProductTwo(lagerProducts.get(1).getPlt_id());
                    } else {
                        Log.e("======", "middleProducts_two===11>");
                        twoAdapter.notifyDataSetChanged();
                    }
                    ll_two.setVisibility(View.VISIBLE);
                    img_two.setImageResource(R.mipmap.xiala);
                    isChilk_two = true;
                } else {
                    ll_two.setVisibility(View.GONE);
                    img_two.setImageResource(R.mipmap.tiaozhuan);
                    isChilk_two = false;
                }
            }
        });
        // Section three toggles lv_three itself rather than a wrapping layout, and needs at least
        // three top-level entries to fetch.
        rl_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isChilk_three) {
                    if (middleProducts_three.size() == 0 && lagerProducts.size() > 2) {
                        MiddleProductThree(lagerProducts.get(2).getPlt_id());
                    } else {
                        threeAdapter.notifyDataSetChanged();
                    }
                    lv_three.setVisibility(View.VISIBLE);
                    img_three.setImageResource(R.mipmap.xiala);
                    isChilk_three = true;
                } else {
                    lv_three.setVisibility(View.GONE);
                    img_three.setImageResource(R.mipmap.tiaozhuan);
                    isChilk_three = false;
                }
            }
        });

        // Submits only when logged in; otherwise it opens LoginActivity with the slide-in
        // animation and leaves the current selection in the fields.
        tv_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(BaseApplication.isLogin){
                    SubscribeSave();
                }else{
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    getActivity().overridePendingTransition(
                            R.anim.push_left_in,
                            R.anim.push_left_out);
                }
            }
        });
        // Discards local product edits (id) and group edits (upcolumn), then reloads the server
        // state. Subscribe rebuilds id and notifies the row adapters, whose grids are recreated
        // with isAll false, so every cell is redrawn from the rebuilt id.
        img_chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                id = "";
                upcolumn = "";
                Subscribe();
            }
        });
        return view;
    }

    /**
     * 档期订阅情况
     */
    private void Subscribe() {
        // Posts the user's rcode, company id and app version to fetch the current subscription.
        // The callback fills stringList, the group flags, productBeen and its three buckets, and
        // id, then updates the count label.
        RequestParams params = new RequestParams();
        params.addBodyParameter("rcode", BaseApplication.UserRcode);
        params.addBodyParameter("compid", BaseApplication.UserId + "");
        params.addBodyParameter("version", BaseApplication.VersionName + "");

        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.refractory.example/App/Subscribe", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                // A response with no body takes the last branch: every group is unselected and the
                // connection toast is shown, the same as onFailure.
                if (responseInfo.result != null) {
                    String status = JSON.parseObject(responseInfo.result).getString("status");
                    String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
                    Log.e("====", "Subscibe==status=>" + status);
                    if (status.equals("success")) {
                        String data = JSON.parseObject(responseInfo.result).getString("data");
                        // data carries "column" and "product". For column "102", stringList
                        // becomes ["1","0","2"], so groups 0 and 2 get isClick true and group 1
                        // false, and each group's value becomes its character.
                        column = JSON.parseObject(data).getString("column");
                        Log.e("====", "====data==" + data);
                        columnChars = column.toCharArray();
                        stringList.clear();
                        for (char columnChar : columnChars) {
                            stringList.add(String.valueOf(columnChar));
                        }
                        // Indexes groupgrids by the position of each character, so column must not
                        // be longer than groupgrids, or get(i) throws; groups past the end of
                        // column keep their earlier state.
                        for (int i = 0; i < stringList.size(); i++) {
                            if (!"0".equals(stringList.get(i))) {
                                groupgrids.get(i).setClick(true);
                            } else {
                                groupgrids.get(i).setClick(false);
                            }
                            groupgrids.get(i).setValue(stringList.get(i));
                        }
                        String product = JSON.parseObject(data).getString("product");

                        // The product array is parsed to a generic JSONArray, turned back into
                        // text and then parsed into ProductBean objects; the result replaces
                        // productBeen.
                        productBeen = JSON.parseArray(com.alibaba.fastjson.JSONArray.parseArray(product).toJSONString(), Subscribe.ProductBean.class);

                        // All four adapters redraw so group colours and open sections follow the
                        // new stringList and the id built below.
                        dingYueAdapter.notifyDataSetChanged();
                        adapter.notifyDataSetChanged();
                        twoAdapter.notifyDataSetChanged();
                        threeAdapter.notifyDataSetChanged();
                        Log.e("======", "==subscribe==>" + productBeen.size() + "+==lagerProducts==" + lagerProducts.size());
                        // Every triple is prepended to id, and one whose plt_id matches one of the
                        // first three top-level entries also goes into that bucket. With triples
                        // (5,7,9) and (6,1,2) and lagerProducts 0 having plt_id 5, productBeen1
                        // gets the first and id becomes "6,1,2|5,7,9|". If the LagerProduct
                        // response has not arrived yet, only id is built and the buckets stay
                        // empty.
                        if (productBeen.size() > 0) {
                            if (lagerProducts.size() > 0) {
                                for (int i = 0; i < productBeen.size(); i++) {

                                    if (productBeen.get(i).getPlt_id() == lagerProducts.get(0).getPlt_id()) {

                                        productBeen1.add(productBeen.get(i));

                                    } else if (lagerProducts.size() > 1 && productBeen.get(i).getPlt_id() == lagerProducts.get(1).getPlt_id()) {

                                        productBeen2.add(productBeen.get(i));

                                    } else if (lagerProducts.size() > 2 && productBeen.get(i).getPlt_id() == lagerProducts.get(2).getPlt_id()) {

                                        productBeen3.add(productBeen.get(i));

                                    }
                                    id = productBeen.get(i).getPlt_id() + "," + productBeen.get(i).getPmt_id() + "," + productBeen.get(i).getPst_id() + "|" + id;
                                }
                            } else {
                                for (int i = 0; i < productBeen.size(); i++) {
                                    id = productBeen.get(i).getPlt_id() + "," + productBeen.get(i).getPmt_id() + "," + productBeen.get(i).getPst_id() + "|" + id;
                                }
                            }
                        }
                        System.out.println("@@@@@@@@@@@@@@@" + "productBeen1=" + productBeen1.size());

                    } else {
                        // A non-success status unselects every group and notifies the adapters
                        // once, on the last iteration; with an empty group list nothing is
                        // notified.
                        for (int i = 0; i < groupgrids.size(); i++) {
                            groupgrids.get(i).setClick(false);
                            if (i == groupgrids.size() - 1) {
                                dingYueAdapter.notifyDataSetChanged();
                                adapter.notifyDataSetChanged();
                                twoAdapter.notifyDataSetChanged();
                                threeAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                } else {

                    for (int i = 0; i < groupgrids.size(); i++) {
                        groupgrids.get(i).setClick(false);
                        if (i == groupgrids.size() - 1) {
                            dingYueAdapter.notifyDataSetChanged();
                            adapter.notifyDataSetChanged();
                            twoAdapter.notifyDataSetChanged();
                            threeAdapter.notifyDataSetChanged();
                        }
                    }
                    CustomToast.showToast("无法连接服务器");

                }
                System.out.println("@@@@@@@@@@@@@@@" + responseInfo.result);
                // Runs after every response that reaches onSuccess, including non-success and
                // empty ones, so the label always shows what id holds at that moment.
                getIdTime();
            }

            // A transport error gets the same group reset and toast, but the count label is not
            // updated here.
            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException e, String s) {
                for (int i = 0; i < groupgrids.size(); i++) {
                    groupgrids.get(i).setClick(false);
                    if (i == groupgrids.size() - 1) {
                        dingYueAdapter.notifyDataSetChanged();
                        adapter.notifyDataSetChanged();
                        twoAdapter.notifyDataSetChanged();
                        threeAdapter.notifyDataSetChanged();
                    }
                }
                CustomToast.showToast("无法连接服务器");
            }
        });
    }


    /**
     * 大栏目
     */
    private void LagerProduct() {
        // Fetches the top-level list with no parameters, replaces lagerProducts in place and fills
        // up to three section labels. No adapter is notified because the sections load their
        // children only when tapped.
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.refractory.example/App/LagerProduct", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result != null) {
                    String status = JSON.parseObject(responseInfo.result).getString("status");
                    String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
                    if (status.equals("success")) {
                        String data = JSON.parseObject(responseInfo.result).getString("data");

                        lagerProducts.clear();
                        lagerProducts.addAll(com.alibaba.fastjson.JSONArray.parseArray(data, LagerProduct.DataBean.class));
                        if (lagerProducts.size() > 0) {
                            if (lagerProducts.size() == 1) {
                                tv_one.setText(lagerProducts.get(0).getLagerName());
                            } else if (lagerProducts.size() == 2) {
                                tv_one.setText(lagerProducts.get(0).getLagerName());
                                tv_two.setText(lagerProducts.get(1).getLagerName());
                            } else {
                                tv_one.setText(lagerProducts.get(0).getLagerName());
                                tv_two.setText(lagerProducts.get(1).getLagerName());
                                tv_three.setText(lagerProducts.get(2).getLagerName());
                            }
                        }
                    } else {
                        // Non-success statuses show the server's Msg text as the toast.
                        CustomToast.showToast(Msg);
                    }
                } else {
                    CustomToast.showToast("无法连接服务器");
                }
                System.out.println("@@@@@@@@@@@" + responseInfo.result);
            }

            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException e, String s) {
                CustomToast.showToast("无法连接服务器");
            }
        });
    }


    /**
     * 小栏目
     */
    private void MiddleProductOne(int Plt_id) {
        // Fetches the second level for one plt_id into middleProducts_one, then sends one
        // SmallProductOne request per item with its index and the total, so n items start n more
        // requests. The list is not notified here; it redraws when the third-level response for
        // the last index succeeds, and an empty result starts no requests and no redraw.
        RequestParams params = new RequestParams();
        params.addBodyParameter("plt_id", Plt_id + "");
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.refractory.example/App/MiddleProduct", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.println("@@@@@@@@@@@@@@@请求成功" + responseInfo.result);
                if (responseInfo.result != null) {
                    String status = JSON.parseObject(responseInfo.result).getString("status");
                    String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
                    if (status.equals("success")) {
                        String data1 = JSON.parseObject(responseInfo.result).getString("data");

                        List<MiddleProduct> middleProducts = com.alibaba.fastjson.JSONArray.parseArray(data1, MiddleProduct.class);
                        // Clear and addAll keep the list object that OneAdapter holds, instead of
                        // assigning a new list it would never see.
                        if (middleProducts_one.size() > 0) {
                            middleProducts_one.clear();
                        }
                        middleProducts_one.addAll(middleProducts);
                        for (int i = 0; i < middleProducts_one.size(); i++) {
                            SmallProductOne(middleProducts_one.get(i).getPmt_id(), i, middleProducts_one.size());
                        }
                    } else {
                        CustomToast.showToast(Msg);
                    }
                } else {
                    CustomToast.showToast("无法连接服务器");
                }
            }

            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException e, String s) {
                CustomToast.showToast("无法连接服务器");
            }
        });
    }

    /**
     * 小栏目
     */
    private void MiddleProductTwo(int Plt_id) {
        // Same flow as MiddleProductOne, filling middleProducts_two and fanning out to
        // SmallProductTwo.
        RequestParams params = new RequestParams();
        params.addBodyParameter("plt_id", "" + Plt_id);
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.refractory.example/App/MiddleProduct", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.println("@@@@@@@@@@@@@@@请求成功" + responseInfo.result);

                if (responseInfo.result != null) {
                    String status = JSON.parseObject(responseInfo.result).getString("status");
                    String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
                    if (status.equals("success")) {
                        String data1 = JSON.parseObject(responseInfo.result).getString("data");
                        List<MiddleProduct> middleProducts = com.alibaba.fastjson.JSONArray.parseArray(data1, MiddleProduct.class);
                        if (middleProducts_two.size() > 0) {
                            middleProducts_two.clear();
                        }
                        middleProducts_two.addAll(middleProducts);
                        for (int i = 0; i < middleProducts_two.size(); i++) {
                            SmallProductTwo(middleProducts_two.get(i).getPmt_id(), i, middleProducts_two.size());
                        }
                    } else {
                        CustomToast.showToast(Msg);
                    }
                } else {
                    CustomToast.showToast("无法连接服务器");
                }
            }

            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException e, String s) {
                CustomToast.showToast("无法连接服务器");
            }
        });
    }

    /**
     * 小栏目
     */
    private void MiddleProductThree(int Plt_id) {
        // Same flow as MiddleProductOne, filling middleProducts_three and fanning out to
        // SmallProductThree.
        RequestParams params = new RequestParams();
        params.addBodyParameter("plt_id", "" + Plt_id);
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.refractory.example/App/MiddleProduct", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.println("@@@@@@@@@@@@@@@请求成功" + responseInfo.result);

                if (responseInfo.result != null) {
                    String status = JSON.parseObject(responseInfo.result).getString("status");
                    String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
                    if (status.equals("success")) {
                        String data = JSON.parseObject(responseInfo.result).getString("data");
                        List<MiddleProduct> middleProducts = com.alibaba.fastjson.JSONArray.parseArray(data, MiddleProduct.class);
                        if (middleProducts_three.size() > 0) {
                            middleProducts_three.clear();
                        }
                        middleProducts_three.addAll(middleProducts);
                        for (int i = 0; i < middleProducts_three.size(); i++) {
                            SmallProductThree(middleProducts_three.get(i).getPmt_id(), i, middleProducts_three.size());
                        }
                    } else {
                        CustomToast.showToast(Msg);
                    }
                } else {
                    CustomToast.showToast("无法连接服务器");
                }
            }

            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException e, String s) {
                CustomToast.showToast("无法连接服务器");
            }
        });
    }

    /**
     * 三级目录
     */
    private void SmallProductOne(int pmt_id, final int i, final int size) {
        // Fetches the third level for one pmt_id and stores the raw data JSON on item i; parsing
        // into SmallProduct objects happens later in OneAdapter via parseData. Only the response
        // for index size-1 redraws the list: with 4 items only index 3 triggers it, and other
        // indexes that succeed after that show at the next redraw.
        RequestParams params = new RequestParams();
        params.addBodyParameter("pmt_id", pmt_id + "");
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.refractory.example/App/SmallProduct", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                if (responseInfo.result != null) {
                    String status = JSON.parseObject(responseInfo.result).getString("status");
                    String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
                    if (status.equals("success")) {
                        String data1 = JSON.parseObject(responseInfo.result).getString("data");
                        // i and size are captured final, so each response writes to the item that
                        // made the request whatever order the responses arrive in.
                        middleProducts_one.get(i).setSmallProduct(data1);
                        if (i == size - 1) {
                            adapter.notifyDataSetChanged();
                        }
                        System.out.println("@@@@@@@@@@@@" + responseInfo.result);
                    } else {
                        CustomToast.showToast(Msg);
                    }
                } else {
                    CustomToast.showToast("无法连接服务器");
                }
            }

            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException e, String s) {
                CustomToast.showToast("无法连接服务器");
            }
        });
    }

    /**
     * 三级目录
     */
    private void SmallProductTwo(int pmt_id, final int i, final int size) {
        // Same as SmallProductOne for section two, writing into middleProducts_two and notifying
        // twoAdapter.
        RequestParams params = new RequestParams();
        params.addBodyParameter("pmt_id", pmt_id + "");
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.refractory.example/App/SmallProduct", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                if (responseInfo.result != null) {
                    String status = JSON.parseObject(responseInfo.result).getString("status");
                    String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
                    if (status.equals("success")) {
                        String data1 = JSON.parseObject(responseInfo.result).getString("data");
                        middleProducts_two.get(i).setSmallProduct(data1);
                        if (i == size - 1) {
                            twoAdapter.notifyDataSetChanged();
                        }
                    } else {
                        CustomToast.showToast(Msg);
                    }
                } else {
                    CustomToast.showToast("无法连接服务器");
                }
            }

            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException e, String s) {
                CustomToast.showToast("无法连接服务器");
            }
        });
    }

    /**
     * 三级目录
     */
    private void SmallProductThree(int pmt_id, final int i, final int size) {
        // Same as SmallProductOne for section three, writing into middleProducts_three and
        // notifying threeAdapter.
        RequestParams params = new RequestParams();
        params.addBodyParameter("pmt_id", "" + pmt_id);
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.refractory.example/App/SmallProduct", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                if (responseInfo.result != null) {
                    String status = JSON.parseObject(responseInfo.result).getString("status");
                    String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
                    if (status.equals("success")) {
                        String data1 = JSON.parseObject(responseInfo.result).getString("data");
                        middleProducts_three.get(i).setSmallProduct(data1);
                        if (i == size - 1) {
                            threeAdapter.notifyDataSetChanged();
                        }
                    } else {
                        CustomToast.showToast(Msg);
                    }
                } else {
                    CustomToast.showToast("无法连接服务器");
                }
            }

            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException e, String s) {
                CustomToast.showToast("无法连接服务器");
            }
        });
    }

    /**
     * Reads the id string stored by the last successful submit; the "value" key is written only in
     * the success callback below, so before any submit both checks are skipped.
     */
    private void SubscribeSave() {
        if(!preferences.getString("value","").equals("")){
            if(preferences.getString("value","").equals(id)){
                id="";
                id=preferences.getString("value","");
            }
        }

        // Back can cancel the dialog but outside touches cannot; both callbacks dismiss it only if
        // it is still showing, since the user may already have cancelled it.
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("提交中");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        RequestParams params = new RequestParams();
        // product carries the whole selection string, for example "5,7,10|5,7,9|". Group state
        // goes as upcolumn when a cell was tapped, otherwise as the unchanged column from the
        // server, so untouched groups are resubmitted exactly as loaded.
        params.addBodyParameter("product", id);
        if (upcolumn.equals("")) {
            params.addBodyParameter("column", column);
        } else {
            params.addBodyParameter("column", upcolumn);
        }
        params.addBodyParameter("remark", et_dingyue.getText().toString().trim());
        params.addBodyParameter("rcode", BaseApplication.UserRcode);
        params.addBodyParameter("compid", BaseApplication.UserId + "");
        params.addBodyParameter("srcVal", "ANDROID");

        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.refractory.example/App/SubscribeSave", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (responseInfo.result != null) {
                    String status = JSON.parseObject(responseInfo.result).getString("status");
                    String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
                    if (status.equals("success")) {
                        // commit writes synchronously, so the stored id is in place before the
                        // toast and before the next SubscribeSave reads it.
                        editor.putString("value",id);
                        editor.commit();
                        CustomToast.showToast("提交成功");
                        System.out.println("@@@@@@@@@ onSuccess  value="+preferences.getString("value",""));
                        // The worker thread waits 500 ms so the success toast can show before
                        // MyDingyueActivity opens; getActivity is checked again because the
                        // fragment may have been detached during the wait.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(500);
                                    if (getActivity() != null) {
                                        startActivity(new Intent(getActivity(),MyDingyueActivity.class));
                                        getActivity().overridePendingTransition(
                                                R.anim.push_left_in,
                                                R.anim.push_left_out);
                                    }
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    } else {
                        CustomToast.showToast(Msg);
                    }
                } else {
                    CustomToast.showToast("无法连接服务器");
                }
            }

            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException e, String s) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                System.out.println("@@@@@@@@@@@@@" + e);
                CustomToast.showToast("无法连接服务器");
            }
        });
    }

    /**
     * Binds every view used by the listeners and adapters, wires the back arrow and applies the
     * mode chosen by mParam1. It must run before the adapters are attached in onCreateView.
     */
    private void initView(View view) {
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_select_num = (TextView) view.findViewById(R.id.tv_select_num);
        img_back = (ImageView) view.findViewById(R.id.img_back);
        img_back.setVisibility(View.VISIBLE);
        gv_group = (MyGridView) view.findViewById(R.id.gv_group);
        et_dingyue = (EditText) view.findViewById(R.id.et_dingyue);
        img_chongzhi = (Button) view.findViewById(R.id.img_chongzhi);
        lv_one = (MyListView) view.findViewById(R.id.lv_one);
        lv_two = (MyListView) view.findViewById(R.id.lv_two);
        lv_three = (MyListView) view.findViewById(R.id.lv_three);
        rl_one = (LinearLayout) view.findViewById(R.id.rl_one);
        rl_two = (LinearLayout) view.findViewById(R.id.rl_two);
        rl_three = (LinearLayout) view.findViewById(R.id.rl_three);
        img_one = (ImageView) view.findViewById(R.id.img_one);
        img_two = (ImageView) view.findViewById(R.id.img_two);
        img_three = (ImageView) view.findViewById(R.id.img_three);
        ll_two = (LinearLayout) view.findViewById(R.id.ll_two);
        ll_one = (LinearLayout) view.findViewById(R.id.ll_one);
        tv_one = (TextView) view.findViewById(R.id.tv_one);
        tv_two = (TextView) view.findViewById(R.id.tv_two);
        tv_three = (TextView) view.findViewById(R.id.tv_three);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_tijiao = (TextView) view.findViewById(R.id.tv_tijiao);
        img_back = (ImageView) view.findViewById(R.id.img_back);
        ll_select_product = (LinearLayout) view.findViewById(R.id.ll_select_product);
        ll_select_lanmu = (LinearLayout) view.findViewById(R.id.ll_select_lanmu);

        // The back arrow finishes the host activity rather than popping the fragment.
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        tv_tijiao.setVisibility(View.VISIBLE);
        // Mode "2" hides the product tree and shows the group grid; every other mode does the
        // reverse. The remark field and the submit button are visible in both.
        if ("2".equals(mParam1)) {
            ll_select_product.setVisibility(View.GONE);
            et_dingyue.setVisibility(View.VISIBLE);
            tv_title.setText("订阅栏目");
            ll_select_lanmu.setVisibility(View.VISIBLE);
        } else {
            ll_select_product.setVisibility(View.VISIBLE);
            et_dingyue.setVisibility(View.VISIBLE);
            ll_select_lanmu.setVisibility(View.GONE);
            tv_title.setText("订阅产品");

        }
    }

    /**
     * Splits id on "|"; split drops the trailing empty piece, so "5,7,10|5,7,9|" counts 2 and
     * shows "2/20". An id with no "|" (empty after a reset) shows "0/20". Called after every
     * change to id by the fragment and the adapters.
     */
    public void getIdTime() {
        if (id.contains("|")) {

            Log.e("======", "=====" + id.split("\\|") + "=====" + id.split("\\|").length);
            Log.e("======", "===id====" + id + "====id=" + id.split("\\|").length);

            tv_select_num.setText(id.split("\\|").length + "/20");
        } else {
            tv_select_num.setText("0/20");
        }
    }

    /**
     * grow is how many entries beyond one are about to be added. It refuses, with a toast, when
     * current + grow > 19, meaning the addition of grow+1 entries would pass 20. With 19 entries
     * and grow 0, 19 is not over 19, so it is allowed and reaches 20; with 20 it is refused. An
     * empty id is always allowed.
     */
    public boolean isCanAddId(int grow) {
        if (id.contains("|")) {
            if ((id.split("\\|").length + grow) > 19) {
                Toast.makeText(getActivity(), "您最多可订阅20中产品", Toast.LENGTH_SHORT).show();
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Single-entry form used by grid cell taps: allowed while fewer than 20 entries are held.
     */
    public boolean isCanAddId() {
        return isCanAddId(0);
    }

    /**
     * The leading "|" bounds every entry by "|" on both sides, so "1,2,3" is not found inside
     * "11,2,3|": "|11,2,3|" does not contain "|1,2,3|", while "|11,2,3|1,2,3|" does.
     */
    private boolean hasId(String entry) {
        return ("|" + id).contains("|" + entry + "|");
    }

    /**
     * Adds a leading "|", replaces the bounded entry with a single "|" and drops the added first
     * character. Removing "5,7,10" from "5,7,10|5,7,9|" gives "|5,7,10|5,7,9|", then "|5,7,9|",
     * then "5,7,9|"; removing the only entry "5,7,9|" leaves "". An absent entry leaves id
     * unchanged.
     */
    private void removeId(String entry) {
        id = ("|" + id).replace("|" + entry + "|", "|").substring(1);
    }

    /**
     * 订阅栏目GridView
     */
    class DingYueAdapter extends BaseAdapter {
        /**
         * Group grid adapter; it shares groupgrids with the fragment. Cell state lives in each
         * Group's value and isClick, with stringList giving the server's original characters, and
         * every tap rebuilds upcolumn.
         */
        private List<Group> groupgrids = new ArrayList<>();

        public DingYueAdapter(List<Group> groupgrids) {
            this.groupgrids = groupgrids;
        }

        @Override
        public int getCount() {
            return groupgrids == null ? 0 : groupgrids.size();
        }

        @Override
        public Object getItem(int position) {
            return groupgrids.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a new cell on every call instead of reusing convertView, so each listener
         * captures the current position. Colour comes from the server character: "0" is plain, "1"
         * and "2" are selected, any other character keeps the layout default, and positions past
         * the end of stringList are not coloured.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(BaseApplication.instance);
            View view = inflater.inflate(R.layout.adapter_dingyue_gridview, parent, false);
            final TextView cb_dingyue = (TextView) view.findViewById(R.id.cb_dingyue);
            if (groupgrids.size() > 0) {
                cb_dingyue.setText(groupgrids.get(position).getGroupName());
            }
            if (stringList.size() > 0 && stringList.size() > position) {
                if (stringList.get(position).equals("0")) {
                    cb_dingyue.setBackgroundResource(R.drawable.edittext_bg);
                    cb_dingyue.setTextColor(getResources().getColor(R.color.font_item_zhu));
                } else if (stringList.get(position).equals("1")) {
                    cb_dingyue.setBackgroundResource(R.mipmap.xuanze);
                    cb_dingyue.setTextColor(getResources().getColor(R.color.red));
                } else if (stringList.get(position).equals("2")) {
                    cb_dingyue.setBackgroundResource(R.mipmap.xuanze);
                    cb_dingyue.setTextColor(getResources().getColor(R.color.red));
                }
            }
            cb_dingyue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A cell whose server character is "2" cannot be toggled and shows a toast;
                    // others flip between value "0" and value "1". The current state is read from
                    // isClick, which Subscribe set from the server characters.
                    if (stringList.size() > 0 && stringList.size() > position) {
                        if (stringList.get(position).equals("2")) {
                            CustomToast.showToast("已经开通不能取消");
                        } else if (groupgrids.get(position).isClick()) {
                            groupgrids.get(position).setValue("0");
                            groupgrids.get(position).setClick(false);
                            cb_dingyue.setBackgroundResource(R.drawable.edittext_bg);
                            cb_dingyue.setTextColor(getResources().getColor(R.color.font_item_zhu));
                        } else {
                            groupgrids.get(position).setValue("1");
                            groupgrids.get(position).setClick(true);
                            cb_dingyue.setBackgroundResource(R.mipmap.xuanze);
                            cb_dingyue.setTextColor(getResources().getColor(R.color.red));
                        }
                    } else {
                        if (groupgrids.get(position).isClick()) {
                            groupgrids.get(position).setValue("0");
                            groupgrids.get(position).setClick(false);
                            cb_dingyue.setBackgroundResource(R.drawable.edittext_bg);
                            cb_dingyue.setTextColor(getResources().getColor(R.color.font_item_zhu));
                        } else {
                            groupgrids.get(position).setValue("1");
                            groupgrids.get(position).setClick(true);
                            cb_dingyue.setBackgroundResource(R.mipmap.xuanze);
                            cb_dingyue.setTextColor(getResources().getColor(R.color.red));
                        }
                    }
                    // upcolumn is rebuilt from every group, with null values stored and counted as
                    // "0": values "1", null and "2" give "102". Its length therefore always equals
                    // the number of groups.
                    upcolumn = "";
                    for (Group group : groupgrids) {
                        if (group.getValue() == null) {
                            group.setValue("0");
                        }
                        upcolumn += group.getValue();
                    }
                    System.out.println("@@@@@@@@@@@@upcolumn" + upcolumn);
                }
            });
            return view;
        }
    }

    /**
     * 订阅管理界面大栏目listView
     */
    class OneAdapter extends BaseAdapter {
        /**
         * data is the fragment's middleProducts_one itself; smallProducts_one is overwritten by
         * every getView call, so at any moment it holds the items of whichever row was drawn last.
         */
        private List<MiddleProduct> data = new ArrayList<>();
        private List<SmallProduct> smallProducts_one = new ArrayList<>();

        public OneAdapter(List<MiddleProduct> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Builds each row anew: the name, then a third-level grid from the stored JSON with isAll
         * false, so its cells show selected only when their triple is already in id. Rows whose
         * third level has not arrived or is empty hide the grid.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(BaseApplication.instance);
            View view = inflater.inflate(R.layout.adapter_child_item, parent, false);
            final MyGridView gv_child = (MyGridView) view.findViewById(R.id.gv_child);
            final CheckBox box = (CheckBox) view.findViewById(R.id.cb_select);
            TextView tv_child_name = (TextView) view.findViewById(R.id.tv_child_name);
            tv_child_name.setText(data.get(position).getMiddleName());

            if (data.get(position).getSmallProduct() != null) {
                smallProducts_one = DingyueFragment.parseData(data.get(position).getSmallProduct());
            } else {
                smallProducts_one = new ArrayList<>();
            }
            if (smallProducts_one.size() > 0) {
                gridViewAdapter = new GridViewAdapter(false, smallProducts_one);
                gv_child.setAdapter(gridViewAdapter);
                gv_child.setVisibility(View.VISIBLE);
            } else {
                gv_child.setVisibility(View.GONE);
            }

            // setChecked(false) below fires this listener again synchronously; the shared isCange
            // flag makes that nested call return at once, so a refused select-all does not fall
            // into the uncheck branch and remove ids.
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (!DingyueFragment.this.isCange)
                        return;

                    DingyueFragment.this.isCange = false;

                    // Parsed again from this row's own data because the adapter field may now hold
                    // another row's items; the fresh objects take their chick flags from the JSON.
                    if (data.get(position).getSmallProduct() != null) {
                        smallProducts_one = DingyueFragment.parseData(data.get(position).getSmallProduct());
                    } else {
                        smallProducts_one = new ArrayList<>();
                    }
                    // Select-all counts the unchecked items and passes count-1 as grow. With 15
                    // entries and 5 unchecked, 15+4=19 is allowed and id reaches 20; with 16
                    // entries, 16+4=20 is refused and the box is unchecked again.
                    if (b) {
                        int notchickNum = 0;
                        for (int i = 0; i < smallProducts_one.size(); i++) {
                            if (!smallProducts_one.get(i).isChick()) {
                                notchickNum++;
                            }
                        }
                        if (isCanAddId(notchickNum - 1)) {

                            for (int i = 0; i < smallProducts_one.size(); i++) {
                                smallProducts_one.get(i).setChick(true);
                                // Triples already in id are skipped, so server-loaded or
                                // hand-picked entries are not added twice and the count stays
                                // correct.
                                if (!hasId(lagerProducts.get(0).getPlt_id() + "," + smallProducts_one.get(i).getPmt_id() + "," + smallProducts_one.get(i).getPst_id())) {
                                    id = lagerProducts.get(0).getPlt_id() + "," + smallProducts_one.get(i).getPmt_id() + "," + smallProducts_one.get(i).getPst_id() + "|" + id;
                                }
                            }
                            // A grid built with isAll true draws every cell of this row as
                            // selected.
                            gridViewAdapter = new GridViewAdapter(true, smallProducts_one);
                            System.out.println("@@@@@@@@@@@@@@@  isChecked=  " + b);
                        } else {
                            compoundButton.setChecked(false);
                        }
                    } else {
                        // Unchecking removes every triple of this row from id, including ones that
                        // came from the server's subscription list.
                        for (int i = 0; i < smallProducts_one.size(); i++) {
                            smallProducts_one.get(i).setChick(false);
                            removeId(lagerProducts.get(0).getPlt_id() + "," + smallProducts_one.get(i).getPmt_id() + "," + smallProducts_one.get(i).getPst_id());

                        }
                        System.out.println("@@@@@@@@@@@@@@@  isChecked=  " + b);
                        gridViewAdapter = new GridViewAdapter(false, smallProducts_one);
                    }
                    // Installs the new grid, refreshes the count label and only then releases the
                    // shared flag, so no nested change runs in between.
                    gv_child.setAdapter(gridViewAdapter);
                    getIdTime();
                    DingyueFragment.this.isCange = true;
                }
            });
            return view;
        }
    }


    /**
     * 订阅管理界面 中栏目
     */
    class TwoAdapter extends BaseAdapter {
        /**
         * Row adapter for section two; same flow as OneAdapter, building triples with the plt_id
         * of lagerProducts 1 and drawing cells with GridViewAdapterTwo.
         */
        private List<MiddleProduct> data_two = new ArrayList<>();
        private List<SmallProduct> smallProducts_two = new ArrayList<>();

        public TwoAdapter(List<MiddleProduct> data_two) {
            this.data_two = data_two;
        }

        @Override
        public int getCount() {
            return data_two == null ? 0 : data_two.size();
        }

        @Override
        public Object getItem(int i) {
            return data_two.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(BaseApplication.instance);
            View view = inflater.inflate(R.layout.adapter_child_item, parent, false);
            final MyGridView gv_child = (MyGridView) view.findViewById(R.id.gv_child);
            final CheckBox box = (CheckBox) view.findViewById(R.id.cb_select);
            TextView tv_child_name = (TextView) view.findViewById(R.id.tv_child_name);
            tv_child_name.setText(data_two.get(position).getMiddleName());

            if (data_two.get(position).getSmallProduct() != null) {
                smallProducts_two = DingyueFragment.parseData(data_two.get(position).getSmallProduct());
            } else {
                smallProducts_two = new ArrayList<>();
            }
            if (smallProducts_two.size() > 0) {
                gridViewAdapterTwo = new GridViewAdapterTwo(false, smallProducts_two);
                gv_child.setAdapter(gridViewAdapterTwo);
                gv_child.setVisibility(View.VISIBLE);
            } else {
                gv_child.setVisibility(View.GONE);
            }
            // Same re-entrancy guard and select-all or clear-all logic as OneAdapter, applied to
            // this row's items.
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                    if (!DingyueFragment.this.isCange)
                        return;

                    DingyueFragment.this.isCange=false;


                    if (data_two.get(position).getSmallProduct() != null) {
                        smallProducts_two = DingyueFragment.parseData(data_two.get(position).getSmallProduct());
                    } else {
                        smallProducts_two = new ArrayList<>();
                    }
                    if (b) {

                        int notchickNum = 0;
                        for (int i = 0; i < smallProducts_two.size(); i++) {
                            if (!smallProducts_two.get(i).isChick()) {
                                notchickNum++;
                            }
                        }

                        if (isCanAddId(notchickNum - 1)) {
                            for (int i = 0; i < smallProducts_two.size(); i++) {
                                smallProducts_two.get(i).setChick(true);
                                if (!hasId(lagerProducts.get(1).getPlt_id() + "," + smallProducts_two.get(i).getPmt_id() + "," + smallProducts_two.get(i).getPst_id())) {
                                    id = lagerProducts.get(1).getPlt_id() + "," + smallProducts_two.get(i).getPmt_id() + "," + smallProducts_two.get(i).getPst_id() + "|" + id;
                                }

                            }
                            gridViewAdapterTwo = new GridViewAdapterTwo(true, smallProducts_two);
                        } else {
                            compoundButton.setChecked(false);
                        }

                    } else {
                        for (int i = 0; i < smallProducts_two.size(); i++) {
                            smallProducts_two.get(i).setChick(false);
                            removeId(lagerProducts.get(1).getPlt_id() + "," + smallProducts_two.get(i).getPmt_id() + "," + smallProducts_two.get(i).getPst_id());

                        }
                        System.out.println("@@@@@@@@@@@@@id" + id);

                        gridViewAdapterTwo = new GridViewAdapterTwo(false, smallProducts_two);
                    }
                    gv_child.setAdapter(gridViewAdapterTwo);
                    getIdTime();

                    DingyueFragment.this.isCange=true;
                }
            });
            return view;
        }
    }

    /**
     * 订阅管理界面 中栏目
     */
    class ThreeAdapter extends BaseAdapter {
        /**
         * Row adapter for section three; same flow as OneAdapter, with the plt_id of lagerProducts
         * 2 and GridViewAdapterThree.
         */
        private List<MiddleProduct> data_three = new ArrayList<>();
        private List<SmallProduct> smallProducts_three = new ArrayList<>();

        public ThreeAdapter(List<MiddleProduct> data_three) {
            this.data_three = data_three;
        }

        @Override
        public int getCount() {
            return data_three == null ? 0 : data_three.size();
        }

        @Override
        public Object getItem(int i) {
            return data_three.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(BaseApplication.instance);
            View view = inflater.inflate(R.layout.adapter_child_item, parent, false);
            final MyGridView gv_child = (MyGridView) view.findViewById(R.id.gv_child);
            final CheckBox box = (CheckBox) view.findViewById(R.id.cb_select);
            TextView tv_child_name = (TextView) view.findViewById(R.id.tv_child_name);
            tv_child_name.setText(data_three.get(position).getMiddleName());

            if (data_three.get(position).getSmallProduct() != null) {
                smallProducts_three = DingyueFragment.parseData(data_three.get(position).getSmallProduct());
            } else {
                smallProducts_three = new ArrayList<>();
            }
            if (smallProducts_three.size() > 0) {
                gridViewAdapterThree = new GridViewAdapterThree(false, smallProducts_three);
                gv_child.setAdapter(gridViewAdapterThree);
                gv_child.setVisibility(View.VISIBLE);
            } else {
                gv_child.setVisibility(View.GONE);
            }
            // Same guarded select-all or clear-all as OneAdapter, using the third top-level entry
            // for every triple.
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {


                    if (!DingyueFragment.this.isCange)
                        return;

                    DingyueFragment.this.isCange=false;

                    if (data_three.get(position).getSmallProduct() != null) {
                        smallProducts_three = DingyueFragment.parseData(data_three.get(position).getSmallProduct());
                    } else {
                        smallProducts_three = new ArrayList<>();
                    }
                    if (b) {
                        int notchickNum = 0;
                        for (int i = 0; i < smallProducts_three.size(); i++) {
                            if (!smallProducts_three.get(i).isChick()) {
                                notchickNum++;
                            }
                        }
                        if (isCanAddId(notchickNum - 1)) {
                            for (int i = 0; i < smallProducts_three.size(); i++) {
                                smallProducts_three.get(i).setChick(true);
                                if (!hasId(lagerProducts.get(2).getPlt_id() + "," + smallProducts_three.get(i).getPmt_id() + "," + smallProducts_three.get(i).getPst_id())) {
                                    id = lagerProducts.get(2).getPlt_id() + "," + smallProducts_three.get(i).getPmt_id() + "," + smallProducts_three.get(i).getPst_id() + "|" + id;
                                }
                            }
                            gridViewAdapterThree = new GridViewAdapterThree(true, smallProducts_three);
                        } else {
                            compoundButton.setChecked(false);
                        }
                    } else {
                        for (int i = 0; i < smallProducts_three.size(); i++) {
                            smallProducts_three.get(i).setChick(false);
                            removeId(lagerProducts.get(2).getPlt_id() + "," + smallProducts_three.get(i).getPmt_id() + "," + smallProducts_three.get(i).getPst_id());

                        }
                        gridViewAdapterThree = new GridViewAdapterThree(false, smallProducts_three);
                    }

                    gv_child.setAdapter(gridViewAdapterThree);
                    getIdTime();

                    DingyueFragment.this.isCange=true;

                }
            });
            return view;
        }
    }

    /**
     * 订阅管理界面三级小栏目
     */
    class GridViewAdapter extends BaseAdapter {
        /**
         * Third-level cells for section one; isAll, fixed at construction, tells whether the row's
         * select-all box was just checked.
         */
        private List<SmallProduct> smallProducts_one = new ArrayList<>();
        private boolean isAll;


        public GridViewAdapter(boolean isAll, List<SmallProduct> smallProducts_one) {
            this.isAll = isAll;
            this.smallProducts_one = smallProducts_one;
        }

        @Override
        public int getCount() {
            return smallProducts_one == null ? 0 : smallProducts_one.size();
        }

        @Override
        public Object getItem(int position) {
            return smallProducts_one.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(BaseApplication.instance);
            View view = inflater.inflate(R.layout.adapter_dingyue_gridview, parent, false);
            final TextView cb_dingyue = (TextView) view.findViewById(R.id.cb_dingyue);
            if (smallProducts_one.size() > 0) {
                cb_dingyue.setText(smallProducts_one.get(position).getSmallName());
            }

            // isAll forces the cell selected and drops productBeen1 entries with the same pmt_id;
            // otherwise the flag is forced off. After the colour pass, the hasId check forces
            // selection back on, so the cell ends up selected if isAll is set or its triple is in
            // id.
            if (isAll) {
                smallProducts_one.get(position).setChick(true);
                if (productBeen1.size() > 0) {
                    for (int j = 0; j < productBeen1.size(); j++) {
                        if (smallProducts_one.get(position).getPmt_id() == productBeen1.get(j).getPmt_id()) {
                            productBeen1.remove(j);
                        }
                    }
                }

                cb_dingyue.setBackgroundResource(R.mipmap.xuanze);
                cb_dingyue.setTextColor(getResources().getColor(R.color.red));
            } else {
                smallProducts_one.get(position).setChick(false);
                cb_dingyue.setBackgroundResource(R.drawable.edittext_bg);
                cb_dingyue.setTextColor(getResources().getColor(R.color.font_item_zhu));
            }
            if (smallProducts_one.get(position).isChick()) {
                cb_dingyue.setBackgroundResource(R.mipmap.xuanze);
                cb_dingyue.setTextColor(getResources().getColor(R.color.red));
            } else {
                cb_dingyue.setBackgroundResource(R.drawable.edittext_bg);
                cb_dingyue.setTextColor(getResources().getColor(R.color.font_item_zhu));
            }
            if (hasId(lagerProducts.get(0).getPlt_id() + "," + smallProducts_one.get(position).getPmt_id() + "," + smallProducts_one.get(position).getPst_id())) {
                smallProducts_one.get(position).setChick(true);
                cb_dingyue.setBackgroundResource(R.mipmap.xuanze);
                cb_dingyue.setTextColor(getResources().getColor(R.color.red));
            }
            cb_dingyue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // i is 0 when the triple is already in id and -1 when not; it decides whether
                    // a select prepends and whether a deselect calls removeId, which keeps id free
                    // of duplicates.
                    int i = hasId(lagerProducts.get(0).getPlt_id() + "," + smallProducts_one.get(position).getPmt_id() + "," + smallProducts_one.get(position).getPst_id()) ? 0 : -1;
                    if (!smallProducts_one.get(position).isChick()) {


                        // Selecting is allowed while id holds fewer than 20 entries; when refused,
                        // isCanAddId shows its toast and the cell stays unselected.
                        if (isCanAddId()) {
                            smallProducts_one.get(position).setChick(true);
                            cb_dingyue.setBackgroundResource(R.mipmap.xuanze);
                            cb_dingyue.setTextColor(getResources().getColor(R.color.red));
                            System.out.println("@@@@@@@@@@@@@@@@@position if =" + position);
                            System.out.println("@@@@@@@@@@@@@@smallProducts_one.get(position).isChick()=  if " + smallProducts_one.get(position).isChick());

                            if (i == -1) {
                                id = lagerProducts.get(0).getPlt_id() + "," + smallProducts_one.get(position).getPmt_id() + "," + smallProducts_one.get(position).getPst_id() + "|" + id;
                            }
                        }
                    } else {

                        // Deselecting drops productBeen1 entries matching both pmt_id and pst_id,
                        // clears the flag and colour, and removes the triple from id if it is
                        // present.
                        if (productBeen1.size() > 0) {
                            for (int j = 0; j < productBeen1.size(); j++) {
                                if (smallProducts_one.get(position).getPmt_id() == productBeen1.get(j).getPmt_id() && smallProducts_one.get(position).getPst_id() == productBeen1.get(j).getPst_id()) {
                                    productBeen1.remove(j);
                                }
                            }
                        }
                        smallProducts_one.get(position).setChick(false);
                        cb_dingyue.setBackgroundResource(R.drawable.edittext_bg);
                        cb_dingyue.setTextColor(getResources().getColor(R.color.font_item_zhu));
                        if (i != -1) {
                            removeId(lagerProducts.get(0).getPlt_id() + "," + smallProducts_one.get(position).getPmt_id() + "," + smallProducts_one.get(position).getPst_id());
                        }
                        System.out.println("@@@@@@@@@@@@@@@@@position else =" + position);
                        System.out.println("@@@@@@@@@@@@@@smallProducts_one.get(position).isChick()  else =" + smallProducts_one.get(position).isChick());
                    }

                    getIdTime();
                }
            });
            return view;
        }
    }


    /**
     * 订阅管理界面三级小栏目
     */
    class GridViewAdapterTwo extends BaseAdapter {

        /**
         * Third-level cells for section two, with the same rules as GridViewAdapter but using
         * lagerProducts 1 and productBeen2; the name is set after the colours, which does not
         * change the result.
         */
        private List<SmallProduct> smallProducts_two = new ArrayList<>();
        private boolean isAll;

        public GridViewAdapterTwo(boolean isAll, List<SmallProduct> smallProducts_two) {
            this.isAll = isAll;
            this.smallProducts_two = smallProducts_two;
        }

        @Override
        public int getCount() {
            return smallProducts_two == null ? 0 : smallProducts_two.size();
        }

        @Override
        public Object getItem(int i) {
            return smallProducts_two.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = LayoutInflater.from(BaseApplication.instance);
            View view = inflater.inflate(R.layout.adapter_dingyue_gridview, parent, false);
            final TextView cb_dingyue = (TextView) view.findViewById(R.id.cb_dingyue);

            if (isAll) {
                smallProducts_two.get(position).setChick(true);
                if (productBeen2.size() > 0) {
                    for (int j = 0; j < productBeen2.size(); j++) {
                        if (smallProducts_two.get(position).getPmt_id() == productBeen2.get(j).getPmt_id()) {
                            productBeen2.remove(j);
                        }
                    }
                }
            } else {
                smallProducts_two.get(position).setChick(false);
            }
            if (smallProducts_two.get(position).isChick()) {
                cb_dingyue.setBackgroundResource(R.mipmap.xuanze);
                cb_dingyue.setTextColor(getResources().getColor(R.color.red));
            } else {
                cb_dingyue.setBackgroundResource(R.drawable.edittext_bg);
                cb_dingyue.setTextColor(getResources().getColor(R.color.font_item_zhu));
            }
            if (smallProducts_two.size() > 0) {
                cb_dingyue.setText(smallProducts_two.get(position).getSmallName());
            }
            if (hasId(lagerProducts.get(1).getPlt_id() + "," + smallProducts_two.get(position).getPmt_id() + "," + smallProducts_two.get(position).getPst_id())) {
                smallProducts_two.get(position).setChick(true);
                cb_dingyue.setBackgroundResource(R.mipmap.xuanze);
                cb_dingyue.setTextColor(getResources().getColor(R.color.red));
            }
            cb_dingyue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Same membership check as GridViewAdapter, building the triple with the
                    // second top-level plt_id.
                    int i = hasId(lagerProducts.get(1).getPlt_id() + "," + smallProducts_two.get(position).getPmt_id() + "," + smallProducts_two.get(position).getPst_id()) ? 0 : -1;

                    if (!smallProducts_two.get(position).isChick()) {

                        if (isCanAddId()) {
                            smallProducts_two.get(position).setChick(true);
                            cb_dingyue.setBackgroundResource(R.mipmap.xuanze);
                            cb_dingyue.setTextColor(getResources().getColor(R.color.red));
                            if (i == -1) {
                                id = lagerProducts.get(1).getPlt_id() + "," + smallProducts_two.get(position).getPmt_id() + "," + smallProducts_two.get(position).getPst_id() + "|" + id;
                            }
                        }
                    } else {
                        if (productBeen2.size() > 0) {
                            for (int j = 0; j < productBeen2.size(); j++) {
                                if ((smallProducts_two.get(position).getPmt_id() == productBeen2.get(j).getPmt_id()) && (smallProducts_two.get(position).getPst_id() == productBeen2.get(j).getPst_id())) {
                                    productBeen2.remove(j);
                                }
                            }
                        }

                        smallProducts_two.get(position).setChick(false);
                        cb_dingyue.setBackgroundResource(R.drawable.edittext_bg);
                        cb_dingyue.setTextColor(getResources().getColor(R.color.font_item_zhu));
                        if (i != -1) {
                            removeId(lagerProducts.get(1).getPlt_id() + "," + smallProducts_two.get(position).getPmt_id() + "," + smallProducts_two.get(position).getPst_id());
                        }
                    }
                    getIdTime();
                }
            });

            return view;
        }
    }

    /**
     * 订阅管理界面三级小栏目
     */
    class GridViewAdapterThree extends BaseAdapter {
        /**
         * Third-level cells for section three, with the same rules as GridViewAdapter but using
         * lagerProducts 2 and productBeen3.
         */
        private List<SmallProduct> smallProducts_three = new ArrayList<>();
        private boolean isAll;

        public GridViewAdapterThree(boolean isAll, List<SmallProduct> smallProducts_three) {
            this.isAll = isAll;
            this.smallProducts_three = smallProducts_three;
        }

        @Override
        public int getCount() {
            return smallProducts_three == null ? 0 : smallProducts_three.size();
        }

        @Override
        public Object getItem(int i) {
            return smallProducts_three.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(BaseApplication.instance);
            View view = inflater.inflate(R.layout.adapter_dingyue_gridview, parent, false);
            final TextView cb_dingyue = (TextView) view.findViewById(R.id.cb_dingyue);

            if (smallProducts_three.size() > 0) {
                cb_dingyue.setText(smallProducts_three.get(position).getSmallName());
            }
            if (isAll) {
                smallProducts_three.get(position).setChick(true);
                if (productBeen3.size() > 0) {

                    for (int j = 0; j < productBeen3.size(); j++) {
                        if (smallProducts_three.get(position).getPmt_id() == productBeen3.get(j).getPmt_id()) {
                            productBeen3.remove(j);
                        }
                    }
                }
            } else {
                smallProducts_three.get(position).setChick(false);
            }
            if (smallProducts_three.get(position).isChick()) {
                cb_dingyue.setBackgroundResource(R.mipmap.xuanze);
                cb_dingyue.setTextColor(getResources().getColor(R.color.red));
            } else {
                cb_dingyue.setBackgroundResource(R.drawable.edittext_bg);
                cb_dingyue.setTextColor(getResources().getColor(R.color.font_item_zhu));
            }
            if (hasId(lagerProducts.get(2).getPlt_id() + "," + smallProducts_three.get(position).getPmt_id() + "," + smallProducts_three.get(position).getPst_id())) {
                smallProducts_three.get(position).setChick(true);
                cb_dingyue.setBackgroundResource(R.mipmap.xuanze);
                cb_dingyue.setTextColor(getResources().getColor(R.color.red));
            }
            cb_dingyue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same membership check as GridViewAdapter, building the triple with the third
                    // top-level plt_id.
                    int i = hasId(lagerProducts.get(2).getPlt_id() + "," + smallProducts_three.get(position).getPmt_id() + "," + smallProducts_three.get(position).getPst_id()) ? 0 : -1;

                    if (!smallProducts_three.get(position).isChick()) {

                        if (isCanAddId()) {
                            smallProducts_three.get(position).setChick(true);
                            cb_dingyue.setBackgroundResource(R.mipmap.xuanze);
                            cb_dingyue.setTextColor(getResources().getColor(R.color.red));
                            if (i == -1) {
                                id = lagerProducts.get(2).getPlt_id() + "," + smallProducts_three.get(position).getPmt_id() + "," + smallProducts_three.get(position).getPst_id() + "|" + id;
                            }
                        }
                    } else {

                        if (productBeen3.size() > 0 && productBeen2.size() > 0) {
                            for (int j = 0; j < productBeen3.size(); j++) {
                                if (smallProducts_three.get(position).getPmt_id() == productBeen3.get(j).getPmt_id() && smallProducts_three.get(position).getPst_id() == productBeen3.get(j).getPst_id()) {
                                    productBeen3.remove(j);
                                }
                            }
                        }

                        smallProducts_three.get(position).setChick(false);
                        cb_dingyue.setBackgroundResource(R.drawable.edittext_bg);
                        cb_dingyue.setTextColor(getResources().getColor(R.color.font_item_zhu));
                        if (i != -1) {
                            removeId(lagerProducts.get(2).getPlt_id() + "," + smallProducts_three.get(position).getPmt_id() + "," + smallProducts_three.get(position).getPst_id());
                        }
                    }
                    getIdTime();
                }
            });

            return view;
        }
    }

    /**
     * Turns the raw third-level data string into SmallProduct objects by parsing it to a generic
     * JSONArray, writing it back out and parsing that into the bean class. Each call returns new
     * objects, so selection flags set on an earlier result do not carry over.
     */
    public static List<SmallProduct> parseData(String data) {
        return com.alibaba.fastjson.JSONArray.parseArray(com.alibaba.fastjson.JSONArray.parseArray(data).toJSONString(), SmallProduct.class);
    }


    /**
     * Looks up the platform's "status_bar_height" dimension; getIdentifier returns 0 when it is
     * not defined, leaving the result at -1.
     */
    private int getstatusBarHeight() {
        int result = -1;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Re-entrancy flag shared by the checkbox listeners of all three row adapters; it is true
     * whenever no such listener is running.
     */
    boolean isCange = true;
}
