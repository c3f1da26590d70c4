/*
 * Stand-in back end (stubs/server): account, user centre, feedback and app-version endpoints:
 * Login, register, GetVerifyCode2, CheckUser2, ResetPassword, ModifyPw, ModifyUserName, Modify,
 * AvatarUpload, loginOut, FeedbackHistory15, UploadText, UploadAudio, Version, DownLoad and the
 * pages VersionLog, AboutUs, Activity, Activityindex. User answers carry `data` as a one-user
 * array (BaseApplication.SetUserInfo); `rcode` is the MD5 password the app logs in with.
 */
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds each endpoint name to a handler on the Router. Each handler reads parameters from the Req,
 * reads or changes JSON records held in the shared Store, and answers with a Resp. Account
 * handlers edit the stored user object in place, so later Store lookups see the change, and most
 * of them return that user through Store.userArray. Register, ResetPassword and ModifyUserName
 * need a code that GetVerifyCode2 or CheckUser2 first stored through Store.newSmsCode; checkSms
 * tests it, and each success removes it from smsCodes. Handlers that need a session take the user
 * from Store.auth and answer error code 2 when it gives null.
 */
final class AccountRoutes {

    /** The level a new user gets: registered, unpaid (the app's gates open at 2). */
    static final String UNPAID_LEVEL = "1";

    private AccountRoutes() {
    }

    static void register(Router r, Store s) {
        r.on("Login", q -> login(s, q));
        r.on("register", q -> register(s, q));
        r.on("GetVerifyCode2", q -> verifyCode(s, q));
        r.on("CheckUser2", q -> checkUser(s, q));
        r.on("ResetPassword", q -> resetPassword(s, q));
        r.on("ModifyPw", q -> modifyPw(s, q));
        r.on("ModifyUserName", q -> modifyUserName(s, q));
        r.on("Modify", q -> modify(s, q));
        r.on("AvatarUpload", q -> avatar(s, q));
        r.on("loginOut", q -> deleteAccount(s, q));
        r.on("FeedbackHistory15", q -> feedbackHistory(s, q));
        r.on("UploadText", q -> feedbackText(s, q));
        r.on("UploadAudio", q -> feedbackAudio(s, q));
        r.on("Version", q -> version(s));
        r.on("DownLoad", q -> Resp.bytes("application/vnd.android.package-archive",
                Media.apk("refractory_of_window-" + latest(s).getString("name") + ".apk")));
        r.on("VersionLog", q -> versionLog(s));
        r.on("AboutUs", q -> about(s));
        r.on("Activity", q -> activities(s));
        r.on("Activityindex", q -> activity(s, q));
    }

    private static Resp login(Store s, Req q) {
        String name = q.p("username"), pw = q.p("password");
        if (name.isEmpty() || pw.isEmpty()) return Resp.error("请输入用户名和密码");
        JSONObject u = s.userByLogin(name);
        if (u == null) return Resp.error("用户不存在");
        if (!pw.equalsIgnoreCase(u.getString("password"))) return Resp.error("密码错误");
        u.put("rcode", pw);
        return Resp.ok(Store.userArray(u), "登录成功");
    }

    private static boolean validMobile(String m) {
        return m.matches("1\\d{10}");
    }

    private static Resp verifyCode(Store s, Req q) {
        String mobile = q.p("mobile");
        if (!validMobile(mobile)) return Resp.error("请输入正确的手机号", 2);
        if (s.userByMobile(mobile) != null) return Resp.error("该手机号已注册，请直接登录", 1);
        s.newSmsCode(mobile);
        return Resp.ok(new JSONArray(), "验证码已发送");
    }

    private static Resp checkUser(Store s, Req q) {
        String mobile = q.p("mobile");
        if (!validMobile(mobile)) return Resp.error("请输入正确的手机号", 2);
        if (s.userByMobile(mobile) == null) return Resp.error("该手机号未注册", 3);
        s.newSmsCode(mobile);
        return Resp.ok(new JSONArray(), "验证码已发送");
    }

    private static Resp register(Store s, Req q) {
        String mobile = q.p("mobile"), pwd = q.p("pwd");
        if (!validMobile(mobile)) return Resp.error("请输入正确的手机号", 2);
        if (s.userByMobile(mobile) != null || s.userByLogin(mobile) != null) return Resp.error("该手机号已注册，请直接登录", 1);
        if (!s.checkSms(mobile, q.p("code"))) return Resp.error("验证码错误", 4);
        if (pwd.length() < 6) return Resp.error("密码至少6位");
        s.smsCodes.remove(mobile);
        JSONObject u = new JSONObject(true);
        int id = 1;
        for (JSONObject x : s.t("users")) id = Math.max(id, x.getIntValue("id") + 1);
        u.put("id", id);
        u.put("name", q.p("name").isEmpty() ? mobile : q.p("name"));
        u.put("mobile", mobile);
        u.put("mail", q.p("mail"));
        u.put("password", Store.md5(pwd));
        u.put("rcode", Store.md5(pwd));
        u.put("userType", 1);
        u.put("membershipLevels", UNPAID_LEVEL);
        u.put("fmMember", UNPAID_LEVEL);
        u.put("companyMember", "0");
        u.put("country", "中国");
        u.put("logo", Store.HOST + "/content/avatar/" + id + ".png");
        u.put("timeStampLogo", String.valueOf(System.currentTimeMillis() / 1000));
        u.put("column", "000000000");
        u.put("subs", new JSONArray());
        s.addRecord("users", u);
        return Resp.ok(Store.userArray(u), "注册成功");
    }

    private static Resp resetPassword(Store s, Req q) {
        String mobile = q.p("mobile"), pw = q.p("NewPassWord", "newpassword", "password");
        JSONObject u = s.userByMobile(mobile);
        if (u == null) return Resp.error("该手机号未注册", 3);
        if (!s.checkSms(mobile, q.p("code"))) return Resp.error("验证码错误", 4);
        if (pw.length() < 6) return Resp.error("密码至少6位");
        s.smsCodes.remove(mobile);
        u.put("password", Store.md5(pw));
        u.put("rcode", Store.md5(pw));
        return Resp.ok(new JSONArray(), "密码重置成功");
    }

    private static Resp modifyPw(Store s, Req q) {
        JSONObject u = s.auth(q);
        if (u == null) return Resp.error("请重新登录", 2);
        if (!Store.md5(q.p("oldpw")).equalsIgnoreCase(u.getString("password"))) return Resp.error("旧密码错误");
        if (q.p("newpw").length() < 6) return Resp.error("新密码至少6位");
        u.put("password", Store.md5(q.p("newpw")));
        u.put("rcode", Store.md5(q.p("newpw")));
        return Resp.ok(Store.userArray(u), "密码修改成功");
    }

    private static Resp modifyUserName(Store s, Req q) {
        JSONObject u = s.auth(q);
        if (u == null) return Resp.error("请重新登录", 2);
        String mobile = q.p("username");
        if (!validMobile(mobile)) return Resp.error("请输入正确的手机号", 2);
        JSONObject other = s.userByLogin(mobile);
        if (other != null && other != u) return Resp.error("该手机号已注册", 1);
        if (!s.checkSms(mobile, q.p("code"))) return Resp.error("验证码错误", 4);
        s.smsCodes.remove(mobile);
        if (u.getString("name").equals(u.getString("mobile"))) u.put("name", mobile);
        u.put("mobile", mobile);
        return Resp.ok(Store.userArray(u), "手机号修改成功");
    }

    private static Resp modify(Store s, Req q) {
        JSONObject u = s.auth(q);
        if (u == null) return Resp.error("请重新登录", 2);
        String[][] keys = {{"name", "name"}, {"mail", "mail"}, {"minname", "minName"}, {"nicheng", "minName"},
                {"companyName", "companyName"}, {"weixin", "weixin"}, {"type", "type"}, {"model", "model"},
                {"province", "province"}, {"city", "city"}, {"county", "county"}, {"address", "address"}, {"postcode", "postcode"}};
        for (String[] k : keys) if (q.params.containsKey(k[0])) u.put(k[1], q.p(k[0]));
        return Resp.ok(Store.userArray(u), "修改成功");
    }

    private static Resp avatar(Store s, Req q) {
        JSONObject u = s.auth(q);
        if (u == null) return Resp.error("请重新登录", 2);
        if (q.files.isEmpty()) return Resp.error("请选择图片");
        Req.Part f = q.files.values().iterator().next();
        String ts = String.valueOf(System.currentTimeMillis());
        boolean logo = !"false".equalsIgnoreCase(q.p("isLogoOrQRCode"));
        String[] type = Media.imageType(f.data);
        String url = s.putFile("/upload/" + (logo ? "avatar/" : "qrcode/") + u.getIntValue("id") + "_" + ts + type[0], type[1], f.data);
        u.put(logo ? "logo" : "ewm", url);
        u.put(logo ? "timeStampLogo" : "timeStampEwm", ts);
        return Resp.ok(Store.userArray(u), "上传成功");
    }

    private static Resp deleteAccount(Store s, Req q) {
        JSONObject u = s.userById(q.i("i_ui_identifier", q.i("compid", 0)));
        if (u == null) return Resp.error("账号不存在");
        s.t("users").remove(u);
        return Resp.ok(new JSONArray(), "账号已注销");
    }

    // ---- feedback ----

    private static Resp feedbackHistory(Store s, Req q) {
        JSONObject u = s.auth(q);
        if (u == null) return Resp.error("请先登录", 2);
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject f : s.t("feedback")) if (f.getIntValue("user") == u.getIntValue("id")) mine.add(f);
        mine.sort((a, b) -> a.getString("date").compareTo(b.getString("date")));
        JSONArray data = new JSONArray();
        for (JSONObject f : mine.subList(Math.max(0, mine.size() - 15), mine.size())) {
            JSONObject o = new JSONObject(true);
            o.put("FeedBackID", f.getIntValue("id"));
            o.put("Speaker", f.getString("speaker"));
            boolean audio = !f.getString("audio").isEmpty();
            o.put("MessageType", audio ? "audio" : "text");
            o.put("AudioPath", audio ? f.getString("audio") : f.getString("message")); // Yijianfankui has no other content field
            o.put("duration", f.getIntValue("duration"));
            o.put("FeedBackTime", f.getString("date"));
            o.put("IsReply", f.getIntValue("isReply"));
            data.add(o);
        }
        return Resp.ok(data);
    }

    private static JSONObject newFeedback(Store s, JSONObject u) {
        JSONObject f = new JSONObject(true);
        f.put("id", s.newId("feedback"));
        f.put("user", u.getIntValue("id"));
        f.put("date", Store.nowIso());
        f.put("speaker", u.getString("name"));
        f.put("message", "");
        f.put("audio", "");
        f.put("duration", 0);
        f.put("isReply", 0);
        return f;
    }

    private static Resp feedbackText(Store s, Req q) {
        JSONObject u = s.auth(q);
        if (u == null) return Resp.error("请先登录", 2);
        String text = q.p("message");
        if (text.isEmpty()) return Resp.error("请输入反馈内容");
        JSONObject f = newFeedback(s, u);
        f.put("message", text);
        s.addRecord("feedback", f);
        return Resp.ok(new JSONArray(), "提交成功");
    }

    private static Resp feedbackAudio(Store s, Req q) {
        JSONObject u = s.auth(q);
        if (u == null) return Resp.error("请先登录", 2);
        if (q.files.isEmpty()) return Resp.error("没有收到语音");
        JSONObject f = newFeedback(s, u);
        f.put("audio", s.putFile("/upload/feedback/" + f.getIntValue("id") + ".mp3", "audio/mpeg", q.files.values().iterator().next().data));
        f.put("duration", q.i("duration", 0));
        s.addRecord("feedback", f);
        return Resp.ok(new JSONArray(), "提交成功");
    }

    // ---- version and pages ----

    static JSONObject latest(Store s) {
        JSONObject best = null;
        for (JSONObject v : s.t("versions")) if (best == null || v.getIntValue("code") >= best.getIntValue("code")) best = v;
        return best;
    }

    private static Resp version(Store s) {
        JSONObject v = latest(s);
        JSONObject d = new JSONObject(true);
        d.put("VersionName", v.getString("name"));
        d.put("VersionCode", v.getIntValue("code"));
        d.put("Message", v.getString("message"));
        d.put("DownLoad", Store.HOST + "/FmApp/DownLoad?v=" + v.getIntValue("code"));
        return Resp.ok(d);
    }

    private static Resp versionLog(Store s) {
        List<JSONObject> all = new ArrayList<>(s.t("versions"));
        all.sort((a, b) -> b.getIntValue("code") - a.getIntValue("code"));
        StringBuilder b = new StringBuilder();
        for (JSONObject v : all)
            b.append("<h3>V").append(Pages.esc(v.getString("name"))).append("</h3>").append(Pages.meta(v.getString("date"))).append(Pages.para(v.getString("message")));
        return Pages.page("版本记录", "版本记录", b.toString());
    }

    private static Resp about(Store s) {
        JSONObject a = s.obj("about");
        StringBuilder b = new StringBuilder();
        for (Object line : a.getJSONArray("text")) b.append(Pages.para(String.valueOf(line)));
        b.append(Pages.meta("当前版本 V" + latest(s).getString("name")));
        return Pages.page(a.getString("title"), String.valueOf(a.getJSONArray("text").get(0)), b.toString());
    }

    private static Resp activities(Store s) {
        StringBuilder b = new StringBuilder();
        for (JSONObject a : s.t("activities"))
            b.append("<p><a href=\"Activityindex?id=").append(a.getIntValue("id")).append("\">").append(Pages.esc(a.getString("title")))
                    .append("</a></p>").append(Pages.meta(a.getString("date")));
        return Pages.page("最新活动", "最新活动", b.toString());
    }

    private static Resp activity(Store s, Req q) {
        JSONObject a = s.rec("activities", q.i("id", 0));
        if (a == null) return Pages.page("活动不存在", "", Pages.para("该活动不存在或已结束。"));
        return Pages.page(a.getString("title"), a.getString("text"), Pages.meta(a.getString("date")) + Pages.para(a.getString("text")));
    }
}
