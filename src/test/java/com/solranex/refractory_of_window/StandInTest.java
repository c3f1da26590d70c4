package com.solranex.refractory_of_window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.solranex.refractory_of_window.base.BaseApplication;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import stubs.server.StandInServer;

/**
 * Base of the job tests: the stand-in server runs in this JVM and the proxy settings send every
 * plain-http request of the app to it. Network answers come back on OkHttp's threads and reach
 * the app through the main looper, so the tests wait by running the looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {

    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Retrofit chooses its platform by the VM's name: on a device (Dalvik) it calls back on the
        // main thread, as the app's presenters expect. Robolectric runs on a JVM, so name it here.
        String vm = System.getProperty("java.vm.name");
        // Retrofit reads this property while its Platform class is statically initialised, so the
        // value must be set before that class first loads; if anything loaded it earlier, this has
        // no effect.
        System.setProperty("java.vm.name", "Dalvik");
        // Class.forName initialises the class now, while the property still reads Dalvik; static
        // initialisation runs once per class loader, so the chosen platform stays after the next
        // line restores the real name.
        Class.forName("retrofit2.Platform");
        System.setProperty("java.vm.name", vm);
        // Port 0 lets the system pick a free port; the chosen one is read back with port() for the
        // proxy setting below.
        server = StandInServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The app keeps the user in statics; each test starts logged out, as a fresh install. */
    @Before
    public void loggedOut() {
        BaseApplication.isLogin = false;
        BaseApplication.UserId = 0;
        // With an empty rcode, auth() sends an empty rcode field until a login sets a real one.
        BaseApplication.UserRcode = "";
        BaseApplication.membershipLevels = null;
        // Cleared in place rather than replaced, so the collection object itself carries over from
        // test to test.
        BaseApplication.pics.clear();
    }

    /**
     * EventBus.getDefault() is a static too: a fresh bus for each test, as in a fresh process, so
     * that no screen of an earlier test still listens (and starts activities) in this one.
     */
    @Before
    public void freshEventBus() throws Exception {
        // EventBus.getDefault() builds a new bus lazily when this static field is null, so
        // clearing it by reflection gives the next caller a bus with no subscribers left from
        // earlier tests.
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Runs the main looper until the condition holds (network answers arrive on it). */
    protected static void await(BooleanSupplier condition) {
        // A wall-clock deadline of 20 s; the condition is checked before the first idle, so one
        // that already holds returns at once.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // fail throws an AssertionError, which ends the loop and the test.
                fail("timed out waiting");
            }
            // Runs every task already due on the main looper, including the callbacks OkHttp's
            // threads posted there with server answers.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // Gives the network threads time to post their answers before the next check.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static void awaitToast(String text) {
        // Compares only the latest toast, so an earlier toast with the same text would also
        // satisfy it; callers reset ShadowToast first when that matters.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The activity that {@code from} started last, checked for its class and brought up. */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Takes the intent off the shadow's queue of started activities, so a later call returns
        // the next one or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup() runs create, start, resume and makes the window visible, and the started
        // intent's extras reach the new screen as they would on a device.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The custom request form the host's empty result opens: the one activity started since the last taken. */
    protected static Intent custom(Activity host) {
        // peek does not take the intent off the queue, so the wait ends when the form's start
        // arrives from an asynchronous answer, and the next line then takes it.
        await(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent form = shadowOf(host).getNextStartedActivity();
        assertEquals(DingYueGongYingActivity.class.getName(), form.getComponent().getClassName());
        // The form's intent has already been taken, so a second intent here means the host opened
        // more than the one form.
        assertNull("a result with rows opens none", shadowOf(host).getNextStartedActivity());
        return form;
    }

    /** MainActivity as the launcher leaves it, on the given tab (R.id.rb_home, rb_news, rb_circle, rb_me). */
    protected static MainActivity main(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.rg_main)).check(tab);
        // Checking a tab only queues its fragment work; idling runs it so the chosen tab is shown
        // before the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Logs in through LoginActivity, as a user does. */
    protected static void login(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.username, user);
        type(login, R.id.password, password);
        ShadowToast.reset(); // an earlier login's toast must not count for this one
        click(login, R.id.login);
        awaitToast("登录成功");
        awaitLoginClosed(login);
    }

    /**
     * After a login the screen waits 500 ms on a thread of its own, then tells the lists on
     * EventBus (WordKey "") and closes. Waiting for that keeps the event in the test that logged
     * in: posted later it reaches the screens of the next test, which drop their keyword.
     */
    protected static void awaitLoginClosed(LoginActivity login) {
        await(login::isFinishing);
    }

    /**
     * Counts registrations across the whole JVM run, so every ownUser call gets a fresh mobile
     * number even when servers restart between classes.
     */
    private static int users;

    /**
     * A user of the test's own, registered with the stand-in as the app registers (SMS code, then
     * register), password 123456; a level above the unpaid one is set by the test's own call.
     */
    protected static String ownUser(int level) throws IOException {
        // For example, the first call formats 1 as 0001, giving 13900000001; past 9999 the number
        // grows a digit longer.
        String mobile = String.format("1390000%04d", ++users);
        post("http://api.refractory.example/app/GetVerifyCode2", "mobile=" + mobile);
        post("http://api.refractory.example/app/register",
                "mobile=" + mobile + "&code=" + server.smsCode(mobile) + "&pwd=123456");
        // Registration leaves the unpaid level 1, so only higher levels need the extra call.
        if (level > 1) {
            server.setMembershipLevel(mobile, level);
        }
        return mobile;
    }

    /** A form POST to the stand-in, outside the app; the answer's body. */
    protected static String post(String url, String form) throws IOException {
        // The form string is sent as given, with no URL-encoding here, so callers must pass values
        // that are already valid in a form body.
        RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), form);
        // A fresh client per call that still follows the proxy properties, and execute() blocks on
        // the test thread. try-with-resources closes the response even if reading fails.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).post(body).build()).execute()) {
            return response.body().string();
        }
    }

    /** A user's pull on a pull-to-refresh view: up for the next page, down to reload; the view's mode must allow it. */
    @SuppressWarnings("unchecked")
    protected static void pull(View v, boolean up) throws Exception {
        // Up needs a mode that shows the footer (pull from end or both), down one that shows the
        // header, as a user's drag would need.
        PullToRefreshBase.Mode mode = ((PullToRefreshBase) v).getMode();
        assertTrue("pull blocked", up ? mode.showFooterLoadingLayout() : mode.showHeaderLoadingLayout());
        // The view keeps the app's two-way refresh listener in a private field; reading it by
        // reflection lets the test call it directly, without simulating a drag.
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        PullToRefreshBase.OnRefreshListener2 l = (PullToRefreshBase.OnRefreshListener2) f.get(v);
        ((PullToRefreshBase) v).setRefreshing(false); // the state a released pull leaves it in
        if (up) l.onPullUpToRefresh((PullToRefreshBase) v);
        else l.onPullDownToRefresh((PullToRefreshBase) v);
    }

    /**
     * Sets the text directly, without key events; text watchers on the field still run, as setText
     * calls them.
     */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view to click", view);
        // Runs the view's click listener at once on the test thread; any network answer it waits
        // for still needs await.
        view.performClick();
    }
}
