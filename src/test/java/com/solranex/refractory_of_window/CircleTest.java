/*
 * Robolectric tests that drive the circle screens and check them against the HTTP endpoints the
 * app uses. These cover the feed list in MainActivity, PublishActivity, GroupDetailActivity with
 * its KeyMapDailog box, the relay deep link and MyGroupActivity. Helpers find the feed through the
 * fragment tagged "circle", read posts straight from its adapter, and wait on conditions while
 * advancing the main looper. Most steps act on a screen and then query the server with form POSTs,
 * so data written earlier in a test (posts, comments, shares, favourites) is what later assertions
 * read back.
 */
package com.solranex.refractory_of_window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.publish.NetImageTouchActivity;
import com.solranex.refractory_of_window.publish.PublishActivity;
import com.solranex.refractory_of_window.publish.model.PublishModel;
import com.solranex.refractory_of_window.refractorygroup.model.adapter.RefractoryGroupAdapter;
import com.solranex.refractory_of_window.refractorygroup.model.entity.GroupBeans;
import com.solranex.refractory_of_window.refractorylists.refractoryDetail.GroupDetailActivity;
import com.solranex.refractory_of_window.refractorylists.refractoryDetail.KeyMapDailog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;

/** The circle (耐材圈): feed, publishing, the post page, the deep link, my circle. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircleTest extends StandInTest {
    /**
     * The feed endpoint takes pageIndex, pagesize and keyword as form fields and answers JSON
     * holding totalCount and a data array of posts.
     */
    private static final String FEED = "http://api.forum.example/FmApp/FmForumPost";
    /**
     * The post id is appended to this URL. The detail WebView loads it, and the tests POST to it
     * to read the page's HTML.
     */
    private static final String PAGE = "http://api.forum-app.example/FmApp/Forum?id=";

    private static View circle(MainActivity main) {
        // findFragmentByTag gives null until the circle tab has been shown, so callers must open
        // that tab first.
        return main.getSupportFragmentManager().findFragmentByTag("circle").getView();
    }

    /** The feed once its first page has arrived. */
    private static RecyclerView feed(MainActivity main) {
        RecyclerView list = circle(main).findViewById(R.id.recyquan);
        // The list exists before its first page arrives, so the wait covers both the adapter being
        // set and at least one post being in it.
        await(() -> list.getAdapter() instanceof RefractoryGroupAdapter && posts(list).size() > 0);
        return list;
    }

    @SuppressWarnings("unchecked")
    private static List<GroupBeans.DataBean> posts(RecyclerView list) {
        return ((RefractoryGroupAdapter) list.getAdapter()).getData();
    }

    /** The row of the i-th post (after the rules header), scrolled into view. */
    private static View row(RecyclerView list, int i) {
        // Adapter position 0 is the rules header, so post i sits at i + 1. Idling after the scroll
        // lays out the row; without it the view holder lookup can return null.
        list.scrollToPosition(i + 1);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(i + 1).itemView;
    }

    /** Waits while letting delayed posts (the app's 1 s delays) come due. */
    private static void awaitTicking(BooleanSupplier condition) {
        await(() -> {
            // Each check moves the looper clock forward 100 ms, so a 1 s delay comes due after
            // about ten checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /**
     * Walks the view tree depth first and matches substrings, so "镁砂" also matches any longer
     * title that contains it.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** The activity that {@code from} starts once an answer has come. */
    private static <T extends Activity> T awaitNext(Activity from, Class<T> cls) {
        // peekNextStartedActivity leaves the recorded intent in place, so next can still take it
        // after the wait.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, cls);
    }

    /** A form POST to the stand-in, for use inside a wait. */
    private static String ask(String url, String form) {
        // await's lambdas cannot throw checked exceptions, so the IOException is rethrown
        // unchecked.
        try {
            return post(url, form);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A file the stand-in serves, as a GET. */
    private static byte[] fetch(String url) throws IOException {
        // A fresh OkHttp client reads the whole body, independently of the app's own clients.
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
    }

    private static int feedTotal(String form) {
        // With an empty form the request ends in a trailing "&". pagesize is 10 here, matching the
        // first page the feed shows.
        return JSON.parseObject(ask(FEED, "pageIndex=1&pagesize=10&" + form)).getIntValue("totalCount");
    }

    /** Waits until the stand-in's feed counts one share more of the post than it had. */
    private static void awaitShared(GroupBeans.DataBean p) throws Exception {
        // p holds the count from before the share, so "7" becomes the expected "8". The feed
        // reports the count as a string.
        String shares = String.valueOf(Integer.parseInt(p.getI_z_count()) + 1);
        // The URL-encoded title is the search keyword; the check assumes this post is the first
        // result of that search.
        String keyword = URLEncoder.encode(p.getTitle(), "UTF-8");
        await(() -> shares.equals(JSON.parseObject(ask(FEED, "pageIndex=1&keyword=" + keyword))
                .getJSONArray("data").getJSONObject(0).getString("i_z_count")));
    }

    private static int drawn(Activity a, int id) {
        // The resource id the ImageView's drawable was created from tells which mipmap is showing.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void feedPagesRefreshesSearchesAndOpensPostsPicturesAndShare() throws Exception {
        MainActivity main = main(R.id.rb_circle);
        RecyclerView list = feed(main);
        // The first page holds 10 posts, the same page size feedTotal asks for.
        assertEquals(10, posts(list).size());
        assertTrue(shows(row(list, 0).getRootView(), "耐材圈规则"));
        // Scrolling to the last item asks the feed for the next page. awaitTicking lets the app's
        // delayed load run, and the list is expected to end up holding every post the server
        // counts.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        awaitTicking(() -> posts(list).size() > 10);
        assertEquals(feedTotal(""), posts(list).size());

        // someone posts; a pull down shows it first
        post("http://api.forum.example/FmApp/FmForumPostStore",
                "compid=2&rcode=e10adc3949ba59abbe56e057f20f883e&title=新到一批97电熔镁砂&content=欢迎询价&noshowName=0");
        SwipeRefreshLayout swipe = circle(main).findViewById(R.id.swipeRefreshLayout);
        // SwipeRefreshLayout offers no public way to fire its listener, so reflection reads the
        // private mListener and calls onRefresh as a pull-down would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        await(() -> "新到一批97电熔镁砂".equals(posts(list).get(0).getTitle()));

        ((TextView) circle(main).findViewById(R.id.edit_search)).setText("镁砂");
        circle(main).findViewById(R.id.imgbtn_search).performClick();
        // Searching through the button must return as many posts as the server counts for the same
        // keyword.
        await(() -> posts(list).size() == feedTotal("keyword=镁砂"));
        for (GroupBeans.DataBean p : posts(list)) assertTrue(p.getTitle().contains("镁砂"));

        GroupBeans.DataBean p = posts(list).get(1);
        row(list, 1).performClick();
        // The detail screen gets the post's informationId as the "id" extra; the default of 0
        // would fail the check.
        assertEquals(p.getInformationId(), next(main, GroupDetailActivity.class).getIntent().getIntExtra("id", 0));
        row(list, 1).findViewById(R.id.image_gradview_image).performClick();
        NetImageTouchActivity viewer = next(main, NetImageTouchActivity.class);
        // nvc_path is a comma-separated list of paths; the viewer gets the first one prefixed with
        // the host.
        assertEquals("http://api.host.example" + p.getNvc_path().split(",")[0], viewer.getIntent().getStringExtra("urlstr"));
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.photo)).getAdapter().getCount());
        // 分享 on the first row (drawn before the others): its own title, and its count rises
        GroupBeans.DataBean first = posts(list).get(0);
        row(list, 0).findViewById(R.id.txt_fenxiang).performClick();
        // Sharing starts a chooser that wraps the real intent. Its text is the title, a newline
        // and the post's forum URL.
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(first.getTitle() + "\nhttp://api.host.example/FmApp/Forum?id=" + first.getInformationId(),
                share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        awaitShared(first);
    }

    private static View publishButton(View screen) {
        return screen.findViewById(R.id.txt_other);
    }

    /** A picture as the picker returns it: a small PNG file of the test's own. */
    private static void pick(PublishActivity pub, GridView grid, int color) throws Exception {
        // The grid's last cell is the add cell; tapping it must start SelectPicActivity.
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.img_adapter_tijiao).performClick();
        Intent picker = shadowOf(pub).getNextStartedActivity();
        assertEquals(SelectPicActivity.class.getName(), picker.getComponent().getClassName());
        // The colour goes into the file name, so each picked picture is a separate 40×30 PNG in
        // the cache directory.
        File png = new File(pub.getCacheDir(), "pick" + color + ".png");
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        Files.write(png.toPath(), bytes.toByteArray());
        // The file path is returned under "photo_path" as the picker's result. Idling then lets
        // the grid redraw with the new picture.
        shadowOf(pub).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("photo_path", png.getPath()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void publishPostsTitleContentAndPicturesToTheFeed() throws Exception {
        login(ownUser(1), "123456");
        MainActivity main = main(R.id.rb_circle);
        RecyclerView list = feed(main);
        int withPictures = 0;
        while (posts(list).get(withPictures).getNvc_path().isEmpty()) withPictures++;
        row(list, withPictures).findViewById(R.id.image_gradview_image).performClick();
        next(main, NetImageTouchActivity.class);

        publishButton(circle(main)).performClick();
        PublishActivity pub = awaitNext(main, PublishActivity.class);
        GridView grid = pub.findViewById(R.id.gv_tijiao);
        // A fresh draft shows only the add cell.
        assertEquals("the draft starts empty", 1, grid.getAdapter().getCount());
        for (int color : new int[]{0xFFE57373, 0xFF81C784, 0xFF3CA0F6}) pick(pub, grid, color);
        // Three pictures plus the add cell make four cells.
        assertEquals(4, grid.getAdapter().getCount());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent thumb = shadowOf(pub).getNextStartedActivity();
        assertEquals(NetImageTouchActivity.class.getName(), thumb.getComponent().getClassName());
        assertEquals(0, thumb.getIntExtra("index", -1));
        // Removing the second picture leaves two pictures and the add cell.
        grid.getChildAt(1).findViewById(R.id.img_adapter_tijiao_quxiao).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, grid.getAdapter().getCount());

        type(pub, R.id.edittitle, "镁碳砖配方交流：一起聊聊抗氧化剂的用量吧？谢谢");
        // The title field keeps 20 characters. The typed text has 23, so "？谢谢" is cut off, giving
        // the title the feed later shows.
        assertEquals(20, ((TextView) pub.findViewById(R.id.edittitle)).getText().length());
        type(pub, R.id.editcontent, "我们用金属铝粉加碳化硼，效果还可以。");
        publishButton(pub.getWindow().getDecorView()).performClick();
        await(pub::isFinishing);
        await(() -> posts(list).get(0).getTitle().equals("镁碳砖配方交流：一起聊聊抗氧化剂的用量吧"));
        String[] paths = posts(list).get(0).getNvc_path().split(",");
        // Two paths are left because one of the three pictures was removed.
        assertEquals(2, paths.length);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.ln_images).getVisibility());
        // The stored file starts with FF D8, the JPEG start marker, although PNGs were picked.
        byte[] jpeg = fetch("http://api.host.example" + paths[1]);
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
    }

    @Test
    public void publishingNeedsLoginAnUnmutedUserATitleAContentAndCivilWords() throws Exception {
        MainActivity main = main(R.id.rb_circle);
        feed(main);
        publishButton(circle(main)).performClick();
        // Without a login, the publish button leads to LoginActivity.
        next(main, LoginActivity.class);

        login("wangqiang", "123456");
        publishButton(circle(main)).performClick();
        // A muted user only gets a message in a window; no screen is started.
        await(() -> shows(main.getWindow().getDecorView(), "你已被管理员禁言"));
        assertNull(shadowOf(main).getNextStartedActivity());

        // Clearing the recorded toasts means the toast waits below can only match toasts shown
        // after this point.
        ShadowToast.reset();
        login("zhangwei", "123456");
        publishButton(circle(main)).performClick();
        PublishActivity pub = awaitNext(main, PublishActivity.class);
        View send = publishButton(pub.getWindow().getDecorView());
        send.performClick();
        awaitToast("标题不能为空");
        type(pub, R.id.edittitle, "求购镁砂");
        send.performClick();
        awaitToast("内容不能为空");
        type(pub, R.id.editcontent, "价格低的别是骗子就行");
        send.performClick();
        await(() -> shows(pub.getWindow().getDecorView(), "注意文明沟通"));
        // The word filter keeps the draft screen open.
        assertFalse(pub.isFinishing());

        // the network drops: the proxy points at a closed port and the open connections go
        Field retrofit = PublishModel.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        String port = System.getProperty("http.proxyPort");
        // Port 0 picks a free port, and closing the socket at the end of the block leaves nothing
        // listening on it.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            ((OkHttpClient) ((Retrofit) retrofit.get(new PublishModel())).callFactory()).connectionPool().evictAll();
            send.performClick();
            awaitToast("无法连接服务器");
        } finally {
            // Restoring the proxy port lets later tests reach the server again.
            System.setProperty("http.proxyPort", port);
        }
    }

    /** Writes a comment in the post page's input box and taps 发送. */
    private static void comment(GroupDetailActivity detail, String text) {
        click(detail, R.id.wenzi);
        // Idling commits the fragment transaction, so the box can be found under the tag "dialog".
        shadowOf(Looper.getMainLooper()).idle();
        KeyMapDailog box = (KeyMapDailog) detail.getSupportFragmentManager().findFragmentByTag("dialog");
        ((TextView) box.getDialog().findViewById(R.id.et_content)).setText(text);
        box.getDialog().findViewById(R.id.tv_send).performClick();
    }

    @Test
    public void postPageTakesACommentAndAVoiceReplyFavouritesAndShares() throws Exception {
        login(ownUser(1), "123456");
        // These form fields identify the logged-in user to the favourite-status endpoint.
        String me = "compid=" + BaseApplication.UserId + "&rcode=" + BaseApplication.UserRcode;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity main = main(R.id.rb_circle);
        RecyclerView list = feed(main);
        GroupBeans.DataBean p = posts(list).get(0);
        int id = p.getInformationId();
        row(list, 0).performClick();
        GroupDetailActivity detail = next(main, GroupDetailActivity.class);
        WebView web = detail.findViewById(R.id.wb_issue);
        // The WebView loads the post page by id, and the same URL's HTML holds the post's title.
        assertEquals(PAGE + id, shadowOf(web).getLastLoadedUrl());
        assertTrue(post(PAGE + id, "").contains(p.getTitle()));

        comment(detail, "同问，我们也在找这个货");
        // The page gets the new comment through an AddReply( JavaScript call. String.valueOf
        // covers the null returned before any script has run.
        awaitTicking(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).startsWith("AddReply("));
        assertTrue(post(PAGE + id, "").contains("同问，我们也在找这个货"));

        click(detail, R.id.yuyin);
        View talk = detail.findViewById(R.id.anzhushuohua);
        // The talk button is held for about 2.5 s of real time before release, so a recording
        // exists when the preview dialog opens.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        long until = System.currentTimeMillis() + 2500;
        await(() -> System.currentTimeMillis() > until);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        AlertDialog preview = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        String voice = new File(Environment.getExternalStorageDirectory(), "myvoice/voiced.mp3").getAbsolutePath();
        // Registering a 500 ms entry for the recorded file lets the shadow MediaPlayer play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(500, 0));
        View play = preview.findViewById(R.id.imageView1);
        play.performClick();
        // Play stays disabled during playback. After the looper advances 1 s, longer than the 500
        // ms clip, it must be enabled again.
        assertFalse(play.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue("the recording played to its end", play.isClickable());
        preview.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitToast("发送成功");
        // The page embeds the voice reply as an audio tag, and the file it points to starts with
        // byte 0xFF.
        Matcher audio = Pattern.compile("<audio controls src=\"([^\"]+)\"").matcher(post(PAGE + id, ""));
        assertTrue(audio.find());
        assertEquals("an MP3 frame", (byte) 0xFF, fetch(audio.group(1))[0]);

        String status = "http://api.forum-app.example/FmApp/CollectStatus";
        assertEquals(R.mipmap.collect, drawn(detail, R.id.imgcollect));
        click(detail, R.id.imgcollect);
        // Each tap flips the icon between collect and collect2. With type=12, the status endpoint
        // answers success while the post is a favourite and error after it is removed.
        await(() -> drawn(detail, R.id.imgcollect) == R.mipmap.collect2);
        assertTrue(post(status, me + "&type=12&id=" + id).contains("success"));
        click(detail, R.id.imgcollect);
        await(() -> drawn(detail, R.id.imgcollect) == R.mipmap.collect);
        assertTrue(post(status, me + "&type=12&id=" + id).contains("error"));

        click(detail, R.id.imgshared);
        Intent share = shadowOf(detail).getNextStartedActivity();
        // The share text from the detail screen ends with the post page's URL.
        assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).endsWith(PAGE + id));
        awaitShared(p);
    }

    @Test
    public void deepLinkOpensThePostAndLeavingGoesToMain() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("refractory://relay?type=1&id=40003"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(RelayActivity.class.getName(), target.activityInfo.name);
        RelayActivity relay = Robolectric.buildActivity(RelayActivity.class, link).setup().get();
        // The relay screen finishes itself after starting the detail screen for the id in the
        // link, 40003.
        assertTrue(relay.isFinishing());
        GroupDetailActivity detail = next(relay, GroupDetailActivity.class);
        assertEquals(PAGE + 40003, shadowOf((WebView) detail.findViewById(R.id.wb_issue)).getLastLoadedUrl());
        click(detail, R.id.img_back);
        // Leaving a detail screen opened from a link finishes it and starts MainActivity.
        assertTrue(detail.isFinishing());
        next(detail, MainActivity.class);
    }

    @Test
    public void myCircleListsMyPostsAndRepliesToThemAndDeletesAPost() throws Exception {
        login(ownUser(1), "123456");
        String me = "compid=" + BaseApplication.UserId + "&rcode=" + BaseApplication.UserRcode;
        String store = "http://api.forum.example/FmApp/FmForumPostStore";
        post(store, me + "&title=求购高铝矾土熟料&content=88级，500吨&noshowName=0");
        post(store, me + "&title=出售二手压砖机&content=630吨，九成新&noshowName=0");
        String mine = "http://api.company.example/FmApp/MyFmForumPost";
        // The list puts the newest post first, so index 1 is "求购高铝矾土熟料", the first of the two
        // stored. The reply below is attached to it, and the delete later removes it.
        int first = JSON.parseObject(post(mine, me)).getJSONArray("data").getJSONObject(1).getIntValue("id");
        post("http://api.forum-app.example/FmApp/UploadForumText",
                "compid=1&rcode=e10adc3949ba59abbe56e057f20f883e&infoId=" + first + "&message=能送到新密吗&noshowName=0");

        MainActivity main = main(R.id.rb_me);
        click(main, R.id.txtnaicaiquan);
        MyGroupActivity my = next(main, MyGroupActivity.class);
        List<Fragment> tabs = my.getSupportFragmentManager().getFragments();
        // Tab 0 lists my posts and tab 1 the replies to them; both lists use the same view id.
        ListView posts = tabs.get(0).getView().findViewById(R.id.collect_list);
        ListView replies = tabs.get(1).getView().findViewById(R.id.collect_list);
        // Both of my new posts and the one reply to them must be listed.
        await(() -> posts.getAdapter().getCount() == 2 && replies.getAdapter().getCount() == 1);
        assertTrue(shows(posts, "出售二手压砖机") && shows(posts, "求购高铝矾土熟料"));
        assertTrue(shows(replies, "能送到新密吗"));
        replies.performItemClick(replies.getChildAt(0), 0, 0);
        assertEquals(first, next(my, GroupDetailActivity.class).getIntent().getIntExtra("id", 0));

        posts.getChildAt(1).findViewById(R.id.tv_delete).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitToast("删除成功");
        await(() -> posts.getAdapter().getCount() == 1);
        assertFalse(shows(posts, "求购高铝矾土熟料"));
        // The server must agree that only one post is left.
        assertEquals(1, JSON.parseObject(post(mine, me)).getJSONArray("data").size());
    }

    @Test
    public void commentingNeedsLoginAnUnmutedUserSomeTextAndCivilWords() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class).putExtra("id", 40001);
        // The post screen is opened directly for post 40001, without going through the feed.
        GroupDetailActivity detail = Robolectric.buildActivity(GroupDetailActivity.class, open).setup().get();
        View page = detail.getWindow().getDecorView();
        click(detail, R.id.wenzi);
        next(detail, LoginActivity.class);

        login("wangqiang", "123456");
        comment(detail, "有人知道价格吗");
        await(() -> shows(page, "你已被管理员禁言"));

        ShadowToast.reset();
        login("zhangwei", "123456");
        comment(detail, "");
        // Sending empty text shows "写评论…" as a toast. The wait advances the looper because that
        // toast may come after a delay.
        awaitTicking(() -> "写评论…".equals(ShadowToast.getTextOfLatestToast()));
        comment(detail, "卖家是骗子吧");
        awaitTicking(() -> shows(page, "注意文明沟通"));
        // A comment stopped by the word filter must not reach the page.
        assertFalse(ask(PAGE + 40001, "").contains("卖家是骗子吧"));

        // a turn while the box is open closes it; 评论 opens one that sends
        ActivityController<GroupDetailActivity> turning = Robolectric.buildActivity(GroupDetailActivity.class, open).setup();
        click(turning.get(), R.id.wenzi);
        shadowOf(Looper.getMainLooper()).idle();
        // After recreation the fragment manager restores the box through KeyMapDailog's
        // no-argument constructor. With no listener it dismisses itself in onCreate, so nothing is
        // found under the tag.
        GroupDetailActivity turned = turning.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(turned.getSupportFragmentManager().findFragmentByTag("dialog"));
        comment(turned, "有现货吗");
        // The box opened after recreation has a listener again, so the comment reaches the page.
        awaitTicking(() -> ask(PAGE + 40001, "").contains("有现货吗"));
    }
}
