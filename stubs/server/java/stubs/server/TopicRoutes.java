/*
 * Stand-in back end (stubs/server): the product topic pages and their "more" lists:
 * ProductSpecial, ProductsSpecial, EnterpriseShow, GoodProductsList, EnterpriseQuote,
 * MarketExpress, InforDynamic, StellInfoList, TechnologyApply, TrendPiclist, PriceTrend,
 * MontylyReport, and the pages ProductEnterprise, Enterprise, TechnologyApplyDetail.
 * Items are beans.qiyezhuantiModel: every field a String (number a Number). "p" lists page by 10.
 */
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class TopicRoutes {

    static final int PAGE = 10;

    private TopicRoutes() {
    }

    static void register(Router r, Store s) {
        r.on("ProductSpecial", q -> productSpecial(s, q));
        r.on("ProductsSpecial", q -> productsSpecial(s, q));
        r.on("EnterpriseShow", q -> paged(companies(s, q.p("kw", "keyword"), "sm", true), q));
        r.on("GoodProductsList", q -> paged(companies(s, q.p("type", "keyword"), "m", true), q));
        r.on("EnterpriseQuote", q -> paged(quotes(s, q.p("keyword"), q.i("i_plt_identifier", 0)), q));
        r.on("MarketExpress", q -> paged(market(s, q), q));
        r.on("InforDynamic", q -> paged(dynamics(s, q.p("keyword"), q.i("i_plt_identifier", 0)), q));
        r.on("StellInfoList", q -> steelPage(s, q));
        r.on("TechnologyApply", q -> paged(technology(s, q.p("keyword")), q));
        r.on("TrendPiclist", q -> paged(trends(s, q.p("keyword"), q.i("i_plt_identifier", 0)), q));
        r.on("PriceTrend", q -> paged(trends(s, q.p("type", "keyword"), 475), q));
        r.on("MontylyReport", q -> paged(reports(s, q.p("nvc_date")), q));
        r.on("ProductEnterprise", q -> productEnterprise(s, q));
        r.on("Enterprise", q -> enterprise(s, q));
        r.on("TechnologyApplyDetail", q -> technologyPage(s, q));
    }

    private static Resp paged(List<JSONObject> all, Req q) {
        return Resp.page(new JSONArray(new ArrayList<Object>(Store.page(all, q.page(), PAGE))), all.size());
    }

    private static <T> List<T> first(List<T> l, int n) {
        return new ArrayList<>(l.subList(0, Math.min(n, l.size())));
    }

    private static JSONArray arr(List<JSONObject> l) {
        return new JSONArray(new ArrayList<Object>(l));
    }

    /** The product a topic is about (by name), or null. */
    private static int pst(Store s, String name) {
        JSONObject p = s.productByName(name);
        return p == null ? 0 : p.getIntValue("id");
    }

    // ---- companies ----

    /** Companies of kinds (s supplier, m maker, g steel) making the keyword's product or named like it. */
    private static List<JSONObject> companies(Store s, String keyword, String kinds, boolean fullLogo) {
        int pst = pst(s, keyword);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : s.t("companies")) {
            if (!kinds.contains(c.getString("kind"))) continue;
            if (!keyword.isEmpty() && !(pst != 0 && HomeRoutes.makesProduct(c, pst)) && !c.getString("name").contains(keyword)) continue;
            out.add(company(s, c, fullLogo));
        }
        return out;
    }

    static JSONObject company(Store s, JSONObject c, boolean fullLogo) {
        JSONObject o = new JSONObject(true);
        o.put("id", c.getString("id"));
        o.put("nvc_company", c.getString("name"));
        o.put("nvc_company_name", c.getString("name"));
        o.put("nvc_name", c.getString("contact"));
        o.put("nvc_phone", c.getString("phone"));
        o.put("nvc_main_product", HomeRoutes.productNames(s, c));
        o.put("nvc_image", Store.HOST + "/content/qr/" + c.getIntValue("id") + ".png");
        o.put("nvc_logo", (fullLogo ? Store.HOST : "") + "/content/logo/" + c.getIntValue("id") + ".png");
        o.put("nvc_link", HomeRoutes.companyPage(c));
        return o;
    }

    private static JSONObject steel(Store s, JSONObject c) {
        JSONObject o = new JSONObject(true);
        o.put("id", c.getString("id"));
        o.put("nvc_company_name", c.getString("name"));
        o.put("nvc_logo", Store.HOST + "/content/logo/" + c.getIntValue("id") + ".png");
        o.put("nvc_phone", c.getString("phone"));
        o.put("nvc_zonghe", c.getString("phone") + ",采购部 " + c.getString("contact") + "|" + s.areaName(c.getIntValue("county")));
        JSONArray kilns = new JSONArray();
        for (JSONObject k : s.t("kilns")) {
            if (k.getIntValue("company") != c.getIntValue("id")) continue;
            JSONObject ko = new JSONObject(true);
            ko.put("nvc_kiln_name", k.getString("name"));
            ko.put("number", k.getIntValue("number"));
            ko.put("nvc_volume", k.getString("volume"));
            ko.put("nvc_zonghe", c.getString("phone") + "||" + k.getString("name"));
            kilns.add(ko);
        }
        o.put("nvc_kiln", kilns);
        return o;
    }

    private static List<JSONObject> steels(Store s, String keyword) {
        int pst = pst(s, keyword);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : s.t("companies")) {
            if (!"g".equals(c.getString("kind"))) continue;
            if (pst != 0 && !HomeRoutes.makesProduct(c, pst)) continue;
            out.add(steel(s, c));
        }
        return out;
    }

    private static Resp steelPage(Store s, Req q) {
        List<JSONObject> all = steels(s, q.p("type", "keyword"));
        JSONObject d = new JSONObject();
        d.put("stellLists", arr(Store.page(all, q.page(), PAGE)));
        return Resp.ok(d);
    }

    /** Provinces of the companies making a product, with their counts. */
    private static Map<String, Integer> provinces(Store s, int pst, String kinds) {
        Map<String, Integer> m = new LinkedHashMap<>();
        for (JSONObject c : s.t("companies")) {
            if (!kinds.contains(c.getString("kind")) || !HomeRoutes.makesProduct(c, pst)) continue;
            int city = s.parentRegion(c.getIntValue("county"));
            m.merge(s.regionName(s.parentRegion(city)), 1, Integer::sum);
        }
        return m;
    }

    // ---- quotes, market prices, news ----

    private static List<JSONObject> quotes(Store s, String keyword, int plt) {
        List<JSONObject> all = new ArrayList<>(s.t("quotes"));
        all.sort(Store.NEWEST);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : all) {
            JSONObject p = s.product(r.getIntValue("pst"));
            JSONObject c = s.rec("companies", r.getIntValue("company"));
            if (plt != 0 && (p == null || p.getIntValue("plt_id") != plt)) continue;
            if (!Store.matches(keyword, p == null ? "" : p.getString("name"), c == null ? "" : c.getString("name"))) continue;
            JSONObject o = new JSONObject(true);
            o.put("i_pi_identifier", r.getString("id"));
            o.put("id", r.getString("id"));
            o.put("nvc_company_name", c == null ? "" : c.getString("name"));
            o.put("d_price", r.getString("price"));
            o.put("nvc_metering_unit", r.getString("unit"));
            o.put("nvc_product_name", p == null ? "" : p.getString("name"));
            o.put("p_proname", o.getString("nvc_product_name"));
            o.put("dt_release_time", r.getString("date"));
            o.put("p_date", r.getString("date"));
            out.add(o);
        }
        return out;
    }

    private static JSONObject marketItem(Store s, JSONObject r) {
        JSONObject o = new JSONObject(true);
        o.put("id", r.getString("id"));
        o.put("nvc_product_name", s.productName(r.getIntValue("pst")));
        o.put("d_price", r.getString("price"));
        o.put("nvc_metering_unit", r.getString("unit"));
        o.put("nvc_physical_index", r.getString("spec"));
        o.put("nvc_chemical_index", r.getString("chemical"));
        o.put("nvc_produce_place", s.areaName(r.getIntValue("county")));
        o.put("dt_release_time", r.getString("date"));
        return o;
    }

    private static List<JSONObject> market(Store s, Req q) {
        String kw = q.p("keyword");
        int plt = q.i("i_plt_identifier", 0);
        String bd = q.p("begindate"), ed = q.p("enddate");
        int bp = q.i("beginprice", 0), ep = q.i("endprice", 0);
        List<JSONObject> all = new ArrayList<>(s.t("prices"));
        all.sort(Store.NEWEST);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : all) {
            JSONObject p = s.product(r.getIntValue("pst"));
            if (r.getIntValue("pricetype") != 1 || p == null) continue;
            if (plt != 0 && p.getIntValue("plt_id") != plt) continue;
            if (!Store.matches(kw, p.getString("name"), r.getString("spec"))) continue;
            String d = r.getString("date");
            if (!bd.isEmpty() && d.compareTo(bd) < 0 || !ed.isEmpty() && d.compareTo(ed) > 0) continue;
            if (bp > 0 && r.getIntValue("price") < bp || ep > 0 && r.getIntValue("price") > ep) continue;
            out.add(marketItem(s, r));
        }
        return out;
    }

    /** i_type 1 company news, 2 industry news, 3 analysis (RefractoryDetailActivity "zixun"). */
    private static List<JSONObject> dynamics(Store s, String keyword, int plt) {
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject n : s.t("news")) {
            JSONObject p = s.productByName(n.getString("product"));
            if (n.getString("product").isEmpty() || plt != 0 && (p == null || p.getIntValue("plt_id") != plt)) continue;
            if (!Store.matches(keyword, n.getString("product"), n.getString("title"))) continue;
            all.add(dynamic(n.getIntValue("cat") == 7 ? "1" : "2", n));
        }
        for (JSONObject a : s.t("analyses")) {
            JSONObject p = s.product(a.getIntValue("pst"));
            if (plt != 0 && (p == null || p.getIntValue("plt_id") != plt)) continue;
            if (!Store.matches(keyword, p == null ? "" : p.getString("name"), a.getString("title"))) continue;
            all.add(dynamic("3", a));
        }
        all.sort((x, y) -> y.getString("dt_release_time").compareTo(x.getString("dt_release_time")));
        return all;
    }

    private static JSONObject dynamic(String type, JSONObject r) {
        JSONObject o = new JSONObject(true);
        o.put("i_type", type);
        o.put("i_id", r.getString("id"));
        o.put("nvc_title", r.getString("title"));
        o.put("dt_release_time", r.getString("date"));
        return o;
    }

    // ---- technology, trend charts, reports ----

    private static List<JSONObject> technology(Store s, String keyword) {
        List<JSONObject> all = new ArrayList<>(s.t("technology"));
        all.sort(Store.NEWEST);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : all) {
            if (!Store.matches(keyword, t.getString("title"), t.getString("keyword"))) continue;
            JSONObject o = new JSONObject(true);
            o.put("i_id", t.getString("id"));
            o.put("i_in_identifier", t.getString("id"));
            o.put("nvc_title", t.getString("title"));
            o.put("dt_release_time", t.getString("date"));
            out.add(o);
        }
        return out;
    }

    static String trendTitle(Store s, JSONObject t) {
        String m = t.getString("month");
        return m.substring(0, 4) + "年" + Integer.parseInt(m.substring(5)) + "月" + s.productName(t.getIntValue("pst")) + "价格走势图";
    }

    static List<JSONObject> trends(Store s, String keyword, int plt) {
        return trends(s, keyword, plt, 0);
    }

    /** Trend charts, newest first; pst (when not 0) keeps one product's charts. */
    static List<JSONObject> trends(Store s, String keyword, int plt, int pst) {
        List<JSONObject> all = new ArrayList<>(s.t("trends"));
        all.sort((a, b) -> b.getString("month").compareTo(a.getString("month")) != 0
                ? b.getString("month").compareTo(a.getString("month")) : a.getIntValue("id") - b.getIntValue("id"));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : all) {
            JSONObject p = s.product(t.getIntValue("pst"));
            if (plt != 0 && (p == null || p.getIntValue("plt_id") != plt) || pst != 0 && t.getIntValue("pst") != pst) continue;
            if (!Store.matches(keyword, p == null ? "" : p.getString("name"), trendTitle(s, t))) continue;
            JSONObject o = new JSONObject(true);
            o.put("nvc_title", trendTitle(s, t));
            o.put("dt_release_time", t.getString("month") + "-28");
            o.put("i_tc_identifier", t.getString("id"));
            o.put("i_pt_identifier", t.getString("id"));
            o.put("nvc_image", Store.HOST + "/content/trend/" + t.getIntValue("id") + ".png");
            o.put("path", o.getString("nvc_image"));
            out.add(o);
        }
        return out;
    }

    private static List<JSONObject> reports(Store s, String month) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : s.t("reports")) {
            if (!month.isEmpty() && !r.getString("month").startsWith(month)) continue;
            JSONObject o = new JSONObject(true);
            o.put("i_id", r.getString("id"));
            o.put("nvc_title", r.getString("title"));
            o.put("dt_add_time", r.getString("month") + "-01");
            o.put("nvc_file", Store.HOST + "/content/report/" + r.getIntValue("id") + ".pdf");
            out.add(o);
        }
        out.sort((a, b) -> b.getString("dt_add_time").compareTo(a.getString("dt_add_time")));
        return out;
    }

    // ---- topic pages ----

    private static Resp productSpecial(Store s, Req q) {
        String name = q.p("nvc_product", "type");
        int pst = pst(s, name);
        JSONObject d = new JSONObject(true);
        List<JSONObject> spread = new ArrayList<>(), market = new ArrayList<>(), quotes = new ArrayList<>();
        if (pst != 0) {
            for (JSONObject c : s.t("companies"))
                if (!"g".equals(c.getString("kind")) && HomeRoutes.makesProduct(c, pst)) spread.add(company(s, c, false));
            for (JSONObject o : quotes(s, s.productName(pst), 0))
                if (o.getString("nvc_product_name").equals(s.productName(pst))) quotes.add(o);
            List<JSONObject> prices = new ArrayList<>(s.t("prices"));
            prices.sort(Store.NEWEST);
            for (JSONObject r : prices) if (r.getIntValue("pst") == pst && r.getIntValue("pricetype") == 1) market.add(marketItem(s, r));
        }
        d.put("spread", arr(first(spread, 2)));
        d.put("quote", arr(first(quotes, 2)));
        d.put("market", arr(first(market, 2)));
        d.put("news", arr(first(pst == 0 ? new ArrayList<>() : dynamics(s, s.productName(pst), 0), 3)));
        d.put("supplier", counts(pst == 0 ? new LinkedHashMap<>() : provinces(s, pst, "sm"), "nvc_city", "i_count"));
        d.put("client", counts(pst == 0 ? new LinkedHashMap<>() : provinces(s, pst, "g"), "nvc_city", "i_count"));
        d.put("trend", arr(pst == 0 ? new ArrayList<>() : trends(s, "", 0, pst)));
        return Resp.ok(d);
    }

    private static JSONArray counts(Map<String, Integer> m, String nameKey, String countKey) {
        JSONArray a = new JSONArray();
        for (Map.Entry<String, Integer> e : m.entrySet()) {
            JSONObject o = new JSONObject(true);
            o.put(nameKey, e.getKey());
            o.put(countKey, String.valueOf(e.getValue()));
            a.add(o);
        }
        return a;
    }

    private static Resp productsSpecial(Store s, Req q) {
        String name = q.p("type", "nvc_product");
        int pst = pst(s, name);
        JSONObject d = new JSONObject(true);
        d.put("trendList", arr(pst == 0 ? new ArrayList<>() : trends(s, "", 0, pst)));
        d.put("companyList", arr(first(pst == 0 ? new ArrayList<>() : companies(s, s.productName(pst), "m", true), 2)));
        d.put("productList", counts(pst == 0 ? new LinkedHashMap<>() : provinces(s, pst, "sm"), "nvc_area", "nvc_number"));
        List<JSONObject> tech = technology(s, name);
        d.put("technologyList", arr(first(tech.isEmpty() ? technology(s, "") : tech, 3)));
        d.put("stellLists", arr(first(pst == 0 ? new ArrayList<>() : steels(s, s.productName(pst)), 3)));
        return Resp.ok(d);
    }

    private static Resp productEnterprise(Store s, Req q) {
        JSONObject p = s.product(q.i("i_ep_identifier", 0));
        if (p == null) p = s.productByName(q.p("type"));
        if (p == null) return Pages.page("产品专区", "", Pages.para("暂无该产品的企业信息。"));
        List<String[]> rows = new ArrayList<>();
        for (JSONObject c : s.t("companies"))
            if (!"g".equals(c.getString("kind")) && HomeRoutes.makesProduct(c, p.getIntValue("id")))
                rows.add(new String[]{c.getString("name"), c.getString("contact"), c.getString("phone"), s.areaName(c.getIntValue("county"))});
        List<String[]> q2 = new ArrayList<>();
        for (JSONObject o : quotes(s, p.getString("name"), 0))
            if (o.getString("nvc_product_name").equals(p.getString("name")))
                q2.add(new String[]{o.getString("nvc_company_name"), o.getString("d_price") + o.getString("nvc_metering_unit"), o.getString("dt_release_time")});
        return Pages.page(p.getString("name") + "专区", p.getString("name") + "生产企业与报价",
                "<h3>生产企业</h3>" + Pages.table(new String[]{"企业", "联系人", "电话", "地区"}, rows)
                        + "<h3>企业报价</h3>" + Pages.table(new String[]{"企业", "报价", "日期"}, q2));
    }

    private static Resp enterprise(Store s, Req q) {
        JSONObject c = s.rec("companies", q.i("id", 0));
        if (c == null) return Pages.page("企业", "", Pages.para("该企业不存在。"));
        return Pages.page(c.getString("name"), c.getString("intro"),
                Pages.para(c.getString("intro")) + Pages.table(new String[]{"项目", "内容"}, java.util.Arrays.asList(
                        new String[]{"主营产品", HomeRoutes.productNames(s, c)}, new String[]{"联系人", c.getString("contact")},
                        new String[]{"电话", c.getString("phone")}, new String[]{"地区", s.areaName(c.getIntValue("county"))})));
    }

    private static Resp technologyPage(Store s, Req q) {
        JSONObject t = s.rec("technology", q.i("id", 0));
        if (t == null) return Pages.page("技术应用", "", Pages.para("该文章不存在。"));
        return Pages.page(t.getString("title"), t.getString("keyword"), Pages.meta(t.getString("date")) + Pages.para(t.getString("keyword")));
    }
}
