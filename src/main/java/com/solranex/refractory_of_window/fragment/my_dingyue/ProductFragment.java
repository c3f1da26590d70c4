/*
 * Lists the user's product subscriptions as a three-level tree and lets the user unsubscribe a
 * whole middle group or a single lowest-level entry. The subscription request runs when the view
 * is built, and its data field becomes a list of product entries. Each product row parses its own
 * pmt_list text into a nested list, and each of those parses its pst_list text into tappable tags
 * placed in a flow layout. A successful removal reruns the subscription request, which installs a
 * new adapter over fresh data. A button opens the add-subscription screen with position 1.
 */
package com.solranex.refractory_of_window.fragment.my_dingyue;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.solranex.refractory_of_window.AddDingYueActivity;
import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.base.BaseFragment;
import com.solranex.refractory_of_window.beans.my_dingyue.product.pmt_list;
import com.solranex.refractory_of_window.beans.my_dingyue.product.product;
import com.solranex.refractory_of_window.beans.my_dingyue.product.pst_list;
import com.solranex.refractory_of_window.uis.FlowLayout;
import com.solranex.refractory_of_window.utils.DisplayUtils;
import com.solranex.refractory_of_window.view.MyListView;
import com.solranex.refractory_of_window.widgets.CustomToast;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

public class ProductFragment extends BaseFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private MyListView product_list;
    private TextView tv_zanwushuju;

    /**
     * Reassigned rather than refilled on each successful load. It can be null when parseData
     * returns null, which ProductAdapter counts as zero rows.
     */
    private List<product> products;

    private Button addProduct;

    public ProductFragment() {

    }

    /**
     * Packs both strings into the arguments Bundle, which onCreate copies into mParam1 and
     * mParam2.
     */
    public static ProductFragment newInstance(String param1, String param2) {
        ProductFragment fragment = new ProductFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are absent when the empty constructor is used directly, leaving both params
        // null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_product, container, false);
        product_list = (MyListView) view.findViewById(R.id.product_list);
        tv_zanwushuju = (TextView) view.findViewById(R.id.tv_zanwushuju);
        addProduct = (Button) view.findViewById(R.id.addProduct);

        addProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes position 1 in the Bundle that openActivity hands to the add-subscription
                // screen.
                Bundle bundle = new Bundle();
                bundle.putInt("position", 1);
                openActivity(AddDingYueActivity.class, bundle);
            }
        });

        // Runs once per view creation; within this fragment, later reloads come only from a
        // successful removal.
        ProductSubscribe();

        return view;
    }


    /**
     * Posts only the user id and rcode. On a success status the data field is bound to a new
     * ProductAdapter; any other status or an empty body leaves the list as it was, with no message
     * shown.
     */
    private void ProductSubscribe() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("compid", "" + BaseApplication.UserId);
        params.addBodyParameter("rcode", BaseApplication.UserRcode);

        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.app-server.example/FmApp/ProductSubscribe", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                if (!TextUtils.isEmpty(arg0.result)) {
                    System.out.println("请求成功@@@@@@@@@@@@@@@@+" + arg0.result);
                    String status = JSON.parseObject(arg0.result).getString("status");
                    String Msg = JSON.parseObject(arg0.result).getString("Msg");
                    String data = JSON.parseObject(arg0.result).getString("data");

                    if ("success".equals(status)) {
                        products = parseData(data);

                        // A new adapter is created on every load because products now points at a
                        // new list, which the old adapter does not hold.
                        product_list.setAdapter(new ProductAdapter(products));

                    }
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                System.out.println("请求失败@@@@@@@@@@@@@@@@+" + arg1);
                CustomToast.showToast("无法连接服务器");
            }
        });
    }

    /**
     * type chooses which id is sent: "小" sends pst_id for a single tag, and "中" sends pmt_id for a
     * whole middle group. Any other value sends neither id. Callers pass 0 for the id slot that is
     * not used.
     */
    private void RemoveProductSubscribe(String type, int pmt_id, int pst_id) {

        RequestParams params = new RequestParams();
        params.addBodyParameter("compid", "" + BaseApplication.UserId);
        params.addBodyParameter("rcode", BaseApplication.UserRcode);

        if (type.equals("小")) {
            params.addBodyParameter("pst_id", "" + pst_id);
        } else if (type.equals("中")) {
            params.addBodyParameter("pmt_id", "" + pmt_id);
        }

        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.app-server.example/FmApp/RemoveProductSubscribe", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                if (!TextUtils.isEmpty(arg0.result)) {
                    System.out.println("请求成功@@@@@@@@@@@@@@@@+" + arg0.result);
                    String status = JSON.parseObject(arg0.result).getString("status");
                    String Msg = JSON.parseObject(arg0.result).getString("Msg");
                    String data = JSON.parseObject(arg0.result).getString("data");

                    // A success reloads the entire tree instead of editing it locally, so every
                    // nested level is rebuilt from the server's current data.
                    if ("success".equals(status)) {
                        ProductSubscribe();
                    } else {
                        CustomToast.showToast(Msg);
                    }

                } else {
                    CustomToast.showToast("无法连接服务器");
                }


            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                CustomToast.showToast("无法连接服务器");
            }
        });

    }

    /**
     * Top level: each row shows plt_name and hosts a nested MyListView of that product's middle
     * entries.
     */
    class ProductAdapter extends BaseAdapter {

        private List<product> products;

        public ProductAdapter(List<product> products) {
            this.products = products;
        }

        @Override
        public int getCount() {
            if (products == null) {
                return 0;
            } else {
                return products.size();
            }
        }

        @Override
        public Object getItem(int position) {
            return products.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Builds a fresh row on each call, with its own nested adapter over freshly parsed
            // data.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_mydingyue_product, null);
            TextView plt_name = (TextView) view.findViewById(R.id.plt_name);
            MyListView pmt_list = (MyListView) view.findViewById(R.id.pmt_list);

            plt_name.setText(products.get(position).getPlt_name());

            // pmt_list arrives as JSON text inside the product and is parsed again on every
            // getView call.
            pmt_list.setAdapter(new pmt_listAdapter(parseData2(products.get(position).getPmt_list())));


            return view;
        }
    }


    /**
     * Middle level: each row shows pmt_name, a delete icon for the whole group, and the group's
     * lowest-level tags.
     */
    class pmt_listAdapter extends BaseAdapter {

        private List<pmt_list> pmt_lists;

        public pmt_listAdapter(List<pmt_list> pmt_lists) {
            this.pmt_lists = pmt_lists;
        }

        @Override
        public int getCount() {
            if (pmt_lists == null) {
                return 0;
            } else {
                return pmt_lists.size();
            }
        }

        @Override
        public Object getItem(int position) {
            return pmt_lists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View view = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_mydingyue_product2, null);
            TextView pmt_name = (TextView) view.findViewById(R.id.pmt_name);
            ImageView delete = (ImageView) view.findViewById(R.id.delete);

            FlowLayout pst_list = (FlowLayout) view.findViewById(R.id.pst_list);
            pmt_name.setText(pmt_lists.get(position).getPmt_name());

            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes 0 in the pst_id slot; with type "中" only pmt_id is sent.
                    RemoveProductSubscribe("中", pmt_lists.get(position).getPmt_id(), 0);
                }
            });


            //流式布局
            final List<pst_list> pst_lists = parseData3(pmt_lists.get(position).getPst_list());


            // Spacing between tags is dp2px of 10 in both directions.
            pst_list.setVerticalSpacing(DisplayUtils.dp2px(getActivity(), 10));
            pst_list.setHorizontalSpacing(DisplayUtils.dp2px(getActivity(), 10));
            // Clears any children the inflated layout holds, so only the tags built below appear.
            pst_list.removeAllViews();

            // A group with no entries leaves the flow layout empty.
            if (pst_lists.size() > 0) {

                for (int i = 0; i < pst_lists.size(); i++) {
                    TextView textView = new TextView(getActivity());
                    textView.setText(pst_lists.get(i).getPst_name());
                    textView.setBackgroundResource(R.mipmap.keshanchu);
                    textView.setTextSize(15);
                    // Each tag is a third of the screen width minus dp2px of 60. For example, if
                    // the screen width is 1080 and dp2px gives 180 for 60, each tag is (1080 -
                    // 180) / 3 = 300 wide.
                    textView.setWidth((DisplayUtils.getScreenWidthPixels(getActivity()) - DisplayUtils.dp2px(getActivity(), 60)) / 3);
                    // Keeps each fixed-width tag to one line of text.
                    textView.setSingleLine(true);
                    textView.setPadding(DisplayUtils.dp2px(getActivity(), 5), DisplayUtils.dp2px(getActivity(), 10), DisplayUtils.dp2px(getActivity(), 5), DisplayUtils.dp2px(getActivity(), 10));
                    textView.setGravity(Gravity.CENTER);

                    textView.setTextColor(Color.parseColor("#393939"));

                    pst_list.addView(textView);

                    // Copy of the loop index for the anonymous listener, since Java lambdas and
                    // inner classes can only capture effectively final locals.
                    final int finalI = i;
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping a tag removes only that entry's subscription; 0 fills the
                            // unused pmt_id slot.
                            RemoveProductSubscribe("小", 0, pst_lists.get(finalI).getPst_id());
                        }
                    });

                }
            }


            return view;
        }
    }

    class pst_listAdapter extends BaseAdapter {

        private List<pst_list> pst_lists;

        public pst_listAdapter(List<pst_list> pst_lists) {
            this.pst_lists = pst_lists;

            System.out.println("pst_lists.size()@@@@@@@@@@@@@@@@+" + pst_lists.size());
        }

        @Override
        public int getCount() {
            if (pst_lists == null) {
                return 0;
            } else {
                return products.size();
            }
        }

        @Override
        public Object getItem(int position) {
            return pst_lists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View view = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_mydingyue_product3, null);
            TextView pst_name = (TextView) view.findViewById(R.id.pst_name);

            return view;
        }
    }


    /**
     * 解析数据
     */
    public static List<product> parseData(String result) {
        //转化为标准的json数组
        JSONArray array = JSONArray.parseArray(result);
        // Returns null instead of continuing when parseArray yields null, and ProductAdapter
        // reports 0 rows for a null list.
        if (array == null) return null;
        // Writes the array back to text so that JSON.parseArray can bind it to product objects.
        String jsonString2 = array.toJSONString();

        return JSON.parseArray(jsonString2, product.class);
    }

    /**
     * Same round trip for a product's middle entries, but with no null check before toJSONString.
     */
    public static List<pmt_list> parseData2(String result) {
        //转化为标准的json数组
        String jsonString2 = JSONArray.parseArray(result).toJSONString();

        return JSON.parseArray(jsonString2, pmt_list.class);
    }

    /**
     * Same round trip for the lowest-level entries read in pmt_listAdapter.getView.
     */
    public static List<pst_list> parseData3(String result) {
        //转化为标准的json数组
        String jsonString2 = JSONArray.parseArray(result).toJSONString();

        return JSON.parseArray(jsonString2, pst_list.class);
    }


}
