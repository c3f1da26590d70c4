/*
 * Stand-in back end (stubs/server): the circle (forum): FmForumPost (Retrofit GroupBeans),
 * Gag ("success" = the user is muted), FmForumPostStore (multipart post with pictures),
 * FmForumRemove, MyFmForumPost, MyFmForumReply, UploadForumText, UploadForumAudioAndroid
 * (raw MP3 body; answers one JSON line {"status","data":replyId}), saveShare, and the post page
 * Forum?id= with its replies. Pictures and voice replies are kept as files and served back.
 */
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class ForumRoutes {

    static final String CIVIL = "管理员提醒你：注意文明沟通";

    private ForumRoutes() {
    }

    static void register(Router r, Store s) {
        r.on("FmForumPost", q -> feed(s, q));
        r.on("Gag", q -> {
            JSONObject u = s.auth(q);
            return u != null && u.getBooleanValue("gag") ? Resp.ok(new JSONArray(), "您已被禁言，如有疑问请联系客服")
                    : Resp.error(u == null ? "请先登录" : "未被禁言");
        });
        r.on("FmForumPostStore", q -> publish(s, q));
        r.on("FmForumRemove", q -> remove(s, q));
        r.on("MyFmForumPost", q -> myPosts(s, q));
        r.on("MyFmForumReply", q -> myReplies(s, q));
        r.on("UploadForumText", q -> reply(s, q, false));
        r.on("UploadForumAudioAndroid", q -> reply(s, q, true));
        r.on("saveShare", q -> {
            JSONObject p = s.rec("posts", q.i("i_fi_identifier", q.i("id", 0)));
            if (p != null) p.put("shares", p.getIntValue("shares") + 1);
            return Resp.ok(new JSONArray(), "分享成功");
        });
        r.on("Forum", q -> postPage(s, q));
    }

    private static List<JSONObject> replies(Store s, int post) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject x : s.t("replies")) if (x.getIntValue("post") == post) out.add(x);
        out.sort((a, b) -> a.getString("date").compareTo(b.getString("date")));
        return out;
    }

    private static String author(Store s, JSONObject r) {
        if (r.getIntValue("noshow") == 1) return "匿名用户";
        JSONObject u = s.userById(r.getIntValue("user"));
        return u == null ? "已注销用户" : u.getString("minName") == null || u.getString("minName").isEmpty() ? u.getString("name") : u.getString("minName");
    }

    private static String paths(JSONObject p) {
        if (p.containsKey("paths")) return p.getString("paths");
        StringBuilder b = new StringBuilder();
        for (int k = 1; k <= p.getIntValue("images"); k++) {
            if (b.length() > 0) b.append(',');
            b.append("/upload/forum/").append(p.getIntValue("id")).append('_').append(k).append(".png");
        }
        return b.toString();
    }

    private static boolean uncivil(Store s, String... texts) {
        for (Object w : s.list("bannedWords"))
            for (String t : texts) if (t != null && t.contains(String.valueOf(w))) return true;
        return false;
    }

    /** GroupBeans: the whole body is the bean; ten posts a page, newest first. */
    private static Resp feed(Store s, Req q) {
        String kw = q.p("keyword");
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject p : s.t("posts")) if (Store.matches(kw, p.getString("title"), p.getString("content"))) all.add(p);
        all.sort(Store.NEWEST);
        JSONArray data = new JSONArray();
        int row = (q.page() - 1) * q.pageSize(10);
        for (JSONObject p : Store.page(all, q.page(), q.pageSize(10))) {
            JSONObject u = s.userById(p.getIntValue("user"));
            int n = replies(s, p.getIntValue("id")).size();
            JSONObject o = new JSONObject(true);
            o.put("informationId", p.getIntValue("id"));
            o.put("userId", p.getIntValue("user"));
            o.put("title", p.getString("title"));
            o.put("agreeCount", 0);
            o.put("replayCount", n);
            o.put("recount", String.valueOf(n));
            o.put("i_sort", 0);
            o.put("userLogo", p.getIntValue("noshow") == 1 || u == null ? Store.HOST + "/content/avatar/anonymous.png" : u.getString("logo"));
            o.put("userMinName", author(s, p));
            o.put("publishTime", p.getString("date").replace('T', ' ').substring(0, 16));
            o.put("dt_time", p.getString("date"));
            o.put("i_z_count", String.valueOf(p.getIntValue("shares")));
            o.put("vcount", String.valueOf(p.getIntValue("views")));
            o.put("rownum", ++row);
            o.put("nvc_path", paths(p));
            o.put("nvc_image", paths(p));
            data.add(o);
        }
        return Resp.page(data, all.size());
    }

    private static Resp publish(Store s, Req q) {
        JSONObject u = s.auth(q);
        if (u == null) return Resp.error("请先登录");
        if (u.getBooleanValue("gag")) return Resp.error("您已被禁言", 12);
        String title = q.p("title"), content = q.p("content");
        if (title.isEmpty() || "null".equals(title)) return Resp.error("请输入标题");
        if (uncivil(s, title, content)) return Resp.error(CIVIL);
        JSONObject p = new JSONObject(true);
        int id = s.newId("posts");
        p.put("id", id);
        p.put("user", u.getIntValue("id"));
        p.put("date", Store.nowIso());
        p.put("title", title);
        p.put("content", "null".equals(content) ? "" : content);
        p.put("noshow", "1".equals(q.p("noshowName")) ? 1 : 0);
        p.put("shares", 0);
        p.put("views", 0);
        StringBuilder b = new StringBuilder();
        int k = 0;
        for (Req.Part f : q.files.values()) {
            String[] type = Media.imageType(f.data);
            String path = "/upload/forum/" + id + "_" + (++k) + type[0];
            s.putFile(path, type[1], f.data);
            if (b.length() > 0) b.append(',');
            b.append(path);
        }
        p.put("paths", b.toString());
        p.put("images", k);
        s.addRecord("posts", p);
        return Resp.ok(new JSONArray(), "发布成功");
    }

    private static Resp remove(Store s, Req q) {
        JSONObject u = s.auth(q);
        if (u == null) return Resp.error("请先登录");
        JSONObject p = s.rec("posts", q.i("id", 0));
        if (p == null || p.getIntValue("user") != u.getIntValue("id")) return Resp.error("只能删除自己的帖子");
        s.remove("posts", p);
        for (JSONObject x : replies(s, p.getIntValue("id"))) s.remove("replies", x);
        s.t("favourites").removeIf(f -> f.getIntValue("item") == p.getIntValue("id"));
        return Resp.ok(new JSONArray(), "删除成功");
    }

    private static Resp myPosts(Store s, Req q) {
        JSONObject u = s.auth(q);
        if (u == null) return Resp.error("请先登录");
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject p : s.t("posts")) if (p.getIntValue("user") == u.getIntValue("id")) mine.add(p);
        mine.sort(Store.NEWEST);
        JSONArray data = new JSONArray();
        for (JSONObject p : Store.page(mine, q.page(), q.pageSize(10))) {
            JSONObject o = new JSONObject(true);
            o.put("id", p.getIntValue("id"));
            o.put("infoId", p.getIntValue("id"));
            o.put("title", p.getString("title"));
            o.put("publishTime", p.getString("date"));
            o.put("nvc_image", paths(p));
            data.add(o);
        }
        return Resp.page(data, mine.size());
    }

    /** Replies to the user's posts (回复我的). */
    private static Resp myReplies(Store s, Req q) {
        JSONObject u = s.auth(q);
        if (u == null) return Resp.error("请先登录");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject x : s.t("replies")) {
            JSONObject p = s.rec("posts", x.getIntValue("post"));
            if (p != null && p.getIntValue("user") == u.getIntValue("id") && x.getIntValue("user") != u.getIntValue("id")) rows.add(x);
        }
        rows.sort(Store.NEWEST);
        JSONArray data = new JSONArray();
        for (JSONObject x : Store.page(rows, q.page(), q.pageSize(10))) {
            JSONObject p = s.rec("posts", x.getIntValue("post"));
            JSONObject o = new JSONObject(true);
            o.put("id", 0);
            o.put("infoId", p.getIntValue("id"));
            o.put("infoTitle", p.getString("title"));
            o.put("title", author(s, x) + "：" + (x.getString("audio") == null ? x.getString("message") : "[语音回复]"));
            o.put("replyTime", x.getString("date"));
            o.put("nvc_image", paths(p));
            data.add(o);
        }
        return Resp.page(data, rows.size());
    }

    private static Resp reply(Store s, Req q, boolean audio) {
        JSONObject u = s.auth(q);
        if (u == null) return Resp.error("请先登录");
        if (u.getBooleanValue("gag")) return Resp.error("您已被禁言", 12);
        JSONObject p = s.rec("posts", q.i("infoId", 0));
        if (p == null) return Resp.error("帖子不存在或已删除");
        String msg = q.p("message");
        if (!audio && msg.isEmpty()) return Resp.error("请输入评论内容");
        if (uncivil(s, msg)) return Resp.error(CIVIL);
        if (audio && q.files.isEmpty()) return Resp.error("没有收到语音");
        JSONObject x = new JSONObject(true);
        int id = s.newId("replies");
        x.put("id", id);
        x.put("post", p.getIntValue("id"));
        x.put("user", u.getIntValue("id"));
        x.put("date", Store.nowIso());
        x.put("message", msg);
        x.put("noshow", "1".equals(q.p("noshowName")) ? 1 : 0);
        if (audio) {
            x.put("audio", s.putFile("/upload/voice/" + id + ".mp3", "audio/mpeg", q.files.values().iterator().next().data));
            x.put("duration", q.i("duration", 0));
        }
        s.addRecord("replies", x);
        JSONObject o = new JSONObject(true);
        o.put("status", "success");
        o.put("Msg", "回复成功");
        o.put("data", id);
        o.put("IntegralMsg", "");
        o.put("totalCount", 0);
        o.put("ErrorCode", 0);
        return Resp.json(o);
    }

    private static Resp postPage(Store s, Req q) {
        JSONObject p = s.rec("posts", q.i("id", 0));
        if (p == null) return Pages.page("耐材圈", "", Pages.para("帖子不存在或已删除。"));
        p.put("views", p.getIntValue("views") + 1);
        StringBuilder b = new StringBuilder();
        b.append(Pages.meta(author(s, p) + "  " + p.getString("date").replace('T', ' '))).append(Pages.para(p.getString("content")));
        for (String path : paths(p).split(","))
            if (!path.isEmpty()) b.append("<p><img style=\"max-width:100%\" src=\"").append(Pages.esc(Store.HOST + path)).append("\"></p>");
        List<JSONObject> rs = replies(s, p.getIntValue("id"));
        b.append("<h3>全部回复（").append(rs.size()).append("）</h3>");
        for (JSONObject x : rs) {
            b.append("<div id=\"reply").append(x.getIntValue("id")).append("\">").append(Pages.meta(author(s, x) + "  " + x.getString("date").replace('T', ' ')));
            if (x.getString("audio") != null)
                b.append("<p><audio controls src=\"").append(Pages.esc(x.getString("audio"))).append("\"></audio> ")
                        .append(x.getIntValue("duration")).append("″</p>");
            else b.append(Pages.para(x.getString("message")));
            b.append("</div>");
        }
        return Pages.page(p.getString("title"), p.getString("content"), b.toString());
    }
}
