/*
 * Shows the signed-in user's saved items for one category in a list, opens the matching detail
 * screen when an item is tapped, and removes items through the server. When the view is built, the
 * category label from the arguments is mapped to a numeric type. Every onResume then posts that
 * type to the collection-list endpoint and refills the shared myCollection list that the adapter
 * reads. Each row has a remove icon that posts the item's own type and id; on success that row is
 * dropped from the same list. A single canClick flag lets only one removal request run at a time.
 */
package com.solranex.refractory_of_window.fragment.my_collection;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.ZiXunListDetailActivity;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.base.BaseFragment;
import com.solranex.refractory_of_window.beans.MyCollection;
import com.solranex.refractory_of_window.refractorylists.refractoryDetail.GroupDetailActivity;
import com.solranex.refractory_of_window.refractorylists.refractoryDetail.RefractoryDetailActivity;
import com.solranex.refractory_of_window.widgets.CustomToast;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionFragment extends BaseFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Backing list shared with the adapter by reference. It is cleared and refilled in place and
     * never replaced, so the adapter built in onCreateView always reads current data.
     */
    private List<MyCollection> myCollection = new ArrayList<>();

    private ListView collect_list;
    private MyCollectionAdapter myCollectionAdapter;


    private TextView tv_zanwushuju;

    /**
     * Numeric category sent as the type parameter and used to pick the detail screen. It stays 0
     * when the label is empty or matches none of the five strings, and 0 falls to the default
     * branch on click.
     */
    private int type;

    public MyCollectionFragment() {

    }

    /**
     * Packs both strings into the arguments Bundle. Only param1 drives behavior, as the category
     * label mapped in onCreateView.
     */
    public static MyCollectionFragment newInstance(String param1, String param2) {
        MyCollectionFragment fragment = new MyCollectionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are absent when the fragment is created through the empty constructor. Both
        // params then stay null and type stays 0.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_my_collection, container, false);
        collect_list = (ListView) view.findViewById(R.id.collect_list);
        tv_zanwushuju = (TextView) view.findViewById(R.id.tv_zanwushuju);

        myCollectionAdapter = new MyCollectionAdapter(myCollection);
        collect_list.setAdapter(myCollectionAdapter);

        // Maps the label to a type: for example "企业招标" gives 3 and "耐材圈" gives 5. The fifth check
        // is a separate if, but the labels all differ, so at most one branch assigns.
        if (!TextUtils.isEmpty(mParam1)) {

            if ("市场分析".equals(mParam1)) {
                type = 1;
            } else if ("调查报告".equals(mParam1)) {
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

        // The target is chosen by the fragment-wide type, not the clicked item's own type. 5 opens
        // the group detail with the id as an Intent extra, 4 passes id, item type and title, and 3
        // uses the "Tender" url name. Everything else, including 1, 2 and 0, uses "Analysis".
        collect_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (type == 5) {
                    startActivity(new Intent(getActivity(), GroupDetailActivity.class).putExtra("id", myCollection.get(position).getId()));
                } else if (type == 4) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", myCollection.get(position).getId());
                    bundle.putInt("type", myCollection.get(position).getType());
                    bundle.putString("name", myCollection.get(position).getTitle());
                    openActivity(ZiXunListDetailActivity.class, bundle);
                } else if (type == 3) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", myCollection.get(position).getId());
                    bundle.putString("urlname", "Tender");
                    bundle.putString("name", myCollection.get(position).getTitle());
                    openActivity(RefractoryDetailActivity.class, bundle);
                } else {
                    //跳转到detail
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", myCollection.get(position).getId());
                    bundle.putString("urlname", "Analysis");
                    bundle.putString("name", myCollection.get(position).getTitle());
                    openActivity(RefractoryDetailActivity.class, bundle);
                }

                // Applied after whichever activity was started, so every branch gets the same
                // slide transition.
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });


        return view;
    }

    /**
     * Reloading here rather than in onCreateView refreshes the list each time the fragment
     * resumes, for example on returning from a detail page.
     */
    @Override
    public void onResume() {
        super.onResume();
        CollectList(type);
    }

    /**
     * Requests page 1 with a page size of 9999, so the whole collection arrives in one response
     * and no further pages are fetched.
     */
    private void CollectList(int type) {

        RequestParams params = new RequestParams();

        params.addBodyParameter("compid", "" + BaseApplication.UserId);
        params.addBodyParameter("rcode", BaseApplication.UserRcode);
        params.addBodyParameter("type", "" + type);
        params.addBodyParameter("pageIndex", "" + 1);
        params.addBodyParameter("pageSize", "" + 9999);

        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.app-server.example/FmApp/CollectList", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                // The body is parsed once per field. Status must equal "success" exactly;
                // otherwise the current list is left unchanged.
                if (!TextUtils.isEmpty(arg0.result)) {
                    System.out.println("请求成功@@@@@@@@@@@@@@@@+" + arg0.result);
                    String status = JSON.parseObject(arg0.result).getString("status");
                    String Msg = JSON.parseObject(arg0.result).getString("Msg");
                    String data = JSON.parseObject(arg0.result).getString("data");

                    if ("success".equals(status)) {
                        // Clear followed by addAll keeps the same list object the adapter holds,
                        // so notifyDataSetChanged is enough to redraw.
                        myCollection.clear();
                        myCollection.addAll(parseData(data));
                        myCollectionAdapter.notifyDataSetChanged();


                        // The empty-text view is attached on every outcome (success, other status,
                        // empty body or failure), so the ListView shows it whenever the adapter
                        // has no rows.
                        collect_list.setEmptyView(tv_zanwushuju);

                    }
                    collect_list.setEmptyView(tv_zanwushuju);
                }

                collect_list.setEmptyView(tv_zanwushuju);
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                CustomToast.showToast("无法连接服务器");

                collect_list.setEmptyView(tv_zanwushuju);
            }
        });

    }


    /**
     * Adapter over the fragment's own list reference; a null list reports zero rows.
     */
    class MyCollectionAdapter extends BaseAdapter {

        private List<MyCollection> myCollections;

        public MyCollectionAdapter(List<MyCollection> myCollections) {
            this.myCollections = myCollections;
        }

        @Override
        public int getCount() {
            if (myCollections == null) {
                return 0;
            } else {
                return myCollections.size();
            }
        }

        @Override
        public Object getItem(int position) {
            return myCollections.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Builds a fresh row on each call without using convertView. The click listener captures
         * this row's position for the removal request.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View view = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_my_collection, null);
            TextView title = (TextView) view.findViewById(R.id.title);
            ImageView removeCollect = (ImageView) view.findViewById(R.id.removeCollect);

            title.setText(myCollections.get(position).getTitle());


            removeCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is cleared before the request and set back in both callbacks, so
                    // taps on any row are ignored while one removal is pending.
                    if (canClick) {
                        canClick = false;
                        CollectRemove(myCollections.get(position).getType(), myCollections.get(position).getId(), position);
                    }
                }
            });

            return view;
        }
    }


    /**
     * Sends the item's own type and id, which may differ from the fragment-wide type. On success,
     * the row at the captured position is removed from the shared list and the adapter redraws.
     */
    private void CollectRemove(int type, int id, final int position) {
        RequestParams params = new RequestParams();

        params.addBodyParameter("compid", "" + BaseApplication.UserId);
        params.addBodyParameter("rcode", BaseApplication.UserRcode);
        params.addBodyParameter("type", "" + type);
        params.addBodyParameter("id", "" + id);

        System.out.println("@@@@@@@@@@@@@@@@+" + type);
        System.out.println("@@@@@@@@@@@@@@@@+" + id);

        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.app-server.example/FmApp/CollectRemove", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                if (!TextUtils.isEmpty(arg0.result)) {
                    System.out.println("请求成功@@@@@@@@@@@@@@@@+" + arg0.result);
                    String status = JSON.parseObject(arg0.result).getString("status");
                    String Msg = JSON.parseObject(arg0.result).getString("Msg");
                    String data = JSON.parseObject(arg0.result).getString("data");

                    if ("success".equals(status)) {
                        myCollection.remove(position);
                        myCollectionAdapter.notifyDataSetChanged();
                    } else {
                        // A non-success status shows the server's Msg text, while an empty body
                        // shows the connection message.
                        CustomToast.showToast(Msg);
                    }

                } else {
                    CustomToast.showToast("无法连接服务器");
                }

                // Restored in both callbacks so that a rejected or failed removal does not leave
                // the remove icons inert.
                canClick = true;
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                System.out.println("请求失败@@@@@@@@@@@@@@@@+" + arg1);
                CustomToast.showToast("无法连接服务器");
                canClick = true;
            }
        });
    }

    /**
     * 解析对象
     */
    public static List<MyCollection> parseData(String result) {
        //转化为标准的json数组
        String jsonString2 = JSONArray.parseArray(result).toJSONString();

        // The data field is parsed as a JSON array, written back to text, then bound to
        // MyCollection objects.
        return JSON.parseArray(jsonString2, MyCollection.class);
    }


    /**
     * Shared by all rows and both removal callbacks; true means no removal is in flight.
     */
    private boolean canClick = true;


}
