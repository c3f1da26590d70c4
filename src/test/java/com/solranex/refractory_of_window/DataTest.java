/*
 * Exercises the price, production and import/export modules under Robolectric. tile() opens a
 * module from Home, list() finds a pager page's RecyclerView by its FragmentPagerAdapter tag, and
 * awaitRows() waits until the adapter data has the expected size with every row passing a typed
 * predicate. Filters go through chip helpers that open a sheet activity, set wheels or tap a name,
 * and confirm. Each confirm reloads the lists, so each test checks counts after every step in
 * order. settle() moves the paused main looper's clock forward, so delayed posts such as the
 * loading row's page request actually run.
 */
package com.solranex.refractory_of_window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.platform.app.InstrumentationRegistry;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.db.chart.view.LineChartView;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.beans.ExportMiddleBeans;
import com.solranex.refractory_of_window.beans.ProdectBeas;
import com.solranex.refractory_of_window.commonView.ImExTypeActivity;
import com.solranex.refractory_of_window.commonView.SelectAddressActivity;
import com.solranex.refractory_of_window.commonView.SelectGoodsActivity;
import com.solranex.refractory_of_window.commonView.SelectIEGoodsActivity;
import com.solranex.refractory_of_window.commonView.YeasmActivity;
import com.solranex.refractory_of_window.refractorylists.imex.ImExActivity;
import com.solranex.refractory_of_window.refractorylists.imex.model.entity.ImportExportBean;
import com.solranex.refractory_of_window.refractorylists.price.PriceActivity;
import com.solranex.refractory_of_window.refractorylists.price.PricequshiActivity;
import com.solranex.refractory_of_window.refractorylists.price.model.entity.SupplyPriceBean;
import com.solranex.refractory_of_window.refractorylists.pricechart.PriceChartActivity;
import com.solranex.refractory_of_window.refractorylists.produce.ProduceActivity;
import com.solranex.refractory_of_window.refractorylists.produce.model.entity.CapacityBeans;
import com.solranex.refractory_of_window.refractorylists.refractoryDetail.RefractoryDetailActivity;
import com.solranex.refractory_of_window.uis.WheelView;
import com.solranex.refractory_of_window.view.MyAdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

/** Price, production and import/export data from their Home tiles. */
@SuppressWarnings("unchecked")
public class DataTest extends StandInTest {

    // ---- helpers of this area ----

    private static <T extends Activity> T tile(int id, Class<T> cls) {
        MainActivity main = main(R.id.rb_home);
        click(main, id);
        // This returns the started module activity as its own type, not MainActivity as
        // CompanyListsTest's tile() does.
        return next(main, cls);
    }

    /** The intent {@code from} started last, checked for its target, not brought up. */
    private static Intent started(Activity from, Class<?> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A null cls skips the target check, for intents like the ad tap that carry only data.
        if (cls != null) assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void settle(long ms) {
        // idleFor moves the looper clock ms forward and runs every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The list of the pager's page pos. */
    private static RecyclerView list(FragmentActivity a, int pos) {
        // Every module here hosts its pages in pager_content with an ry_price list. A page not yet
        // created returns null and fails with a NullPointerException.
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager_content + ":" + pos)
                .getView().findViewById(R.id.ry_price);
    }

    private static <T> List<T> rows(RecyclerView rv) {
        // A list without an adapter counts as having no rows.
        return rv.getAdapter() == null ? Collections.<T>emptyList() : ((BaseQuickAdapter<T>) rv.getAdapter()).getData();
    }

    /** Waits until the list shows n rows, all passing the test. */
    private static <T> void awaitRows(RecyclerView rv, int n, Predicate<T> test) {
        // allMatch holds on an empty list. With n of 0 the wait depends on the size alone, which
        // is why empty checks pass r -> true.
        await(() -> rows(rv).size() == n && rows(rv).stream().allMatch(r -> test.test((T) r)));
    }

    /** Pulls up to the list's end: the loading row asks for the next page. */
    private static void nextPage(RecyclerView rv) {
        // The size is taken before scrolling, so the wait below passes only once the next page has
        // added to it. For example, 10 becomes 20.
        int n = rows(rv).size();
        // The short settle lets pending layout finish before the scroll. Without it, the last
        // position may not be laid out yet.
        settle(100);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        // 1500 ms covers the loading row's delay before it asks for the next page.
        settle(1500);
        await(() -> rows(rv).size() > n);
    }

    private static void tap(RecyclerView rv, int position) {
        settle(100);
        // findViewByPosition returns only views that are laid out, so the settle runs first. A row
        // off screen gives null.
        rv.getLayoutManager().findViewByPosition(position).performClick();
    }

    /**
     * A depth-first search returns the first TextView whose whole text equals the given text, or
     * null. It looks only at views currently attached.
     */
    private static View named(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
            View found = v instanceof ViewGroup ? named((ViewGroup) v, text) : null;
            if (found != null) return found;
        }
        return null;
    }

    /** Product chip → SelectGoodsActivity: a name from the list of the given class tab. */
    private static void pickProduct(Activity host, int classTab, String name) {
        click(host, R.id.sprchanpin);
        SelectGoodsActivity goods = next(host, SelectGoodsActivity.class);
        ListView lv = goods.findViewById(R.id.listview_all_city);
        await(() -> lv.getAdapter() != null);
        // The class tab is clicked after the adapter exists, so the list is replaced by that
        // class's products before the search.
        click(goods, classTab);
        await(() -> {
            // Position 0 is not a product here; the scan starts at 1, and each item is read as
            // ProdectBeas.
            for (int p = 1; p < lv.getAdapter().getCount(); p++) {
                if (name.equals(((ProdectBeas) lv.getAdapter().getItem(p)).getProduct())) {
                    // named() walks only attached children, so the row has to be scrolled into
                    // view before its name can be found.
                    lv.setSelection(p); // as the side letter bar does
                    settle(50);
                    return named(lv, name) != null;
                }
            }
            return false;
        });
        // The click goes on the name's TextView. The wait above has just proved that the view
        // exists.
        named(lv, name).performClick();
    }

    /** Waits for the trend's n series: each one's chart shown, each legend entry laid out with a width. */
    private static void drawn(PricequshiActivity trend, int n) {
        ViewGroup legend = trend.findViewById(R.id.lineku), charts = trend.findViewById(R.id.rela_lines);
        // Chart views and legend entries must both reach n. A series with only its chart, or only
        // its legend, keeps waiting.
        await(() -> charts.getChildCount() == n && legend.getChildCount() == n);
        // The settle lets the legend lay out, so the width check below sees measured views.
        settle(100);
        for (int i = 0; i < n; i++) {
            // Only the first line set of each chart is checked for visibility.
            assertTrue(((LineChartView) charts.getChildAt(i)).getData().get(0).isVisible());
            assertTrue(legend.getChildAt(i).getWidth() > 0);
        }
    }

    /** Region chip → SelectAddressActivity: wheel indexes of province, city, county. */
    private static void pickRegion(Activity host, int p, int c, int co) {
        click(host, R.id.sprdiqu);
        SelectAddressActivity a = next(host, SelectAddressActivity.class);
        ((WheelView) a.findViewById(R.id.country)).setCurrentItem(p);
        ((WheelView) a.findViewById(R.id.city)).setCurrentItem(c);
        ((WheelView) a.findViewById(R.id.ccity)).setCurrentItem(co);
        click(a, R.id.finish);
    }

    /** Date chip → YeasmActivity: a year and month (0 = 不限). */
    private static void pickMonth(Activity host, int year, int month) {
        click(host, R.id.sprdate);
        YeasmActivity a = next(host, YeasmActivity.class);
        ((WheelView) a.findViewById(R.id.year)).setCurrentItem(Calendar.getInstance().get(Calendar.YEAR) - year);
        ((WheelView) a.findViewById(R.id.month)).setCurrentItem(month);
        click(a, R.id.finish);
    }

    // ---- jobs ----

    @Test
    public void pricesListPageFilterAndTrendChart() {
        PriceActivity price = tile(R.id.jiageshuju, PriceActivity.class);
        RecyclerView supply = list(price, 0), purchase = list(price, 1);
        // The two tabs are told apart by each row's price type, not by their positions alone.
        awaitRows(supply, 10, (SupplyPriceBean.DataBean r) -> r.getPricetype().equals("出厂含税价"));
        awaitRows(purchase, 10, (SupplyPriceBean.DataBean r) -> r.getPricetype().equals("到厂含税价"));
        nextPage(supply);
        // Exactly 20 rows means the second page was a full 10.
        assertEquals(20, rows(supply).size());

        pickProduct(price, R.id.txt_naihuo, "高铝矾土");
        awaitRows(supply, 10, (SupplyPriceBean.DataBean r) -> r.getProduct().startsWith("高铝矾土"));
        // The chip's text is read from the activity's mspr_product field directly.
        assertEquals("高铝矾土", price.mspr_product.getSpringText());

        click(price, R.id.txt_other); // 走势图, before any date is chosen
        PricequshiActivity trend = next(price, PricequshiActivity.class);
        // The trend screen gets the picked product's id as an int extra.
        assertEquals(101, trend.getIntent().getIntExtra("id", 0));
        ViewGroup legend = trend.findViewById(R.id.lineku);
        drawn(trend, 2);
        // Both legend entries carry the product and its full region in the full-width parentheses
        // the code builds.
        assertTrue(named(legend, "高铝矾土（山西省阳泉市盂县）") != null && named(legend, "高铝矾土（贵州省贵阳市清镇市）") != null);
        assertEquals("高铝矾土价格指数", ((TextView) trend.findViewById(R.id.txt_title)).getText().toString());
        // onResume is called again on the same instance, as when returning to the chart. The count
        // of 2 shows that resuming does not add the series twice.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(trend); // back on the chart
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, legend.getChildCount());

        pickProduct(price, R.id.txt_naihuo, "电熔镁砂");
        awaitRows(supply, 10, (SupplyPriceBean.DataBean r) -> r.getProduct().startsWith("电熔镁砂"));
        click(price, R.id.txt_other);
        drawn(next(price, PricequshiActivity.class), 1); // 3650..4060: the axis goes out to steps of 20
        click(price, R.id.sprchanpin); // the sheet's history: a tap filters as the first pick did
        ListView lv = next(price, SelectGoodsActivity.class).findViewById(R.id.listview_all_city);
        await(() -> lv.getAdapter() != null);
        // Position 0's view holds the sheet's history. The earlier product name is tapped inside
        // it, not in the product list.
        named((ViewGroup) lv.getAdapter().getView(0, null, lv), "高铝矾土").performClick();
        awaitRows(supply, 10, (SupplyPriceBean.DataBean r) -> r.getProduct().startsWith("高铝矾土"));

        pickRegion(price, 4, 3, 5); // 山西省 阳泉市 盂县
        // Region narrows the product's 10 rows to one exact area string.
        awaitRows(supply, 10, (SupplyPriceBean.DataBean r) -> r.getArea().equals("山西省阳泉市盂县"));
        pickMonth(price, 2025, 3);
        // Adding the month leaves a single row, with the date prefix the month index produced.
        awaitRows(supply, 1, (SupplyPriceBean.DataBean r) -> r.getDate().startsWith("2025-03"));
        assertEquals("2025年3月", price.mspr_date.getSpringText());
    }

    @Test
    public void priceIndexChartFromTheHomeRows() {
        MainActivity main = main(R.id.rb_home);
        TextView product = main.findViewById(R.id.tv_jiage_date);
        // The Home price row fills in asynchronously. Its product name is copied only once it is
        // non-empty.
        await(() -> product.getText().length() > 0);
        String name = product.getText().toString();
        click(main, R.id.tv_jiage_date);
        PriceChartActivity chart = next(main, PriceChartActivity.class);
        TextView content = chart.findViewById(R.id.tv_content);
        await(() -> content.getText().toString().startsWith(name + "价格指数"));
        assertEquals(name + "价格指数", ((TextView) chart.findViewById(R.id.txt_title)).getText().toString());
        // The chart's index is the Home row's value after its label.
        assertEquals("指数：" + ((TextView) main.findViewById(R.id.tv_zhishu2)).getText(),
                ((TextView) chart.findViewById(R.id.txt_zhishu)).getText().toString());
        // Month-on-month change must read as a sign, digits, two decimals and a percent sign.
        assertTrue(((TextView) chart.findViewById(R.id.tv_huanbiIndexR)).getText().toString().matches("[+-]\\d+\\.\\d\\d%"));
        // 24 points in the first line set.
        assertEquals(24, ((LineChartView) chart.findViewById(R.id.lineOne)).getData().get(0).size());

        click(main, R.id.ll_jiagezhishu);
        PriceChartActivity all = next(main, PriceChartActivity.class);
        TextView total = all.findViewById(R.id.tv_totalIndex);
        // Waits for both the total index text and exactly one line set, since they arrive
        // separately.
        await(() -> total.getText().length() > 0 && ((LineChartView) all.findViewById(R.id.lineOne)).getData().size() == 1);
        assertTrue(((TextView) all.findViewById(R.id.txt_title)).getText().toString().endsWith("原料综合指数"));
        assertEquals("指数：" + total.getText(), ((TextView) all.findViewById(R.id.txt_zhishu)).getText().toString());
        assertEquals("2025-05", ((TextView) all.findViewById(R.id.txt_date)).getText().toString());
        assertTrue(((TextView) all.findViewById(R.id.tv_content)).getText().toString().contains("综合价格指数为" + total.getText()));
    }

    @Test
    public void productionListsPageAndFilter() {
        ProduceActivity produce = tile(R.id.shengchanshuju, ProduceActivity.class);
        RecyclerView yield = list(produce, 0), usage = list(produce, 1);
        awaitRows(yield, 10, (CapacityBeans.DataBean r) -> r.getTitle().endsWith("产量统计"));
        awaitRows(usage, 10, (CapacityBeans.DataBean r) -> r.getTitle().endsWith("用量统计"));
        nextPage(yield);
        assertEquals(20, rows(yield).size());

        pickProduct(produce, R.id.txt_naicai, "高铝砖");
        awaitRows(yield, 10, (CapacityBeans.DataBean r) -> r.getTitle().endsWith("新密市高铝砖产量统计"));
        awaitRows(usage, 10, (CapacityBeans.DataBean r) -> r.getTitle().endsWith("路北区高铝砖用量统计"));
        pickMonth(produce, 2025, 0); // 2025年, 不限
        awaitRows(yield, 5, (CapacityBeans.DataBean r) -> r.getTitle().startsWith("2025年"));
        awaitRows(usage, 5, (CapacityBeans.DataBean r) -> r.getTitle().startsWith("2025年"));
        pickRegion(produce, 16, 1, 0); // 河南省 郑州市
        // The region empties usage but keeps 5 yield rows. The two tabs filter against different
        // data.
        awaitRows(usage, 0, r -> true);
        awaitRows(yield, 5, (CapacityBeans.DataBean r) -> r.getTitle().contains("郑州市新密市"));
        assertNull("the custom form opens only from the tab shown", shadowOf(produce).getNextStartedActivity());
        assertEquals("2025年", produce.mspr_date.getSpringText());
        ((TabLayout) produce.findViewById(R.id.sliding)).getTabAt(1).select(); // 用量: still no rows
        pickMonth(produce, 2025, 0);
        Intent custom = custom(produce);
        assertEquals(2, custom.getIntExtra("c_id", 0));
        assertEquals(4, custom.getIntExtra("sc_id", 0));
    }

    @Test
    public void importExportTabsPageAndFilter() {
        ImExActivity imex = tile(R.id.jinchukoushuju, ImExActivity.class);
        String[] tabs = {"按总量", "按国家", "按地区", "按口岸", "按企业"};
        for (int i = 0; i < 5; i++) {
            String tab = tabs[i];
            assertEquals(tab, ((TabLayout) imex.findViewById(R.id.sliding)).getTabAt(i).getText());
            // The full-width parentheses in the expected title match each tab's own label, so a
            // tab showing another tab's rows fails.
            awaitRows(list(imex, i), 10, (ImportExportBean.DataBean r) -> r.getNvc_title().contains("（" + tab + "）"));
        }
        RecyclerView total = list(imex, 0);
        nextPage(total);
        assertEquals(20, rows(total).size());

        click(imex, R.id.sprdiqu);
        // Finish is clicked without moving the wheel, so the type stays at index 0.
        next(imex, ImExTypeActivity.class).findViewById(R.id.finish).performClick(); // 进口
        awaitRows(total, 10, (ImportExportBean.DataBean r) -> r.getNvc_title().contains("天然石墨进口"));
        click(imex, R.id.sprchanpin);
        SelectIEGoodsActivity goods = next(imex, SelectIEGoodsActivity.class);
        ListView lv = goods.findViewById(R.id.listview_all_city);
        await(() -> lv.getAdapter() != null);
        click(goods, R.id.txt_naicai); // 炉料
        // Waits for the first item's ieplt to change to 9, which shows that the category click has
        // replaced the sheet's list.
        await(() -> ((ExportMiddleBeans) lv.getAdapter().getItem(0)).getIeplt() == 9);
        // performItemClick with a null view selects position 1 through the list's item-click
        // listener.
        lv.performItemClick(null, 1, 1); // 碳化硅
        // The list empties, so the custom form below is started.
        awaitRows(total, 0, r -> true);
        assertEquals("碳化硅", imex.mspr_product.getSpringText());
        Intent custom = custom(imex);
        assertEquals(3, custom.getIntExtra("c_id", 0));
        assertEquals(6, custom.getIntExtra("sc_id", 0));
        click(imex, R.id.sprdiqu);
        ImExTypeActivity type = next(imex, ImExTypeActivity.class);
        ((WheelView) type.findViewById(R.id.type)).setCurrentItem(1); // 出口
        click(type, R.id.finish);
        awaitRows(total, 10, (ImportExportBean.DataBean r) -> r.getNvc_title().contains("碳化硅出口"));
        pickMonth(imex, 2024, 12);
        // A month on top of type and product leaves one row.
        awaitRows(total, 1, (ImportExportBean.DataBean r) -> r.getNvc_title().startsWith("2024年12月碳化硅出口"));
        click(imex, R.id.sprchanpin);
        // The aa view resets the product to all. Type and month are kept, and 3 rows of different
        // products remain.
        next(imex, SelectIEGoodsActivity.class).findViewById(R.id.aa).performClick(); // 全部产品
        awaitRows(total, 3, (ImportExportBean.DataBean r) -> r.getNvc_title().matches("2024年12月.+出口.+"));
        assertEquals("全部产品", imex.mspr_product.getSpringText());
    }

    @Test
    public void moduleHeaderButtonsAndAds() {
        MainActivity main = main(R.id.rb_home);
        int[] tiles = {R.id.jiageshuju, R.id.shengchanshuju, R.id.jinchukoushuju};
        Class<?>[] modules = {PriceActivity.class, ProduceActivity.class, ImExActivity.class};
        // The screens are kept, so the same instances can be checked again after the login.
        Activity[] screens = new Activity[3];
        for (int i = 0; i < 3; i++) {
            click(main, tiles[i]);
            Activity a = screens[i] = next(main, (Class<? extends Activity>) modules[i]);
            MyAdView ad = a.findViewById(R.id.ll_adview);
            await(() -> ad.getVisibility() == View.VISIBLE);
            ViewPager pager = (ViewPager) ((ViewGroup) ad.findViewById(R.id.ad_view)).getChildAt(0);
            // The ad pager has exactly one page here.
            assertEquals(1, pager.getAdapter().getCount());
            settle(50);
            // The settle above lets the pager lay out its page before the click.
            pager.getChildAt(0).performClick();
            assertEquals("http://www.vendor.example/FmApp/Activity", started(a, null).getDataString());
            click(a, R.id.tv_chakandingyue);
            started(a, LoginActivity.class);
            click(a, R.id.tv_xiugaidingyue);
            started(a, LoginActivity.class);
        }
        // The screens are not reopened after the login. Their header buttons therefore read the
        // login state when they are clicked, not when they were created.
        login("zhangwei", "123456");
        for (Activity a : screens) {
            click(a, R.id.tv_chakandingyue);
            started(a, MyDingyueActivity.class);
            click(a, R.id.tv_xiugaidingyue);
            // The edit button passes a position of 2 in its extras.
            assertEquals(2, started(a, AddDingYueActivity.class).getExtras().getInt("position"));
        }
    }

    @Test
    public void emptyFilteredPricesOpenTheCustomRequestThatTheStandInKeeps() throws Exception {
        login("zhangwei", "123456");
        PriceActivity price = tile(R.id.jiageshuju, PriceActivity.class);
        RecyclerView supply = list(price, 0);
        awaitRows(supply, 10, r -> true);
        pickProduct(price, R.id.txt_naihuo, "高铝矾土");
        awaitRows(supply, 10, (SupplyPriceBean.DataBean r) -> r.getProduct().startsWith("高铝矾土"));
        // Region index 16 with this product yields no rows, which starts the custom form with c_id
        // 1 and sc_id 1.
        pickRegion(price, 16, 0, 0); // 河南省: no 高铝矾土 prices there
        awaitRows(supply, 0, r -> true);
        Intent intent = custom(price);
        assertEquals(1, intent.getIntExtra("c_id", 0));
        assertEquals(1, intent.getIntExtra("sc_id", 0));
        click(price, R.id.sprchanpin);
        // Resetting the product keeps the region, so rows from every product in that region come
        // back.
        next(price, SelectGoodsActivity.class).findViewById(R.id.aa).performClick(); // 全部产品
        awaitRows(supply, 10, (SupplyPriceBean.DataBean r) -> r.getArea().startsWith("河南省"));
        pickRegion(price, 15, 3, 0); // 山东省 淄博市
        awaitRows(supply, 10, (SupplyPriceBean.DataBean r) -> r.getArea().equals("山东省淄博市博山区"));

        // The form is built from the intent captured earlier, even though the list filters have
        // changed since. Its extras are the ones from the empty result.
        DingYueGongYingActivity form = Robolectric.buildActivity(DingYueGongYingActivity.class, intent).setup().get();
        type(form, R.id.et_name, "张伟");
        type(form, R.id.et_tele, "13800138001");
        type(form, R.id.et_xuqui, "河南高铝矾土月度价格");
        click(form, R.id.img_dingzhi);
        await(form::isFinishing);
        // The kept requests are read back for the current user's id and rcode.
        String kept = post("http://api.vendor.example/FmApp/Custom",
                "compid=" + BaseApplication.UserId + "&rcode=" + BaseApplication.UserRcode);
        // The substring match depends on remark, column and sub_column appearing next to each
        // other in that order in the JSON text.
        assertTrue(kept, kept.contains("\"remark\":\"河南高铝矾土月度价格\",\"column\":\"价格数据\",\"sub_column\":\"供应价格\""));
    }

    /** Opens a module from its tile and taps the first row of its first tab; the intent that follows. */
    private static Intent tapFirstRow(int tile, Class<? extends FragmentActivity> cls) {
        FragmentActivity a = tile(tile, cls);
        RecyclerView rv = list(a, 0);
        await(() -> rows(rv).size() == 10);
        tap(rv, 0);
        // Only the first tab's first row is tapped. The caller checks whatever intent follows.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void detailsOpenOnlyAtTheMemberLevel() throws Exception {
        // Without a login, each module routes its rows to LoginActivity, and the price module also
        // shows a toast.
        assertEquals(LoginActivity.class.getName(), tapFirstRow(R.id.jiageshuju, PriceActivity.class).getComponent().getClassName());
        assertEquals("请登录后查看", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), tapFirstRow(R.id.shengchanshuju, ProduceActivity.class).getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), tapFirstRow(R.id.jinchukoushuju, ImExActivity.class).getComponent().getClassName());

        login("zhangwei", "123456"); // unpaid
        // At the unpaid level, the price and import/export modules start an intent carrying a
        // columnId. Production opens AskLookActivity instead.
        assertEquals(1, tapFirstRow(R.id.jiageshuju, PriceActivity.class).getIntExtra("columnId", 0));
        assertEquals(AskLookActivity.class.getName(), tapFirstRow(R.id.shengchanshuju, ProduceActivity.class).getComponent().getClassName());
        assertEquals(3, tapFirstRow(R.id.jinchukoushuju, ImExActivity.class).getIntExtra("columnId", 0));

        // ownUser(4) reaches the detail page for all three modules. Each passes its own urlname
        // and an id above 50000.
        login(ownUser(4), "123456");
        String[] pages = {"SupplyPrice", "GetProData", "ImportExportDetail"};
        int[] tiles = {R.id.jiageshuju, R.id.shengchanshuju, R.id.jinchukoushuju};
        Class<?>[] modules = {PriceActivity.class, ProduceActivity.class, ImExActivity.class};
        for (int i = 0; i < 3; i++) {
            Intent detail = tapFirstRow(tiles[i], (Class<? extends FragmentActivity>) modules[i]);
            assertEquals(RefractoryDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals(pages[i], detail.getStringExtra("urlname"));
            assertTrue(detail.getIntExtra("id", 0) > 50000);
        }
    }
}
