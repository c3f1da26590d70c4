/*
 * Stand-in back end (stubs/server): the Home tab and the product catalog: Home, Advertisement,
 * HotSearch, getSpecial, BrandDisplay, BrandDisplayList (page), GoodsProduct, ProductClassifyData,
 * ProductData, ExportMiddle, and the price indexes ProductHe, getProductHe, PriceIndex, ZongHe,
 * all computed from the seed's monthly index series.
 */
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

final class HomeRoutes {

    private HomeRoutes() {
    }

    static void register(Router r, Store s) {
        r.on("Home", q -> home(s, q));
        r.on("Advertisement", q -> Resp.ok(ads(s, q.p("type").isEmpty() ? "0" : q.p("type"))));
        r.on("HotSearch", q -> hotSearch(s));
        r.on("getSpecial", q -> specials(s));
        r.on("BrandDisplay", q -> brands(s));
        r.on("BrandDisplayList", q -> brandPage(s, q));
        r.on("GoodsProduct", q -> goodsProducts(s));
        r.on("ProductClassifyData", q -> classify(s, q));
        r.on("ProductData", q -> productData(s, q));
        r.on("ExportMiddle", q -> exportMiddle(s, q));
        r.on("ProductHe", q -> productHe(s));
        r.on("getProductHe", q -> productIndex(s, q));
        r.on("PriceIndex", q -> priceIndex(s));
        r.on("ZongHe", q -> zongHe(s));
    }

    // ---- home ----

    /** Ads of one place (type): Home_Advertisement beans. */
    static JSONArray ads(Store s, String type) {
        JSONArray a = new JSONArray();
        for (JSONObject ad : s.t("ads")) {
            if (!Arrays.asList(ad.getString("types").split(",")).contains(type)) continue;
            JSONObject o = new JSONObject(true);
            o.put("id", ad.getIntValue("id"));
            o.put("title", ad.getString("title"));
            o.put("nvc_title", ad.getString("title"));
            o.put("path", Store.HOST + "/content/ad/" + ad.getIntValue("id") + ".png");
            o.put("nvc_image", o.getString("path"));
            o.put("link", ad.getString("link"));
            a.add(o);
        }
        return a;
    }

    private static Resp home(Store s, Req q) {
        List<JSONObject> rec = new ArrayList<>();
        for (JSONObject a : s.t("analyses")) rec.add(recommend(a, a.getIntValue("category"), a.getString("keyword")));
        for (JSONObject t : s.t("tenders")) rec.add(recommend(t, 3, t.getString("keyword")));
        rec.sort(Store.NEWEST);
        JSONArray page = new JSONArray();
        for (JSONObject o : Store.page(rec, q.page(), 10)) {
            o.put("date", Store.iso(o.getString("date")));
            page.add(o);
        }
        JSONObject d = new JSONObject(true);
        d.put("Advertisement", ads(s, "0"));
        d.put("HotSearch", new JSONArray(new ArrayList<Object>(s.list("hotWords").subList(0, Math.min(8, s.list("hotWords").size())))));
        d.put("Recommend", page);
        return Resp.ok(d);
    }

    private static JSONObject recommend(JSONObject r, int type, String keyword) {
        JSONObject o = new JSONObject(true);
        o.put("type", type);
        o.put("id", r.getIntValue("id"));
        o.put("title", r.getString("title"));
        o.put("keyword", keyword);
        o.put("date", r.getString("date"));
        return o;
    }

    /** The next batch of hot words ("换一批"): Home shows the first 8, so the batches go on from there. */
    private static Resp hotSearch(Store s) {
        JSONArray words = s.list("hotWords");
        int cursor = ((Number) s.misc.getOrDefault("hotCursor", Math.min(8, words.size()))).intValue();
        JSONArray batch = new JSONArray();
        for (int i = 0; i < Math.min(8, words.size()); i++) batch.add(words.get((cursor + i) % words.size()));
        s.misc.put("hotCursor", words.isEmpty() ? 0 : (cursor + 8) % words.size());
        JSONObject d = new JSONObject();
        d.put("keyword", batch);
        return Resp.ok(d);
    }

    private static Resp specials(Store s) {
        JSONArray a = new JSONArray();
        for (JSONObject t : s.t("topics")) {
            JSONObject o = new JSONObject(true);
            o.put("i_sm_identifier", t.getString("id"));
            o.put("i_plt_identifier", t.getString("plt"));
            o.put("nvc_small_name", t.getString("name"));
            o.put("nvc_picture", "/content/topic/" + t.getIntValue("id") + ".png");
            a.add(o);
        }
        return Resp.ok(a);
    }

    static String companyPage(JSONObject c) {
        return Store.HOST + "/FmApp/Enterprise?id=" + c.getIntValue("id");
    }

    private static Resp brands(Store s) {
        JSONArray a = new JSONArray();
        for (JSONObject c : s.t("companies")) {
            if (c.getIntValue("brand") != 1) continue;
            JSONObject o = new JSONObject(true);
            o.put("i_br_id", c.getString("id"));
            o.put("nvc_company_name", c.getString("name"));
            o.put("nvc_company_logo", Store.HOST + "/content/logo/" + c.getIntValue("id") + ".png");
            o.put("nvc_link", companyPage(c));
            a.add(o);
        }
        return Resp.ok(a);
    }

    /** Brand list page of one product class (nvc_product = 耐火原料 / 耐火制品 / 冶金辅料). */
    private static Resp brandPage(Store s, Req q) {
        JSONObject large = s.find("larges", "name", q.p("nvc_product"));
        List<String[]> rows = new ArrayList<>();
        for (JSONObject c : s.t("companies")) {
            if (c.getIntValue("brand") != 1) continue;
            if (large != null && !makes(s, c, large.getIntValue("plt_id"))) continue;
            rows.add(new String[]{c.getString("name"), productNames(s, c), c.getString("phone")});
        }
        List<String[]> page = Store.page(rows, q.page(), 10);
        return Pages.page("品牌展示" + (large == null ? "" : " · " + large.getString("name")), "品牌企业",
                Pages.table(new String[]{"企业", "主营产品", "电话"}, page));
    }

    static boolean makes(Store s, JSONObject company, int plt) {
        for (String id : company.getString("products").split(",")) {
            JSONObject p = s.product(Integer.parseInt(id.trim()));
            if (p != null && p.getIntValue("plt_id") == plt) return true;
        }
        return false;
    }

    static boolean makesProduct(JSONObject company, int pst) {
        return Arrays.asList(company.getString("products").split(",")).contains(String.valueOf(pst));
    }

    static String productNames(Store s, JSONObject company) {
        StringBuilder b = new StringBuilder();
        for (String id : company.getString("products").split(",")) {
            if (b.length() > 0) b.append("、");
            b.append(s.productName(Integer.parseInt(id.trim())));
        }
        return b.toString();
    }

    // ---- catalog ----

    private static List<JSONObject> productsOf(Store s, int plt) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : s.t("products")) if (p.getIntValue("plt_id") == plt) out.add(p);
        out.sort((a, b) -> a.getString("pinyin").compareTo(b.getString("pinyin")));
        return out;
    }

    private static Resp goodsProducts(Store s) {
        JSONArray a = new JSONArray();
        for (JSONObject p : productsOf(s, 475)) {
            JSONObject o = new JSONObject(true);
            o.put("nvc_product_name", p.getString("name"));
            o.put("i_ep_identifier", p.getString("id"));
            a.add(o);
        }
        return Resp.ok(a);
    }

    private static Resp classify(Store s, Req q) {
        int plt = q.i("i_type", 1) == 1 ? 661 : q.i("i_type", 1) == 2 ? 476 : 475;
        JSONArray a = new JSONArray();
        for (JSONObject p : productsOf(s, plt)) {
            JSONObject o = new JSONObject(true);
            o.put("nvc_product", p.getString("name"));
            o.put("id", p.getIntValue("id"));
            a.add(o);
        }
        return Resp.ok(a);
    }

    /** tp 1 / 2 / 3 = 原料 / 制品 / 辅料, sorted by pinyin (search.fragment.Product, beans.ProdectBeas). */
    private static Resp productData(Store s, Req q) {
        int tp = q.i("tp", 1);
        JSONArray a = new JSONArray();
        for (JSONObject p : productsOf(s, tp == 2 ? 475 : tp == 3 ? 476 : 661)) {
            JSONObject o = new JSONObject(true);
            o.put("id", p.getIntValue("id"));
            o.put("product", p.getString("name"));
            o.put("pinYin", p.getString("pinyin"));
            a.add(o);
        }
        return Resp.ok(a);
    }

    /** ieplt_id 8 耐材 / 9 炉料 (beans.ExportMiddleBeans). */
    private static Resp exportMiddle(Store s, Req q) {
        JSONArray a = new JSONArray();
        for (JSONObject p : s.t("ieProducts")) {
            if (q.i("ieplt_id", 8) != p.getIntValue("ieplt_id")) continue;
            JSONObject o = new JSONObject(true);
            o.put("ieplt_id", p.getIntValue("ieplt_id"));
            o.put("iepmt_id", p.getIntValue("iepmt_id"));
            o.put("middleName", p.getString("name"));
            o.put("pinYin", p.getString("pinyin"));
            a.add(o);
        }
        return Resp.ok(a);
    }

    // ---- indexes ----

    static String num(double v) {
        return String.format(Locale.ROOT, "%.1f", v);
    }

    static String pct(double now, double before) {
        return String.format(Locale.ROOT, "%+.2f", before == 0 ? 0 : (now / before - 1) * 100);
    }

    static double[] values(JSONObject index) {
        JSONArray v = index.getJSONArray("values");
        double[] d = new double[v.size()];
        for (int i = 0; i < d.length; i++) d[i] = v.getDoubleValue(i);
        return d;
    }

    /** The composite index: the mean of all product indexes, month by month. */
    static double[] composite(Store s) {
        List<JSONObject> all = s.t("indexes");
        double[] sum = new double[values(all.get(0)).length];
        for (JSONObject ix : all) {
            double[] v = values(ix);
            for (int i = 0; i < sum.length; i++) sum[i] += v[i] / all.size();
        }
        return sum;
    }

    private static JSONObject figures(double[] v) {
        int n = v.length - 1;
        JSONObject o = new JSONObject(true);
        o.put("now", num(v[n]));
        o.put("lastmonth", num(v[n - 1]));
        o.put("lastyear", num(v[Math.max(0, n - 12)]));
        o.put("huanbi", pct(v[n], v[n - 1]));
        o.put("tongbi", pct(v[n], v[Math.max(0, n - 12)]));
        return o;
    }

    private static JSONArray points(String from, double[] v) {
        JSONArray a = new JSONArray();
        for (int i = 0; i < v.length; i++) {
            JSONObject p = new JSONObject(true);
            p.put("date", Store.month(from, i));
            p.put("index", (float) (Math.round(v[i] * 10) / 10.0));
            a.add(p);
        }
        return a;
    }

    private static Resp productHe(Store s) {
        JSONObject d = new JSONObject(true);
        for (JSONObject ix : s.t("indexes")) {
            JSONObject f = figures(values(ix));
            JSONObject o = new JSONObject(true);
            o.put("产品名称", ix.getString("name"));
            o.put("指数", f.getString("now"));
            o.put("同比", f.getString("tongbi") + "%");
            o.put("环比", f.getString("huanbi") + "%");
            d.put(ix.getString("key"), o);
        }
        return Resp.ok(d);
    }

    static JSONObject indexFor(Store s, String name) {
        if (name == null || name.isEmpty()) return null;
        JSONObject p = s.productByName(name);
        for (JSONObject ix : s.t("indexes")) {
            if (name.contains(ix.getString("name")) || ix.getString("name").contains(name)) return ix;
            if (p != null && p.getIntValue("id") == ix.getIntValue("pst")) return ix;
        }
        return null;
    }

    private static Resp productIndex(Store s, Req q) {
        JSONObject ix = indexFor(s, q.p("nvc_product"));
        if (ix == null) return Resp.error("暂无该产品的价格指数");
        double[] v = values(ix);
        JSONObject f = figures(v);
        JSONObject d = new JSONObject(true);
        d.put("lvfatu", f.getString("now"));
        d.put("lastmonth", f.getString("lastmonth"));
        d.put("lastyear", f.getString("lastyear"));
        d.put("huanbi", f.getString("huanbi") + "%");
        d.put("tongbi", f.getString("tongbi") + "%");
        d.put("nvc_title", ix.getString("name") + "价格指数（" + Store.month(ix.getString("from"), v.length - 1) + "）");
        d.put("list", points(ix.getString("from"), v));
        return Resp.ok(d);
    }

    /** Retrofit ChartBean: data.index {date, index, monthly, cent} and data.list [{date, index}]. */
    private static Resp priceIndex(Store s) {
        double[] v = composite(s);
        String from = s.t("indexes").get(0).getString("from");
        JSONObject f = figures(v);
        JSONObject index = new JSONObject(true);
        index.put("date", Store.month(from, v.length - 1));
        index.put("index", f.getString("now"));
        index.put("monthly", f.getString("huanbi"));
        index.put("cent", f.getString("tongbi"));
        JSONObject d = new JSONObject(true);
        d.put("index", index);
        d.put("list", points(from, v));
        return Resp.ok(d);
    }

    private static Resp zongHe(Store s) {
        double[] v = composite(s);
        String month = Store.month(s.t("indexes").get(0).getString("from"), v.length - 1);
        JSONObject f = figures(v);
        JSONObject d = new JSONObject(true);
        d.put("zonghe", f.getString("now"));
        d.put("lastmonth", f.getString("lastmonth"));
        d.put("lastyear", f.getString("lastyear"));
        d.put("huanbi", f.getString("huanbi") + "%");
        d.put("tongbi", f.getString("tongbi") + "%");
        d.put("nvc_title", "<span>" + month + "耐火原料综合价格指数为" + f.getString("now") + "，环比" + f.getString("huanbi")
                + "%，同比" + f.getString("tongbi") + "%（基期2023年6月=1000）。</span>");
        return Resp.ok(d);
    }
}
