/*
 * Shows search results in five tabs, each a fragment paired with a presenter built from the
 * injected Retrofit. The initial word comes from the "SearchWord" extra and is fixed into each
 * fragment when it is created. A later search does not rebuild the pages; it updates a shared
 * SearchWordKey and posts it on the default EventBus. Tab changes write the selected position into
 * that same object, so each post carries both the word and the current tab.
 */
package com.solranex.refractory_of_window.search;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.base.BaseActivity;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.refractorylists.fenxidiaocha.presenter.FenxiPresenter;
import com.solranex.refractory_of_window.refractorylists.fenxidiaocha.view.FenxiSearchFragment;
import com.solranex.refractory_of_window.refractorylists.price.presenter.PricePresenter;
import com.solranex.refractory_of_window.refractorylists.price.view.SupplyPriceFragment;
import com.solranex.refractory_of_window.refractorylists.produce.presenter.ProducePresenter;
import com.solranex.refractory_of_window.refractorylists.produce.view.ProduceSearchFragment;
import com.solranex.refractory_of_window.refractorylists.qiyebiaojia.presenter.BaojiaPresenter;
import com.solranex.refractory_of_window.refractorylists.qiyebiaojia.view.BaojiaSearchFragment;
import com.solranex.refractory_of_window.refractorylists.qiyecaigou.presenter.CaigouPresenter;
import com.solranex.refractory_of_window.refractorylists.qiyecaigou.view.CaigouSearchFragment;
import com.solranex.refractory_of_window.search.beans.SearchWordKey;
import com.solranex.refractory_of_window.utils.Md5;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;

public class SearchResultActivity extends BaseActivity {
    private String SearchWord;
    private ImageView img_search;
    private EditText searchContent;

    private TabLayout tablayout;
    private ViewPager viewPager;
    private String[] titles = {"价格数据", "生产数据", "分析调查", "企业报价", "企业采购"};

    /**
     * One instance, changed in place and posted again on every search, with the word and page
     * position kept together.
     */
    private SearchWordKey keyWord = new SearchWordKey();
    @Inject
    Retrofit retrofit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        BaseApplication application = (BaseApplication) getApplication();
        // Injection must come before initView, because building the pager adapter already reads
        // retrofit for restored pages.
        application.component().inject(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        SearchWord = getIntent().getStringExtra("SearchWord");
        img_search = (ImageView) findViewById(R.id.img_search);
        searchContent = (EditText) findViewById(R.id.searchContent);
        searchContent.setText(SearchWord);
        if(!TextUtils.isEmpty(SearchWord)){
            searchContent.setSelection(SearchWord.length());
        }
        // Sets the word for the first post, though its position stays at its default until a page
        // is selected.
        keyWord.setKeyWord(SearchWord);
        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchWord = searchContent.getText().toString().trim();
                keyWord.setKeyWord(SearchWord);
                EventBus.getDefault().post(keyWord);
            }
        });

        tablayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        // A limit of 6 is above the five pages, so all pages stay alive and none is destroyed when
        // switching tabs.
        viewPager.setOffscreenPageLimit(6);
        // The adapter gets the word as it was at start-up; later searches reach the pages only
        // through EventBus.
        viewPager.setAdapter(new TabFragmentAdapter(titles, getSupportFragmentManager(), SearchWord));
        tablayout.setupWithViewPager(viewPager);//将TabLayout和ViewPager关联起来。
        tablayout.setTabTextColors(Color.parseColor("#393939"), Color.parseColor("#FD4F4E"));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                keyWord.setPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public class TabFragmentAdapter extends FragmentPagerAdapter {
        private String[] titles;
        private String SearchWord;

        public TabFragmentAdapter(String[] titles, FragmentManager fm, String key) {
            super(fm);
            this.titles = titles;
            // An empty or missing word is replaced with the MD5 of a fixed word, so the fragments
            // always receive a non-empty key.
            if (TextUtils.isEmpty(key)) {
                SearchWord = Md5.md5("耐窗");
            } else {
                SearchWord = key;
            }
            // Pages restored with a recreated activity get their presenters before their views
            // are made, as getItem gives new pages theirs.
            for (Fragment restored : fm.getFragments()) {
                attachPresenter(restored);
            }
        }

        /**
         * Picks the presenter by the fragment's class. The new presenter is not kept in a field
         * here; it is only handed the fragment and retrofit. Fragments of any other class are
         * skipped.
         */
        private void attachPresenter(Fragment item) {
            if (item instanceof SupplyPriceFragment) {
                new PricePresenter((SupplyPriceFragment) item, retrofit, 0);
            } else if (item instanceof ProduceSearchFragment) {
                new ProducePresenter((ProduceSearchFragment) item, retrofit, 0);
            } else if (item instanceof FenxiSearchFragment) {
                new FenxiPresenter((FenxiSearchFragment) item, retrofit, 0);
            } else if (item instanceof BaojiaSearchFragment) {
                new BaojiaPresenter(retrofit, (BaojiaSearchFragment) item);
            } else if (item instanceof CaigouSearchFragment) {
                new CaigouPresenter(retrofit, (CaigouSearchFragment) item);
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 to 3 each choose one page type; every other position, here only 4, gives
            // the purchasing page.
            if (position == 0) {
                SupplyPriceFragment priceFragment= SupplyPriceFragment.newInstance(SearchWord, titles[position]);
                new PricePresenter(priceFragment, retrofit,0);
                return priceFragment;
            } else if (position == 1) {
                ProduceSearchFragment fragment = ProduceSearchFragment.newInstance(SearchWord, titles[position]);
                new ProducePresenter(fragment, retrofit,0);
                return fragment;
            } else if (position == 2) {
                FenxiSearchFragment fragment = FenxiSearchFragment.newInstance(SearchWord, titles[position]);
                new FenxiPresenter(fragment, retrofit,0);
                return fragment;
            } else if (position == 3) {
                BaojiaSearchFragment fragment = BaojiaSearchFragment.newInstance(SearchWord, titles[position]);
                new BaojiaPresenter(retrofit, fragment);
                return fragment;
            } else {
                CaigouSearchFragment fragment = CaigouSearchFragment.newInstance(SearchWord, titles[position]);
                new CaigouPresenter(retrofit, fragment);
                return fragment;
            }
        }

        @Override
        public int getCount() {
            // Five titles, so positions 0 to 4 are requested.
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            //在此处 可以设置Tab的标题
            return titles[position];
        }
    }
}
