/*
 * Stand-in back end (stubs/server): the data lists (Retrofit, `data` read as a bean list) and
 * their detail pages. Lists: SupplyPriceList, PurchasePriceList1, SupplyPriceTrend,
 * PurchasePriceTrend, GetProDataList (and the Capacity/Yield/Dosage List, Count, Sum forms),
 * ImportExportnew, AnalysisList, PriceList, PurchaseList, OutputValue, TenderList, trendChat,
 * OrderPriceList. Pages: Analysis, ImportExportDetail, SupplyPrice, PurchasePrice_1, Purchase,
 * Price, Tender, OrderPrice, GetProData, trendChatDetail, PriceTrendZhiDetail. Filters: keyword,
 * pst_id / pstId (product), year, month, p_id / c_id / co_id (region, GB/T 2260 codes), category,
 * type; 0 or empty = any. As the portal does, a list's first page with no rows answers "data": null
 * (the list screens open the custom request on it); a later page past the end answers [].
 * OrderPriceList keeps []. Detail pages show their member part to a viewer at the app's gate level.
 */
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Registers list and detail-page handlers on the Router, all reading tables of JSON records from
 * the shared Store. List handlers filter a table, mostly sorted by Store.NEWEST, with the shared
 * helpers pst, inMonth, inRegion and Store.matches. They map each kept record to a new JSON row
 * and pass the result to list, which pages it and reports the total count. Detail pages look up
 * one record by id and answer the missing page when none is found. Otherwise they wrap their body
 * in Pages.gated with the cookie user and a gate level between 2 and 4. productChart builds a
 * page's chart from monthly mean prices, falling back to a HomeRoutes price index and then to
 * production values.
 */
final class DataRoutes {

    private DataRoutes() {
    }

    static void register(Router r, Store s) {
        r.on("SupplyPriceList", q -> prices(s, q, 1));
        r.on("PurchasePriceList1", q -> prices(s, q, 2));
        r.on("SupplyPriceTrend", q -> priceTrend(s, q, 1));
        r.on("PurchasePriceTrend", q -> priceTrend(s, q, 2));
        r.on("GetProDataList", q -> production(s, q, q.p("type")));
        for (String k : new String[]{"Capacity", "Yield", "Dosage"}) {
            String kind = k.equals("Dosage") ? "3" : "4";
            r.on(k + "List", q -> production(s, q, kind));
            r.on(k + "Count", q -> production(s, q, kind));
            r.on(k + "Sum", q -> productionSum(s, q, kind));
        }
        r.on("ImportExportnew", q -> imex(s, q));
        r.on("AnalysisList", q -> analyses(s, q));
        r.on("PriceList", q -> companyRows(s, q, "quotes", "rise", "price"));
        r.on("PurchaseList", q -> companyRows(s, q, "purchases", "number"));
        r.on("OutputValue", q -> outputs(s, q));
        r.on("TenderList", q -> tenders(s, q));
        r.on("trendChat", q -> trendChats(s, q));
        r.on("OrderPriceList", q -> orders(s, q));

        r.on("Analysis", q -> {
            JSONObject a = s.rec("analyses", q.i("id", 0));
            return a == null ? missing("分析调查") : analysisPage(s, q, a);
        });
        r.on("ImportExportDetail", q -> imexPage(s, q));
        r.on("SupplyPrice", q -> pricePage(s, q));
        r.on("PurchasePrice_1", q -> pricePage(s, q));
        r.on("Purchase", q -> purchasePage(s, q));
        r.on("Price", q -> quotePage(s, q));
        r.on("Tender", q -> tenderPage(s, q));
        r.on("OrderPrice", q -> orderPage(s, q));
        r.on("GetProData", q -> productionPage(s, q));
        r.on("trendChatDetail", q -> trendPage(s, q, q.i("id", 0)));
        r.on("PriceTrendZhiDetail", q -> trendPage(s, q, q.i("i_pt_identifier", q.i("id", 0))));
    }

    // ---- helpers ----

    private static Resp list(List<JSONObject> all, Req q) {
        List<JSONObject> rows = Store.page(all, q.page(), q.pageSize(10));
        return Resp.page(rows.isEmpty() && q.page() == 1 ? null : new JSONArray(new ArrayList<Object>(rows)), all.size());
    }

    private static List<JSONObject> newest(Store s, String table) {
        List<JSONObject> l = new ArrayList<>(s.t(table));
        l.sort(Store.NEWEST);
        return l;
    }

    private static int pst(Req q) {
        return q.i("pst_id", q.i("pstId", 0));
    }

    private static boolean inMonth(Req q, String date) {
        int y = q.i("year", 0), m = q.i("month", 0);
        if (y != 0 && !date.startsWith(String.valueOf(y))) return false;
        return m == 0 || Integer.parseInt(date.substring(5, 7)) == m;
    }

    private static boolean inRegion(Store s, Req q, int county) {
        return s.inRegion(county, q.i("p_id", 0), q.i("c_id", 0), q.i("co_id", 0));
    }

    private static Resp missing(String what) {
        return Pages.page(what, "", Pages.para("该信息不存在或已删除。"));
    }

    static String ym(int year, int month) {
        return year + "年" + month + "月";
    }

    // ---- prices ----

    private static Resp prices(Store s, Req q, int type) {
        String kw = q.p("keyword");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : newest(s, "prices")) {
            if (r.getIntValue("pricetype") != type) continue;
            String name = s.productName(r.getIntValue("pst")), area = s.areaName(r.getIntValue("county"));
            if (pst(q) != 0 && r.getIntValue("pst") != pst(q) || !inMonth(q, r.getString("date")) || !inRegion(s, q, r.getIntValue("county"))) continue;
            if (!Store.matches(kw, name, r.getString("spec"), area)) continue;
            JSONObject o = new JSONObject(true);
            o.put("id", r.getIntValue("id"));
            o.put("product", name + " " + r.getString("spec"));
            o.put("price", r.getString("price"));
            o.put("unit", r.getString("unit"));
            o.put("area", area);
            o.put("rise", r.getString("rise"));
            o.put("pricetype", type == 1 ? "出厂含税价" : "到厂含税价");
            o.put("date", Store.iso(r.getString("date")));
            out.add(o);
        }
        return list(out, q);
    }

    /** One line per product and place: {type: legend, data: [{date, price}]}, oldest first. */
    private static Resp priceTrend(Store s, Req q, int type) {
        String year = q.p("year");
        Map<String, JSONArray> lines = new LinkedHashMap<>();
        List<JSONObject> all = new ArrayList<>(s.t("prices"));
        all.sort((a, b) -> a.getString("date").compareTo(b.getString("date")));
        for (JSONObject r : all) {
            if (r.getIntValue("pricetype") != type || pst(q) != 0 && r.getIntValue("pst") != pst(q)) continue;
            if (!year.isEmpty() && !"0".equals(year) && !r.getString("date").startsWith(year)) continue;
            if (!inRegion(s, q, r.getIntValue("county"))) continue;
            String legend = s.productName(r.getIntValue("pst")) + "（" + s.areaName(r.getIntValue("county")) + "）";
            JSONObject p = new JSONObject(true);
            p.put("date", Store.iso(r.getString("date")));
            p.put("price", (float) r.getIntValue("price"));
            lines.computeIfAbsent(legend, k -> new JSONArray()).add(p);
        }
        JSONArray data = new JSONArray();
        for (Map.Entry<String, JSONArray> e : lines.entrySet()) {
            JSONObject o = new JSONObject(true);
            o.put("type", e.getKey());
            o.put("data", e.getValue());
            data.add(o);
        }
        return Resp.ok(data);
    }

    // ---- production ----

    private static String productionTitle(Store s, JSONObject r) {
        return ym(r.getIntValue("year"), r.getIntValue("month")) + s.areaName(r.getIntValue("county"))
                + s.productName(r.getIntValue("pst")) + (r.getIntValue("kind") == 3 ? "用量统计" : "产量统计");
    }

    private static List<JSONObject> productionRows(Store s, Req q, String kind) {
        String kw = q.p("keyword");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : newest(s, "production")) {
            if (!kind.isEmpty() && !kind.equals(r.getString("kind"))) continue;
            if (pst(q) != 0 && r.getIntValue("pst") != pst(q) || !inMonth(q, r.getString("date")) || !inRegion(s, q, r.getIntValue("county"))) continue;
            if (!Store.matches(kw, productionTitle(s, r))) continue;
            out.add(r);
        }
        return out;
    }

    /** CapacityBeans rows; `auth` is "0" (locked) for a request without a logged-in user. */
    private static Resp production(Store s, Req q, String kind) {
        String auth = s.auth(q) == null ? "0" : "1";
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : productionRows(s, q, kind)) {
            JSONObject o = new JSONObject(true);
            o.put("id", r.getIntValue("id"));
            o.put("title", productionTitle(s, r));
            o.put("date", Store.iso(r.getString("date")));
            o.put("auth", auth);
            o.put("name", s.areaName(r.getIntValue("county")));
            o.put("product", s.productName(r.getIntValue("pst")));
            o.put("year", String.valueOf(r.getIntValue("year")));
            o.put("month", r.getIntValue("month"));
            o.put("value", String.valueOf(r.getIntValue("value")));
            out.add(o);
        }
        return list(out, q);
    }

    private static Resp productionSum(Store s, Req q, String kind) {
        long sum = 0;
        for (JSONObject r : productionRows(s, q, kind)) sum += r.getIntValue("value");
        return Resp.ok(sum);
    }

    // ---- import / export ----

    private static final String[] IMEX_CATEGORY = {"", "按总量", "按国家", "按地区", "按口岸", "按企业"};

    private static String imexTitle(Store s, JSONObject r) {
        JSONObject p = s.find("ieProducts", "iepmt_id", r.getIntValue("iepmt"));
        return ym(r.getIntValue("year"), r.getIntValue("month")) + (p == null ? "" : p.getString("name"))
                + (r.getIntValue("dir") == 1 ? "进口" : "出口") + "数据（" + IMEX_CATEGORY[r.getIntValue("category")] + "）";
    }

    private static Resp imex(Store s, Req q) {
        int cat = q.i("category", 1), dir = q.i("type", 0), iepmt = q.i("iepmt_id", 0);
        String kw = q.p("keyword");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : newest(s, "imex")) {
            if (r.getIntValue("category") != cat || dir != 0 && r.getIntValue("dir") != dir || iepmt != 0 && r.getIntValue("iepmt") != iepmt) continue;
            if (!inMonth(q, r.getString("date")) || !Store.matches(kw, imexTitle(s, r))) continue;
            JSONObject o = new JSONObject(true);
            o.put("id", r.getIntValue("id"));
            o.put("nvc_title", imexTitle(s, r));
            o.put("date", Store.iso(r.getString("date")));
            out.add(o);
        }
        return list(out, q);
    }

    // ---- analyses, quotes, purchases, tenders, trend charts, orders ----

    private static Resp analyses(Store s, Req q) {
        int cat = q.i("category", 0);
        String kw = q.p("keyword");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : newest(s, "analyses")) {
            String product = s.productName(a.getIntValue("pst"));
            if (cat != 0 && a.getIntValue("category") != cat || pst(q) != 0 && a.getIntValue("pst") != pst(q)) continue;
            if (!Store.matches(kw, a.getString("title"), a.getString("keyword"), product)) continue;
            JSONObject o = new JSONObject(true);
            o.put("id", a.getIntValue("id"));
            o.put("title", a.getString("title"));
            o.put("product", product);
            o.put("date", Store.iso(a.getString("date")));
            out.add(o);
        }
        return list(out, q);
    }

    private static String companyName(Store s, JSONObject r) {
        JSONObject c = s.rec("companies", r.getIntValue("company"));
        return c == null ? "" : c.getString("name");
    }

    /** Company quotes (PriceList: rise, price) and purchases (PurchaseList: number), by product and keyword. */
    private static Resp companyRows(Store s, Req q, String table, String... fields) {
        String kw = q.p("keyword");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : newest(s, table)) {
            String product = s.productName(r.getIntValue("pst"));
            if (pst(q) != 0 && r.getIntValue("pst") != pst(q)) continue;
            if (!Store.matches(kw, product, companyName(s, r), r.getString("physical"))) continue;
            JSONObject o = new JSONObject(true);
            o.put("id", r.getIntValue("id"));
            o.put("product", product);
            o.put("company", companyName(s, r));
            o.put("physical", r.getString("physical"));
            o.put("chemical", r.getString("chemical"));
            for (String f : fields) o.put(f, r.getString(f));
            o.put("date", Store.iso(r.getString("date")));
            out.add(o);
        }
        return list(out, q);
    }

    /** Ranked by year (newest first) then amount; amounts are hidden ("*") below level 2. */
    private static Resp outputs(Store s, Req q) {
        boolean member = Store.level(s.auth(q)) >= 2;
        int year = q.i("year", 0);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject r : s.t("outputs")) {
            JSONObject c = s.rec("companies", r.getIntValue("company"));
            if (c == null || year != 0 && r.getIntValue("year") != year || !inRegion(s, q, c.getIntValue("county"))) continue;
            rows.add(r);
        }
        rows.sort((a, b) -> a.getIntValue("year") != b.getIntValue("year") ? b.getIntValue("year") - a.getIntValue("year")
                : Integer.parseInt(b.getString("amount")) - Integer.parseInt(a.getString("amount")));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : rows) {
            JSONObject o = new JSONObject(true);
            o.put("name", companyName(s, r));
            o.put("amount", member ? r.getString("amount") + "万元" : "****万元");
            o.put("year", r.getIntValue("year"));
            out.add(o);
        }
        return list(out, q);
    }

    private static Resp tenders(Store s, Req q) {
        String kw = q.p("keyword");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : newest(s, "tenders")) {
            if (!Store.matches(kw, t.getString("title"), t.getString("keyword"))) continue;
            JSONObject o = new JSONObject(true);
            o.put("id", t.getIntValue("id"));
            o.put("title", t.getString("title"));
            o.put("keyword", t.getString("keyword"));
            o.put("date", Store.iso(t.getString("date")));
            out.add(o);
        }
        return list(out, q);
    }

    /** TrendChat rows; `uth` is "0" (locked) for a request without a logged-in user. */
    private static Resp trendChats(Store s, Req q) {
        String auth = s.auth(q) == null ? "0" : "1";
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : TopicRoutes.trends(s, q.p("keyword"), 0)) {
            JSONObject o = new JSONObject(true);
            o.put("id", t.getIntValue("i_tc_identifier"));
            o.put("title", t.getString("nvc_title"));
            o.put("date", Store.iso(t.getString("dt_release_time")));
            o.put("uth", auth);
            o.put("auth", auth);
            out.add(o);
        }
        return list(out, q);
    }

    private static Resp orders(Store s, Req q) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : newest(s, "orders")) {
            if (pst(q) != 0 && r.getIntValue("pst") != pst(q)) continue;
            if (!Store.matches(q.p("keyword"), s.productName(r.getIntValue("pst")))) continue;
            JSONObject o = new JSONObject(true);
            o.put("id", r.getIntValue("id"));
            o.put("product", s.productName(r.getIntValue("pst")));
            o.put("supplierArea", s.areaName(r.getIntValue("supplier")));
            o.put("clientArea", s.areaName(r.getIntValue("client")));
            o.put("price", r.getString("price"));
            o.put("date", Store.iso(r.getString("date")));
            out.add(o);
        }
        return Resp.page(new JSONArray(new ArrayList<Object>(Store.page(out, q.page(), q.pageSize(10)))), out.size());
    }

    // ---- detail pages ----

    /** Monthly mean supply price of a product (or its index, or its output) for a chart. */
    private static String productChart(Store s, int pst) {
        TreeMap<String, double[]> m = new TreeMap<>();
        for (JSONObject r : s.t("prices")) {
            if (r.getIntValue("pst") != pst) continue;
            double[] acc = m.computeIfAbsent(r.getString("date").substring(0, 7), k -> new double[2]);
            acc[0] += r.getIntValue("price");
            acc[1]++;
        }
        List<String> labels = new ArrayList<>();
        List<Double> values = new ArrayList<>();
        for (Map.Entry<String, double[]> e : m.entrySet()) {
            labels.add(e.getKey());
            values.add(e.getValue()[0] / e.getValue()[1]);
        }
        String what = "月均价格（元/吨）";
        if (values.isEmpty()) {
            JSONObject ix = HomeRoutes.indexFor(s, s.productName(pst));
            if (ix != null) {
                double[] v = HomeRoutes.values(ix);
                for (int i = 0; i < v.length; i++) {
                    labels.add(Store.month(ix.getString("from"), i));
                    values.add(v[i]);
                }
                what = "价格指数";
            }
        }
        if (values.isEmpty()) {
            for (JSONObject r : s.t("production")) {
                if (r.getIntValue("pst") != pst) continue;
                labels.add(r.getString("date").substring(0, 7));
                values.add((double) r.getIntValue("value"));
            }
            what = "月度产量/用量（吨）";
        }
        if (values.isEmpty()) return Pages.para("暂无该产品的走势数据。");
        return "<h3>" + Pages.esc(s.productName(pst) + what) + "</h3>" + Pages.chart(labels, values);
    }

    static Resp analysisPage(Store s, Req q, JSONObject a) {
        int gate = a.getIntValue("category") == 2 ? 4 : 2;
        String body = Pages.para(a.getString("keyword")) + productChart(s, a.getIntValue("pst"));
        return Pages.page(a.getString("title"), a.getString("keyword"),
                Pages.meta((a.getIntValue("category") == 2 ? "调查报告" : "市场分析") + "  " + a.getString("date"))
                        + Pages.gated(s.cookieUser(q), gate, body));
    }

    private static Resp imexPage(Store s, Req q) {
        JSONObject r = s.rec("imex", q.i("id", 0));
        if (r == null) return missing("进出口数据");
        int qty = r.getIntValue("qty");
        List<String[]> rows = new ArrayList<>();
        Object shares = s.obj("imexShares").get(String.valueOf(r.getIntValue("category")));
        if (shares instanceof JSONArray) {
            for (Object o : (JSONArray) shares) {
                JSONArray sh = (JSONArray) o;
                long part = Math.round(qty * sh.getDoubleValue(1));
                rows.add(new String[]{sh.getString(0), String.valueOf(part), String.format(java.util.Locale.ROOT, "%.1f", part * r.getIntValue("usd") / 10000.0)});
            }
        }
        rows.add(new String[]{"合计", String.valueOf(qty), String.format(java.util.Locale.ROOT, "%.1f", qty * r.getIntValue("usd") / 10000.0)});
        String body = Pages.table(new String[]{IMEX_CATEGORY[r.getIntValue("category")].substring(1), "数量（吨）", "金额（万美元）"}, rows);
        return Pages.page(imexTitle(s, r), imexTitle(s, r), Pages.meta(r.getString("date")) + Pages.gated(s.cookieUser(q), 3, body));
    }

    private static Resp pricePage(Store s, Req q) {
        JSONObject r = s.rec("prices", q.i("id", 0));
        if (r == null) return missing("价格数据");
        String name = s.productName(r.getIntValue("pst"));
        List<String> labels = new ArrayList<>();
        List<Double> values = new ArrayList<>();
        List<JSONObject> series = new ArrayList<>(s.t("prices"));
        series.sort((a, b) -> a.getString("date").compareTo(b.getString("date")));
        for (JSONObject x : series) {
            if (x.getIntValue("pst") == r.getIntValue("pst") && x.getIntValue("county") == r.getIntValue("county")
                    && x.getIntValue("pricetype") == r.getIntValue("pricetype")) {
                labels.add(x.getString("date").substring(0, 7));
                values.add((double) x.getIntValue("price"));
            }
        }
        String body = Pages.table(new String[]{"项目", "内容"}, Arrays.asList(
                new String[]{"产品", name}, new String[]{"规格", r.getString("spec")},
                new String[]{"理化指标", r.getString("chemical").replaceAll("</?sub>", "")},
                new String[]{"产地", s.areaName(r.getIntValue("county"))},
                new String[]{r.getIntValue("pricetype") == 1 ? "出厂含税价" : "到厂含税价", r.getString("price") + r.getString("unit")},
                new String[]{"涨跌", r.getString("rise")})) + Pages.chart(labels, values);
        return Pages.page(name + (r.getIntValue("pricetype") == 1 ? "供应价格" : "采购价格"), name + "价格",
                Pages.meta(r.getString("date")) + Pages.gated(s.cookieUser(q), 2, body));
    }

    private static Resp recordPage(Store s, Req q, String title, String date, int gate, String[][] rows) {
        return Pages.page(title, title, Pages.meta(date) + Pages.gated(s.cookieUser(q), gate,
                Pages.table(new String[]{"项目", "内容"}, Arrays.asList(rows))));
    }

    private static Resp purchasePage(Store s, Req q) {
        JSONObject r = s.rec("purchases", q.i("id", 0));
        if (r == null) return missing("企业采购");
        String name = s.productName(r.getIntValue("pst"));
        return recordPage(s, q, companyName(s, r) + "采购" + name, r.getString("date"), 2, new String[][]{
                {"采购企业", companyName(s, r)}, {"产品", name}, {"规格", r.getString("physical")},
                {"理化指标", r.getString("chemical").replaceAll("</?sub>", "")}, {"采购量", r.getString("number")}});
    }

    private static Resp quotePage(Store s, Req q) {
        JSONObject r = s.rec("quotes", q.i("id", 0));
        if (r == null) return missing("企业报价");
        String name = s.productName(r.getIntValue("pst"));
        JSONObject c = s.rec("companies", r.getIntValue("company"));
        return recordPage(s, q, companyName(s, r) + name + "报价", r.getString("date"), 2, new String[][]{
                {"报价企业", companyName(s, r)}, {"产品", name}, {"规格", r.getString("physical")},
                {"理化指标", r.getString("chemical").replaceAll("</?sub>", "")},
                {"报价", "0.00".equals(r.getString("price")) ? "电话联系" : r.getString("price") + r.getString("unit")},
                {"联系电话", c == null ? "" : c.getString("phone")}});
    }

    private static Resp tenderPage(Store s, Req q) {
        JSONObject t = s.rec("tenders", q.i("id", 0));
        // a tender page is titled 企业招标: RefractoryDetailActivity compares that title for its subscription
        String title = t == null ? null : "企业招标";
        if (t == null) t = s.rec("technology", q.i("id", 0)); // ZhiPinQYJiShuMoreActivity opens 技术应用 rows here
        if (t == null) return missing("企业招标");
        return Pages.page(title == null ? t.getString("title") : title, t.getString("keyword"),
                Pages.para(t.getString("title")) + Pages.meta(t.getString("date")) + Pages.gated(s.cookieUser(q), 2, Pages.para(t.getString("keyword"))
                        + "<button onclick=\"window.nc&&nc.dingyue()\">订阅招标信息</button>"));
    }

    private static Resp orderPage(Store s, Req q) {
        JSONObject r = s.rec("orders", q.i("id", 0));
        if (r == null) return missing("交易价格");
        String name = s.productName(r.getIntValue("pst"));
        return recordPage(s, q, name + "交易价格", r.getString("date"), 2, new String[][]{
                {"产品", name}, {"供货地区", s.areaName(r.getIntValue("supplier"))},
                {"采购地区", s.areaName(r.getIntValue("client"))}, {"成交价", r.getString("price") + "元/吨"}});
    }

    private static Resp productionPage(Store s, Req q) {
        JSONObject r = s.rec("production", q.i("id", 0));
        if (r == null) return missing("生产数据");
        return Pages.page(productionTitle(s, r), productionTitle(s, r), Pages.meta(r.getString("date"))
                + Pages.gated(s.cookieUser(q), 4, Pages.table(new String[]{"项目", "内容"}, Arrays.asList(
                new String[]{"地区", s.areaName(r.getIntValue("county"))}, new String[]{"产品", s.productName(r.getIntValue("pst"))},
                new String[]{r.getIntValue("kind") == 3 ? "用量（吨）" : "产量（吨）", r.getString("value")}))
                + productChart(s, r.getIntValue("pst"))));
    }

    private static Resp trendPage(Store s, Req q, int id) {
        JSONObject t = s.rec("trends", id);
        if (t == null) return missing("走势图");
        String title = TopicRoutes.trendTitle(s, t);
        return Pages.page(title, title, Pages.meta(t.getString("month")) + Pages.gated(s.cookieUser(q), 2, productChart(s, t.getIntValue("pst"))));
    }
}
