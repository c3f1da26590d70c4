/*
 * Exercises the Home tab of MainActivity against the server. Every figure on screen is compared
 * with the server's own answer fetched directly, and each tile, row and button is checked for the
 * screen or outside intent it starts. The static helpers walk view trees (all, texts, rows) and
 * read JSON answers (data, list, col), so the expectations come from the same data the app reads;
 * SearchTest and TopicTest reuse them. The tests cover the feed and its paging, news gated by user
 * level, the price chart, the monthly reports with their PDF viewer, and the update check with the
 * signature test before install.
 */
package com.solranex.refractory_of_window;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.db.chart.view.LineChartView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.base.BaseConstants;
import com.solranex.refractory_of_window.fragment.MainFragment2;
import com.solranex.refractory_of_window.refractorylists.fenxidiaocha.FenxiActivity;
import com.solranex.refractory_of_window.refractorylists.imex.ImExActivity;
import com.solranex.refractory_of_window.refractorylists.price.PriceActivity;
import com.solranex.refractory_of_window.refractorylists.pricechart.PriceChartActivity;
import com.solranex.refractory_of_window.refractorylists.produce.ProduceActivity;
import com.solranex.refractory_of_window.refractorylists.qiyebiaojia.BaojiaActivity;
import com.solranex.refractory_of_window.refractorylists.qiyecaigou.CaigouActivity;
import com.solranex.refractory_of_window.refractorylists.qiyechanzhi.QiyeChanzhiActivity;
import com.solranex.refractory_of_window.refractorylists.qiyezhaobiao.ZhaobiaoActivity;
import com.solranex.refractory_of_window.refractorylists.refractoryDetail.RefractoryDetailActivity;
import com.solranex.refractory_of_window.refractorylists.yinailian.YinnailActivity;
import com.solranex.refractory_of_window.refractorylists.zoushitu.ZouShiTuActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.zip.ZipFile;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The Home tab (fragment.MainFragment2) and what it opens; its helpers serve SearchTest and TopicTest too. */
public class HomeTest extends StandInTest {

    /**
     * Base for the Home endpoints; the price index, forum and report requests go to other hosts
     * spelled out in full.
     */
    static final String PORTAL = "http://api.portal.example/FmApp/";

    /** The views of a class under a view (itself included), in layout order. */
    static <T> List<T> all(View v, Class<T> c) {
        // Depth-first and pre-order: a match is added before its children, so results follow
        // layout order. For a view that isn't a ViewGroup the loop ends at once.
        List<T> out = new ArrayList<>();
        if (c.isInstance(v)) out.add(c.cast(v));
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(all(((ViewGroup) v).getChildAt(i), c));
        }
        return out;
    }

    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // isInstance also counts subclasses such as Button or EditText, and their text goes into
        // the list in layout order too.
        for (TextView t : all(v, TextView.class)) out.add(t.getText().toString());
        return out;
    }

    /** The pages of a carousel or banner (the pager inside it). */
    static int pages(View v) {
        // Uses the first ViewPager under v and throws if there is none. It counts 0 while no
        // adapter is set, so callers can wait for a positive count.
        PagerAdapter a = all(v, ViewPager.class).get(0).getAdapter();
        return a == null ? 0 : a.getCount();
    }

    static AdapterView<?> adapterView(View list) {
        // A pull-to-refresh list wraps a ListView, and the inner view holds the adapter and rows.
        return list instanceof PullToRefreshListView ? ((PullToRefreshListView) list).getRefreshableView() : (AdapterView<?>) list;
    }

    /** Text number col of each row of a list or grid (a pull-to-refresh list without its header and footer). */
    static List<String> rows(View list, int col) {
        AdapterView<?> v = adapterView(list);
        // Headers and footers wrap the adapter in a HeaderViewListAdapter; unwrapping makes index
        // 0 the first data row. Each row is built fresh by getView and its col-th TextView read,
        // and with no adapter the result is empty.
        Adapter a = v.getAdapter() instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) v.getAdapter()).getWrappedAdapter() : v.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; a != null && i < a.getCount(); i++) out.add(texts(a.getView(i, null, v)).get(col));
        return out;
    }

    static List<String> rows(View list) {
        return rows(list, 0);
    }

    /** Taps row n (on a pull-to-refresh list row 0 is its header). */
    static void tapRow(View list, int n) {
        AdapterView<?> v = adapterView(list);
        // Unlike rows, this uses the outer adapter with headers, so on a pull-to-refresh list the
        // first data row is n = 1. n is passed as both position and id.
        v.performItemClick(v.getAdapter().getView(n, null, v), n, n);
    }

    /** The stand-in's answer to a form POST: its "data" object, or array. */
    static JSONObject data(String url, String form) {
        try {
            // IOException is rethrown unchecked, so callers, including await conditions, need not
            // declare it.
            return JSON.parseObject(post(url, form)).getJSONObject("data");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static JSONArray list(String url, String form) {
        try {
            return JSON.parseObject(post(url, form)).getJSONArray("data");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** One field of the first max items. */
    static List<String> col(JSONArray a, String key, int max) {
        List<String> out = new ArrayList<>();
        // Reads at most max items, fewer when the array is shorter; the tests pass 10, the size of
        // one page on screen.
        for (int i = 0; i < Math.min(max, a.size()); i++) out.add(a.getJSONObject(i).getString(key));
        return out;
    }

    static String webUrl(Activity a, int id) {
        // Only the URL the shadow WebView was last given; nothing is fetched.
        return shadowOf((WebView) a.findViewById(id)).getLastLoadedUrl();
    }

    @Test
    public void homeFeedShowsTheStandInsDataAndPagesTheNews() throws Exception {
        MainActivity main = main(R.id.rb_home); // logged out: the page number goes all the same
        View news = main.findViewById(R.id.lv_com), hot = main.findViewById(R.id.hotsearch), goods = main.findViewById(R.id.gv_zhipinqiye);
        TextView index = main.findViewById(R.id.tv_zhishu), raw = main.findViewById(R.id.tv_jiage_date);
        // The feed counts as loaded only when every section has its answer, so the checks below
        // never see a half-filled screen.
        await(() -> rows(news).size() == 10 && index.length() > 0 && raw.length() > 0 && !rows(goods).isEmpty()
                && pages(main.findViewById(R.id.banner_zhuanti)) > 0 && pages(main.findViewById(R.id.banner_view_pinpai)) > 0);
        // Page 1 of the feed, fetched directly, is the source of the expected banners, hot
        // searches and recommended titles.
        JSONObject home = data(PORTAL + "Home", "p=1");
        assertEquals(home.getJSONArray("Advertisement").size(), pages(main.findViewById(R.id.ad_view)));
        // Comparing window y positions shows the carousel sits above the news feed.
        int[] ad = new int[2], feed = new int[2];
        main.findViewById(R.id.ad_view).getLocationInWindow(ad);
        news.getLocationInWindow(feed);
        assertTrue("the carousel heads the feed", ad[1] < feed[1]);
        assertEquals(home.getJSONArray("HotSearch").toJavaList(String.class), rows(hot));
        // The index figure comes from a different host than the portal, under data.index.index.
        assertEquals(data("http://api.forum.example/FmApp/PriceIndex", "").getJSONObject("index").getString("index"), index.getText().toString());
        JSONObject he = data(PORTAL + "ProductHe", "");
        assertEquals(he.getJSONObject("lvfantuList").getString("产品名称"), raw.getText().toString());
        assertEquals(he.getJSONObject("zonggangyuList").getString("指数"), ((TextView) main.findViewById(R.id.tv_zhishu7)).getText().toString());
        assertEquals(list(PORTAL + "getSpecial", "").size(), pages(main.findViewById(R.id.banner_zhuanti)));
        assertTrue(texts(main.findViewById(R.id.banner_view_pinpai)).contains(list(PORTAL + "BrandDisplay", "").getJSONObject(0).getString("nvc_company_name")));

        // The batch button must replace the hot search terms with a different set of 8.
        List<String> first = rows(hot); // 换一批
        click(main, R.id.OtherHotSearch);
        await(() -> rows(hot).size() == 8 && !rows(hot).equals(first));

        // the raw / products / auxiliary tabs
        assertEquals(col(list(PORTAL + "ProductClassifyData", "i_type=1"), "nvc_product", 10), rows(goods));
        // The grid starts on the i_type=1 classification. The two titles switch it to goods
        // products and to i_type=2, each compared with the first 10 items of its answer.
        click(main, R.id.tv_zhipintitle);
        await(() -> rows(goods).equals(col(list(PORTAL + "GoodsProduct", ""), "nvc_product_name", 10)));
        click(main, R.id.tv_yejinfuliao);
        await(() -> rows(goods).equals(col(list(PORTAL + "ProductClassifyData", "i_type=2"), "nvc_product", 10)));

        // the recommended news: pull-up appends page 2, pull-down starts again
        List<String> page1 = col(home.getJSONArray("Recommend"), "title", 10);
        // both is page 1 followed by page 2, which the list must show after a pull-up appends.
        List<String> both = new ArrayList<>(page1);
        both.addAll(col(data(PORTAL + "Home", "p=2").getJSONArray("Recommend"), "title", 10));
        assertEquals(page1, rows(news));
        pull(main.findViewById(R.id.myScrollView), true);
        await(() -> rows(news).equals(both));
        pull(main.findViewById(R.id.myScrollView), false);
        await(() -> rows(news).equals(page1));
    }

    @Test
    public void recommendedNewsOpensLoginAskOrTheDetailByLevel() throws Exception {
        // Recommend item 1 is tapped as row 2 below, because row 0 of that list is its header.
        JSONObject item = data(PORTAL + "Home", "p=1").getJSONArray("Recommend").getJSONObject(1);
        assertEquals("an analysis", 1, item.getIntValue("type"));
        Class<?>[] opens = {LoginActivity.class, AskLookActivity.class, RefractoryDetailActivity.class};
        // Level 0 is logged out and gets login, level 1 the ask screen with the item id, level 2
        // the detail page. A fresh MainActivity per level picks up the new login.
        for (int level = 0; level <= 2; level++) {
            if (level > 0) login(ownUser(level), "123456");
            MainActivity main = main(R.id.rb_home);
            await(() -> rows(main.findViewById(R.id.lv_com)).size() > 1);
            tapRow(main.findViewById(R.id.lv_com), 2);
            Activity a = next(main, opens[level].asSubclass(Activity.class));
            if (level == 1) assertEquals(item.getIntValue("id"), a.getIntent().getIntExtra("id", 0));
            if (level == 2) {
                // The detail must load the analysis page for this id and user, and the server's
                // page at that URL must contain the item's title.
                String url = webUrl(a, R.id.wb_issue);
                assertEquals("http://api.sample.example/FmApp/Analysis?id=" + item.getIntValue("id") + "&userid=" + BaseApplication.UserId, url);
                assertTrue(post(url, "").contains(item.getString("title")));
            }
        }
    }

    @Test
    public void dataTilesOpenTheirScreensAndOutsideAppsTheirMarketPage() throws Exception {
        MainActivity main = main(R.id.rb_home);
        int[] tiles = {R.id.zoushitu, R.id.jiageshuju, R.id.shengchanshuju, R.id.jinchukoushuju, R.id.fenxidiaocha,
                R.id.jiaoyijiage, R.id.qiyebaojia, R.id.qiyecaigou, R.id.qiyezhaobiao, R.id.qiyechanzhi};
        Class<?>[] screens = {ZouShiTuActivity.class, PriceActivity.class, ProduceActivity.class, ImExActivity.class,
                FenxiActivity.class, YinnailActivity.class, BaojiaActivity.class, CaigouActivity.class,
                ZhaobiaoActivity.class, QiyeChanzhiActivity.class};
        // Each tile must start its screen directly, in the order of the two arrays.
        for (int i = 0; i < tiles.length; i++) {
            click(main, tiles[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        int[] apps = {R.id.naicaiminglu, R.id.naicaizazhi, R.id.naicaicidian, R.id.naicaizhuanjia};
        String[] packages = {MainFragment2.APP_PACKAGE_NAME, MainFragment2.APP_PACKAGE_NAME_ZaZhi,
                MainFragment2.APP_PACKAGE_NAME_CiDian, MainFragment2.APP_PACKAGE_NAME_ZhuanJia};
        // With none of the outside apps installed, each tile opens the market page for its
        // package.
        for (int i = 0; i < apps.length; i++) {
            click(main, apps[i]);
            Intent market = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, market.getAction());
            assertEquals("market://details?id=" + packages[i], market.getDataString());
        }
        // once installed, the app itself opens
        ComponentName dict = new ComponentName(MainFragment2.APP_PACKAGE_NAME_CiDian, MainFragment2.APP_PACKAGE_NAME_CiDian + ".Main");
        // An activity with a MAIN and LAUNCHER filter gives the package manager a launch intent
        // for that package, so the same tile now starts the app itself.
        ShadowPackageManager pm = shadowOf(main.getPackageManager());
        pm.addActivityIfNotPresent(dict);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(dict, launcher);
        click(main, R.id.naicaicidian);
        assertEquals(dict, shadowOf(main).getNextStartedActivity().getComponent());
    }

    @Test
    public void indexRowsOpenTheChartWithTheirFigures() throws Exception {
        MainActivity main = main(R.id.rb_home);
        TextView name = main.findViewById(R.id.tv_jiage_date), total = main.findViewById(R.id.tv_zhishu2);
        // A filled tv_zhishu2 shows the index answers have arrived, so the product name used below
        // is set.
        await(() -> total.length() > 0);
        String[] urls = {"http://api.price-index.example/FmApp/getProductHe", "http://api.price-index.example/FmApp/ZongHe"};
        int[] rows = {R.id.tv_jiage_date, R.id.ll_jiagezhishu}; // a product's row, the composite index
        for (int i = 0; i < 2; i++) {
            click(main, rows[i]);
            PriceChartActivity chart = next(main, PriceChartActivity.class);
            // Both charts are queried with the product name shown on Home. The product's points
            // come from its own list, and the composite's points from the forum-host PriceIndex
            // list.
            JSONObject index = data(urls[i], "nvc_product=" + name.getText());
            JSONArray points = i == 0 ? index.getJSONArray("list") : data("http://api.forum.example/FmApp/PriceIndex", "").getJSONArray("list");
            TextView figure = chart.findViewById(R.id.tv_totalIndex), shown = chart.findViewById(R.id.txt_zhishu);
            LineChartView line = chart.findViewById(R.id.lineOne);
            await(() -> figure.length() > 0 && shown.length() > 0 && !line.getData().isEmpty());
            // The headline is lvfatu for the product and zonghe for the composite. The line has
            // one point per list entry, and only the product chart repeats Home's total after its
            // label.
            assertEquals(index.getString(i == 0 ? "lvfatu" : "zonghe"), figure.getText().toString());
            assertEquals(points.size(), line.getData().get(0).size());
            if (i == 0) assertEquals("指数：" + total.getText(), shown.getText().toString());
        }
    }

    @Test
    public void monthlyReportListsPagesFiltersAndOpensItsPdfInTheViewer() throws Exception {
        MainActivity main = main(R.id.rb_home);
        // The report tile opens by level: logged out to login, level 1 to subscription with column
        // 8, level 2 to the report list.
        click(main, R.id.yuanliaoyuebao);
        next(main, LoginActivity.class);
        login(ownUser(1), "123456");
        click(main, R.id.yuanliaoyuebao);
        assertEquals(8, next(main, DingYueActivity.class).getIntent().getIntExtra("columnId", 0));
        login(ownUser(2), "123456");
        click(main, R.id.yuanliaoyuebao);
        YuanLiaoYueBaoActivity reports = next(main, YuanLiaoYueBaoActivity.class);
        View rows = reports.findViewById(R.id.lv_more);
        String url = "http://api.example/FmApp/MontylyReport";
        // totalCount from page 1 is the row count one pull-up must reach, so the server's reports
        // must fit in two pages of 10.
        int all = JSON.parseObject(post(url, "nvc_date=&p=1")).getIntValue("totalCount");
        await(() -> rows(rows).size() == 10);
        pull(rows, true);
        await(() -> rows(rows).size() == all);
        // A pull-up with no page left must still end the refreshing state, or the header would
        // stay open.
        pull(rows, true); // past the last page: the header closes all the same
        await(() -> !((PullToRefreshListView) rows).isRefreshing());

        // the date button: a month without reports empties the list on screen, then one month's reports
        ListView shown = ((PullToRefreshListView) rows).getRefreshableView();
        // January 2019 has no reports on the server, so after picking it the list holds only its
        // header and footer views.
        assertTrue(list(url, "nvc_date=2019-01&p=1").isEmpty());
        pickMonth(reports, 2019, 1);
        await(() -> shown.getCount() == shown.getHeaderViewsCount() + shown.getFooterViewsCount());
        pickMonth(reports, 2025, 3);
        JSONObject march = list(url, "nvc_date=2025-03&p=1").getJSONObject(0);
        // March 2025 must show exactly one report, whose title and file the detail checks reuse.
        await(() -> rows(rows).equals(Collections.singletonList(march.getString("nvc_title"))));

        // a report: its PDF is downloaded and the asset viewer page opened on it
        tapRow(rows, 1);
        YueBaoDetailActivity detail = next(reports, YueBaoDetailActivity.class);
        assertEquals(march.getString("nvc_title"), ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        // The detail saves the download as temp.pdf in its cache dir and loads the bundled pdf.js
        // viewer with that path as file. The saved bytes must equal the server's file.
        File pdf = new File(detail.getCacheDir(), "temp.pdf");
        await(() -> ("file:///android_asset/pdfjs/web/viewer.html?file=" + pdf.getAbsolutePath()).equals(webUrl(detail, R.id.wv_detail)));
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(march.getString("nvc_file")).build()).execute()) {
            assertArrayEquals(r.body().bytes(), Files.readAllBytes(pdf.toPath()));
        }
        // File access from file URLs must be on, so the asset viewer page can read the cached PDF.
        assertTrue(((WebView) detail.findViewById(R.id.wv_detail)).getSettings().getAllowFileAccessFromFileURLs());
        // Opening each asset proves the viewer and its scripts ship in the app's assets; a missing
        // one throws.
        for (String asset : new String[]{"pdfjs/web/viewer.html", "pdfjs/build/pdf.min.js", "pdfjs/build/pdf.worker.min.js"}) {
            detail.getAssets().open(asset).close();
        }
    }

    static void pickMonth(Activity reports, int year, int month) {
        // The date button opens a dialog with two NumberPickers, year then month in layout order,
        // and the positive button applies them.
        click(reports, R.id.tv_tijiao);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> fields = all(picker.getWindow().getDecorView(), NumberPicker.class);
        fields.get(0).setValue(year);
        fields.get(1).setValue(month);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** Waits until the app's form POSTs are answered and their answers handled. */
    static void awaitNetworkIdle() throws Exception {
        // A private field named client of HttpUtils is read as an OkHttpClient, so its dispatcher
        // can be watched.
        Field f = HttpUtils.class.getDeclaredField("client");
        f.setAccessible(true);
        OkHttpClient client = (OkHttpClient) f.get(BaseApplication.utils);
        // Idle means no call running or queued; idling the main looper afterwards runs the
        // callbacks those calls posted. Requests made through other clients are not seen.
        await(() -> client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void updateCheckOffersANewerVersionAndDownloadsItsApkToTheSavePath() throws Exception {
        // The server first publishes the app's own version code, so the first launch must show no
        // dialog.
        assertEquals(BaseApplication.versionCode, data(PORTAL + "Version", "type=android").getIntValue("VersionCode"));
        main(R.id.rb_home);
        awaitNetworkIdle();
        assertNull("same version: nothing shown", ShadowDialog.getLatestDialog());

        // Publishing versionCode + 1 makes the next launch offer an update carrying these notes.
        server.publishVersion(BaseApplication.versionCode + 1, "1.1", "新增原料月报；修复若干问题。");
        MainActivity main = main(R.id.rb_home);
        await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("新增原料月报；修复若干问题。", shadowOf(offer).getMessage().toString());

        // the package manager knows the file at the save path as this app's build, signed alike
        File apk = new File(BaseConstants.SAVE_APK_PATH, "nczc_" + BaseApplication.VersionName + ".apk");
        PackageManager pm = main.getPackageManager();
        // The installed app and the downloaded archive get the same package name and signature, so
        // the app's check passes and install starts.
        PackageInfo app = pm.getPackageInfo(main.getPackageName(), 0), archive = new PackageInfo();
        app.signatures = new Signature[]{new Signature("0a0b0c")};
        shadowOf(pm).installPackage(app);
        archive.packageName = app.packageName;
        archive.signatures = app.signatures;
        shadowOf(pm).setPackageArchiveInfo(apk.getPath(), archive);
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The install is an activity start whose data is the APK file URI, and by then the
        // progress dialog must be at its max.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("shown to the end", progress.getMax(), progress.getProgress());
        assertEquals(Uri.fromFile(apk), shadowOf(main).getNextStartedActivity().getData());
        // The APK is a zip whose assets/version.txt names the build the server served.
        try (ZipFile zip = new ZipFile(apk); Scanner s = new Scanner(zip.getInputStream(zip.getEntry("assets/version.txt")), "UTF-8")) {
            assertEquals("the stand-in's build of the new version", "refractory_of_window-1.1.apk", s.nextLine());
        }

        // a download that is not this app's signed build is refused and removed
        shadowOf(pm).setPackageArchiveInfo(apk.getPath(), null);
        MainActivity again = main(R.id.rb_home);
        // Waits for a new offer dialog, neither the earlier offer nor the earlier progress dialog.
        await(() -> ShadowDialog.getLatestDialog() != offer && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitToast("下载出错，请稍后再试");
        assertFalse(apk.exists());
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
