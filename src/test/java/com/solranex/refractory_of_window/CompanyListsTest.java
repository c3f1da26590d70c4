/*
 * Drives the company-facing list screens under Robolectric from end to end. Each test opens a
 * screen from a Home tile, gets a pager page's RecyclerView through list(), and uses await to wait
 * until its BaseQuickAdapter holds an exact row count. It then pages, filters by keyword or
 * product sheet, and taps rows. Row taps are checked against the user relogin() last set: no login
 * opens LoginActivity, a basic account opens AskLookActivity, and ownUser(2) opens the detail
 * intent. Because of that, the order of logins and taps in each test is part of what it checks.
 * Searches that return nothing end with custom(), which reads the extras of the request form the
 * screen started.
 */
package com.solranex.refractory_of_window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solranex.refractory_of_window.commonView.SelectAddressActivity;
import com.solranex.refractory_of_window.commonView.SelectGoodsActivity;
import com.solranex.refractory_of_window.commonView.YearActivity;
import com.solranex.refractory_of_window.refractorylists.fenxidiaocha.FenxiActivity;
import com.solranex.refractory_of_window.refractorylists.qiyebiaojia.BaojiaActivity;
import com.solranex.refractory_of_window.refractorylists.qiyecaigou.CaigouActivity;
import com.solranex.refractory_of_window.refractorylists.qiyechanzhi.QiyeChanzhiActivity;
import com.solranex.refractory_of_window.refractorylists.qiyezhaobiao.ZhaobiaoActivity;
import com.solranex.refractory_of_window.refractorylists.refractoryDetail.RefractoryDetailActivity;
import com.solranex.refractory_of_window.refractorylists.yinailian.YinnailActivity;
import com.solranex.refractory_of_window.refractorylists.zoushitu.ZouShiTuActivity;
import com.solranex.refractory_of_window.search.SearchActivity;
import com.solranex.refractory_of_window.search.SearchResultActivity;
import com.solranex.refractory_of_window.uis.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/** The analysis and company lists from their Home tiles, their search tabs, and an empty result's custom request. */
public class CompanyListsTest extends StandInTest {

    @Test
    public void analysesByTabKeywordAndProductPagedAndGated() throws Exception {
        // tile() hands back MainActivity after the click, and next() takes the activity that click
        // started, so later reads run against the live FenxiActivity.
        FenxiActivity fenxi = next(tile(R.id.fenxidiaocha), FenxiActivity.class);
        RecyclerView market = list(fenxi, 0, R.id.ry_price), survey = list(fenxi, 1, R.id.ry_price);
        // Pages 0 and 1 load on their own. Both must hold their first page of 10 before paging,
        // because the keyword search below reloads both tabs.
        await(() -> rows(market) == 10 && rows(survey) == 10);
        assertEquals("5月高铝矾土市场分析：限产推高熟料价格", text(market, 0, R.id.txt_title));
        assertEquals("山西高铝矾土资源与产能调查报告", text(survey, 0, R.id.txt_title));
        more(market);
        // The second page holds only 2 rows, so paging appends to 12 and never goes past the data.
        await(() -> rows(market) == 12);

        type(fenxi, R.id.edit_search, "镁砂");
        click(fenxi, R.id.imgbtn_search);
        // The search replaces the paged rows instead of appending to them: market goes from 12 to
        // 3, and survey from 10 to 2.
        await(() -> rows(market) == 3 && rows(survey) == 2);
        for (int i = 0; i < 3; i++) assertTrue(text(market, i, R.id.txt_title).contains("镁砂"));

        click(fenxi, R.id.mySpring);
        pick(next(fenxi, SelectGoodsActivity.class), "电熔镁砂");
        // The keyword is still in the field, and the counts fall below its 3 and 2. The product
        // therefore narrows the keyword result instead of replacing it.
        await(() -> rows(market) == 2 && rows(survey) == 1);
        assertEquals("电熔镁砂", text(market, 1, R.id.txt_wordkey));

        // The first tap comes before any login and must open LoginActivity. After
        // relogin(ownUser(2)), the same row opens the detail.
        tap(market, 0);
        next(fenxi, LoginActivity.class);
        relogin(ownUser(2));
        tap(market, 0);
        Intent detail = shadowOf(fenxi).getNextStartedActivity();
        assertEquals(RefractoryDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Analysis", detail.getStringExtra("urlname"));
        assertEquals(20002, detail.getIntExtra("id", 0));
        // The same user who just opened a market detail gets AskLookActivity on a survey row, so
        // the two tabs gate their rows differently.
        tap(survey, 0);
        next(fenxi, AskLookActivity.class);
        type(fenxi, R.id.edit_search, "碳化硅"); // and 电熔镁砂: no rows
        click(fenxi, R.id.imgbtn_search);
        await(() -> rows(market) == 0);
        // The empty list has started the custom request form. The test pins the c_id and sc_id
        // extras this screen passes to it.
        Intent custom = custom(fenxi);
        assertEquals(4, custom.getIntExtra("c_id", 0));
        assertEquals(11, custom.getIntExtra("sc_id", 0));
    }

    @Test
    public void quotesByProductAndKeywordPagedPriceAndDetailGated() throws Exception {
        BaojiaActivity baojia = next(tile(R.id.qiyebaojia), BaojiaActivity.class);
        RecyclerView quotes = list(baojia, 0, R.id.recy_qybj);
        await(() -> rows(quotes) == 10);
        assertEquals("高铝矾土", text(quotes, 0, R.id.txt_name));
        // Before any login the price cell shows the masked "***", not a figure.
        assertEquals("***", text(quotes, 0, R.id.txt_price));
        more(quotes);
        // The second page adds 4 rows here, for 14 in all.
        await(() -> rows(quotes) == 14);

        click(baojia, R.id.mySpring);
        pick(next(baojia, SelectGoodsActivity.class), "高铝矾土");
        answered(baojia); // the pick asks twice: a late second answer would replace the keyword's rows
        await(() -> rows(quotes) == 2);
        type(baojia, R.id.edit_search, "块料");
        click(baojia, R.id.imgbtn_search);
        await(() -> rows(quotes) == 1);
        // One row is left, so the keyword and the product pick apply together.
        assertEquals("块料", text(quotes, 0, R.id.txt_ph));

        tap(quotes, 0);
        next(baojia, LoginActivity.class);
        relogin("zhangwei");
        await(() -> rows(quotes) == 2); // a login tells the list (WordKey ""), which drops the keyword
        tap(quotes, 0);
        next(baojia, AskLookActivity.class);
        // The relogin swaps in a new adapter while the row count stays at 2. Waiting on a change
        // of instance, not on a count, makes sure the unmasked rows have arrived before the price
        // is read.
        Object before = quotes.getAdapter();
        relogin(ownUser(2));
        await(() -> quotes.getAdapter() != before);
        assertEquals("2480", text(quotes, 0, R.id.txt_price));
        tap(quotes, 0);
        assertDetail(baojia, "Price", 60001);
        type(baojia, R.id.edit_search, "碳化硅"); // and 高铝矾土: no rows
        click(baojia, R.id.imgbtn_search);
        await(() -> rows(quotes) == 0);
        Intent custom = custom(baojia);
        assertEquals(9, custom.getIntExtra("c_id", 0));
        // The default is -1, so a missing sc_id fails the check instead of matching 0.
        assertEquals(0, custom.getIntExtra("sc_id", -1));
    }

    @Test
    public void purchasesFilteredPagedQuantityAndDetailGated() throws Exception {
        CaigouActivity caigou = next(tile(R.id.qiyecaigou), CaigouActivity.class);
        RecyclerView purchases = list(caigou, 0, R.id.recy_qybj);
        await(() -> rows(purchases) == 10);
        // Purchase quantities are masked, with the label kept in front.
        assertEquals("采购量：***", text(purchases, 0, R.id.txt_price));
        more(purchases);
        await(() -> rows(purchases) == 12);

        type(caigou, R.id.edit_search, "唐山");
        click(caigou, R.id.imgbtn_search);
        // Keyword first, then product: 2 rows narrow to 1.
        await(() -> rows(purchases) == 2);
        click(caigou, R.id.mySpring);
        pick(next(caigou, SelectGoodsActivity.class), "电熔镁砂");
        await(() -> rows(purchases) == 1);

        tap(purchases, 0);
        next(caigou, LoginActivity.class);
        relogin("zhangwei");
        tap(purchases, 0);
        next(caigou, AskLookActivity.class);
        relogin(ownUser(2));
        // A new CaigouActivity is opened from the tile after the login. The unmasked quantity is
        // checked only on that fresh screen.
        CaigouActivity again = next(tile(R.id.qiyecaigou), CaigouActivity.class);
        RecyclerView shown = list(again, 0, R.id.recy_qybj);
        await(() -> rows(shown) == 10);
        assertEquals("采购量：1200吨", text(shown, 0, R.id.txt_price));
        tap(shown, 0);
        assertDetail(again, "Purchase", 61001);
    }

    @Test
    public void tendersSearchedPagedAndDetailGated() throws Exception {
        ZhaobiaoActivity zhaobiao = next(tile(R.id.qiyezhaobiao), ZhaobiaoActivity.class);
        RecyclerView tenders = list(zhaobiao, 0, R.id.recy_qyzb);
        await(() -> rows(tenders) == 10);
        assertEquals("唐山恒业钢铁2025年下半年镁碳砖采购招标公告", text(tenders, 0, R.id.txt_title));
        more(tenders);
        await(() -> rows(tenders) == 12);

        type(zhaobiao, R.id.edit_search, "招标公告");
        click(zhaobiao, R.id.imgbtn_search);
        // The exact count is not pinned, only that it is below the paged 12. The loop that follows
        // checks that every remaining title contains the keyword.
        await(() -> rows(tenders) < 12);
        // rows() is read again on each pass, so the loop covers whatever the adapter holds at that
        // moment.
        for (int i = 0; i < rows(tenders); i++) assertTrue(text(tenders, i, R.id.txt_title).contains("招标公告"));

        tap(tenders, 0);
        next(zhaobiao, LoginActivity.class);
        relogin("zhangwei");
        tap(tenders, 0);
        next(zhaobiao, AskLookActivity.class);
        relogin(ownUser(2));
        tap(tenders, 0);
        // This detail is reached only after all three gate stages: LoginActivity, AskLookActivity,
        // then ownUser(2).
        assertDetail(zhaobiao, "Tender", 30001);
        type(zhaobiao, R.id.edit_search, "无此招标");
        click(zhaobiao, R.id.imgbtn_search);
        await(() -> rows(tenders) == 0);
        assertEquals(7, custom(zhaobiao).getIntExtra("c_id", 0));
    }

    @Test
    public void outputValueRankedByYearFilteredByRegionAndYearPaged() throws Exception {
        QiyeChanzhiActivity chanzhi = next(tile(R.id.qiyechanzhi), QiyeChanzhiActivity.class);
        RecyclerView outputs = list(chanzhi, 0, R.id.recy_qycz);
        await(() -> rows(outputs) == 10);
        assertEquals("营口青山镁碳砖有限公司", text(outputs, 0, R.id.txt_title));
        assertEquals("排名：1", text(outputs, 0, R.id.txt_rank));
        // Sales revenue is masked with four asterisks before login.
        assertEquals("****万元", text(outputs, 0, R.id.txt_xssr));
        more(outputs);
        // The second page adds 8 rows, for 18.
        await(() -> rows(outputs) == 18);

        click(chanzhi, R.id.sprdate);
        YearActivity year = next(chanzhi, YearActivity.class);
        ((WheelView) year.findViewById(R.id.year)).setCurrentItem(Calendar.getInstance().get(Calendar.YEAR) - 2023);
        click(year, R.id.finish);
        await(() -> rows(outputs) == 6);
        click(chanzhi, R.id.sprdiqu);
        SelectAddressActivity address = next(chanzhi, SelectAddressActivity.class);
        ((WheelView) address.findViewById(R.id.country)).setCurrentItem(6); // 辽宁省
        click(address, R.id.finish);
        // The year filter gives 6 rows, and the region on top of it leaves 2. Both filters hold
        // together.
        await(() -> rows(outputs) == 2);
        assertEquals("2023年", text(outputs, 1, R.id.txt_date));
        // Rank is numbered within the filtered result, so the second row reads 2.
        assertEquals("排名：2", text(outputs, 1, R.id.txt_rank));

        // Tapping without a login opens LoginActivity. The year change that follows still runs on
        // the same screen.
        tap(outputs, 0);
        next(chanzhi, LoginActivity.class);
        click(chanzhi, R.id.sprdate);
        year = next(chanzhi, YearActivity.class);
        ((WheelView) year.findViewById(R.id.year)).setCurrentItem(Calendar.getInstance().get(Calendar.YEAR) - 2021);
        click(year, R.id.finish);
        // An earlier year with no output rows empties the list, which leads to the custom form.
        await(() -> rows(outputs) == 0);
        assertEquals(8, custom(chanzhi).getIntExtra("c_id", 0));
    }

    @Test
    public void orderPricesPagedPriceAndDetailGated() throws Exception {
        YinnailActivity yinnail = next(tile(R.id.jiaoyijiage), YinnailActivity.class);
        RecyclerView orders = list(yinnail, 0, R.id.recy_ynl);
        await(() -> rows(orders) == 10);
        // The order price is masked with "***" followed by the currency unit.
        assertEquals("***元", text(orders, 0, R.id.txt_price));
        more(orders);
        await(() -> rows(orders) == 12);

        tap(orders, 0);
        next(yinnail, LoginActivity.class);
        relogin("zhangwei");
        tap(orders, 0);
        next(yinnail, AskLookActivity.class);
        relogin(ownUser(2));
        YinnailActivity again = next(tile(R.id.jiaoyijiage), YinnailActivity.class);
        RecyclerView shown = list(again, 0, R.id.recy_ynl);
        await(() -> rows(shown) == 10);
        // Only the screen reopened after ownUser(2) shows the unmasked figure.
        assertEquals("2460", text(shown, 0, R.id.txt_price));
        tap(shown, 0);
        assertDetail(again, "OrderPrice", 62001);
    }

    @Test
    public void trendChartsSearchedPagedAndChartGated() throws Exception {
        ZouShiTuActivity zoushitu = next(tile(R.id.zoushitu), ZouShiTuActivity.class);
        RecyclerView charts = list(zoushitu, 0, R.id.recy_qyzb);
        await(() -> rows(charts) == 10);
        more(charts);
        // Only growth is checked here, not the size of the second page.
        await(() -> rows(charts) > 10);
        tap(charts, 0);
        next(zoushitu, LoginActivity.class);

        relogin(ownUser(2));
        zoushitu = next(tile(R.id.zoushitu), ZouShiTuActivity.class);
        RecyclerView found = list(zoushitu, 0, R.id.recy_qyzb);
        await(() -> rows(found) == 10);
        shadowOf(zoushitu).setCurrentFocus(zoushitu.findViewById(R.id.edit_search)); // the user taps the field
        type(zoushitu, R.id.edit_search, "电熔镁砂");
        click(zoushitu, R.id.imgbtn_search);
        // Every test row matches the tile's first page, so a count below 10 shows that the search
        // has replaced it.
        await(() -> rows(found) < 10);
        assertTrue(text(found, 0, R.id.txt_title).contains("电熔镁砂"));
        tap(found, 0);
        Intent chart = shadowOf(zoushitu).getNextStartedActivity();
        assertEquals("trendChatDetail", chart.getStringExtra("urlname"));
        // This detail carries its id as a String extra, unlike the other lists, which use int.
        assertEquals("65002", chart.getStringExtra("id"));
        type(zoushitu, R.id.edit_search, "无此产品");
        click(zoushitu, R.id.imgbtn_search);
        await(() -> rows(found) == 0);
        assertEquals(7, custom(zoushitu).getIntExtra("c_id", 0));
    }

    @Test
    public void searchResultTabsListTheMatchesAndOpenTheirDetails() throws Exception {
        // The login comes first, so taps on the result tabs go straight to detail intents.
        relogin(ownUser(2));
        MainActivity main = tile(R.id.search);
        SearchActivity search = next(main, SearchActivity.class);
        type(search, R.id.searchContent, "镁砂");
        click(search, R.id.img_search);
        SearchResultActivity result = next(search, SearchResultActivity.class);
        // The result pager uses the same switcher tags, and the analysis, quote and purchase lists
        // sit on pages 2, 3 and 4.
        RecyclerView analyses = list(result, 2, R.id.ry_price), quotes = list(result, 3, R.id.recy_qybj),
                purchases = list(result, 4, R.id.recy_qybj);
        await(() -> rows(analyses) == 3 && rows(quotes) == 2 && rows(purchases) == 1);
        tap(analyses, 0);
        assertDetail(result, "Analysis", 20002);
        tap(quotes, 1);
        // Row 1 of quotes is tapped. assertDetail checks its id, which is not the first row's.
        assertDetail(result, "Price", 60004);
        tap(purchases, 0);
        assertDetail(result, "Purchase", 61012);

        ((ViewPager) result.findViewById(R.id.viewPager)).setCurrentItem(4);
        type(result, R.id.searchContent, "碳化硅");
        click(result, R.id.img_search);
        // Page 4 is made current before the second search, so the purchase tab that comes back
        // empty is the one on screen when the form starts.
        await(() -> rows(analyses) == 1 && rows(quotes) == 1 && rows(purchases) == 0);
        assertEquals("碳化硅", text(quotes, 0, R.id.txt_name));
        Intent custom = shadowOf(result).getNextStartedActivity(); // no purchase matches: the custom request form
        assertEquals(DingYueGongYingActivity.class.getName(), custom.getComponent().getClassName());
        assertEquals(6, custom.getIntExtra("c_id", 0));
    }

    @Test
    public void listsAndSearchTabsShowTheirRowsAgainWhenTheScreenIsTurned() throws Exception {
        int[] tiles = {R.id.qiyebaojia, R.id.qiyezhaobiao, R.id.jiaoyijiage, R.id.zoushitu};
        Class<?>[] screens = {BaojiaActivity.class, ZhaobiaoActivity.class, YinnailActivity.class, ZouShiTuActivity.class};
        int[] lists = {R.id.recy_qybj, R.id.recy_qyzb, R.id.recy_ynl, R.id.recy_qyzb};
        for (int i = 0; i < tiles.length; i++) {
            // The tile's intent is taken directly instead of being brought up through next(), so
            // that the activity can be built and recreated in one chain.
            Intent open = shadowOf(tile(tiles[i])).getNextStartedActivity();
            // recreate() destroys the activity and builds it again as a rotation would. list()
            // then reads the fragments of the rebuilt instance, which have to show their 10 rows
            // again.
            FragmentActivity turned = (FragmentActivity) Robolectric.buildActivity(screens[i].asSubclass(Activity.class), open).setup().recreate().get();
            RecyclerView shown = list(turned, 0, lists[i]);
            // shown is a new local variable on each pass, so the lambda captures the list of the
            // current screen.
            await(() -> rows(shown) == 10);
        }

        SearchActivity search = next(tile(R.id.search), SearchActivity.class);
        type(search, R.id.searchContent, "镁砂");
        click(search, R.id.img_search);
        SearchResultActivity result = (SearchResultActivity) Robolectric.buildActivity(SearchResultActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().recreate().get();
        RecyclerView analyses = list(result, 2, R.id.ry_price), quotes = list(result, 3, R.id.recy_qybj);
        await(() -> rows(analyses) == 3 && rows(quotes) == 2);
    }

    // ---- helpers ----

    /** Logs in through LoginActivity and waits until it has told the lists (WordKey) and closed. */
    static void relogin(String user) {
        // A fresh LoginActivity is built on its own, outside any screen's back stack. Open list
        // screens only hear about the login through what it tells them.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.username, user);
        type(login, R.id.password, "123456");
        click(login, R.id.login);
        // The activity finishes itself once the login is answered, so isFinishing marks the end of
        // the exchange.
        await(login::isFinishing);
    }

    /** Runs the main looper until the host's Retrofit calls are all answered and the answers shown. */
    static void answered(Activity host) throws Exception {
        // getDeclaredField sees only fields declared on the host's own class. A host that inherits
        // its retrofit field would throw NoSuchFieldException.
        Field f = host.getClass().getDeclaredField("retrofit");
        f.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) ((Retrofit) f.get(host)).callFactory()).dispatcher();
        // A running count of zero means the responses have come back. Their callbacks may still be
        // queued on the main thread.
        await(() -> calls.runningCallsCount() == 0);
        // Idling after the wait runs those queued callbacks, so the adapter holds the answered
        // rows when the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void assertDetail(Activity from, String urlname, int id) {
        Intent detail = shadowOf(from).getNextStartedActivity();
        assertEquals(RefractoryDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(urlname, detail.getStringExtra("urlname"));
        // An id of 0 skips the id check.
        if (id != 0) assertEquals(id, detail.getIntExtra("id", 0));
    }

    /** Home tab, tap a tile: the activity the tile starts is next. */
    static MainActivity tile(int id) {
        MainActivity main = main(R.id.rb_home);
        click(main, id);
        return main;
    }

    /** The list (by id) of the host's pager page n, or of its only fragment. */
    static RecyclerView list(FragmentActivity host, int n, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        // FenxiActivity keeps its pager under pager_content; every other host uses viewPager. A
        // host with neither falls back to its first fragment.
        View pager = host.findViewById(host instanceof FenxiActivity ? R.id.pager_content : R.id.viewPager);
        Fragment f = pager == null ? host.getSupportFragmentManager().getFragments().get(0)
                : host.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + n);
        return f.getView().findViewById(id);
    }

    static int rows(RecyclerView list) {
        BaseQuickAdapter<?> a = (BaseQuickAdapter<?>) list.getAdapter();
        // A missing adapter gives -1, not 0. A wait for 0 rows therefore cannot pass before the
        // list has any data.
        return a == null ? -1 : a.getData().size();
    }

    /** Row i as the list shows it, scrolled to. */
    static View row(RecyclerView list, int i) {
        list.scrollToPosition(i);
        shadowOf(Looper.getMainLooper()).idle();
        // findViewHolderForAdapterPosition finds only laid-out rows. The scroll and the idle come
        // first, so row i has a holder.
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    static String text(RecyclerView list, int i, int id) {
        return ((TextView) row(list, i).findViewById(id)).getText().toString();
    }

    static void tap(RecyclerView list, int i) {
        row(list, i).performClick();
    }

    /** Scrolls to the list's end and waits out the app's delay before it asks for the next page. */
    static void more(RecyclerView list) {
        // getItemCount can include rows the adapter adds beyond its data, so the scroll reaches
        // the true end where the next page is requested.
        row(list, list.getAdapter().getItemCount() - 1);
        // Two seconds of looper time cover the delay before the page request is sent. A shorter
        // idle would leave the request unsent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Picks a product on the product sheet. */
    static void pick(Activity sheet, String product) {
        ListView products = sheet.findViewById(R.id.listview_all_city);
        // The count must pass 1, because position 0 is skipped below and the list would otherwise
        // hold no products.
        await(() -> products.getAdapter() != null && products.getAdapter().getCount() > 1);
        // Position 0 is skipped. DataTest treats its view as the sheet's history row, not a single
        // product.
        for (int i = 1; i < products.getAdapter().getCount(); i++) {
            View v = products.getAdapter().getView(i, null, products);
            TextView name = v.findViewById(R.id.tv_name);
            if (product.equals(name.getText().toString())) {
                // The click goes on the name TextView, not the row, because that view carries the
                // product's click handling.
                name.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // A name that is missing fails with the name in the message, instead of timing out later
        // on a row count.
        throw new AssertionError("no product " + product);
    }
}
