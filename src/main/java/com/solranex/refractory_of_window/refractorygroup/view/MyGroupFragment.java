/*
 * Shows a list of forum items for the logged-in user and lets them open or delete entries. The
 * label passed to newInstance is kept in mParam1 and mapped to the int field type in onCreateView.
 * onResume then calls CollectList(type), which posts the user's id and rcode and refills the
 * shared myCollection list that the adapter reads. Tapping a row opens GroupDetailActivity with
 * that item's id. When type is 1, each row shows a delete button whose confirmation calls delete,
 * and delete reloads the list on success. CollectList's callbacks always end by attaching
 * tv_zanwushuju as the list's empty view.
 */
package com.solranex.refractory_of_window.refractorygroup.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.base.BaseFragment;
import com.solranex.refractory_of_window.beans.MyGroupBean;
import com.solranex.refractory_of_window.refractorylists.refractoryDetail.GroupDetailActivity;
import com.solranex.refractory_of_window.widgets.CustomToast;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class MyGroupFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private ListView collect_list;
    private String mParam1;
    private String mParam2;
    private TextView tv_zanwushuju;
    private MyCollectionAdapter myCollectionAdapter;
    /**
     * One list shared by reference with MyCollectionAdapter, so rows change by clearing or
     * refilling it here and then calling notifyDataSetChanged. It is created once per fragment
     * instance and outlives view recreation.
     */
    private List<MyGroupBean> myCollection = new ArrayList<>();

    /**
     * Both strings are stored as arguments, so onCreate can restore them after the fragment is
     * recreated. Only the first one decides the list type.
     */
    public static MyGroupFragment newInstance(String str, String str2) {
        MyGroupFragment fragment = new MyGroupFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_PARAM1, str);
        bundle.putString(ARG_PARAM2, str2);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Arguments may be absent; then mParam1 stays null and type keeps its default of 0.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.mParam1 = getArguments().getString(ARG_PARAM1);
            this.mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_my_collection, container, false);

        collect_list = (ListView) view.findViewById(R.id.collect_list);
        tv_zanwushuju = (TextView) view.findViewById(R.id.tv_zanwushuju);
        // A new adapter is built each time the view is created, but it is always bound to the same
        // myCollection list.
        myCollectionAdapter = new MyCollectionAdapter(myCollection);
        collect_list.setAdapter(myCollectionAdapter);
        // Maps the label to a request type; for example "我的回复" gives 2. The "耐材圈" check is a
        // separate if, so it is tested even after an earlier match. An empty or unmatched label
        // leaves type at its previous value, which starts at 0.
        if (!TextUtils.isEmpty(mParam1)) {
            if ("我的发布".equals(mParam1)) {
                type = 1;
            } else if ("我的回复".equals(mParam1)) {
                type = 2;

            } else if ("企业招标".equals(mParam1)) {
                type = 3;
            } else if ("资讯".equals(mParam1)) {
                type = 4;
            }
            if ("耐材圈".equals(mParam1)) {
                type = 5;

            }

        }
        collect_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes myCollection directly, and no header views are added, so the
                // list position and the data index agree.
                startActivity(new Intent(getActivity(), GroupDetailActivity.class).putExtra("id", myCollection.get(position).getId()));
                // The slide transition is applied right after startActivity so it animates this
                // launch.
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        //请求网络获取数据
        CollectList(type);

    }

    private boolean canClick = true;

    /**
     * Always asks for page 1 with pageSize 9999, so the whole result set arrives in one response.
     * Type 1 goes to the MyFmForumPost endpoint. Every other value, including 0, 2, 3, 4 and 5,
     * goes to MyFmForumReply, and type is still sent as a body parameter.
     */
    private void CollectList(final int type) {
        RequestParams params = new RequestParams();
        // Appending "" turns UserId into its string form for the form body.
        params.addBodyParameter("compid", BaseApplication.UserId + "");
        params.addBodyParameter("rcode", BaseApplication.UserRcode);
        params.addBodyParameter("type", type + "");
        params.addBodyParameter("pageIndex", 1 + "");
        params.addBodyParameter("pageSize", 9999 + "");
        String url;
        if (type == 1) {
            url = "http://api.company.example/FmApp/MyFmForumPost";
        } else {
            //回复
            url = "http://api.company.example/FmApp/MyFmForumReply";
        }
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // An empty body skips parsing entirely, and a non-success status leaves the
                // previous list contents in place. In every path the empty view is attached, so
                // tv_zanwushuju shows whenever the adapter has no rows.
                if (!TextUtils.isEmpty(responseInfo.result)) {
                    System.out.println("请求成功@@@@@@@@@@@@@@@@+" + responseInfo.result);
                    String status = JSON.parseObject(responseInfo.result).getString("status");
                    String msg = JSON.parseObject(responseInfo.result).getString("Msg");

                    String data = JSON.parseObject(responseInfo.result).getString("data");
                    if ("success".equals(status)) {
                        // Clearing and then calling addAll keeps the adapter's list reference the
                        // same. notifyDataSetChanged must follow, or the ListView keeps drawing
                        // stale rows.
                        myCollection.clear();
                        myCollection.addAll(parseData(data));
                        myCollectionAdapter.notifyDataSetChanged();
                        collect_list.setEmptyView(tv_zanwushuju);
                    }
                    collect_list.setEmptyView(tv_zanwushuju);
                }
                collect_list.setEmptyView(tv_zanwushuju);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                CustomToast.showToast("无法连接服务器");
                collect_list.setEmptyView(tv_zanwushuju);
            }

        });
    }

    /**
     * Sends the removal for one item. On a success status it drops the row at position from the
     * local list instead of reloading, so position must still point to the same item when the
     * reply arrives. Both callbacks set canClick back to true whatever the outcome.
     */
    private void CollectRemove(final int type, int id, final int position) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("compid", BaseApplication.UserId + "");
        params.addBodyParameter("rcode", BaseApplication.UserRcode);
        params.addBodyParameter("type", type + "");
        params.addBodyParameter("id", id + "");
        System.out.println("@@@@@@@@@@@@@@@@+" + type);
        System.out.println("@@@@@@@@@@@@@@@@+" + id);
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.company.example/FmApp/CollectRemove", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (!TextUtils.isEmpty(responseInfo.result)) {
                    System.out.println("请求成功@@@@@@@@@@@@@@@@+" + responseInfo.result);
                    String status = JSON.parseObject(responseInfo.result).getString("status");
                    String msg = JSON.parseObject(responseInfo.result).getString("Msg");

                    String data = JSON.parseObject(responseInfo.result).getString("data");
                    if ("success".equals(status)) {

                        // remove(int) removes by index, so every later row moves down by one.
                        myCollection.remove(position);
                        myCollectionAdapter.notifyDataSetChanged();
                    } else {
                        CustomToast.showToast(msg);
                    }
                } else {
                    CustomToast.showToast("无法连接服务器");
                }
                canClick = true;

            }

            @Override
            public void onFailure(HttpException e, String s) {
                System.out.println("请求失败@@@@@@@@@@@@@@@@+" + s);
                CustomToast.showToast("无法连接服务器");
                canClick = true;

            }

        });
    }

    /**
     * On success this refetches the whole list through CollectList using the current type field,
     * instead of editing myCollection locally. A non-success status shows the server's Msg text.
     */
    private void delete(int id) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("compid", BaseApplication.UserId + "");
        params.addBodyParameter("rcode", BaseApplication.UserRcode);
        params.addBodyParameter("id", id + "");
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.company.example/FmApp/FmForumRemove", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (!TextUtils.isEmpty(responseInfo.result)) {
                    System.out.println("请求成功@@@@@@@@@@@@@@@@+" + responseInfo.result);
                    String status = JSON.parseObject(responseInfo.result).getString("status");
                    String msg = JSON.parseObject(responseInfo.result).getString("Msg");

                    String data = JSON.parseObject(responseInfo.result).getString("data");
                    if ("success".equals(status)) {

                        CustomToast.showToast(msg);
                        CollectList(type);
                    } else {
                        CustomToast.showToast(msg);
                    }
                } else {
                    CustomToast.showToast("无法连接服务器");
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                System.out.println("请求失败@@@@@@@@@@@@@@@@+" + s);
                CustomToast.showToast("无法连接服务器");

            }

        });
    }

    /**
     * Reads the list passed to its constructor, which is the fragment's myCollection, so it shows
     * whatever CollectList or CollectRemove last put there.
     */
    class MyCollectionAdapter extends BaseAdapter {
        private List<MyGroupBean> myCollections;

        public MyCollectionAdapter(List<MyGroupBean> myCollections) {
            this.myCollections = myCollections;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows instead of throwing.
            return myCollections == null ? 0 : myCollections.size();
        }

        @Override
        public Object getItem(int position) {
            return myCollections.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id, so ids move whenever an earlier row is removed.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call and convertView is not reused, so each row
            // starts from the layout's defaults.
            convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_wodequan, null);
            TextView txtName = (TextView) convertView.findViewById(R.id.txtname);
            TextView txtTime = (TextView) convertView.findViewById(R.id.txttime);
            TextView tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
            // The delete button is made visible only for type 1; for other types it keeps whatever
            // visibility item_wodequan gives it.
            if (type == 1) {
                tv_delete.setVisibility(View.VISIBLE);
            }
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setMessage("是否确认删除");
                    builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // position is captured when the row is drawn, but the id is looked up
                            // only when "是" is pressed, from the same shared list.
                            delete(myCollection.get(position).getId());
                        }
                    });
                    builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
            });

            txtName.setText(myCollections.get(position).getTitle());
            txtTime.setText(myCollections.get(position).getPublishTime());

            return convertView;
        }
    }

    /**
     * Round-trips the data string through JSONArray back to JSON text, then binds each element to
     * MyGroupBean. For example, a two-element array gives a two-item list in the same order.
     */
    public static List<MyGroupBean> parseData(String results) {

        String json = JSONArray.parseArray(results).toJSONString();
        List<MyGroupBean> ProductInQueryDatas = JSON.parseArray(json, MyGroupBean.class);
        return ProductInQueryDatas;
    }

    /**
     * Selected request type: 1 to 5 from the label mapping, or 0 by default. It is read by
     * onResume, by getView and by delete's reload.
     */
    private int type;
}
