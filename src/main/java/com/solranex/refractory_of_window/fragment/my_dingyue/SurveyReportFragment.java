/*
 * Shows the current user's survey-report subscriptions in a list. onCreateView inflates the
 * layout, keeps the list and empty-text views, then starts one POST request. Its callback parses
 * the JSON reply with parseData and hands the list to survey_reportAdapter, which draws each row.
 * The empty view is attached only after the request ends, whether it succeeds or fails, so the
 * empty text does not show while loading.
 */
package com.solranex.refractory_of_window.fragment.my_dingyue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.beans.my_dingyue.survey_report.survey_report;
import com.solranex.refractory_of_window.widgets.CustomToast;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

public class SurveyReportFragment extends Fragment {

    private ListView survey_report_list;
    /**
     * Holds the last parsed reply. It is null until a successful response arrives, and also when
     * data is not a JSON array.
     */
    private List<survey_report> survey_reports;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private TextView tv_zanwushuju;

    public SurveyReportFragment() {
        // Required empty public constructor
    }

    public static SurveyReportFragment newInstance(String param1, String param2) {
        SurveyReportFragment fragment = new SurveyReportFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_survey_report,container,false);
        survey_report_list = (ListView) view.findViewById(R.id.survey_report_list);
        tv_zanwushuju = (TextView) view.findViewById(R.id.tv_zanwushuju);
        // The request starts on every view creation, so coming back to the fragment after its view
        // was destroyed fetches the list again.
        ReportSubscribe();
        return view;
    }
    private void ReportSubscribe() {
        RequestParams params = new RequestParams();
        // compid and rcode come from the shared login state in BaseApplication. UserId is joined
        // with "" so that it is sent as text.
        params.addBodyParameter("compid", BaseApplication.UserId+"");
        params.addBodyParameter("rcode", BaseApplication.UserRcode);
        // Page 1 with a page size of 9999 asks for all records in one response, so there is no
        // paging.
        params.addBodyParameter("pageIndex", "1");
        params.addBodyParameter("pageSize", "9999");
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.forum.example/FmApp/ReportSubscribe", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if(!TextUtils.isEmpty(responseInfo.result)){
                    System.out.println("请求成功@@@@@@@@@@@@@@@@+"+responseInfo.result);
                    // status and data are read from the same body, which is parsed again for each
                    // field. Only a status of "success" sets a new adapter.
                    String status = JSON.parseObject(responseInfo.result).getString("status");
                    String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
                    String data = JSON.parseObject(responseInfo.result).getString("data");
                    if ("success".equals(status)) {
                        survey_reports = parseData(data);
                        survey_report_list.setAdapter(new survey_reportAdapter(survey_reports));
                    }
                }
                // This runs after both outcomes, so with no adapter or an empty list the ListView
                // shows tv_zanwushuju.
                survey_report_list.setEmptyView(tv_zanwushuju);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                CustomToast.showToast("无法连接服务器");
                survey_report_list.setEmptyView(tv_zanwushuju);
            }
        });
    }

    /**
     * Turns the data field into survey_report beans: it parses the text as a JSON array, writes
     * that array back to text, then binds the text to the class. When the parsed array is null the
     * method returns null, and the adapter's getCount counts that as zero rows. For example,
     * "[{...},{...}]" yields a list of two beans.
     */
    public static List<survey_report> parseData(String result) {
        JSONArray array = JSONArray.parseArray(result);
        if (array == null) return null;
        String jsonString = array.toJSONString();
        List<survey_report> data = JSON.parseArray(jsonString, survey_report.class);
        return data;
    }
    class survey_reportAdapter extends BaseAdapter{
        private List<survey_report> survey_reports;
        public survey_reportAdapter(List<survey_report> survey_reports) {
            this.survey_reports = survey_reports;
        }
        @Override
        public int getCount() {
            // Returns zero when the list is null, so getItem and getView are never asked for a row
            // in that case.
            return survey_reports == null ? 0 : survey_reports.size();
        }

        @Override
        public Object getItem(int position) {
            return survey_reports.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call; convertView is not reused.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_mydingyue_survey_report,null);
            TextView title = (TextView) view.findViewById(R.id.title);
            TextView status = (TextView) view.findViewById(R.id.status);
            TextView contact = (TextView) view.findViewById(R.id.contact);
            title.setText(survey_reports.get(position).getTitle());
            // State 1 shows the replied label and the contact text. Any other state shows the
            // other label and takes the contact view out of the layout with GONE.
            if (survey_reports.get(position).getState() == 1) {
                status.setText("已回复");
                contact.setText(survey_reports.get(position).getContact());
                contact.setVisibility(View.VISIBLE);
            } else {
                status.setText("未回复");
                contact.setVisibility(View.GONE);
            }
            return view;
        }
    }
}
