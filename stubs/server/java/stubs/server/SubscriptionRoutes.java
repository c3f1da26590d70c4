/*
 * Stand-in back end (stubs/server): subscriptions, custom and ask-to-view requests, favourites:
 * Subscribe, SubscribeSave, LagerProduct, MiddleProduct, SmallProduct, GetSubableProduct,
 * SaveProSub, ProductSubscribe, RemoveProductSubscribe, ReportSubscribe, ReportSubscribeSave
 * (also AskLookActivity's request), CustomSave, ColumnSubscribeSave, Custom, Collect,
 * CollectStatus, CollectRemove, CollectList. A user's product subscription is a list of small
 * product ids; the column subscription is one digit per column of beans.Group1
 * (0 none, 1 chosen, 2 activated: kept). A favourite is found by the record id alone
 * (the app always sends type 12); its tab (1 市场分析, 2 调查报告, 3 企业招标, 4 资讯, 5 耐材圈)
 * comes from the record.
 */
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class SubscriptionRoutes {

    static final int MAX_PRODUCTS = 20;

    private SubscriptionRoutes() {
    }

    static void register(Router r, Store s) {
        r.on("Subscribe", q -> subscribe(s, q));
        r.on("SubscribeSave", q -> subscribeSave(s, q));
        r.on("LagerProduct", q -> larges(s));
        r.on("MiddleProduct", q -> middles(s, q));
        r.on("SmallProduct", q -> smalls(s, q));
        r.on("GetSubableProduct", q -> subable(s, q));
        r.on("SaveProSub", q -> saveProSub(s, q));
        r.on("ProductSubscribe", q -> productSubscribe(s, q));
        r.on("RemoveProductSubscribe", q -> removeProduct(s, q));
        r.on("ReportSubscribe", q -> reportRequests(s, q));
        r.on("ReportSubscribeSave", q -> request(s, q, "asks"));
        r.on("CustomSave", q -> request(s, q, "customs"));
        r.on("ColumnSubscribeSave", q -> request(s, q, "customs"));
        r.on("Custom", q -> customs(s, q));
        r.on("Collect", q -> collect(s, q));
        r.on("CollectStatus", q -> collectStatus(s, q));
        r.on("CollectRemove", q -> collectRemove(s, q));
        r.on("CollectList", q -> collectList(s, q));
    }

    private static JSONArray subs(JSONObject u) {
        return u.getJSONArray("subs");
    }

    // ---- product tree ----

    private static Resp larges(Store s) {
        JSONArray a = new JSONArray();
        for (JSONObject l : s.t("larges")) {
            JSONObject o = new JSONObject(true);
            o.put("lagerName", l.getString("name"));
            o.put("plt_id", l.getIntValue("plt_id"));
            a.add(o);
        }
        return Resp.ok(a);
    }

    private static Resp middles(Store s, Req q) {
        JSONArray a = new JSONArray();
        for (JSONObject m : s.t("middles")) {
            if (m.getIntValue("plt_id") != q.i("plt_id", 0)) continue;
            JSONObject o = new JSONObject(true);
            o.put("middleName", m.getString("name"));
            o.put("plt_id", m.getIntValue("plt_id"));
            o.put("pmt_id", m.getIntValue("pmt_id"));
            o.put("ischick", 0);
            a.add(o);
        }
        return Resp.ok(a);
    }

    private static Resp smalls(Store s, Req q) {
        JSONArray a = new JSONArray();
        for (JSONObject p : s.t("products")) {
            if (p.getIntValue("pmt_id") != q.i("pmt_id", 0)) continue;
            JSONObject o = new JSONObject(true);
            o.put("smallName", p.getString("name"));
            o.put("pmt_id", p.getIntValue("pmt_id"));
            o.put("pst_id", p.getIntValue("id"));
            a.add(o);
        }
        return Resp.ok(a);
    }

    // ---- column and product subscriptions ----

    private static Resp subscribe(Store s, Req q) {
        JSONObject u = s.auth(q);
        JSONObject d = new JSONObject(true);
        d.put("column", u == null ? "000000000" : u.getString("column"));
        JSONArray products = new JSONArray();
        if (u != null) {
            for (Object id : subs(u)) {
                JSONObject p = s.product(((Number) id).intValue());
                if (p == null) continue;
                JSONObject o = new JSONObject(true);
                o.put("plt_id", p.getIntValue("plt_id"));
                o.put("pmt_id", p.getIntValue("pmt_id"));
                o.put("pst_id", p.getIntValue("id"));
                products.add(o);
            }
        }
        d.put("product", products);
        return Resp.ok(d);
    }

    /** product = "plt,pmt,pst|plt,pmt,pst|…", column = one digit per column. */
    private static Resp subscribeSave(Store s, Req q) {
        JSONObject u = s.auth(q);
        if (u == null) return Resp.error("请先登录");
        Set<Integer> ids = new LinkedHashSet<>();
        for (String item : q.p("product").split("\\|")) {
            String[] parts = item.split(",");
            if (parts.length == 3 && s.product(toInt(parts[2])) != null) ids.add(toInt(parts[2]));
        }
        if (ids.size() > MAX_PRODUCTS) return Resp.error("最多订阅" + MAX_PRODUCTS + "个产品");
        String old = u.getString("column"), req = q.p("column");
        StringBuilder col = new StringBuilder();
        for (int i = 0; i < old.length(); i++) {
            char c = i < req.length() ? req.charAt(i) : '0';
            col.append(old.charAt(i) == '2' ? '2' : c == '1' || c == '2' ? '1' : '0');
        }
        u.put("column", col.toString());
        u.put("subs", new JSONArray(new ArrayList<Object>(ids)));
        u.put("subRemark", q.p("remark"));
        return Resp.ok(new JSONArray(), "订阅成功");
    }

    private static int toInt(String v) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** DingyueProductBean (read with Gson, so the keys are exact). */
    private static Resp subable(Store s, Req q) {
        JSONObject u = s.auth(q);
        JSONArray a = new JSONArray();
        for (JSONObject m : s.t("middles")) {
            JSONObject o = new JSONObject(true);
            o.put("value", m.getIntValue("pmt_id"));
            o.put("text", m.getString("name"));
            JSONArray children = new JSONArray();
            for (JSONObject p : s.t("products")) {
                if (p.getIntValue("pmt_id") != m.getIntValue("pmt_id")) continue;
                JSONObject c = new JSONObject(true);
                c.put("proSId", p.getIntValue("id"));
                c.put("proSText", p.getString("name"));
                c.put("selected", u != null && subs(u).contains(p.getIntValue("id")));
                c.put("subInfoId", p.getIntValue("id"));
                children.add(c);
            }
            o.put("children", children);
            a.add(o);
        }
        return Resp.ok(a);
    }

    private static Resp saveProSub(Store s, Req q) {
        JSONObject u = s.auth(q);
        if (u == null) return Resp.error("请先登录");
        Set<Integer> ids = new LinkedHashSet<>();
        for (String id : q.p("subInfoIds").split(",")) if (s.product(toInt(id)) != null) ids.add(toInt(id));
        if (ids.size() > MAX_PRODUCTS) return Resp.error("最多订阅" + MAX_PRODUCTS + "个产品");
        u.put("subs", new JSONArray(new ArrayList<Object>(ids)));
        u.put("subRemark", q.p("remark"));
        return Resp.ok(new JSONArray(), "订阅成功");
    }

    /** The user's products as large → middle → small (fragment.my_dingyue.ProductFragment). */
    private static Resp productSubscribe(Store s, Req q) {
        JSONObject u = s.auth(q);
        if (u == null) return Resp.error("请先登录");
        JSONArray out = new JSONArray();
        for (JSONObject l : s.t("larges")) {
            JSONArray pmts = new JSONArray();
            for (JSONObject m : s.t("middles")) {
                if (m.getIntValue("plt_id") != l.getIntValue("plt_id")) continue;
                JSONArray psts = new JSONArray();
                for (Object id : subs(u)) {
                    JSONObject p = s.product(((Number) id).intValue());
                    if (p == null || p.getIntValue("pmt_id") != m.getIntValue("pmt_id")) continue;
                    JSONObject o = new JSONObject(true);
                    o.put("pst_id", p.getIntValue("id"));
                    o.put("pst_name", p.getString("name"));
                    psts.add(o);
                }
                if (psts.isEmpty()) continue;
                JSONObject o = new JSONObject(true);
                o.put("pmt_id", m.getIntValue("pmt_id"));
                o.put("pmt_name", m.getString("name"));
                o.put("pst_list", psts);
                pmts.add(o);
            }
            if (pmts.isEmpty()) continue;
            JSONObject o = new JSONObject(true);
            o.put("plt_id", l.getIntValue("plt_id"));
            o.put("plt_name", l.getString("name"));
            o.put("pmt_list", pmts);
            out.add(o);
        }
        return Resp.ok(out);
    }

    private static Resp removeProduct(Store s, Req q) {
        JSONObject u = s.auth(q);
        if (u == null) return Resp.error("请先登录");
        int pst = q.i("pst_id", 0), pmt = q.i("pmt_id", 0);
        int before = subs(u).size();
        subs(u).removeIf(id -> {
            JSONObject p = s.product(((Number) id).intValue());
            return p == null || pst != 0 && p.getIntValue("id") == pst || pst == 0 && pmt != 0 && p.getIntValue("pmt_id") == pmt;
        });
        return before == subs(u).size() ? Resp.error("没有该订阅") : Resp.ok(new JSONArray(), "已取消订阅");
    }

    // ---- custom and ask-to-view requests ----

    /** CustomSave / ColumnSubscribeSave (table customs) and ReportSubscribeSave (table asks). */
    private static Resp request(Store s, Req q, String table) {
        JSONObject u = s.auth(q);
        if (u == null) return Resp.error("请先登录");
        if (q.p("name").isEmpty()) return Resp.error("请输入姓名");
        if (q.p("mobile").isEmpty()) return Resp.error("请输入电话");
        JSONObject r = new JSONObject(true);
        r.put("id", s.newId(table));
        r.put("user", u.getIntValue("id"));
        r.put("name", q.p("name"));
        r.put("mobile", q.p("mobile"));
        r.put("remark", q.p("remark"));
        r.put("date", Store.nowIso() + ".000");
        r.put("state", 0);
        r.put("content", "");
        if (table.equals("asks")) {
            r.put("infoId", q.i("infoId", 0));
        } else {
            int c = q.i("c_id", q.i("columnId", 0));
            r.put("c_id", c);
            r.put("sc_id", q.i("sc_id", 0));
            String col = u.getString("column");
            if (q.params.containsKey("columnId") && c >= 1 && c <= col.length() && col.charAt(c - 1) == '0')
                u.put("column", col.substring(0, c - 1) + "1" + col.substring(c));
        }
        s.addRecord(table, r);
        return Resp.ok(new JSONArray(), "提交成功，我们会尽快与您联系");
    }

    private static List<JSONObject> mine(Store s, String table, JSONObject u) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : s.t(table)) if (r.getIntValue("user") == u.getIntValue("id")) out.add(r);
        out.sort(Store.NEWEST);
        return out;
    }

    private static Resp customs(Store s, Req q) {
        JSONObject u = s.auth(q);
        if (u == null) return Resp.error("请先登录");
        JSONArray a = new JSONArray();
        for (JSONObject r : Store.page(mine(s, "customs", u), q.page(), q.pageSize(10))) {
            JSONObject o = new JSONObject(true);
            o.put("id", r.getIntValue("id"));
            o.put("remark", r.getString("remark"));
            o.put("column", s.obj("customColumns").getString(r.getString("c_id")) == null ? "定制" : s.obj("customColumns").getString(r.getString("c_id")));
            o.put("sub_column", s.obj("customSubColumns").getString(r.getString("sc_id")) == null ? "全部" : s.obj("customSubColumns").getString(r.getString("sc_id")));
            o.put("date", r.getString("date"));
            o.put("state", r.getIntValue("state"));
            o.put("content", r.getString("content"));
            a.add(o);
        }
        return Resp.ok(a);
    }

    private static Resp reportRequests(Store s, Req q) {
        JSONObject u = s.auth(q);
        if (u == null) return Resp.error("请先登录");
        JSONArray a = new JSONArray();
        for (JSONObject r : Store.page(mine(s, "asks", u), q.page(), q.pageSize(10))) {
            JSONObject info = s.rec(r.getIntValue("infoId"));
            JSONObject o = new JSONObject(true);
            o.put("id", r.getIntValue("id"));
            o.put("title", info != null && info.getString("title") != null ? info.getString("title") : "咨询看样：" + r.getString("remark"));
            o.put("state", r.getIntValue("state"));
            o.put("contact", r.getString("name") + " " + r.getString("mobile"));
            a.add(o);
        }
        return Resp.ok(a);
    }

    // ---- favourites ----

    /** The favourites tab of a record: 1 市场分析, 2 调查报告, 3 企业招标, 4 资讯, 5 耐材圈, 0 other. */
    private static int category(JSONObject rec) {
        switch (rec.getString("_kind")) {
            case "news":
                return 4;
            case "analyses":
                return rec.getIntValue("category");
            case "tenders":
                return 3;
            case "posts":
                return 5;
            default:
                return 0;
        }
    }

    private static JSONObject favourite(Store s, JSONObject u, int id) {
        for (JSONObject f : s.t("favourites"))
            if (f.getIntValue("user") == u.getIntValue("id") && f.getIntValue("item") == id) return f;
        return null;
    }

    private static Resp collect(Store s, Req q) {
        JSONObject u = s.auth(q);
        if (u == null) return Resp.error("请先登录");
        int id = q.i("id", 0);
        if (s.rec(id) == null) return Resp.error("收藏的内容不存在");
        if (favourite(s, u, id) == null) {
            JSONObject f = new JSONObject(true);
            f.put("user", u.getIntValue("id"));
            f.put("item", id);
            s.t("favourites").add(f);
        }
        return Resp.ok(new JSONArray(), "收藏成功");
    }

    private static Resp collectStatus(Store s, Req q) {
        JSONObject u = s.auth(q);
        return u != null && favourite(s, u, q.i("id", 0)) != null ? Resp.ok(new JSONArray(), "已收藏") : Resp.error("未收藏");
    }

    private static Resp collectRemove(Store s, Req q) {
        JSONObject u = s.auth(q);
        if (u == null) return Resp.error("请先登录");
        JSONObject f = favourite(s, u, q.i("id", 0));
        if (f == null) return Resp.error("未收藏");
        s.t("favourites").remove(f);
        return Resp.ok(new JSONArray(), "已取消收藏");
    }

    private static Resp collectList(Store s, Req q) {
        JSONObject u = s.auth(q);
        if (u == null) return Resp.error("请先登录");
        int type = q.i("type", 0);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject f : s.t("favourites")) {
            JSONObject rec = s.rec(f.getIntValue("item"));
            if (f.getIntValue("user") != u.getIntValue("id") || rec == null || category(rec) != type) continue;
            JSONObject o = new JSONObject(true);
            o.put("id", rec.getIntValue("id"));
            o.put("type", type == 4 ? rec.getIntValue("cat") : type);
            o.put("title", rec.getString("title"));
            rows.add(o);
        }
        JSONArray a = new JSONArray(new ArrayList<Object>(Store.page(rows, q.page(), q.pageSize(10))));
        return Resp.ok(a);
    }
}
