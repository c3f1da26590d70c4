/*
 * Drives the app's account screens end to end under Robolectric. Tests build activities, type into
 * fields, click, and wait for toasts or for state in BaseApplication, while a server answers the
 * app's requests. Helpers at the top put MainActivity on the Me tab, return to it from a child
 * screen, tap dialog buttons, and simulate a fresh process start with or without a successful
 * automatic login. Tests check both what the screens show and what the server holds afterwards, by
 * posting to it directly with MD5-hashed passwords.
 */
package com.solranex.refractory_of_window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.commonView.SelectAddressActivity;
import com.solranex.refractory_of_window.uis.WheelView;
import com.solranex.refractory_of_window.utils.Md5;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Auto-login, login, register, passwords, phone, profiles, log out and account deletion. */
public class AccountTest extends StandInTest {

    /** MainActivity on the Me tab, kept as a controller so the test can return to it. */
    static ActivityController<MainActivity> meTab() {
        // setup takes the activity through create, start and resume, so its views exist before the
        // tab is switched.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        ((RadioGroup) c.get().findViewById(R.id.rg_main)).check(R.id.rb_me);
        // Runs the tasks posted to the main looper, so the tab switch has taken effect before the
        // caller reads any view.
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    /** The user comes back to the activity from the screen it opened. */
    static void back(ActivityController<?> c) {
        // Walks the lifecycle the way returning from another activity does, so the screen's
        // restart and resume code runs again and can show the new state.
        c.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps a button of the dialog shown last. */
    static void tap(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Runs what the click posted to the main looper before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A new start of the process: nothing in memory, the application restores the saved user. */
    void newStart() {
        // Order matters: memory is cleared first, so whatever user appears afterwards was read
        // back from saved storage.
        loggedOut();
        BaseApplication.instance.GetUserInfo();
    }

    /** A new start whose auto-login the server accepts: the user's rcode comes back from its answer. */
    void startLogsIn() throws Exception {
        newStart();
        // rcode is emptied so the wait below ends only when a login answer sets it again.
        BaseApplication.UserRcode = "";
        Launcher.launch();
        await(() -> !BaseApplication.UserRcode.isEmpty());
    }

    /** A new start that must leave the app logged out, given time for a login it might send. */
    void startStaysLoggedOut() throws Exception {
        newStart();
        Launcher.launch();
        // Gives any request sent by the launch time to come back; without it, the assertion could
        // pass before a late login lands.
        DetailPageTest.settle();
        assertFalse(BaseApplication.isLogin);
    }

    /** Taps 获取验证码 and waits for the countdown. */
    static void getCode(Activity a) {
        click(a, R.id.get_verificationcode);
        // Waiting for the countdown text means the code request has gone out before the test reads
        // the code from the server.
        await(() -> text(a, R.id.get_verificationcode).endsWith("秒后重试"));
    }

    /** BasicInfoActivity (基本资料), opened from the Me tab of a logged-in user. */
    static BasicInfoActivity basicInfo() {
        MainActivity main = meTab().get();
        click(main, R.id.txtjbzl);
        return next(main, BasicInfoActivity.class);
    }

    @Test
    public void startLogsInAgainWithTheSavedNameAndPasswordAndRefreshesTheUser() throws Exception {
        String mobile = ownUser(1);
        // After logging in, the profile is changed on the server directly, with the rcode the app
        // would send: the MD5 of the password.
        login(mobile, "123456");
        // the profile changes elsewhere (on another device) while the app is not running
        post("http://api.vendor.example/app/Modify",
                "compid=" + BaseApplication.UserId + "&rcode=" + Md5.md5("123456") + "&name=李工");

        // Right after the new start, the saved name (the mobile number) is shown. Only the
        // auto-login answer replaces it with the server's new name, which proves the user was
        // refreshed.
        newStart();
        assertEquals(mobile, BaseApplication.UserName);
        Launcher.launch();
        await(() -> "李工".equals(BaseApplication.UserName));
        assertTrue(BaseApplication.isLogin);
    }

    @Test
    public void loginFromTheMeTabShowsTheUserAndIsRememberedNextTime() {
        ActivityController<MainActivity> main = meTab();
        // A logged-out Me tab shows a login prompt in place of the name.
        assertEquals("点击登录", text(main.get(), R.id.userName));
        click(main.get(), R.id.userName);
        LoginActivity login = next(main.get(), LoginActivity.class);
        type(login, R.id.username, "zhangwei");
        type(login, R.id.password, "123456");
        click(login, R.id.login);
        awaitToast("登录成功");
        awaitLoginClosed(login);

        // Returning to the Me tab makes it read the new login state.
        back(main);
        assertEquals("zhangwei", text(main.get(), R.id.userName));
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.txtjbzl).getVisibility());
        // A fresh login screen must come prefilled with the remembered name and password.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("zhangwei", text(again, R.id.username));
        assertEquals("123456", text(again, R.id.password));
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each click checks one more field in order: the name first, then the password, then the
        // server's answer for a wrong password.
        click(login, R.id.login);
        awaitToast("请输入用户名或手机号");
        type(login, R.id.username, "zhangwei");
        click(login, R.id.login);
        awaitToast("请输入密码");
        type(login, R.id.password, "654321");
        click(login, R.id.login);
        awaitToast("密码错误");
        assertFalse(BaseApplication.isLogin);
    }

    @Test
    public void registerWithAnSmsCodeLogsTheNewUserIn() {
        MainActivity main = meTab().get();
        click(main, R.id.userName);
        LoginActivity login = next(main, LoginActivity.class);
        click(login, R.id.register);
        RegisterActivity register = next(login, RegisterActivity.class);
        type(register, R.id.phonenumber, "13711110001");
        getCode(register);
        // The code is read from the server, which holds the code it sent for that number.
        type(register, R.id.verificationcode, server.smsCode("13711110001"));
        type(register, R.id.password, "abc123");
        click(register, R.id.register);
        awaitToast("注册成功");
        assertTrue(BaseApplication.isLogin);
        assertEquals("13711110001", BaseApplication.mobile);
    }

    @Test
    public void registerOffersLoginForAKnownNumberAndRefusesAWrongCode() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.phonenumber, "13800138001");
        // A number that already has an account gets a dialog instead of a code, and its positive
        // button leads to the login screen.
        click(register, R.id.get_verificationcode);
        await(() -> ShadowDialog.getLatestDialog() != null);
        tap(DialogInterface.BUTTON_POSITIVE);
        next(register, LoginActivity.class);

        // The same register screen is then reused for a new number.
        type(register, R.id.phonenumber, "13711110002");
        getCode(register);
        int code = Integer.parseInt(server.smsCode("13711110002"));
        // Shifts the code by one, wrapping within six digits, so it is wrong but well formed.
        // Example: 999999 becomes 000000.
        type(register, R.id.verificationcode, String.format("%06d", (code + 1) % 1000000));
        type(register, R.id.password, "abc123");
        click(register, R.id.register);
        awaitToast("验证码错误");
        assertFalse(BaseApplication.isLogin);
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() throws Exception {
        String mobile = ownUser(1);
        MainActivity main = meTab().get();
        click(main, R.id.userName);
        LoginActivity login = next(main, LoginActivity.class);
        click(login, R.id.forget_password);
        ForgetPasswordActivity forget = next(login, ForgetPasswordActivity.class);
        type(forget, R.id.phonenumber, mobile);
        getCode(forget);
        type(forget, R.id.verificationcode, server.smsCode(mobile));
        type(forget, R.id.password, "654321");
        click(forget, R.id.save);
        awaitToast("新密码设置成功");

        // The new password logs in, and after logging out the old password is refused.
        login(mobile, "654321");
        loggedOut();
        LoginActivity old = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(old, R.id.username, mobile);
        type(old, R.id.password, "123456");
        click(old, R.id.login);
        awaitToast("密码错误");
    }

    @Test
    public void changedPasswordMustBeRepeatedAndThenLogsIn() throws Exception {
        String mobile = ownUser(1);
        login(mobile, "123456");
        BasicInfoActivity info = basicInfo();
        click(info, R.id.rl_changepw);
        ChangePwActivity change = next(info, ChangePwActivity.class);
        type(change, R.id.et_oldpassword, "123456");
        type(change, R.id.et_password, "654321");
        // A repeat that differs by one digit is refused with a toast; the correct repeat then
        // saves.
        type(change, R.id.et_aginpassword, "654322");
        click(change, R.id.bt_save);
        awaitToast("确保两次密码一致");
        type(change, R.id.et_aginpassword, "654321");
        click(change, R.id.bt_save);
        awaitToast("修改成功");
        // After a new start with auto-login, the rcode that comes back is the MD5 of the new
        // password, so the change reached the server.
        startLogsIn();
        assertEquals(Md5.md5("654321"), BaseApplication.UserRcode);

        loggedOut();
        // Logging in by hand with the new password also works.
        login(mobile, "654321");
    }

    @Test
    public void loginPhoneIsChangedWithPasswordAndSmsCode() throws Exception {
        String mobile = ownUser(1);
        login(mobile, "123456");
        BasicInfoActivity info = basicInfo();
        click(info, R.id.rl_changephone);
        ChangePhoneActivity change = next(info, ChangePhoneActivity.class);
        type(change, R.id.password, "123456");
        type(change, R.id.phonenumber, "13711110003");
        getCode(change);
        type(change, R.id.verificationcode, server.smsCode("13711110003"));
        click(change, R.id.register);
        awaitToast("修改成功");
        // The app's own copy of the number changes as soon as the save succeeds.
        assertEquals("13711110003", BaseApplication.mobile);
        startLogsIn();
        // The server accepts the new number with the unchanged password, so only the phone
        // changed.
        assertTrue(post("http://api.vendor.example/app/Login",
                "username=13711110003&password=" + Md5.md5("123456")).contains("\"success\""));
    }

    @Test
    public void personalProfileIsSavedAndShownAgainAlsoAfterANewStart() throws Exception {
        login(ownUser(1), "123456");
        BasicInfoActivity info = basicInfo();
        click(info, R.id.rl_info);
        BasicInformationActivity profile = next(info, BasicInformationActivity.class);
        // Values and field ids are paired by index.
        String[] values = {"李明", "liming@example.com", "耐材小李", "洛阳耐火有限公司", "liming_wx"};
        int[] ids = {R.id.name, R.id.mail, R.id.editnicheng, R.id.companyName, R.id.WeChat};
        for (int i = 0; i < ids.length; i++) {
            type(profile, ids[i], values[i]);
        }
        click(profile, R.id.save);
        awaitToast("修改成功");

        // After a new start, the nickname comes from saved storage.
        newStart();
        assertEquals("耐材小李", BaseApplication.nicheng);
        // Reopening the form from the same basic-info screen must show every field filled from the
        // saved profile.
        click(info, R.id.rl_info);
        BasicInformationActivity again = next(info, BasicInformationActivity.class);
        for (int i = 0; i < ids.length; i++) {
            assertEquals(values[i], text(again, ids[i]));
        }
    }

    /** The body of a GET from the stand-in, outside the app. */
    static byte[] get(String url) throws IOException {
        // try-with-resources closes the response and its body once the bytes are read.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return r.body().bytes();
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void newAvatarIsCompressedUploadedAndShownOnTheMeTab() throws Exception {
        login(ownUser(1), "123456");
        ActivityController<MainActivity> main = meTab();
        click(main.get(), R.id.txtjbzl);
        BasicInfoActivity info = next(main.get(), BasicInfoActivity.class);
        click(info, R.id.rl_info);
        BasicInformationActivity profile = next(info, BasicInformationActivity.class);
        click(profile, R.id.headImage);
        // Peeking reads the pending request without removing it. Its intent is kept to deliver the
        // picker's result back later.
        Intent request = shadowOf(profile).peekNextStartedActivityForResult().intent;
        SelectPicActivity pic = next(profile, SelectPicActivity.class);
        click(pic, R.id.btn_pick_photo);
        // Removes the gallery request; its intent is used below to answer it.
        Intent pick = shadowOf(pic).getNextStartedActivityForResult().intent;
        File photo = new File(pic.getCacheDir(), "album.png");
        // At 1600x1200, halving once gives exactly 800 px wide, the width the upload check
        // expects.
        Bitmap green = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        green.eraseColor(0xFF00C000);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            green.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the gallery request with the file's URI. The next line then passes the picker's
        // own result back to the profile screen, as the system would.
        shadowOf(pic).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(profile).receiveResult(request, shadowOf(pic).getResultCode(), shadowOf(pic).getResultIntent());
        awaitToast("修改成功");

        BitmapFactory.Options uploaded = new BitmapFactory.Options();
        uploaded.inJustDecodeBounds = true;
        // Reads only the header of the uploaded file. It must be a JPEG 800 px wide, not the 1600
        // px PNG that was picked.
        byte[] logo = get(BaseApplication.logo);
        BitmapFactory.decodeByteArray(logo, 0, logo.length, uploaded);
        assertEquals("image/jpeg", uploaded.outMimeType);
        assertEquals(800, uploaded.outWidth);

        back(main);
        ImageView head = main.get().findViewById(R.id.head_Image);
        // Polls until the Me tab's avatar is the uploaded picture: the pixel at (32, 32) must be
        // strongly green with little red or blue.
        await(() -> {
            Bitmap shown = ((BitmapDrawable) head.getDrawable()).getBitmap();
            if (shown.getWidth() <= 32 || shown.getHeight() <= 32) return false; // the loading placeholder
            int c = shown.getPixel(32, 32);
            return Color.green(c) > 0xA0 && Color.red(c) < 0x30 && Color.blue(c) < 0x30;
        });
    }

    @Test
    public void deletedAccountIsGoneFromTheServer() throws Exception {
        String mobile = ownUser(1);
        login(mobile, "123456");
        BasicInfoActivity info = basicInfo();
        click(info, R.id.rl_info);
        BasicInformationActivity profile = next(info, BasicInformationActivity.class);
        click(profile, R.id.rl_person_zhuxiao);
        // Confirms the deletion dialog.
        tap(DialogInterface.BUTTON_POSITIVE);
        awaitToast("账号已注销");
        assertFalse(BaseApplication.isLogin);
        // The next start must not log in. The server itself must then answer a login for that
        // number with 用户不存在.
        startStaysLoggedOut();
        assertTrue(post("http://api.vendor.example/app/Login",
                "username=" + mobile + "&password=" + Md5.md5("123456")).contains("用户不存在"));
    }

    /** Opens a wheel picker, turns its wheel and taps 完成; the result goes back to the caller. */
    static void pick(Activity from, int entry, Class<? extends Activity> picker, int wheel, int item, int done) {
        click(from, entry);
        Intent request = shadowOf(from).peekNextStartedActivityForResult().intent;
        Activity p = next(from, picker);
        ((WheelView) p.findViewById(wheel)).setCurrentItem(item);
        // The wheel was set directly, without scrolling, before 完成 reads it.
        click(p, done);
        // Hands the picker's result to the caller as the system would when the picker finishes.
        shadowOf(from).receiveResult(request, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
    }

    @Test
    public void companyProfileSavesTypeModeAreaMailAndStreet() {
        login("xinyuanmeiye", "123456");
        BasicInfoActivity info = basicInfo();
        // A company account has no entry for changing the phone.
        assertEquals(View.GONE, info.findViewById(R.id.rl_changephone).getVisibility());
        click(info, R.id.rl_info);
        BasicInformationCompanyActivity company = next(info, BasicInformationCompanyActivity.class);
        pick(company, R.id.ll_leixing, SelectTypeActivity.class, R.id.type, 3, R.id.finish_type);
        pick(company, R.id.ll_moshi, SelectModeAvtivity.class, R.id.mode, 2, R.id.finish_mode);
        click(company, R.id.tv_address);
        SelectAddressActivity area = next(company, SelectAddressActivity.class);
        int[] wheels = {R.id.country, R.id.city, R.id.ccity};
        WheelView provinces = area.findViewById(R.id.country);
        // An out-of-range index is clamped to the last one, 31.
        provinces.setCurrentItem(99);
        assertEquals(31, provinces.getCurrentItem()); // 不限 and the 31 provinces
        int[] items = {15, 3, 3}; // 山东省 淄博市 博山区
        // The wheels are set from the top down, in the order a user would choose them.
        for (int i = 0; i < 3; i++) {
            ((WheelView) area.findViewById(wheels[i])).setCurrentItem(items[i]);
        }
        click(area, R.id.finish);
        // The static ids on SelectAddressActivity hold the area that finish stored.
        assertEquals("370000/370300/370304", SelectAddressActivity.ProvinceId + "/" + SelectAddressActivity.CityId
                + "/" + SelectAddressActivity.CountyId);
        type(company, R.id.tv_email, "info@xinyuan.example");
        type(company, R.id.tv_address_detail, "新密市工业园9号");
        click(company, R.id.save);
        awaitToast("修改成功");

        // Reopening the form reads the saved values back: type index 3 and mode index 2 show as
        // these names.
        click(info, R.id.rl_info);
        BasicInformationCompanyActivity again = next(info, BasicInformationCompanyActivity.class);
        assertEquals("冶金辅料", text(again, R.id.tv_leixing));
        assertEquals("经商贸易", text(again, R.id.tv_moshi));
        assertEquals("山东省淄博市博山区", text(again, R.id.tv_address));
        assertEquals("info@xinyuan.example", text(again, R.id.tv_email));
        assertEquals("新密市工业园9号", text(again, R.id.tv_address_detail));
    }

    @Test
    public void seedRegionOfHebeiShowsInTheCompanyProfile() {
        login("wangqiang", "123456"); // a person: 基本信息 opens the form without 所在地区, so open this one
        Activity profile = Robolectric.buildActivity(BasicInformationCompanyActivity.class).setup().get();
        // The seed user's region shows as province, city and district joined without spaces.
        assertEquals("河北省唐山市路北区", text(profile, R.id.tv_address));
    }

    @Test
    public void logOutLeavesTheMeTabLoggedOutAndItsEntriesAskForLogin() throws Exception {
        login("zhangwei", "123456");
        ActivityController<MainActivity> main = meTab();
        click(main.get(), R.id.txtjbzl);
        BasicInfoActivity info = next(main.get(), BasicInfoActivity.class);
        click(info, R.id.logout);
        tap(DialogInterface.BUTTON_POSITIVE);
        // Confirming the logout closes the basic-info screen.
        assertTrue(info.isFinishing());
        assertFalse(BaseApplication.isLogin);
        startStaysLoggedOut();
        // Logging out keeps the remembered name and password in the login form.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("zhangwei", text(login, R.id.username));
        assertEquals("123456", text(login, R.id.password));

        back(main);
        assertEquals("点击登录", text(main.get(), R.id.userName));
        assertEquals(View.GONE, main.get().findViewById(R.id.txtjbzl).getVisibility());
        // For a logged-out user, each of these Me-tab entries must open the login screen.
        int[] gated = {R.id.head_Image, R.id.userName, R.id.wodedingyue, R.id.wodeshoucang, R.id.wodedingzhi,
                R.id.txtnaicaiquan, R.id.yijianfankui};
        for (int id : gated) {
            click(main.get(), id);
            next(main.get(), LoginActivity.class);
        }
    }
}
