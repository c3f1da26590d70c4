/*
 * Robolectric tests of the News tab: the recommended feed with its ad pager and paging, each of
 * the eight category lists with its type, search screen and inline search, the article screen's
 * permissions, share, text size and favourite, and the news search with its six-word history.
 * Expected rows come from posting to the same news endpoints the screens use, with pageSize=200 so
 * one call returns the whole list. The helpers find the feed inside ZixunFragment, unwrap the
 * header adapter, and read row titles. Screens are opened from the activity that started them with
 * click or performItemClick and then next, and the main looper is idled wherever a screen posts
 * its work.
 */
package com.solranex.refractory_of_window;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.fragment.ZixunFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The News tab (fragment.ZixunFragment), the category lists, news search, the article. */
public class NewsTest extends StandInTest {

    /** The News tab's list. */
    static PullToRefreshListView feed(MainActivity main) {
        // Takes the first ZixunFragment among MainActivity's fragments; throws if the News tab has
        // not been added yet.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof ZixunFragment) return f.getView().findViewById(R.id.lv_com);
        throw new AssertionError("no News tab");
    }

    /**
     * Depth-first, preorder: v itself is checked first, then each child in order; the first match
     * wins, null when there is none.
     */
    static <T extends View> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) return cls.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), cls);
                if (t != null) return t;
            }
        return null;
    }

    static ListAdapter rowsOf(ListView list) {
        // The list has header views, so its adapter is a HeaderViewListAdapter; the wrapped
        // adapter counts only the list's own rows, from position 0.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** The titles of the news rows the list shows. */
    static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter a = rowsOf(list);
        for (int i = 0; i < a.getCount(); i++) {
            // Rows without an R.id.Title view are skipped, such as the feed's category panel at
            // position 0, so only news titles are counted.
            TextView t = a.getView(i, null, list).findViewById(R.id.Title);
            if (t != null) out.add(t.getText().toString());
        }
        return out;
    }

    /** The stand-in's answer for a news list, all pages: title → row (id, type ...). */
    static Map<String, JSONObject> news(String endpoint, String form) throws Exception {
        // A LinkedHashMap keeps the server's order. A repeated title keeps its first position but
        // holds the later row.
        Map<String, JSONObject> out = new LinkedHashMap<>();
        for (Object o : JSON.parseObject(post("http://api.news.example/FmApp/" + endpoint, form + "&pageSize=200")).getJSONArray("data"))
            out.put(((JSONObject) o).getString("title"), (JSONObject) o);
        return out;
    }

    /** Types the word into the screen's search box (the user taps into it first) and taps search. */
    static void search(Activity a, String word) {
        TextView box = a.findViewById(R.id.edit_search);
        // Focus is given both to the view and to the shadow activity, as a user's tap into the box
        // would, before the word is set and search is tapped.
        box.requestFocus();
        shadowOf(a).setCurrentFocus(box);
        box.setText(word);
        click(a, R.id.imgbtn_search);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newsFeedShowsAdsAndPagesTheRecommendedNews() throws Exception {
        MainActivity main = main(R.id.rb_news);
        PullToRefreshListView ptr = feed(main);
        ListView list = ptr.getRefreshableView();
        // The whole recommended list, in server order; the feed must show its first 10 titles.
        List<String> all = new ArrayList<>(news("NewsRecommend", "p=1").keySet());
        await(() -> rows(list).size() == 10);
        assertEquals(all.subList(0, 10), rows(list));
        // Position 1 of the header-wrapped adapter holds R.id.ad_view, whose first child is the ad
        // ViewPager; the test waits until it holds as many pages as the server returns for
        // type=13.
        ViewPager ads = (ViewPager) ((ViewGroup) list.getAdapter().getView(1, null, list).findViewById(R.id.ad_view)).getChildAt(0);
        int type13 = JSON.parseObject(post("http://api.app-server.example/FmApp/Advertisement", "type=13")).getJSONArray("data").size();
        await(() -> ads.getAdapter() != null && ads.getAdapter().getCount() == type13);

        // pull with true adds the next page (10 rows become 20, the first 20 of the list); with
        // false it reloads page 1 and replaces the rows (back to 10).
        pull(ptr, true);
        await(() -> rows(list).size() == 20);
        assertEquals(all.subList(0, 20), rows(list));
        pull(ptr, false);
        await(() -> rows(list).size() == 10);
        assertEquals(all.subList(0, 10), rows(list));
    }

    @Test
    public void eachCategoryListsItsOwnNewsPagesAndSearches() throws Exception {
        Map<String, JSONObject> all = news("NewsRecommend", "p=1");
        int[] buttons = {R.id.fangtanjujiao, R.id.qiyexinwen, R.id.benwangdongtai, R.id.zonghejingji,
                R.id.xiehuidongtai, R.id.hangyedongtai, R.id.huiyidongtai, R.id.guojidongtai};
        Class<?>[] screens = {ZiXunListFangTanActivity.class, ZiXunListQiYeActivity.class, ZiXunListBenWangActivity.class,
                ZiXunListZongHeActivity.class, ZiXunListXieHuiActivity.class, ZiXunListHangYeActivity.class,
                ZiXunListHuiYiActivity.class, ZiXunListGouJiActivity.class};
        // screens, buttons and types are parallel arrays: every row a category screen lists must
        // carry types[i], for example type 7 for the 企业新闻 screen.
        int[] types = {4, 7, 11, 8, 9, 5, 10, 6};
        MainActivity main = main(R.id.rb_news);
        ListView feed = feed(main).getRefreshableView();
        await(() -> rows(feed).size() == 10);
        // The category panel is row 0 of the feed; it is built once and its buttons are clicked on
        // each round, each opening the next screen from main.
        View panel = rowsOf(feed).getView(0, null, feed);
        for (int i = 0; i < buttons.length; i++) {
            panel.findViewById(buttons[i]).performClick();
            Activity a = next(main, screens[i].asSubclass(Activity.class));
            assertEquals(((TextView) panel.findViewById(buttons[i])).getText(), ((TextView) a.findViewById(R.id.tv_title)).getText());
            // The category screen's pull list is found by its type within the decor view.
            PullToRefreshListView ptr = find(a.getWindow().getDecorView(), PullToRefreshListView.class);
            ListView list = ptr.getRefreshableView();
            await(() -> rows(list).size() == 10);
            pull(ptr, true);
            // Each category holds 11 rows: 10 on page 1 and one more after a pull. all.get(t)
            // throws if a title is not among the recommended news.
            await(() -> rows(list).size() == 11);
            List<String> page = rows(list);
            for (String t : page) assertEquals(t, types[i], all.get(t).getIntValue("type"));

            // through the search screen, after the list's end: a word of every row ("。"), from
            // page 1, pages again
            click(a, R.id.img_search);
            // peek leaves the intent queued for next, while keeping it so the result can be
            // delivered against it later.
            Intent asked = shadowOf(a).peekNextStartedActivity();
            ZiXunSearchingActivity s = next(a, ZiXunSearchingActivity.class);
            idle();
            search(s, "。");
            assertTrue(s.isFinishing());
            // The searching screen finishes itself; receiveResult hands its result code and intent
            // back to the category screen, as the system would.
            shadowOf(a).receiveResult(asked, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
            // Every row contains "。", so the category list restarts at page 1 with the first 10
            // rows, and one pull brings back all 11.
            await(() -> rows(list).equals(page.subList(0, 10)));
            pull(ptr, true);
            await(() -> rows(list).equals(page));

            // inline, in the title bar's search box: a title's one row (the end), then every row, paged
            ShadowToast.reset();
            search(a, "");
            awaitToast("请输入搜索内容");
            // An exact title narrows the list to that one row; "。" then brings back every row,
            // paged again.
            search(a, page.get(0));
            await(() -> rows(list).equals(Collections.singletonList(page.get(0))));
            search(a, "。");
            await(() -> rows(list).equals(page.subList(0, 10)));
            pull(ptr, true);
            await(() -> rows(list).equals(page));
        }
    }

    static int icon(Activity detail) {
        // The resource id the favourite icon's drawable was created from, compared with
        // R.mipmap.collect2 (on) and R.mipmap.collect (off).
        return shadowOf(((ImageView) detail.findViewById(R.id.tv_collect)).getDrawable()).getCreatedFromResId();
    }

    /** The user's news favourites, as the stand-in lists them. */
    static String favourites() throws Exception {
        // Uses BaseApplication.UserId and UserRcode, so it is only called after the login in the
        // article test.
        return post("http://api.news-portal.example/App/CollectList",
                "compid=" + BaseApplication.UserId + "&rcode=" + BaseApplication.UserRcode + "&type=4&pageIndex=1");
    }

    @Test
    public void articleLoadsSharesResizesAndGoesInAndOutOfFavourites() throws Exception {
        MainActivity main = main(R.id.rb_news);
        ListView list = feed(main).getRefreshableView();
        await(() -> rows(list).size() == 10);
        String title = rows(list).get(0);
        // One past the header count: the first position after the headers is the category panel,
        // so this is the first news row, whose title is rows(list).get(0).
        int row = list.getHeaderViewsCount() + 1;
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        // Extras are read with peek, before next consumes the intent.
        Bundle extras = shadowOf(main).peekNextStartedActivity().getExtras();
        int id = extras.getInt("id"), type = extras.getInt("type");
        ZiXunListDetailActivity detail = next(main, ZiXunListDetailActivity.class);
        WebView web = detail.findViewById(R.id.wv_detail);
        // a new user: the article waits for the permissions it asks, and shows once they are allowed
        TextView name = detail.findViewById(R.id.tv_title);
        // Until the permissions are granted the title stays empty and the WebView has loaded
        // nothing.
        assertEquals("", name.getText().toString());
        assertEquals(null, shadowOf(web).getLastLoadedUrl());
        ShadowActivity.PermissionsRequest asked = shadowOf(detail).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE),
                Arrays.asList(asked.requestedPermissions));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // Permissions are granted on the app first, then the result is delivered directly with
        // both granted, as the system dialog would.
        detail.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        // names and pages are indexed by type − 4, so type must be 4 to 11; for example type 7
        // gives index 3, 企业新闻 and the page "News".
        String[] names = {"访谈聚焦", "行业动态", "国际动态", "企业新闻", "综合经济", "协会动态", "会议动态", "本网动态"};
        assertEquals(names[type - 4], name.getText().toString());
        String[] pages = {"Interview", "Industry", "International", "News", "Economics", "Acri", "Meeting", "Website"};
        String url = "http://api.news-portal.example/App/" + pages[type - 4] + "?id=" + id;
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        String html = post(url, "");
        // The page must hold the title and define changeSize, which the text-size buttons later
        // call.
        assertTrue(html.contains(title) && html.contains("function changeSize("));

        // the WebView reports the page loaded, and the page answers GetshareTitleAndroid() through nc
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        Object nc = shadowOf(web).getJavascriptInterface("nc");
        // GetShareTitle is reached by reflection on the registered nc object and made accessible
        // before it is invoked, as the page's script would call it; the idle then runs what it
        // posts.
        Method shareTitle = nc.getClass().getMethod("GetShareTitle", String.class);
        shareTitle.setAccessible(true);
        shareTitle.invoke(nc, title);
        idle();
        click(detail, R.id.img_share);
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(title, send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The share subject is the title the page passed; the text ends with the article URL.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(url));

        click(detail, R.id.tv_largescale);
        // The larger button loads changeSize(1) and the smaller one changeSize(0) as javascript:
        // URLs.
        assertEquals("javascript:changeSize(1)", shadowOf(web).getLastLoadedUrl());
        click(detail, R.id.tv_smallscale);
        assertEquals("javascript:changeSize(0)", shadowOf(web).getLastLoadedUrl());
        click(detail, R.id.tv_subscribe);
        // next consumes each started screen, so the detail screen stays the one clicked.
        next(detail, AskLookActivity.class);
        click(detail, R.id.tv_finderror);
        next(detail, NewFindErrorActivity.class);

        // favourite: logged out it asks for the login; then on, then off
        click(detail, R.id.tv_collect);
        // Logged out, the favourite button opens LoginActivity; after login it closes and the same
        // button toggles the favourite.
        LoginActivity login = next(detail, LoginActivity.class);
        type(login, R.id.username, ownUser(1));
        type(login, R.id.password, "123456");
        click(login, R.id.login);
        awaitToast("登录成功");
        awaitLoginClosed(login);
        click(detail, R.id.tv_collect);
        // Each toggle is checked twice: by the icon and by whether the title appears in the
        // server's favourite list.
        await(() -> icon(detail) == R.mipmap.collect2);
        assertTrue(favourites().contains(title));
        click(detail, R.id.tv_collect);
        await(() -> icon(detail) == R.mipmap.collect);
        assertFalse(favourites().contains(title));
    }

    /** The search screen as the News tab's search button opens it: its history, newest first. */
    static List<String> openSearch(MainActivity main, ZiXunSearchingActivity[] screen) {
        ((View) feed(main).getParent()).findViewById(R.id.img_share).performClick();
        // The one-element array passes the opened screen back to the caller, while the return
        // value is the history.
        screen[0] = next(main, ZiXunSearchingActivity.class);
        // Runs the posted work that fills the history grid before it is read.
        idle();
        GridView grid = screen[0].findViewById(R.id.gv_search);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) out.add((String) grid.getAdapter().getItem(i));
        return out;
    }

    @Test
    public void newsSearchKeepsSixWordsPagesTheMatchesAndOpensAnArticle() throws Exception {
        MainActivity main = main(R.id.rb_news);
        ZiXunSearchingActivity[] s = new ZiXunSearchingActivity[1];
        // No history at the start.
        assertEquals(Collections.emptyList(), openSearch(main, s));
        ShadowToast.reset();
        search(s[0], "");
        awaitToast("请输入搜索内容");
        // Seven words, one more than the six the history keeps.
        List<String> words = Arrays.asList("碳化硅", "石墨", "硅砖", "莫来石", "刚玉", "矾土", "耐火材料");
        PullToRefreshListView ptr = null;
        for (String w : words) {
            search(s[0], w);
            idle();
            // each word's matches shown before the next word: answers to earlier words can come
            // in late and would replace the later word's rows
            ptr = s[0].findViewById(R.id.lv_result);
            ListView shown = ptr.getRefreshableView();
            List<String> want = new ArrayList<>(news("NewsSearch", "keyword=" + w).keySet());
            // min guards words with fewer than 10 matches, where only those rows show.
            await(() -> rows(shown).equals(want.subList(0, Math.min(10, want.size()))));
        }
        ListView list = ptr.getRefreshableView();
        Map<String, JSONObject> found = news("NewsSearch", "keyword=耐火材料");
        List<String> matches = new ArrayList<>(found.keySet());
        // subList(0, 10) requires more than 10 matches for the last word, and one pull must show
        // them all.
        await(() -> rows(list).equals(matches.subList(0, 10)));
        pull(ptr, true);
        await(() -> rows(list).equals(matches));
        // Position 12 maps to match 11, one ahead because of the list's header.
        list.performItemClick(null, 12, 12);
        Bundle extras = next(s[0], ZiXunListDetailActivity.class).getIntent().getExtras();
        assertEquals(found.get(matches.get(11)).getIntValue("id"), extras.getInt("id"));
        assertEquals(found.get(matches.get(11)).getIntValue("type"), extras.getInt("type"));

        // the history: the last six words, newest first; a tap searches its word again
        assertEquals(Arrays.asList("耐火材料", "矾土", "刚玉", "莫来石", "硅砖", "石墨"), openSearch(main, s));
        ((GridView) s[0].findViewById(R.id.gv_search)).performItemClick(null, 3, 3);
        idle();
        ListView again = ((PullToRefreshListView) s[0].findViewById(R.id.lv_result)).getRefreshableView();
        List<String> mullite = new ArrayList<>(news("NewsSearch", "keyword=莫来石").keySet());
        // All matches show without a pull, so 莫来石 has at most one page of them.
        await(() -> rows(again).equals(mullite));
        assertEquals(Arrays.asList("莫来石", "耐火材料", "矾土", "刚玉", "硅砖", "石墨"), openSearch(main, s));
    }
}
