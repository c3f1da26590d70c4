/*
 * Robolectric tests for the Me tab in MainActivity. They check that each entry opens its screen
 * and that feedback takes text and voice and plays voice back. They also check three info screens'
 * web pages and the cookie sent with them, and that call, share and rate hand off to other apps.
 * Helpers grant runtime permissions, render a list's rows to text, and fetch the page a WebView
 * last loaded through AccountTest.get.
 */
package com.solranex.refractory_of_window;

import static com.solranex.refractory_of_window.AccountTest.get;
import static com.solranex.refractory_of_window.AccountTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.solranex.refractory_of_window.beans.Yijianfankui;
import com.solranex.refractory_of_window.utils.MMediaPlayer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.nio.charset.StandardCharsets;

/** The Me tab's entries, feedback, its web pages, call, share and rate. */
public class MeTabTest extends StandInTest {

    static void grant(String... permissions) {
        // Granting on the application's shadow makes the app's permission checks succeed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** The row texts of a list. */
    static String rows(ListView list) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh with no recycled view, so rows off screen count too. Every
            // row must have an R.id.content TextView.
            View row = list.getAdapter().getView(i, null, list);
            b.append(((TextView) row.findViewById(R.id.content)).getText()).append('\n');
        }
        return b.toString();
    }

    static String page(WebView web) throws Exception {
        // The HTML comes from a separate request to the URL the WebView last loaded, decoded as
        // UTF-8.
        return new String(get(shadowOf(web).getLastLoadedUrl()), StandardCharsets.UTF_8);
    }

    @Test
    public void everyEntryOpensItsScreen() {
        login("zhangwei", "123456");
        MainActivity main = main(R.id.rb_me);
        // This array pairs by index with screens: twelve entries each, where the avatar, name and
        // basic-info rows all open BasicInfoActivity.
        int[] entries = {R.id.head_Image, R.id.userName, R.id.txtjbzl, R.id.wodedingyue, R.id.wodeshoucang,
                R.id.wodedingzhi, R.id.txtnaicaiquan, R.id.zuixinhuodong, R.id.yijianfankui, R.id.kefudianhua,
                R.id.guanyuwomen, R.id.benbenjilu};
        Class<?>[] screens = {BasicInfoActivity.class, BasicInfoActivity.class, BasicInfoActivity.class,
                MyDingyueActivity.class, MyCollectionActivity.class, MyDingzhiActivity.class, MyGroupActivity.class,
                LatestActivityActivity.class, FeedBackActivity.class, ContactServiceActivity.class,
                AboutUsActivity.class, BanbenjiluActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(main, entries[i]);
            // asSubclass gives the Class the Activity bound that next needs.
            next(main, screens[i].asSubclass(Activity.class));
        }
    }

    @Test
    public void feedbackShowsRepliesTakesTextAndVoiceAndPlaysVoice() throws Exception {
        login("zhangwei", "123456");
        MainActivity main = main(R.id.rb_me);
        click(main, R.id.yijianfankui);
        FeedBackActivity feedback = next(main, FeedBackActivity.class);
        ListView list = feedback.findViewById(R.id.lv_feedback);
        // The screen opens with three earlier messages and replies loaded from the server.
        await(() -> list.getAdapter().getCount() == 3);
        assertTrue(rows(list).contains("您好，按周报价正在开发中"));

        click(feedback, R.id.bt_send);
        awaitToast("请输入您的意见");
        type(feedback, R.id.et_content, "希望增加出口数据的图表");
        click(feedback, R.id.bt_send);
        // A sent message adds a fourth row.
        await(() -> list.getAdapter().getCount() == 4);
        assertTrue(rows(list).contains("希望增加出口数据的图表"));

        grant(Manifest.permission.RECORD_AUDIO);
        click(feedback, R.id.yuyin);
        View talk = feedback.findViewById(R.id.anzhushuohua);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Holding for 1.1 s of real time gives a recording of about one second, which the row
        // shows as "语音 1″".
        Thread.sleep(1100);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        tap(DialogInterface.BUTTON_POSITIVE);
        await(() -> list.getAdapter().getCount() == 5);
        assertTrue(rows(list).endsWith("语音 1″  点击播放\n"));

        String voice = ((Yijianfankui) list.getAdapter().getItem(4)).getAudioPath();
        byte[] mp3 = get(voice);
        // Masking with 0xFF compares the first byte as an unsigned value.
        assertEquals(0xFF, mp3[0] & 0xFF);
        // The 1000 ms entry lets the shadow MediaPlayer start the file that the fifth row, at
        // index 4, points to.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(1000, 0));
        list.performItemClick(null, 4, 4);
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking the row plays through the MMediaPlayer singleton.
        assertTrue(MMediaPlayer.getInstace().isPlaying());
    }

    @Test
    public void aboutVersionLogAndLatestActivitiesLoadTheirPagesFromTheStandIn() throws Exception {
        login("zhangwei", "123456");
        MainActivity main = main(R.id.rb_me);
        click(main, R.id.guanyuwomen);
        WebView about = next(main, AboutUsActivity.class).findViewById(R.id.wv_about);
        assertTrue(page(about).contains("面向耐火材料行业的信息服务平台"));
        click(main, R.id.benbenjilu);
        WebView versions = next(main, BanbenjiluActivity.class).findViewById(R.id.wv_banben);
        assertTrue(page(versions).contains("新增原料月报"));
        click(main, R.id.zuixinhuodong);
        WebView latest = next(main, LatestActivityActivity.class).findViewById(R.id.wb_issue);
        assertTrue(page(latest).contains("耐材圈有奖征文"));
        String cookie = CookieManager.getInstance().getCookie(shadowOf(latest).getLastLoadedUrl());
        // The cookie stored for the page's URL must carry the user's id; on failure the whole
        // cookie string is shown.
        assertTrue(cookie, cookie.contains("Fm086Info=UserID=1&Pw=e10adc3949ba59abbe56e057f20f883e"));
    }

    @Test
    public void customerServiceDialsAndShareAndRateLeaveForTheirApps() {
        grant(Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = main(R.id.rb_me);
        click(main, R.id.kefudianhua);
        ContactServiceActivity service = next(main, ContactServiceActivity.class);
        // With CALL_PHONE denied, confirming the call must not start a call and must request the
        // permission instead.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        click(service, R.id.tv_phone);
        tap(DialogInterface.BUTTON_POSITIVE);
        assertNotEquals("no call without the permission", Intent.ACTION_CALL, shadowOf(service).getNextStartedActivity().getAction());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(service).getLastRequestedPermission().requestedPermissions[0]);
        grant(Manifest.permission.CALL_PHONE);
        click(service, R.id.tv_phone);
        tap(DialogInterface.BUTTON_POSITIVE);
        // After the grant, the same steps start ACTION_CALL with the service's tel: URI.
        Intent call = shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:010-5550-0199"), call.getData());

        click(main, R.id.fenxiangruanjian);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent that holds the app's subject, slogan and download
        // link.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("耐材之窗", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("数据在握，运筹帷幄\nhttp://api.app-share.example/FmApp/DownLoad", send.getStringExtra(Intent.EXTRA_TEXT));

        click(main, R.id.geigehaoping);
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rating opens the market details page for this app's own package name.
        assertEquals(Uri.parse("market://details?id=" + main.getPackageName()), rate.getData());
    }
}
