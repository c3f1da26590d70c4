/*
 * Drives the article detail activity under Robolectric. It opens the activity with the same extras
 * a list row passes and checks the URL its WebView loads. It then shows that the login cookie
 * decides what the server returns for that URL, and toggles the favourite icon while checking that
 * the server's favourites list follows. The second test invokes the page's JavaScript bridge
 * methods by reflection, as the page script would, and checks the share chooser and the subscribe,
 * report, login and ask screens that each call or button starts. The static helpers are reused by
 * other tests: detail builds the activity, settle and call let pending answers arrive, and get and
 * favourites query the server directly.
 */
package com.solranex.refractory_of_window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageView;

import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.refractorylists.refractoryDetail.RefractoryDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The detail page that the lists (CompanyListsTest) open. */
public class DetailPageTest extends StandInTest {

    /**
     * Article URL with the userid left empty; callers append the user id, so with nobody logged in
     * the shared link ends in 0.
     */
    private static final String PAGE = "http://api.sample.example/FmApp/Analysis?id=20001&userid=";

    @Test
    public void pageLoadsWithLoginCookieAndFavouriteGoesOnAndOff() throws Exception {
        // A level 2 user is logged in before the activity is built, so the loaded URL carries
        // their id; at level 2 HomeTest's news rows open this detail rather than login or ask.
        String user = ownUser(2);
        CompanyListsTest.relogin(user);
        RefractoryDetailActivity detail = detail("Analysis", 20001);
        String url = PAGE + BaseApplication.UserId;
        // The shadow records the last loadUrl, and it must be exactly the page URL plus the
        // current user id.
        assertEquals(url, shadowOf((WebView) detail.findViewById(R.id.wb_issue)).getLastLoadedUrl());
        // The cookie CookieManager holds for this URL is sent by hand. With it the server returns
        // the article text, without it a different body, so the content depends on the login
        // cookie.
        String cookie = CookieManager.getInstance().getCookie(url);
        assertTrue(get(url, cookie).contains("山西、河南产区供应偏紧"));
        assertTrue(get(url, null).contains("登录后查看"));

        // Answers asked for while the activity started are handled first, so none of them lands
        // after the click and changes the icon under the check.
        settle();
        detail.findViewById(R.id.tv_collect).performClick();
        // The icon resource turning to collect2 marks the favourite as on, and the server's list
        // must then hold id 20001.
        await(() -> icon(detail) == R.mipmap.collect2);
        assertTrue(favourites().contains("20001"));

        // A fresh activity must read the favourite state back from the server and start at
        // collect2. Clicking it then turns it off on screen and on the server.
        RefractoryDetailActivity again = detail("Analysis", 20001);
        await(() -> icon(again) == R.mipmap.collect2);
        again.findViewById(R.id.tv_collect).performClick();
        await(() -> icon(again) == R.mipmap.collect);
        assertFalse(favourites().contains("20001"));
    }

    @Test
    public void shareSubscribeReportAndThePageBridge() throws Exception {
        // No login happens in this test, so BaseApplication.UserId stays at the value that makes
        // the shared link end in 0.
        RefractoryDetailActivity detail = detail("Analysis", 20001);
        WebView web = detail.findViewById(R.id.wb_issue);
        // The storage permission is granted before sharing, so the share path is not stopped by a
        // permission request.
        shadowOf(detail.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric's WebView loads nothing, so the test fires onPageFinished itself. Below, the
        // same hook is fed a tender page's title.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl()); // the page has loaded
        // nc is the name under which the activity registers its JavaScript interface; its methods
        // are called below as the page script would.
        Object nc = shadowOf(web).getJavascriptInterface("nc");
        // The page reports the share title and summary through the bridge, and the share intent
        // must later carry exactly these two strings.
        call(nc, "GetShareTitle", "5月高铝矾土市场分析：限产推高熟料价格");
        call(nc, "GetShareBriefContent", "山西、河南产区供应偏紧");
        settle();
        detail.findViewById(R.id.img_share).performClick();
        // The share button opens a list dialog. Item 0 leads to the system chooser, which wraps
        // the send intent in EXTRA_INTENT.
        AlertDialog choices = (AlertDialog) ShadowDialog.getLatestDialog();
        choices.getListView().performItemClick(null, 0, 0);
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("5月高铝矾土市场分析：限产推高熟料价格", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text is the summary, a newline, then the article link with userid 0.
        assertEquals("山西、河南产区供应偏紧\n" + PAGE + "0", send.getStringExtra(Intent.EXTRA_TEXT));

        // The buttons start their screens directly; next yields the activity of the given class
        // that the detail started.
        detail.findViewById(R.id.tv_subscribe).performClick();
        next(detail, AskLookActivity.class);
        detail.findViewById(R.id.tv_finderror).performClick();
        next(detail, NewFindErrorActivity.class);

        // Bridge calls with no argument use call's no-argument lookup. denglu leads to login, and
        // asklook leads to the ask screen carrying the article id.
        call(nc, "denglu", null);
        next(detail, LoginActivity.class);
        call(nc, "asklook", null);
        assertEquals(20001, next(detail, AskLookActivity.class).getIntent().getIntExtra("id", 0));
        // After a level 1 login, dingyue opens the subscription form for this article, passed as
        // infoId rather than id.
        login(ownUser(1), "123456");
        call(nc, "dingyue", null);
        ReportSubscribeDingYueActivity form = next(detail, ReportSubscribeDingYueActivity.class);
        assertEquals(20001, form.getIntent().getIntExtra("infoId", 0));
        // Name and phone are filled and the submit image tapped; success shows a toast and the
        // form finishes itself.
        type(form, R.id.et_name, "张伟");
        type(form, R.id.et_tele, "13800138001");
        click(form, R.id.img_dingzhi);
        awaitToast("提交成功");
        assertTrue(form.isFinishing());

        // a tender page: the title the page reports leads to the tender column's subscription
        RefractoryDetailActivity tender = detail("Tender", 30001);
        // The tender page's HTML is fetched directly for its title. The pattern is greedy, so it
        // spans from the first opening to the last closing title tag on a line.
        WebView page = tender.findViewById(R.id.wb_issue);
        String url = shadowOf(page).getLastLoadedUrl();
        Matcher title = Pattern.compile("<title>(.*)</title>").matcher(get(url, null));
        assertTrue(title.find());
        // Robolectric's WebView has no real title, so a subclass returns the fetched one.
        // onPageFinished receives that view, and the title then decides which column dingyue
        // opens: 7 here, while HomeTest's report tile opens 8.
        WebView host = new WebView(tender) {
            @Override
            public String getTitle() {
                return title.group(1);
            }
        };
        shadowOf(page).getWebViewClient().onPageFinished(host, url);
        call(shadowOf(page).getJavascriptInterface("nc"), "dingyue", null);
        assertEquals(7, next(tender, DingYueActivity.class).getIntent().getIntExtra("columnId", 0));
    }

    // ---- helpers ----

    /** The detail page as a list row opens it (the rows themselves: CompanyListsTest). */
    static RefractoryDetailActivity detail(String urlname, int id) {
        // Only urlname and id are passed. urlname picks the page path (Analysis, Tender) that,
        // with the id, forms the loaded URL.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RefractoryDetailActivity.class)
                .putExtra("urlname", urlname).putExtra("id", id);
        // setup runs the activity through create, start, resume and visible, so the WebView has
        // been told its URL when this returns.
        return Robolectric.buildActivity(RefractoryDetailActivity.class, intent).setup().get();
    }

    /** Runs the main looper a moment, so that answers already asked for have come in. */
    static void settle() {
        // The condition only turns true after 300 ms of wall time, so await keeps driving for that
        // long. An answer slower than that is not waited for.
        long end = System.currentTimeMillis() + 300;
        await(() -> System.currentTimeMillis() > end);
    }

    static int icon(RefractoryDetailActivity detail) {
        // Reads which resource the drawable was created from, collect or collect2. The view behind
        // tv_collect is an ImageView despite its name.
        return shadowOf(((ImageView) detail.findViewById(R.id.tv_collect)).getDrawable()).getCreatedFromResId();
    }

    /** The user's favourites of the 市场分析 kind, as the stand-in lists them. */
    static String favourites() throws IOException {
        // Queries the server with the logged-in user's id and rcode. type=1 keeps analysis
        // favourites only, and only page 1 is read.
        return post("http://api.sample.example/FmApp/CollectList",
                "compid=" + BaseApplication.UserId + "&rcode=" + BaseApplication.UserRcode + "&type=1&pageIndex=1");
    }

    /** The page as the WebView fetches it, with the cookie it holds (or none). */
    static String get(String url, String cookie) throws IOException {
        Request.Builder b = new Request.Builder().url(url);
        // With a null cookie the request goes out bare, as it would from a logged-out WebView.
        if (cookie != null) b.header("Cookie", cookie);
        try (Response r = new OkHttpClient().newCall(b.build()).execute()) {
            // try-with-resources closes the response after body().string() has read it fully.
            return r.body().string();
        }
    }

    /** A call of the page's script on the app's `nc` bridge. */
    static void call(Object nc, String method, String arg) throws Exception {
        // arg picks the overload: null means the no-argument method, so a method taking a String
        // can't be called with null here.
        java.lang.reflect.Method m = arg == null ? nc.getClass().getMethod(method) : nc.getClass().getMethod(method, String.class);
        // setAccessible lets the invoke go through even when the interface class isn't public.
        m.setAccessible(true);
        if (arg == null) m.invoke(nc); else m.invoke(nc, arg);
        // Each bridge call is followed by settle, so requests or activity starts it causes are
        // handled before the caller checks.
        settle();
    }
}
