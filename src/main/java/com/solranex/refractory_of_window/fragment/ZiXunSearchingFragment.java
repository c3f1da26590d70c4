/*
 * Shows saved search keywords in a grid and sends on whichever keyword the user types or taps.
 * onCreate reads the "type" extra from the host activity's intent and the "history" list from
 * ACache. onCreateView binds that list to the grid and makes this fragment the Searchable of the
 * activity's search bar. A chosen keyword is moved to the front of the history and stored in the
 * static ZiXunSearchingActivity.keywork. If a type is given, the keyword goes back to the caller
 * as the activity result and the activity finishes. Otherwise this fragment is swapped for
 * ZiXunSearchResultFragment, which reads that static keyword.
 */
package com.solranex.refractory_of_window.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.ZiXunListBenWangActivity;
import com.solranex.refractory_of_window.ZiXunListFangTanActivity;
import com.solranex.refractory_of_window.ZiXunListGouJiActivity;
import com.solranex.refractory_of_window.ZiXunListHangYeActivity;
import com.solranex.refractory_of_window.ZiXunListHuiYiActivity;
import com.solranex.refractory_of_window.ZiXunListQiYeActivity;
import com.solranex.refractory_of_window.ZiXunListXieHuiActivity;
import com.solranex.refractory_of_window.ZiXunListZongHeActivity;
import com.solranex.refractory_of_window.ZiXunSearchingActivity;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.utils.ACache;
import com.solranex.refractory_of_window.utils.Searchable;
import com.solranex.refractory_of_window.view.BLSearchTitleZiXun;
import com.solranex.refractory_of_window.widgets.CustomToast;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ZiXunSearchingFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ZiXunSearchingFragment extends Fragment implements Searchable {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private GridView gv_search;
    private ZiXunSearchingAdapter adapter;
    private ACache aCache;
    /**
     * Filled in onCreate, so it is ready before onCreateView builds the grid adapter from it.
     */
    private List<String> datas = null;
    private BLSearchTitleZiXun blsearch;

    /**
     * Category label passed in by the launching activity. When it is null or empty, results are
     * shown in place instead of being returned to the caller.
     */
    private String type;

    public ZiXunSearchingFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ZiXunSearchingFragment.
     */
    public static ZiXunSearchingFragment newInstance(String param1, String param2) {
        ZiXunSearchingFragment fragment = new ZiXunSearchingFragment();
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

        // Read once from the activity's intent, so it stays fixed for this fragment's lifetime.
        type = getActivity().getIntent().getStringExtra("type");

        aCache = ACache.get(getActivity());
        datas = aCache.getAsList("history");
        if (datas == null) {
            datas = new ArrayList<>();
        }
    }

    @Override
    public void keysearch(String search) {
        if (search.equals("")) {
            CustomToast.showToast("请输入搜索内容");
        } else {
            // The history entry comes from the bar's trimmed text; blank text is not recorded, but
            // the search still proceeds.
            if (!blsearch.getKeyWord().trim().equals("")) {
                insert(blsearch.getKeyWord().trim(), datas);
            }
            // Set before either branch: the result fragment reads it when its view is created, and
            // the category screens get the same value through the "keyword" extra.
            ZiXunSearchingActivity.keywork = search;
            // 有分类时把关键字返回给对应的列表页，否则在本页显示搜索结果
            if (!TextUtils.isEmpty(type)) {
                Intent intent = null;
                // Each known category label picks a list activity class. The intent goes to
                // setResult, not startActivity, so nothing is launched here; the launching
                // activity gets the keyword as result data once this one finishes.
                if (type.equals("访谈聚焦")) {
                    intent = new Intent(getActivity(), ZiXunListFangTanActivity.class);
                } else if (type.equals("行业动态")) {
                    intent = new Intent(getActivity(), ZiXunListHangYeActivity.class);
                } else if (type.equals("国际动态")) {
                    intent = new Intent(getActivity(), ZiXunListGouJiActivity.class);
                } else if (type.equals("企业新闻")) {
                    intent = new Intent(getActivity(), ZiXunListQiYeActivity.class);
                } else if (type.equals("综合经济")) {
                    intent = new Intent(getActivity(), ZiXunListZongHeActivity.class);
                } else if (type.equals("协会动态")) {
                    intent = new Intent(getActivity(), ZiXunListXieHuiActivity.class);
                } else if (type.equals("会议动态")) {
                    intent = new Intent(getActivity(), ZiXunListHuiYiActivity.class);
                } else if (type.equals("本网动态")) {
                    intent = new Intent(getActivity(), ZiXunListBenWangActivity.class);
                }
                intent.putExtra("keyword", search);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            } else {
                // Replacing the fragment in fl_fragment creates ZiXunSearchResultFragment, whose
                // onCreateView reattaches the search bar to itself and runs the search.
                getActivity().getFragmentManager().beginTransaction().replace(R.id.fl_fragment, new ZiXunSearchResultFragment()).commit();
            }
            Log.e("===", "keysearch:=========");
            // The keyboard is hidden only after an accepted search; an empty search leaves it
            // open.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void changeText(String key) {

    }

    @Override
    public void clean() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_zi_xun_searching, container, false);
        gv_search = (GridView) v.findViewById(R.id.gv_search);
        // The search bar lives in the host activity's layout, so that activity must already show
        // it.
        blsearch = (BLSearchTitleZiXun) getActivity().findViewById(R.id.blsearch);
        blsearch.setFocusable(true);
        blsearch.setOnSearch(this);
        // The adapter keeps a reference to the list held at this moment.
        adapter = new ZiXunSearchingAdapter(datas);
        gv_search.setAdapter(adapter);

        gv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // History is re-read from cache so the tapped position is looked up in the stored
                // order.
                datas = aCache.getAsList("history");
                insert(datas.get(position), datas);

                // Follows the same route as keysearch, except that the keyword comes from the
                // tapped history entry.
                ZiXunSearchingActivity.keywork = datas.get(position);
                if (!TextUtils.isEmpty(type)) {
                    Intent intent = null;
                    if (type.equals("访谈聚焦")) {
                        intent = new Intent(getActivity(), ZiXunListFangTanActivity.class);
                    } else if (type.equals("行业动态")) {
                        intent = new Intent(getActivity(), ZiXunListHangYeActivity.class);
                    } else if (type.equals("国际动态")) {
                        intent = new Intent(getActivity(), ZiXunListGouJiActivity.class);
                    } else if (type.equals("企业新闻")) {
                        intent = new Intent(getActivity(), ZiXunListQiYeActivity.class);
                    } else if (type.equals("综合经济")) {
                        intent = new Intent(getActivity(), ZiXunListZongHeActivity.class);
                    } else if (type.equals("协会动态")) {
                        intent = new Intent(getActivity(), ZiXunListXieHuiActivity.class);
                    } else if (type.equals("会议动态")) {
                        intent = new Intent(getActivity(), ZiXunListHuiYiActivity.class);
                    } else if (type.equals("本网动态")) {
                        intent = new Intent(getActivity(), ZiXunListBenWangActivity.class);
                    }
                    intent.putExtra("keyword", datas.get(position));
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                } else {
                    getActivity().getFragmentManager().beginTransaction().replace(R.id.fl_fragment, new ZiXunSearchResultFragment()).commit();
                }
            }
        });


        return v;
    }

    // 将关键字放到搜索历史首位，最多保留6条
    public void insert(String key, List<String> datas) {
        // When the cache holds a history list, it becomes the base instead of the passed list. For
        // example, [a,b,c] with c inserted gives [c,a,b]. Six entries plus a new key gives seven,
        // and the one at index 6 is dropped, so the newest six stay. The result is saved under
        // "history".
        List<String> arrayList = (List<String>) aCache.getAsList("history");
        if (arrayList != null) {
            datas = (List<String>) aCache.getAsList("history");
        }
        if (datas.size() > 0) {
            if (datas.indexOf(key) != -1) {
                datas.remove(datas.indexOf(key));
            }
            datas.add(0, key);
            if (datas.size() > 6) {
                datas.remove(6);
            }
        } else {
            datas.add(key);
        }
        aCache.putList("history", datas);
    }

    /**
     * Shows one history keyword per grid cell from the list handed in.
     */
    class ZiXunSearchingAdapter extends BaseAdapter {
        private List<String> datas = new ArrayList<>();

        public ZiXunSearchingAdapter(List<String> datas) {
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas == null ? 0 : datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh cell is inflated on every call; convertView is not reused.
            View view = LayoutInflater.from(BaseApplication.instance).inflate(R.layout.adapter_gridview_item, parent, false);
            TextView tv_history = (TextView) view.findViewById(R.id.tv_history);
            tv_history.setText(datas.get(position));
            return view;
        }
    }
}
