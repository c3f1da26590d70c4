/*
 * Loads the products a user can subscribe to from a server, shows them as expandable groups whose
 * child rows each hold up to three toggleable options, and posts the chosen set back with a
 * free-text remark. onCreateView builds the screen and calls Subscribe, whose response seeds
 * selectId from the server's selected flags and fills the adapter. Taps on options add or remove
 * ids in selectId, capped at 20 by is20, and refresh the counter through setchange. The submit
 * button calls SubscribeSve, which turns selectId into a plain comma list and opens the
 * subscription list activity on success.
 */
package com.solranex.refractory_of_window.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.solranex.refractory_of_window.MyDingyueActivity;
import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.beans.DingyueProductBean;
import com.solranex.refractory_of_window.widgets.CustomToast;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 订阅产品
 * A simple {@link Fragment} subclass.
 * Use the {@link DingyueProductFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DingyueProductFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * Argument keys are shared by newInstance, which writes them, and onCreate, which reads them
     * back.
     */
    private static final String ARG_PARAM2 = "param2";
    private ExpandableListView expandablelist;
    private String mParam1;
    private String mParam2;

    /**
     * Created empty in onCreateView; rows only appear once Subscribe's response calls refreshData.
     */
    ShopTypeListAdapter adapter;
    private TextView tv_title;
    private TextView tv_tijiao;
    /**
     * Shows the count as "n/20"; written by setchange after taps and by Subscribe after loading.
     */
    private TextView tv_select_num;
    /**
     * Lives in the list footer, not the fragment layout; SubscribeSve sends its trimmed text as
     * the remark.
     */
    private EditText et_dingyue;

    // selected ids, each wrapped in commas: ",id1,id2,"
    public String selectId = ",";

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment DingyueProductFragment.
     */
    public static DingyueProductFragment newInstance(String param1, String param2) {
        // Putting the values in the arguments bundle lets them survive the fragment being
        // re-created, after which onCreate reads them again.
        DingyueProductFragment fragment = new DingyueProductFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework re-creates fragments through this no-argument constructor, so values must go
     * through newInstance rather than a constructor.
     */
    public DingyueProductFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the plain constructor, and the two
        // params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Pan mode shifts the window instead of resizing it, so the footer's edit text stays in
        // view when the keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_dingyue_product, container, false);
        expandablelist = (ExpandableListView) view.findViewById(R.id.expandablelist);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_tijiao = (TextView) view.findViewById(R.id.tv_tijiao);
        tv_select_num = (TextView) view.findViewById(R.id.tv_select_num);
        adapter = new ShopTypeListAdapter(getActivity());
        expandablelist.setAdapter(adapter);

        // The footer is inflated without a parent and added to the list, so it scrolls below the
        // last group.
        View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.dingyueproduct_foot, null);
        et_dingyue = view1.findViewById(R.id.et_dingyue);
        expandablelist.addFooterView(view1);
        tv_title.setText("订阅产品");
        tv_tijiao.setVisibility(View.VISIBLE);
        // Submits whatever selectId holds at tap time; with nothing selected, SubscribeSve sends
        // an empty id list.
        tv_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubscribeSve();
            }
        });
        // Back closes the whole host activity, not just this fragment.
        view.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // Starts the product request every time the view is created.
        Subscribe();
        return view;
    }

    //listAdapter
    public class ShopTypeListAdapter extends BaseExpandableListAdapter {


        private Context context;

        private List<DingyueProductBean> list = new ArrayList<>();

        public ShopTypeListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        /**
         * Clears and refills its own list, so the adapter keeps the beans but not the caller's
         * list object.
         */
        public void refreshData(List<DingyueProductBean> typeLists) {
            this.list.clear();
            this.list.addAll(typeLists);
            notifyDataSetChanged();
        }


        @Override
        public int getGroupCount() {
            return list.size();
        }

        // three children per row
        @Override
        public int getChildrenCount(int groupPosition) {
            int i = 0;
            if (list.get(groupPosition).children.size() % 3 == 0) {
                i = list.get(groupPosition).children.size() / 3;
            } else {
                i = (list.get(groupPosition).children.size() / 3) + 1;
            }
            return i;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return list.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return list.get(groupPosition).children.get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Reuses a recycled view with its holder stored in the tag, and inflates only when no
            // view is offered.
            ViewGroupHold hold = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.activity_dingyue_produc_f, null);
                hold = new ViewGroupHold(convertView);
                convertView.setTag(hold);
            } else {
                hold = (ViewGroupHold) convertView.getTag();
            }
            //数据填充
            hold.updateView(list.get(groupPosition));
            return convertView;
        }


        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ViewChildHold hold = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.activity_dingyue_product_c, null);
                hold = new ViewChildHold(convertView);
                convertView.setTag(hold);
            } else {
                hold = (ViewChildHold) convertView.getTag();
            }
            // Passes the group's full option list; the holder picks this row's three-item slice
            // itself.
            hold.updateView(list.get(groupPosition).children, childPosition, groupPosition);

            return convertView;
        }


        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }


        /**
         * Holds the group header text view, filled from the group bean's text.
         */
        public class ViewGroupHold {
            TextView tv_one;


            public ViewGroupHold(View view) {
                tv_one = view.findViewById(R.id.tv_one);

            }

            public void updateView(DingyueProductBean typeList) {
                tv_one.setText(typeList.text);

            }
        }

        /**
         * Holds the three option slots of one child row.
         */
        public class ViewChildHold {

            TextView cb_dingyue1;
            TextView cb_dingyue2;
            TextView cb_dingyue3;


            public ViewChildHold(View view) {
                cb_dingyue1 = view.findViewById(R.id.cb_dingyue1);
                cb_dingyue2 = view.findViewById(R.id.cb_dingyue2);
                cb_dingyue3 = view.findViewById(R.id.cb_dingyue3);

            }

            /**
             * Row r covers options 3r, 3r+1 and 3r+2. The first slot always exists because
             * getChildrenCount rounds up. For 7 options, row 2 has only index 6, so slots two and
             * three are hidden. An option counts as selected when ",id," occurs in selectId; the
             * surrounding commas keep id 12 from matching inside 112.
             */
            public void updateView(List<DingyueProductBean.ChildrenBean> typeList, int childPosition, int groupPosition) {
                // These three strings only feed the log line below.
                String s1 = typeList.get(childPosition * 3).proSText;
                String s2 = typeList.size() > childPosition * 3 + 1 ? typeList.get(childPosition * 3 + 1).proSText : "";
                String s3 = typeList.size() > childPosition * 3 + 2 ? typeList.get(childPosition * 3 + 2).proSText : "";
                Log.e("-===", "====" + s1 + "==" + s2 + "==" + s3);


                // Both branches set the background and text colour, because a recycled view may
                // still carry the state of another option.
                cb_dingyue1.setText(typeList.get(childPosition * 3).proSText);
                if (selectId.contains("," + typeList.get(childPosition * 3).subInfoId + ",")) {
                    cb_dingyue1.setBackgroundResource(R.mipmap.xuanze);
                    cb_dingyue1.setTextColor(getResources().getColor(R.color.red));
                } else {
                    cb_dingyue1.setBackgroundResource(R.drawable.edittext_bg);
                    cb_dingyue1.setTextColor(getResources().getColor(R.color.font_item_zhu));
                }


                if (typeList.size() > childPosition * 3 + 1) {
                    cb_dingyue2.setText(typeList.get(childPosition * 3 + 1).proSText);
                    cb_dingyue2.setVisibility(View.VISIBLE);

                    if (selectId.contains("," + typeList.get(childPosition * 3 + 1).subInfoId + ",")) {
                        cb_dingyue2.setBackgroundResource(R.mipmap.xuanze);
                        cb_dingyue2.setTextColor(getResources().getColor(R.color.red));
                    } else {
                        cb_dingyue2.setBackgroundResource(R.drawable.edittext_bg);
                        cb_dingyue2.setTextColor(getResources().getColor(R.color.font_item_zhu));
                    }
                } else {
                    // GONE rather than INVISIBLE, so a short last row takes no space for the
                    // missing slots.
                    cb_dingyue2.setVisibility(View.GONE);
                }

                if (typeList.size() > childPosition * 3 + 2) {
                    cb_dingyue3.setText(typeList.get(childPosition * 3 + 2).proSText);
                    cb_dingyue3.setVisibility(View.VISIBLE);

                    if (selectId.contains("," + typeList.get(childPosition * 3 + 2).subInfoId + ",")) {
                        cb_dingyue3.setBackgroundResource(R.mipmap.xuanze);
                        cb_dingyue3.setTextColor(getResources().getColor(R.color.red));
                    } else {
                        cb_dingyue3.setBackgroundResource(R.drawable.edittext_bg);
                        cb_dingyue3.setTextColor(getResources().getColor(R.color.font_item_zhu));
                    }
                } else {
                    cb_dingyue3.setVisibility(View.GONE);
                }


                // Listeners are set again on every bind, so a recycled view's listeners use the
                // current list and row. A tap on a selected option replaces ",id," with a single
                // comma: ",5,12," minus 5 becomes ",12,". A tap on an unselected option appends
                // "id,": ",12," plus 7 becomes ",12,7,".
                cb_dingyue1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectId.contains("," + typeList.get(childPosition * 3).subInfoId + ",")) {
                            selectId = selectId.replace("," + typeList.get(childPosition * 3).subInfoId + ",", ",");
                            cb_dingyue1.setBackgroundResource(R.drawable.edittext_bg);
                            cb_dingyue1.setTextColor(getResources().getColor(R.color.font_item_zhu));
                        } else {
                            // At the limit, is20 shows its toast and the option is left
                            // unselected.
                            if (!is20()) {
                                selectId += typeList.get(childPosition * 3).subInfoId + ",";
                                cb_dingyue1.setBackgroundResource(R.mipmap.xuanze);
                                cb_dingyue1.setTextColor(getResources().getColor(R.color.red));
                            }
                        }
                        // Runs after every tap, even one blocked by the limit, so the counter
                        // always matches selectId.
                        setchange();


                    }
                });

                // Only reachable when the second slot is visible, that is, when index 3r+1 exists.
                cb_dingyue2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (selectId.contains("," + typeList.get(childPosition * 3 + 1).subInfoId + ",")) {
                            selectId = selectId.replace("," + typeList.get(childPosition * 3 + 1).subInfoId + ",", ",");
                            cb_dingyue2.setBackgroundResource(R.drawable.edittext_bg);
                            cb_dingyue2.setTextColor(getResources().getColor(R.color.font_item_zhu));
                        } else {
                            if (!is20()) {
                                selectId += typeList.get(childPosition * 3 + 1).subInfoId + ",";
                                cb_dingyue2.setBackgroundResource(R.mipmap.xuanze);
                                cb_dingyue2.setTextColor(getResources().getColor(R.color.red));
                            }
                        }
                        setchange();
                    }
                });

                // Same toggle as the first slot; here the view is restyled before selectId is
                // edited, which gives the same end state.
                cb_dingyue3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectId.contains("," + typeList.get(childPosition * 3 + 2).subInfoId + ",")) {
                            cb_dingyue3.setBackgroundResource(R.drawable.edittext_bg);
                            cb_dingyue3.setTextColor(getResources().getColor(R.color.font_item_zhu));
                            selectId = selectId.replace("," + typeList.get(childPosition * 3 + 2).subInfoId + ",", ",");
                        } else {
                            if (!is20()) {
                                selectId += typeList.get(childPosition * 3 + 2).subInfoId + ",";
                                cb_dingyue3.setBackgroundResource(R.mipmap.xuanze);
                                cb_dingyue3.setTextColor(getResources().getColor(R.color.red));
                            }
                        }
                        setchange();
                    }
                });
            }
        }
    }

    /**
     * 个数显示修改
     */
    public void setchange() {
        // split drops trailing empty strings but keeps the leading one: ",5,12," gives "", "5",
        // "12", so 3 - 1 = 2 selected. A bare "," splits to an empty array, and the max with 0
        // keeps the count from going to -1.
        String[] str = selectId.split(",");
        int num = Math.max(str.length - 1, 0);
        Log.e("=====a==", "====" + num);
        tv_select_num.setText(num + "/20");
    }


    /**
     * Counts ids the same way as setchange and returns true once 20 are already chosen (count over
     * 19), so the 21st selection is refused with a toast.
     */
    public boolean is20() {
        boolean is = false;
        String[] str = selectId.split(",");

        if (str.length - 1 > 19) {
            is = true;
        }
        if (is) {
            Toast.makeText(getActivity(), "您最多可订阅20个产品", Toast.LENGTH_SHORT).show();
        }
        return is;
    }


    /**
     * Posts the user's rcode, compid and app version stored in BaseApplication, and expects JSON
     * with status, Msg and data fields.
     */
    private void Subscribe() {
        RequestParams ajaxParams = new RequestParams();
        ajaxParams.addBodyParameter("rcode", BaseApplication.UserRcode);
        ajaxParams.addBodyParameter("compid", BaseApplication.UserId + "");
        ajaxParams.addBodyParameter("version", BaseApplication.VersionName + "");
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST,
                "http://api.app-server.example/FmApp/GetSubableProduct",
                ajaxParams,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> response) {

                        // A null body is ignored, with no message and no change to the list.
                        if (response.result != null) {
                            String status = JSON.parseObject(response.result).getString("status");
                            String msg = JSON.parseObject(response.result).getString("Msg");


                            Log.e("====", "Subscibe==status=>" + status);
                            // Only the exact string "success" loads data; any other status shows
                            // the server's Msg instead.
                            if (status.equals("success")) {
                                String listdata = JSON.parseObject(response.result).getString("data");
                                Log.e("====", "===listdata===" + listdata);
                                Gson gson = new Gson();
                                // The data field is parsed again with Gson into the bean list,
                                // using a TypeToken so the generic element type is kept.
                                List<DingyueProductBean> list = gson.fromJson(listdata, new TypeToken<List<DingyueProductBean>>() {}.getType());
                                int num = 0;
                                // Options the server flags as selected are appended to selectId,
                                // so the user's saved subscriptions start out highlighted and
                                // count toward the limit.
                                for (int i = 0; i < list.size(); i++) {
                                    for (int j = 0; j < list.get(i).children.size(); j++) {
                                        if (list.get(i).children.get(j).selected) {
                                            selectId += list.get(i).children.get(j).subInfoId + ",";
                                            num++;
                                        }
                                    }
                                }
                                // The counter here comes from the flagged options counted in this
                                // loop, not from splitting selectId as setchange does.
                                tv_select_num.setText(num + "/20");
                                adapter.refreshData(list);

                            } else {
                                CustomToast.showToast( msg);
                            }
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A network failure only shows a connection message; the list stays empty.
                        CustomToast.showToast( "无法连接服务器");
                    }
                });

    }

    /**
     * Sends the current selection together with the remark, the rcode, compid and version, and the
     * fixed source value "ANDROID".
     */
    private void SubscribeSve() {
        RequestParams ajaxParams = new RequestParams();
        ajaxParams.addBodyParameter("rcode", BaseApplication.UserRcode);
        ajaxParams.addBodyParameter("compid", BaseApplication.UserId + "");
        // subInfoIds：多个产品用逗号分割
        String subInfoIds = selectId.replaceFirst(",", "");
        if (subInfoIds.endsWith(",")) {
            subInfoIds = subInfoIds.substring(0, subInfoIds.length() - 1);
        }

        Log.e("====selectId", "-=" + subInfoIds);
        ajaxParams.addBodyParameter("subInfoIds", subInfoIds);
        // The remark is trimmed, so text that is only spaces is sent as an empty string.
        String remark = et_dingyue.getText().toString().trim();
        ajaxParams.addBodyParameter("remark", remark + "");
        ajaxParams.addBodyParameter("srcVal", "ANDROID");
        ajaxParams.addBodyParameter("version", BaseApplication.VersionName + "");
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST,
                "http://api.app-server.example/FmApp/SaveProSub",
                ajaxParams,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> response) {

                        if (response.result != null) {
                            String status = JSON.parseObject(response.result).getString("status");
                            String msg = JSON.parseObject(response.result).getString("Msg");
                            Log.e("====", "Subscibe==status=>" + status);
                            if (status.equals("success")) {
                                // A user who has left the screen is not taken to the list.
                                if (getActivity() != null) {
                                    // Opens the subscription list activity with a left-slide
                                    // transition.
                                    startActivity(new Intent(getActivity(), MyDingyueActivity.class));
                                    getActivity().overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
                                }
                                // The success toast shows even when the activity is gone and no
                                // navigation took place.
                                CustomToast.showToast( "提交成功");
                            } else {
                                CustomToast.showToast( msg);
                            }
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A failure leaves selectId as it is, so the user can tap submit again.
                        CustomToast.showToast( "无法连接服务器");
                    }
                });
    }


}
