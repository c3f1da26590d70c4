/*
 * Shows a three-page intro once. Each page is a coloured TextView built in code and served by a
 * simple PagerAdapter. The start button appears only on the last page. goHome stores the isFirstIn
 * flag as false, opens MainActivity with a slide animation and finishes this screen.
 */
package com.solranex.refractory_of_window;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solranex.refractory_of_window.base.BaseActivity;
import com.solranex.refractory_of_window.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页：第一次进入时显示，看完后记下已进入过，跳转主页面
 */
public class GuideActivity extends BaseActivity {

    /**
     * The flag is stored under the key "isFirstIn" in this preferences file.
     */
    private static final String SHAREDPREFERENCES_NAME = "first_pref";//第一次进入的SharedPreferences

    /**
     * Page i uses TEXTS[i] and COLORS[i]. The loop runs over TEXTS.length, so COLORS must have at
     * least as many entries.
     */
    private static final String[] TEXTS = {"耐材资讯，随时掌握", "价格、生产、进出口数据，一查便知", "耐材圈，和同行交流"};
    private static final int[] COLORS = {0xFF1E6FD9, 0xFF2E9D4F, 0xFFF5A623};

    private ViewPager vp_guide;
    private Button btn_guide_start;
    private List<View> views = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        BaseApplication.instance.addActivity(this);
        initPages();
    }

    private void initPages() {
        vp_guide = (ViewPager) findViewById(R.id.vp_guide);
        btn_guide_start = (Button) findViewById(R.id.btn_guide_start);
        for (int i = 0; i < TEXTS.length; i++) {
            TextView page = new TextView(this);
            page.setBackgroundColor(COLORS[i]);
            page.setTextColor(Color.WHITE);
            page.setTextSize(20);
            page.setGravity(Gravity.CENTER);
            page.setText(TEXTS[i]);
            views.add(page);
        }
        // instantiateItem returns the page view itself as the key, which is why isViewFromObject
        // can compare with ==. Pages are kept in views, so removing one and adding it back reuses
        // the same TextView.
        vp_guide.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(views.get(position));
                return views.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // 最后一页显示“立即体验”
        vp_guide.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With three pages the button shows only at position 2, and swiping back hides it
                // again.
                btn_guide_start.setVisibility(position == views.size() - 1 ? View.VISIBLE : View.GONE);
            }
        });
        btn_guide_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goHome();
            }
        });
    }

    /***
     * 记下已经进入过，跳转主页面
     */
    private void goHome() {
        SharedPreferences preferences = getSharedPreferences(SHAREDPREFERENCES_NAME, MODE_PRIVATE);
        // commit() writes the flag synchronously, before leaving this screen.
        preferences.edit().putBoolean("isFirstIn", false).commit();
        startActivity(new Intent(GuideActivity.this, MainActivity.class));
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        // Finishing removes the guide, so Back from the main screen does not come back here.
        finish();
    }
}
