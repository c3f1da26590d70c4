/*
 * Robolectric tests of the global search opened from the Home tab: a word's matches across the
 * five result tabs, the comma-separated history in BaseApplication.sp_search, product lists with
 * their letter bar, hot words, and the custom request offered when a word has no matches. Expected
 * counts come from posting each tab's route with the word through HomeTest.list, and shown reads
 * each result fragment's first RecyclerView, so ROUTES must follow the fragments' order. The
 * screens are reached from MainActivity through searchScreen, and each search opens
 * SearchResultActivity with the word in the SearchWord extra.
 */
package com.solranex.refractory_of_window;

import static com.solranex.refractory_of_window.HomeTest.all;
import static com.solranex.refractory_of_window.HomeTest.col;
import static com.solranex.refractory_of_window.HomeTest.list;
import static com.solranex.refractory_of_window.HomeTest.rows;
import static com.solranex.refractory_of_window.HomeTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.search.SearchActivity;
import com.solranex.refractory_of_window.search.SearchResultActivity;
import com.solranex.refractory_of_window.uis.SideLetterBar;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The global search from the Home tab. */
public class SearchTest extends StandInTest {

    /** Each tab's list and what its presenter adds (the 分析调查 tab is the market analyses, category 1). */
    private static final String[] ROUTES = {"SupplyPriceList?", "GetProDataList?", "AnalysisList?category=1&", "PriceList?", "PurchaseList?"};

    /** How many rows the stand-in has on the first page of each tab's list for the word. */
    static List<Integer> expected(String word) {
        // One count per route, in ROUTES order, from page 1 with page size 10.
        List<Integer> out = new ArrayList<>();
        for (String route : ROUTES) {
            out.add(list("http://api.forum.example/FmApp/" + route + "keyword=" + word, "pageIndex=1&pageSize=10&srcVal=ANDROID").size());
        }
        return out;
    }

    /** How many rows each of the five result tabs shows (-1 while it has no list yet). */
    static List<Integer> shown(SearchResultActivity result) {
        List<Integer> out = new ArrayList<>();
        // Fragments are taken in the fragment manager's order; a tab whose adapter is still null
        // counts −1, so it never equals a server count.
        for (Fragment f : result.getSupportFragmentManager().getFragments()) {
            RecyclerView.Adapter<?> a = all(f.getView(), RecyclerView.class).get(0).getAdapter();
            out.add(a == null ? -1 : ((BaseQuickAdapter<?>) a).getData().size());
        }
        return out;
    }

    static SearchActivity searchScreen() {
        MainActivity main = main(R.id.rb_home);
        click(main, R.id.search);
        return next(main, SearchActivity.class);
    }

    static SearchResultActivity search(SearchActivity search, String word) {
        type(search, R.id.searchContent, word);
        click(search, R.id.img_search);
        return next(search, SearchResultActivity.class);
    }

    static String history() {
        // The history is one string of words, each followed by a comma, newest first; "" when none
        // is stored.
        return BaseApplication.sp_search.getString("History", "");
    }

    @Test
    public void typedWordListsFiveTabsOfMatchesAndJoinsTheHistory() throws Exception {
        // Starts from an empty history, so the first search leaves exactly one entry.
        BaseApplication.editer_search.putString("History", "").commit();
        SearchActivity search = searchScreen();
        SearchResultActivity result = search(search, "高铝矾土");
        List<Integer> want = expected("高铝矾土");
        // The word must match on every tab and give different counts from the empty word, so a
        // match of counts proves the word was sent.
        assertTrue(want.toString(), !want.contains(0) && !want.equals(expected("")));
        await(() -> shown(result).equals(want));
        assertEquals("高铝矾土,", history());

        // seven words: the six newest stay, newest first
        for (String w : new String[]{"镁碳砖", "碳化硅", "棕刚玉", "电熔镁砂", "硅砖", "莫来石"}) {
            type(search, R.id.searchContent, w);
            click(search, R.id.img_search);
            // Each search starts a result screen carrying the word; getNextStartedActivity
            // consumes the intent, so none of these screens is built.
            assertEquals(w, shadowOf(search).getNextStartedActivity().getStringExtra("SearchWord"));
        }
        // Seven words in all: the oldest, 高铝矾土, is dropped and the six newest remain.
        assertEquals("莫来石,硅砖,电熔镁砂,棕刚玉,碳化硅,镁碳砖,", history());

        // the search screen shows them; a tap searches that word again and moves it first
        SearchActivity again = searchScreen();
        View grid = again.findViewById(R.id.GridView1);
        assertEquals(Arrays.asList("莫来石", "硅砖", "电熔镁砂", "棕刚玉", "碳化硅", "镁碳砖"), rows(grid));
        // Row 3 is 棕刚玉; searching it again moves it to the front without duplicating it.
        tapRow(grid, 3);
        assertEquals("棕刚玉", next(again, SearchResultActivity.class).getIntent().getStringExtra("SearchWord"));
        assertEquals("棕刚玉,莫来石,硅砖,电熔镁砂,碳化硅,镁碳砖,", history());

        // a word that ends an older entry leaves that entry whole
        type(again, R.id.searchContent, "镁砂");
        click(again, R.id.img_search);
        assertEquals("镁砂,棕刚玉,莫来石,硅砖,电熔镁砂,碳化硅,", history());
    }

    @Test
    public void productListsLetterBarAndHotWordsSearchTheirWord() throws Exception {
        SearchActivity search = searchScreen();
        ListView goods = search.findViewById(R.id.goodsList);
        String url = "http://api.search.example/App/ProductData";
        int[] tabs = {R.id.txt_naicai, R.id.txt_yejin, R.id.txt_naihuo}, tps = {2, 3, 1}; // 制品, 辅料, 原料
        // The product list opens on the tp=1 list, and each checked tab must show its own tp list.
        await(() -> rows(goods, 1).equals(col(list(url, "tp=1"), "product", 99)));
        for (int i = 0; i < tabs.length; i++) {
            ((RadioButton) search.findViewById(tabs[i])).setChecked(true);
            String tp = "tp=" + tps[i];
            await(() -> rows(goods, 1).equals(col(list(url, tp), "product", 99)));
        }

        // the letter bar scrolls the list to the first product of the letter
        JSONArray raw = list(url, "tp=1");
        // The letter is the first letter of the last product's pinYin; first walks back while the
        // previous product's pinYin starts with the same letter. For example, if the last three
        // start with Z, first is size − 3.
        String letter = raw.getJSONObject(raw.size() - 1).getString("pinYin").substring(0, 1).toUpperCase();
        int first = raw.size() - 1;
        while (first > 0 && raw.getJSONObject(first - 1).getString("pinYin").toUpperCase().startsWith(letter)) first--;
        SideLetterBar bar = search.findViewById(R.id.side_letter_bar); // 热门, A … Z, #
        // The bar's content height is split into 28 equal cells (热门, A to Z, #); letter − 'A' + 1
        // is its cell, and + 0.5 aims at the cell's centre, so A touches at 1.5/28 of the height.
        float y = bar.getPaddingTop() + (bar.getHeight() - bar.getPaddingTop() - bar.getPaddingBottom()) * (letter.charAt(0) - 'A' + 1.5f) / 28;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // After the touch the list selects the first product of that letter.
        assertEquals(first, goods.getSelectedItemPosition());

        // a product searches its name
        goods.getAdapter().getView(2, null, goods).findViewById(R.id.tv_item_city_listview_name).performClick();
        assertEquals(raw.getJSONObject(2).getString("product"), next(search, SearchResultActivity.class).getIntent().getStringExtra("SearchWord"));

        // a hot word on Home searches it
        MainActivity main = main(R.id.rb_home);
        View hot = main.findViewById(R.id.hotsearch);
        // Waits for at least two hot words, since row 1 is tapped.
        await(() -> rows(hot).size() > 1);
        tapRow(hot, 1);
        SearchResultActivity result = next(main, SearchResultActivity.class);
        assertEquals(rows(hot).get(1), result.getIntent().getStringExtra("SearchWord"));
        List<Integer> want = expected(rows(hot).get(1));
        await(() -> shown(result).equals(want));
    }

    @Test
    public void researchWithoutMatchesOffersTheCurrentTabsCustomRequest() throws Exception {
        SearchResultActivity result = search(searchScreen(), "高铝矾土");
        List<Integer> want = expected("高铝矾土");
        await(() -> shown(result).equals(want));

        // on the 企业采购 tab a new word without matches offers that tab's custom request, and only that
        ((ViewPager) result.findViewById(R.id.viewPager)).setCurrentItem(4);
        type(result, R.id.searchContent, "无此产品");
        click(result, R.id.img_search);
        // Every tab reaches 0 rows for the word without matches.
        await(() -> shown(result).equals(Arrays.asList(0, 0, 0, 0, 0)));
        Intent custom = shadowOf(result).getNextStartedActivity();
        assertEquals(DingYueGongYingActivity.class.getName(), custom.getComponent().getClassName());
        // One request screen starts, DingYueGongYingActivity with c_id 6; the second
        // getNextStartedActivity returning null proves no other tab started one.
        assertEquals(6, custom.getIntExtra("c_id", 0));
        assertNull(shadowOf(result).getNextStartedActivity());
    }
}
