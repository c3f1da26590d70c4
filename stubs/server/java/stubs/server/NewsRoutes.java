/*
 * Stand-in back end (stubs/server): the News tab: the eight category lists (InterviewList,
 * IndustryList, InternationalList, NewsList, EconomicsList, AcriList, MeetingList, WebsiteList),
 * NewsRecommend, NewsSearch, and the article pages (Interview, Industry, International, News,
 * Economics, Acri, Meeting, Website ?id=). News ids are unique, so every article page shows the
 * article of that id whatever its category.
 */
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Each list name gets a handler bound to its fixed category number. Recommend and search span all
 * categories and add each item's type. All article page names share one handler. Lists filter the
 * news table by category and keyword, sort it newest first and page it. An article id missing from
 * news is tried in the analyses table before a not-found page is shown.
 */
final class NewsRoutes {

    /** List endpoint → the app's article type (ZiXunListDetailActivity). */
    private static final Object[][] LISTS = {
            {"InterviewList", 4}, {"IndustryList", 5}, {"InternationalList", 6}, {"NewsList", 7},
            {"EconomicsList", 8}, {"AcriList", 9}, {"MeetingList", 10}, {"WebsiteList", 11}};
    static final String[] CATEGORY = {"", "", "", "", "访谈聚焦", "行业动态", "国际动态", "企业新闻", "综合经济", "协会动态", "会议动态", "本网动态"};

    private NewsRoutes() {
    }

    static void register(Router r, Store s) {
        for (Object[] l : LISTS) {
            final int cat = (Integer) l[1];
            r.on((String) l[0], q -> list(s, q, cat, false));
        }
        r.on("NewsRecommend", q -> list(s, q, 0, true));
        r.on("NewsSearch", q -> list(s, q, 0, true));
        for (String page : new String[]{"Interview", "Industry", "International", "News", "Economics", "Acri", "Meeting", "Website"})
            r.on(page, q -> article(s, q));
    }

    private static Resp list(Store s, Req q, int cat, boolean withType) {
        String kw = q.p("keyword");
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject n : s.t("news")) {
            if (cat != 0 && n.getIntValue("cat") != cat) continue;
            if (!Store.matches(kw, n.getString("title"), n.getString("keyword"), n.getString("product"))) continue;
            all.add(n);
        }
        all.sort(Store.NEWEST);
        JSONArray data = new JSONArray();
        for (JSONObject n : Store.page(all, q.page(), q.pageSize(10))) {
            JSONObject o = new JSONObject(true);
            o.put("id", n.getIntValue("id"));
            if (withType) o.put("type", n.getIntValue("cat"));
            o.put("title", n.getString("title"));
            o.put("keyword", n.getString("keyword"));
            o.put("date", Store.iso(n.getString("date")));
            data.add(o);
        }
        return Resp.page(data, all.size());
    }

    private static Resp article(Store s, Req q) {
        JSONObject n = s.rec("news", q.i("id", 0));
        if (n == null) {
            JSONObject a = s.rec("analyses", q.i("id", 0));
            if (a != null) return DataRoutes.analysisPage(s, q, a);
            return Pages.page("资讯", "", Pages.para("该资讯不存在或已删除。"));
        }
        StringBuilder b = new StringBuilder();
        b.append(Pages.meta(CATEGORY[n.getIntValue("cat")] + "  " + n.getString("date") + "  来源：本站"));
        b.append(Pages.para(n.getString("keyword")));
        JSONObject p = s.productByName(n.getString("product"));
        if (p != null) {
            List<String[]> rows = new ArrayList<>();
            List<JSONObject> prices = new ArrayList<>(s.t("prices"));
            prices.sort(Store.NEWEST);
            for (JSONObject r : prices)
                if (r.getIntValue("pst") == p.getIntValue("id") && rows.size() < 3)
                    rows.add(new String[]{s.areaName(r.getIntValue("county")), r.getString("spec"), r.getString("price") + r.getString("unit"), r.getString("date")});
            if (!rows.isEmpty())
                b.append("<h3>").append(Pages.esc(p.getString("name"))).append("近期价格</h3>")
                        .append(Pages.table(new String[]{"产地", "规格", "价格", "日期"}, rows));
        }
        if (s.cookieUser(q) == null) b.append("<button onclick=\"window.nc&&nc.denglu()\">登录</button>");
        return Pages.page(n.getString("title"), n.getString("keyword"), b.toString());
    }
}
