/*
 * Robolectric tests for the topic screens that open from the Home tab's topic banner. Each test
 * checks what those screens show against the answers to the same requests, fetched by the test
 * itself. topic() opens the main screen, waits until the banner has pages, taps page n through
 * tapPage and returns next(main, page) as the expected activity class; detailUrl and group then
 * read what a row or a group opened. The tests compare section sizes and first rows with the
 * fetched JSON, and check that each 更多 link starts its list with the topic's keyword and plt
 * extras. They also walk the member-level gates (logged out, level 1, level 2) and follow paging
 * and the search history kept in BaseApplication's preferences. A login made in one step is still
 * in force for the steps after it, so the order of the gate checks within a test matters.
 */
package com.solranex.refractory_of_window;

import static com.solranex.refractory_of_window.HomeTest.all;
import static com.solranex.refractory_of_window.HomeTest.col;
import static com.solranex.refractory_of_window.HomeTest.data;
import static com.solranex.refractory_of_window.HomeTest.list;
import static com.solranex.refractory_of_window.HomeTest.pages;
import static com.solranex.refractory_of_window.HomeTest.rows;
import static com.solranex.refractory_of_window.HomeTest.tapRow;
import static com.solranex.refractory_of_window.HomeTest.texts;
import static com.solranex.refractory_of_window.HomeTest.webUrl;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.refractorylists.refractoryDetail.RefractoryDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The topic pages opened from the Home tab's topic banner. */
public class TopicTest extends StandInTest {

    /** Swipes a banner to a page and taps it. */
    static void tapPage(View banner, int position) {
        ViewPager pager = all(banner, ViewPager.class).get(0);
        pager.setCurrentItem(position, false);
        // Idling the main looper runs the queued layout and scroll, so getLeft and getScrollX
        // below already reflect the chosen page when they are compared.
        shadowOf(Looper.getMainLooper()).idle();
        // The pager also holds neighbouring pages as children, and a child's index need not equal
        // its page position. The page on screen is therefore the child whose left edge equals the
        // scroll offset: with 360px pages, page 2 sits at left 720 once scrollX is 720.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
                return;
            }
        }
        // Fails the test when no child lines up with the scroll offset after the move.
        throw new AssertionError("no page " + position);
    }

    /** The topic of the Home tab's topic banner page n, opened. */
    static <T extends Activity> T topic(int n, Class<T> page) {
        MainActivity main = main(R.id.rb_home);
        // The banner gets its pages only after its data arrive, and tapPage would find no pager
        // child to click before then.
        await(() -> pages(main.findViewById(R.id.banner_zhuanti)) > 0);
        tapPage(main.findViewById(R.id.banner_zhuanti), n);
        return next(main, page);
    }

    /** A screen the activity opened, with its web view's URL. */
    static String detailUrl(Activity from) {
        return webUrl(next(from, RefractoryDetailActivity.class), R.id.wb_issue);
    }

    /**
     * Used where a section is an expandable list: its size is the adapter's group count rather
     * than a number of rows.
     */
    static int groups(View v) {
        return ((ExpandableListView) v).getExpandableListAdapter().getGroupCount();
    }

    @Test
    public void topicPageShowsItsSectionsFromTheStandIn() throws Exception {
        // The test relies on banner page t showing element t of this list, because the expected
        // name and plt identifier are read from it.
        JSONArray topics = list(HomeTest.PORTAL + "getSpecial", "");
        for (int t : new int[]{0, 3}) { // 高铝矾土 (raw, no buyers) and 连铸保护渣 (auxiliary, with buyers)
            ZhuanTiActivity topic = topic(t, ZhuanTiActivity.class);
            String name = topics.getJSONObject(t).getString("nvc_small_name");
            // The screen's title extra must be the topic's nvc_small_name, and that name then keys
            // every request below.
            assertEquals(name, topic.getIntent().getStringExtra("title"));
            // The screen's own type extra is passed on as i_type, so the expected data match what
            // the screen itself asked for.
            JSONObject d = data("http://api.host.example/FmApp/ProductSpecial", "nvc_product=" + name + "&i_type=" + topic.getIntent().getStringExtra("type"));
            List<Integer> want = new ArrayList<>();
            // The key order must match the views array followed by the ad banner: spread to
            // lv_qiyezhanshi, quote, market, news, supplier, client to gv_caigoushang, then trend
            // to ad_view pages. For a topic without buyers, client is empty and gv_caigoushang
            // must show 0 rows.
            for (String k : new String[]{"spread", "quote", "market", "news", "supplier", "client", "trend"}) want.add(d.getJSONArray(k).size());
            int[] views = {R.id.lv_qiyezhanshi, R.id.lv_qiyebaojia, R.id.lv_hangqingkuaidi, R.id.lv_zixundongtai, R.id.gv_gonghuoshang, R.id.gv_caigoushang};
            await(() -> {
                List<Integer> shown = new ArrayList<>();
                for (int id : views) shown.add(rows(topic.findViewById(id)).size());
                shown.add(pages(topic.findViewById(R.id.ad_view)));
                return shown.equals(want);
            });
            // On the topic page, the company section is compared with the first two nvc_company
            // values, the limit passed to col.
            assertEquals(col(d.getJSONArray("spread"), "nvc_company", 2), rows(topic.findViewById(R.id.lv_qiyezhanshi)));
            JSONObject index = JSON.parseObject(post("http://api.host.example/FmApp/getProductHe", "nvc_product=" + name));
            TextView total = topic.findViewById(R.id.tv_totalIndex);
            // The total index is checked only when the answer reports success, since otherwise
            // there is no lvfatu value to compare with.
            if ("success".equals(index.getString("status"))) {
                await(() -> total.getText().toString().equals(index.getJSONObject("data").getString("lvfatu")));
            }

            // each 更多 opens its list for this product
            int[] more = {R.id.tv_qiyezhanshiMore, R.id.tv_qiyebaojiaMore, R.id.tv_hangqingkuaidiMore, R.id.tv_zixundongtaiMore, R.id.tv_zoushituMore};
            // Paired by index with more, so both arrays must keep the same order and length.
            Class<?>[] lists = {QiYeZhanShiMoreActivity.class, QiYeBaoJiaMoreActivity.class, HangQingKuaiDiMoreActivity.class,
                    ZiXunKuaiDiMoreActivity.class, ZouShiTuMoreActivity.class};
            for (int i = 0; i < more.length; i++) {
                click(topic, more[i]);
                // getNextStartedActivity removes the intent it returns, so each click's intent is
                // read before the next click adds another.
                Intent open = shadowOf(topic).getNextStartedActivity();
                assertEquals(lists[i].getName(), open.getComponent().getClassName());
                assertEquals(name, open.getStringExtra("keyword"));
                // The plt extra carries the topic's i_plt_identifier from the banner list, not a
                // fixed value.
                assertEquals(topics.getJSONObject(t).getString("i_plt_identifier"), open.getStringExtra("plt"));
            }
        }
    }

    @Test
    public void topicMoreListsShowTheStandInsRowsAndOpenThemBehindTheirGates() throws Exception {
        ZhuanTiActivity topic = topic(0, ZhuanTiActivity.class);
        // The same first-page query serves the news, quote and trend requests below, so each
        // expected list is page 1 for this word.
        String kw = "keyword=高铝矾土&p=1&i_plt_identifier=661";

        click(topic, R.id.tv_qiyezhanshiMore);
        QiYeZhanShiMoreActivity show = next(topic, QiYeZhanShiMoreActivity.class);
        // This request names the word kw rather than keyword, and 10 is the length of one page.
        List<String> companies = col(list("http://api.refractory.example/FmApp/EnterpriseShow", "kw=高铝矾土&p=1"), "nvc_company", 10);
        await(() -> rows(show.findViewById(R.id.lv_more)).equals(companies));
        // Row position 1 opens the first item, as the checks at index 0 below show; the list
        // counts one row ahead of the data.
        tapRow(show.findViewById(R.id.lv_more), 1);
        assertEquals("market://details?id=com.solranex.businesslisting", shadowOf(show).getNextStartedActivity().getDataString());

        click(topic, R.id.tv_zixundongtaiMore);
        ZiXunKuaiDiMoreActivity news = next(topic, ZiXunKuaiDiMoreActivity.class);
        JSONObject item = list("http://api.provider.example/FmApp/InforDynamic", kw).getJSONObject(0);
        // Only some rows are awaited here, since the check below needs just the first item.
        await(() -> !rows(news.findViewById(R.id.lv_more)).isEmpty());
        tapRow(news.findViewById(R.id.lv_more), 1);
        String url = detailUrl(news);
        assertTrue(url, url.endsWith("?id=" + item.getString("i_id")));
        // The detail page is fetched by the test itself and must contain the item's title.
        assertTrue(post(url, "").contains(item.getString("nvc_title")));

        // quotes and trend charts: logged out → login, below the gate → ask, at level 2 → the detail
        click(topic, R.id.tv_qiyebaojiaMore);
        QiYeBaoJiaMoreActivity quotes = next(topic, QiYeBaoJiaMoreActivity.class);
        click(topic, R.id.tv_zoushituMore);
        ZouShiTuMoreActivity trends = next(topic, ZouShiTuMoreActivity.class);
        JSONArray q = list("http://api.vendor.example/FmApp/EnterpriseQuote", kw), tr = list("http://api.refractory.example/FmApp/TrendPiclist", kw);
        await(() -> rows(quotes.findViewById(R.id.lv_more)).size() == q.size() && rows(trends.findViewById(R.id.lv_more)).size() == tr.size());
        // Indexed by level: logged out the tap must open LoginActivity, and at level 1 it must
        // open AskLookActivity.
        Class<?>[] opens = {LoginActivity.class, AskLookActivity.class};
        for (int level = 0; level < 2; level++) {
            // Level 0 keeps the logged-out state, and every later pass logs in as ownUser(level)
            // before tapping.
            if (level > 0) login(ownUser(level), "123456");
            // Quotes and trend charts share one gate, so a tap on either must reach the same
            // screen at each level.
            for (Activity a : new Activity[]{quotes, trends}) {
                tapRow(a.findViewById(R.id.lv_more), 1);
                next(a, opens[level].asSubclass(Activity.class));
            }
        }
        // At level 2 the gate lets the tap through to the detail, whose URL carries the row's
        // identifier.
        login(ownUser(2), "123456");
        tapRow(quotes.findViewById(R.id.lv_more), 1);
        assertEquals("http://api.sample.example/FmApp/Price?id=" + q.getJSONObject(0).getString("i_pi_identifier"), detailUrl(quotes));
        tapRow(trends.findViewById(R.id.lv_more), 1);
        url = detailUrl(trends);
        // The trend URL also ends with BaseApplication.UserId as it reads after this login.
        assertEquals("http://api.sample.example/FmApp/trendChatDetail?id=" + tr.getJSONObject(0).getString("i_tc_identifier") + "&userid=" + BaseApplication.UserId, url);
        assertTrue(post(url, "").contains(tr.getJSONObject(0).getString("nvc_title")));
    }

    @Test
    public void topicMoreListsPageByPullUpAndSearchThroughTheTopicSearch() throws Exception {
        // History is cleared first so that the exact history strings checked later do not depend
        // on searches made before this test.
        BaseApplication.editer_search.putString("History", "").commit();
        ZhuanTiActivity topic = topic(0, ZhuanTiActivity.class);
        click(topic, R.id.tv_hangqingkuaidiMore);
        HangQingKuaiDiMoreActivity market = next(topic, HangQingKuaiDiMoreActivity.class);
        View rows = market.findViewById(R.id.lv_more);
        String url = "http://api.vendor.example/FmApp/MarketExpress";
        int all = JSON.parseObject(post(url, "keyword=高铝矾土&p=1&i_plt_identifier=661")).getIntValue("totalCount");
        // More than 10 results guarantee a second page, so the pull has something to load.
        assertTrue(all > 10);
        await(() -> rows(rows).size() == 10);
        pull(rows, true);
        // One pull adds at most one page: with 14 results it shows 14 rows, and with 35 it shows
        // 20.
        await(() -> rows(rows).size() == Math.min(20, all));

        // 电熔镁砂 searched through the topic search screen: its first page, then the next
        click(market, R.id.tv_tijiao);
        Intent open = shadowOf(market).getNextStartedActivity();
        // Robolectric does not start activities from startActivity, so the search screen is built
        // by hand from the intent that was started.
        ZhuanTiSearchActivity search = Robolectric.buildActivity(ZhuanTiSearchActivity.class, open).setup().get();
        type(search, R.id.searchContent, "电熔镁砂");
        click(search, R.id.img_search);
        // The search screen's result is handed back to the market list as if it had returned,
        // which sets off the new search.
        shadowOf(market).receiveResult(open, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        JSONObject found = JSON.parseObject(post(url, "keyword=电熔镁砂&p=1&i_plt_identifier=661"));
        assertTrue(found.getIntValue("totalCount") > 10);
        // The new word's first page replaces the previous rows rather than adding to them.
        await(() -> rows(rows).equals(col(found.getJSONArray("data"), "nvc_product_name", 10)));
        assertEquals("电熔镁砂", ((TextView) market.findViewById(R.id.tv_title)).getText().toString());
        // Each stored word is followed by a comma, and the newest word comes first.
        assertEquals("电熔镁砂,", BaseApplication.sp_search.getString("History", ""));
        pull(rows, true);
        // This equality after one pull holds only while the new word's results number between 11
        // and 20.
        await(() -> rows(rows).size() == found.getIntValue("totalCount"));

        // the search screen offers the word again; a tap on it searches it
        click(market, R.id.tv_tijiao);
        ZhuanTiSearchActivity again = Robolectric.buildActivity(ZhuanTiSearchActivity.class, shadowOf(market).getNextStartedActivity()).setup().get();
        // Grid position 0 holds the stored word, and a tap sends it back under the SearchWord
        // extra.
        tapRow(again.findViewById(R.id.GridView1), 0);
        assertEquals("电熔镁砂", shadowOf(again).getResultIntent().getStringExtra("SearchWord"));

        // a word that ends an older entry leaves that entry whole
        type(again, R.id.searchContent, "镁砂");
        click(again, R.id.img_search);
        // The new word goes in front, and 电熔镁砂, stays unchanged after it.
        assertEquals("镁砂,电熔镁砂,", BaseApplication.sp_search.getString("History", ""));
    }

    @Test
    public void productsTopicShowsItsSectionsAndItsListsOpenTheirRows() throws Exception {
        // A product topic opens ZhiPinZhuanTiActivity, not ZhuanTiActivity, and its sections come
        // from a different request keyed by type.
        ZhiPinZhuanTiActivity topic = topic(2, ZhiPinZhuanTiActivity.class); // 镁碳砖 (products, 475)
        String name = topic.getIntent().getStringExtra("title");
        JSONObject d = data("http://api.example/FmApp/ProductsSpecial", "type=" + name);
        List<Integer> want = new ArrayList<>();
        // Paired in order with the awaited list below: companyList to lv_qiyezhanshi rows,
        // productList to gv_gonghuoshang, technologyList to lv_jishu, stellLists to expend_list
        // groups, and trendList to ad_view pages.
        for (String k : new String[]{"companyList", "productList", "technologyList", "stellLists", "trendList"}) want.add(d.getJSONArray(k).size());
        // No list may be empty, since a zero count would also match a section that never filled.
        assertFalse(want.toString(), want.contains(0));
        await(() -> Arrays.asList(rows(topic.findViewById(R.id.lv_qiyezhanshi)).size(), rows(topic.findViewById(R.id.gv_gonghuoshang)).size(),
                rows(topic.findViewById(R.id.lv_jishu)).size(), groups(topic.findViewById(R.id.expend_list)), pages(topic.findViewById(R.id.ad_view))).equals(want));
        assertEquals(col(d.getJSONArray("companyList"), "nvc_company", 2), rows(topic.findViewById(R.id.lv_qiyezhanshi)));

        // its lists: companies, trend charts, technology, steel plants
        click(topic, R.id.tv_qiyezhanshiMore);
        ZhiPinQYZhanShiMoreActivity companies = next(topic, ZhiPinQYZhanShiMoreActivity.class);
        List<String> c = col(list("http://api.refractory.example/FmApp/GoodProductsList", "type=" + name + "&p=1"), "nvc_company", 10);
        click(topic, R.id.tv_zoushituMore);
        ZhiPinQYZouShiTuMoreActivity trends = next(topic, ZhiPinQYZouShiTuMoreActivity.class);
        JSONArray t = list("http://api.refractory.example/FmApp/PriceTrend", "type=" + name + "&p=1");
        click(topic, R.id.tv_zixundongtaiMore);
        ZhiPinQYJiShuMoreActivity tech = next(topic, ZhiPinQYJiShuMoreActivity.class);
        String techUrl = "http://api.shop-portal.example/FmApp/TechnologyApply";
        JSONArray tl = list(techUrl, "p=1");
        JSONObject te = tl.getJSONObject(0);
        click(topic, R.id.tv_gangchangMore);
        ZhiPinQYGangChangMoreActivity steel = next(topic, ZhiPinQYGangChangMoreActivity.class);
        int plants = data("http://api.shop-portal.example/FmApp/StellInfoList", "type=" + name + "&p=1").getJSONArray("stellLists").size();
        // The four lists load at the same time, so one await checks them together; the steel list
        // is compared by its number of groups.
        await(() -> rows(companies.findViewById(R.id.lv_more)).equals(c) && rows(trends.findViewById(R.id.lv_more)).equals(col(t, "nvc_title", 10))
                && rows(tech.findViewById(R.id.lv_more)).equals(col(tl, "nvc_title", 10)) && groups(steel.findViewById(R.id.expend_list)) == plants);
        pull(tech.findViewById(R.id.lv_more), true); // the more-list shows every loaded row
        int techs = JSON.parseObject(post(techUrl, "p=1")).getIntValue("totalCount");
        await(() -> rows(tech.findViewById(R.id.lv_more)).size() == techs);

        // a technology row opens its article, a trend row (logged in) its chart page
        tapRow(tech.findViewById(R.id.lv_more), 1);
        String url = detailUrl(tech);
        // A technology row's article URL is keyed by the item's i_id.
        assertEquals("http://api.sample.example/FmApp/Tender?id=" + te.getString("i_id"), url);
        assertTrue(post(url, "").contains(te.getString("nvc_title")));
        // A level-1 login is enough for a trend row to open its chart page here.
        login(ownUser(1), "123456");
        tapRow(trends.findViewById(R.id.lv_more), 1);
        url = detailUrl(trends);
        assertTrue(url, url.contains("PriceTrendZhiDetail?i_pt_identifier=" + t.getJSONObject(0).getString("i_pt_identifier")));
        assertTrue(post(url, "").contains(t.getJSONObject(0).getString("nvc_title")));

        // a product of the Home tab's 耐材制品 list opens its company page
        MainActivity main = main(R.id.rb_home);
        // Without this wait, the raw-material list could still be arriving and overwrite the
        // product rows awaited below.
        HomeTest.awaitNetworkIdle(); // the raw-material list of the first answers is in
        // Switches the Home list to products, and the wait below makes sure the first row is the
        // first GoodsProduct before the tap.
        click(main, R.id.tv_zhipintitle);
        View goods = main.findViewById(R.id.gv_zhipinqiye);
        JSONObject product = list(HomeTest.PORTAL + "GoodsProduct", "").getJSONObject(0);
        await(() -> !rows(goods).isEmpty() && rows(goods).get(0).equals(product.getString("nvc_product_name")));
        tapRow(goods, 0);
        url = webUrl(next(main, ZhiPinDetailActivity.class), R.id.wv_detail);
        assertTrue(url, url.endsWith("i_ep_identifier=" + product.getString("i_ep_identifier")));
        // The company page must name the product followed by 专区.
        assertTrue(post(url, "").contains(product.getString("nvc_product_name") + "专区"));
    }

    @Test
    public void steelPlantPhonesAndKilnsOpenOnlyAtTheGate() throws Exception {
        ZhiPinZhuanTiActivity topic = topic(2, ZhiPinZhuanTiActivity.class);
        click(topic, R.id.tv_gangchangMore);
        ZhiPinQYGangChangMoreActivity steel = next(topic, ZhiPinQYGangChangMoreActivity.class);
        ExpandableListView plants = steel.findViewById(R.id.expend_list);
        await(() -> groups(plants) > 0);
        JSONObject plant = data("http://api.shop-portal.example/FmApp/StellInfoList", "type=" + topic.getIntent().getStringExtra("title") + "&p=1")
                .getJSONArray("stellLists").getJSONObject(0);
        String phone = plant.getString("nvc_phone");

        // Logged out, a tap on plant 0 must open LoginActivity, and the group view must show the
        // upgrade prompt in place of the phone number.
        plants.performItemClick(plants.getChildAt(0), 0, 0);
        next(steel, LoginActivity.class);
        assertTrue(texts(group(plants)).contains("请升级会员查看"));
        login(ownUser(1), "123456");
        // At level 1 the group stays closed and still hides the phone number.
        plants.performItemClick(plants.getChildAt(0), 0, 0);
        assertFalse(plants.isGroupExpanded(0));
        assertFalse(texts(group(plants)).contains(phone));
        login(ownUser(2), "123456");
        // Only at level 2 does the group open and show the phone number.
        plants.performItemClick(plants.getChildAt(0), 0, 0);
        assertTrue(plants.isGroupExpanded(0));
        assertTrue(texts(group(plants)).contains(phone));

        // the open plant lists each of its kilns
        JSONArray kilns = plant.getJSONArray("nvc_kiln");
        // More than one kiln is required, so the check proves the child lists every kiln and not
        // just the first.
        assertTrue(kilns.size() > 1);
        // Group 0 has one child view that lists all kilns, built fresh from the adapter rather
        // than read from the screen.
        List<String> shown = texts(plants.getExpandableListAdapter().getChildView(0, 0, true, null, plants));
        for (int k = 0; k < kilns.size(); k++) assertTrue(shown.toString(), shown.contains(kilns.getJSONObject(k).getString("nvc_kiln_name")));
    }

    static View group(ExpandableListView plants) {
        // Builds group 0 anew from the adapter with no view to reuse, so its texts reflect the
        // adapter's state after the latest tap.
        return plants.getExpandableListAdapter().getGroupView(0, false, null, plants);
    }
}
