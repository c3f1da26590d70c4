/*
 * Robolectric tests that drive the subscription screens the way a user does and then check the
 * results on the screen and in the service's replies. The helpers at the top log in, open a
 * screen, and flatten the visible view tree into a list of views. They build each list row through
 * its adapter, so tests can find, tap and read text without scrolling. Grid tiles count as chosen
 * when their text is red. Login state and data the service keeps carry over from one step to the
 * next inside each test, so the order of steps matters.
 */
package com.solranex.refractory_of_window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.refractorylists.price.PriceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Subscriptions, custom and ask-to-view requests, my subscriptions and my custom requests. */
public class SubscriptionTest extends StandInTest {

    /** Logs in, opens the Me tab and taps one of its rows: the screen it opens. */
    static <T extends Activity> T fromMe(String user, int row, Class<T> cls) {
        // Logging in comes first so the screen opened from the Me row is built for this user
        // rather than for a guest.
        login(user, "123456");
        MainActivity main = main(R.id.rb_me);
        click(main, row);
        return next(main, cls);
    }

    /** The shown views of a tree; a list's rows as its adapter makes them for the user. */
    static List<View> walk(View v, List<View> out) {
        // A GONE view and its whole subtree are skipped, so shown() and find() never see them;
        // INVISIBLE views are still collected.
        if (v.getVisibility() == View.GONE) return out;
        out.add(v);
        if (v instanceof AdapterView) {
            Adapter a = ((AdapterView<?>) v).getAdapter();
            // Rows come from getView with a null convertView, so each call inflates fresh rows
            // even for items the list hasn't laid out; a null adapter (data not loaded yet) just
            // yields the list itself.
            for (int i = 0; a != null && i < a.getCount(); i++) walk(a.getView(i, null, (ViewGroup) v), out);
        } else if (v instanceof ViewGroup) {
            // Only non-adapter groups recurse into their children, so an AdapterView's attached
            // row children are never counted a second time next to the adapter-made ones.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) walk(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    /** The texts shown, joined by spaces. */
    static String shown(View root) {
        StringBuilder b = new StringBuilder();
        // Every TextView adds its text plus one space, including edit fields and buttons, so rows
        // "A" and "B" give "A B ", which is why the expected strings in the tests end in a space.
        for (View v : walk(root, new ArrayList<>())) if (v instanceof TextView) b.append(((TextView) v).getText()).append(' ');
        return b.toString();
    }

    /** The shown view with this text (a tile, a tag, a row). */
    static TextView find(View root, String text) {
        // The first match in depth-first order wins, so a group header is found before a child
        // with the same text.
        for (View v : walk(root, new ArrayList<>()))
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        // Returns null when no shown text matches; tap() turns that into a failed assertion.
        return null;
    }

    static void tap(View root, String text) {
        TextView v = find(root, text);
        // Failing here names the missing text instead of ending in a NullPointerException on the
        // next line.
        assertNotNull("nothing shows " + text, v);
        v.performClick();
    }

    static String auth() {
        // Reads the static user fields at call time, so posts made with it act as whoever logged
        // in most recently.
        return "compid=" + BaseApplication.UserId + "&rcode=" + BaseApplication.UserRcode;
    }

    /** A column tile as the grid shows it. */
    static TextView tile(Activity a, String name) {
        // Unlike find(), only grid cells that are already laid out are searched, so a tile that
        // has not loaded yet gives null; callers await a non-null tile for that reason.
        GridView grid = a.findViewById(R.id.gv_group);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView t = grid.getChildAt(i).findViewById(R.id.cb_dingyue);
            if (name.contentEquals(t.getText())) return t;
        }
        return null;
    }

    static boolean chosen(TextView v) {
        // A tile counts as chosen only when its current text color equals the red resource
        // exactly; any other color counts as not chosen.
        return v.getCurrentTextColor() == v.getResources().getColor(R.color.red);
    }

    @Test
    public void subscribeToColumnsFromAModule() throws Exception {
        login(ownUser(1), "123456");
        // subscribed earlier: the price data column and one product
        post("http://api.refractory.example/App/SubscribeSave", auth() + "&column=100000000&product=661,11,101");
        MainActivity main = main(R.id.rb_home);
        click(main, R.id.jiageshuju);
        PriceActivity price = next(main, PriceActivity.class);
        click(price, R.id.tv_xiugaidingyue);
        // getNextStartedActivity consumes the intent, so the screen is built by hand from it to
        // keep a controller for the lifecycle pass below.
        Intent toAdd = shadowOf(price).getNextStartedActivity();
        ActivityController<AddDingYueActivity> screen = Robolectric.buildActivity(AddDingYueActivity.class, toAdd).setup();
        AddDingYueActivity add = screen.get();
        // The grid fills in later; waiting until the price tile is red shows the earlier save has
        // been loaded.
        await(() -> tile(add, "价格数据") != null && chosen(tile(add, "价格数据")));
        assertEquals("订阅栏目", ((TextView) add.findViewById(R.id.tv_title)).getText().toString());
        // Each click toggles a tile: production once (on), import/export twice (off again), price
        // once (off from its saved state), which the assertion after the lifecycle pass checks.
        for (String column : new String[] {"生产数据", "进出口数据", "进出口数据", "价格数据"}) tile(add, column).performClick();
        AccountTest.back(screen); // the phone locks and unlocks: the picks stay
        assertTrue(chosen(tile(add, "生产数据")) && !chosen(tile(add, "进出口数据")) && !chosen(tile(add, "价格数据")));
        type(add, R.id.et_dingyue, "只看河南");
        click(add, R.id.tv_tijiao);
        awaitToast("提交成功");
        // Peeking leaves the intent in place for next() to read.
        await(() -> shadowOf(add).peekNextStartedActivity() != null);
        MyDingyueActivity my = next(add, MyDingyueActivity.class);

        String sub = post("http://api.refractory.example/App/Subscribe", auth());
        // The new column string must be saved while product 101 from the earlier save is kept, so
        // a column-only edit leaves the product list alone.
        assertTrue(sub, sub.contains("\"column\":\"010000000\"") && sub.contains("\"pst_id\":101"));
        ListView products = my.findViewById(R.id.product_list);
        await(() -> products.getAdapter() != null);
        assertTrue(shown(products).contains("高铝矾土"));
    }

    @Test
    public void subscribeToProductsFromMySubscriptions() throws Exception {
        MyDingyueActivity my = fromMe(ownUser(1), R.id.wodedingyue, MyDingyueActivity.class);
        click(my, R.id.addProduct);
        AddDingYueActivity add = next(my, AddDingYueActivity.class);
        ExpandableListView tree = add.findViewById(R.id.expandablelist);
        // The nine groups load in later; expanding before then would act on an empty adapter.
        await(() -> tree.getExpandableListAdapter().getGroupCount() == 9);
        tree.expandGroup(0);
        tree.expandGroup(1);
        tap(tree, "蓝晶石");
        tap(tree, "蓝晶石");
        // Tapping the same product twice selects and then clears it, so the counter is back at
        // zero.
        assertEquals("0/20", ((TextView) add.findViewById(R.id.tv_select_num)).getText().toString());
        tap(tree, "高铝矾土");
        tap(tree, "电熔镁砂");
        tap(tree, "蓝晶石");
        tap(tree, "蓝晶石");
        // The kyanite taps cancel out, leaving bauxite and fused magnesia, so two of twenty.
        assertEquals("2/20", ((TextView) add.findViewById(R.id.tv_select_num)).getText().toString());
        ((TextView) walk(tree, new ArrayList<>()).stream().filter(v -> v.getId() == R.id.et_dingyue).findFirst().get()).setText("每周报价");
        click(add, R.id.tv_tijiao);
        awaitToast("提交成功");

        MyDingyueActivity mine = next(add, MyDingyueActivity.class);
        ListView products = mine.findViewById(R.id.product_list);
        await(() -> products.getAdapter() != null);
        // Each product appears under its group and subgroup headers, which is why the header texts
        // come before each product name.
        assertEquals("耐火原料 铝质原料 高铝矾土 镁质原料 电熔镁砂 ", shown(products));

        // the user leaves before the save returns
        click(mine, R.id.addProduct);
        // Built by hand so the test can destroy this screen while its save is still running.
        ActivityController<AddDingYueActivity> left = Robolectric.buildActivity(AddDingYueActivity.class, shadowOf(mine).getNextStartedActivity()).setup();
        // The two saved picks must load before submitting; otherwise the submit would send an
        // empty selection.
        await(() -> "2/20".contentEquals(((TextView) left.get().findViewById(R.id.tv_select_num)).getText()));
        // Clearing old toasts means the awaited toast can only come from this submit.
        ShadowToast.reset();
        click(left.get(), R.id.tv_tijiao);
        // The screen is destroyed right after submitting, and the test still expects the success
        // toast.
        left.pause().stop().destroy();
        awaitToast("提交成功");
    }

    @Test
    public void mySubscriptionsListAndRemoveProductsAndListReportRequests() throws Exception {
        MyDingyueActivity my = fromMe("zhangwei", R.id.wodedingyue, MyDingyueActivity.class);
        ListView products = my.findViewById(R.id.product_list);
        await(() -> products.getAdapter() != null);
        assertEquals("耐火原料 铝质原料 高铝矾土 镁质原料 电熔镁砂 ", shown(products));
        tap(products, "高铝矾土");
        await(() -> !shown(products).contains("高铝矾土"));
        // Removing the only aluminous product also drops its subgroup header, while the magnesia
        // branch stays.
        assertEquals("耐火原料 镁质原料 电熔镁砂 ", shown(products));

        ListView reports = my.findViewById(R.id.survey_report_list);
        await(() -> reports.getAdapter() != null);
        // Replied requests add the contact name and phone after their state; unanswered ones show
        // only title and state.
        assertEquals("电熔镁砂市场分析：高品货源紧张 未回复 山西高铝矾土资源与产能调查报告 已回复 张伟 13800138001 ", shown(reports));
    }

    @Test
    public void customRequestIsKeptAndListedInMyCustomRequests() throws Exception {
        String me = ownUser(1);
        // as the import/export list's custom path opens it (DataTest): import/export data, by total
        Intent intent = new Intent(BaseApplication.instance, DingYueGongYingActivity.class).putExtra("c_id", 3).putExtra("sc_id", 6);
        DingYueGongYingActivity form = Robolectric.buildActivity(DingYueGongYingActivity.class, intent).setup().get();
        type(form, R.id.et_name, "李明");
        type(form, R.id.et_tele, "13912345678");
        type(form, R.id.et_xuqui, "碳化硅进口按月");
        click(form, R.id.img_dingzhi);
        // While logged out, submitting opens login with tag 1 and keeps the form and its typed
        // fields.
        Intent toLogin = shadowOf(form).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertEquals(1, toLogin.getIntExtra("tag", 0));

        login(me, "123456");
        // After logging in, the same form submits with the text typed earlier.
        click(form, R.id.img_dingzhi);
        awaitToast("提交成功，我们会尽快与您联系");
        assertTrue(form.isFinishing());

        MyDingzhiActivity mine = fromMe(me, R.id.wodedingzhi, MyDingzhiActivity.class);
        ListView list = mine.findViewById(R.id.my_dingzhi_list);
        await(() -> list.getAdapter() != null);
        // Only the start of the timestamp is checked, since the full time depends on when the
        // request was saved.
        assertTrue(shown(list), shown(list).startsWith("碳化硅进口按月 进出口数据-按总量 未回复 20"));
    }

    @Test
    public void askToViewFromAGatedHomeRowIsKept() throws Exception {
        login(ownUser(1), "123456");
        MainActivity main = main(R.id.rb_home);
        // The pull-to-refresh widget wraps a plain ListView, and item clicks must go to that inner
        // list.
        ListView rows = ((PullToRefreshListView) main.findViewById(R.id.lv_com)).getRefreshableView();
        // More than five rows means the recommended rows past the first have loaded before
        // position 2 is clicked.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 5);
        // the second recommended row: an analysis (20001), member-only
        rows.performItemClick(null, 2, 0);
        AskLookActivity ask = next(main, AskLookActivity.class);
        type(ask, R.id.et_name, "李明");
        type(ask, R.id.et_tele, "13912345678");
        type(ask, R.id.et_xuqui, "想看全文");
        click(ask, R.id.txt_other);
        awaitToast("提交成功，我们会尽快与您联系");
        assertTrue(ask.isFinishing());

        String kept = post("http://api.forum.example/FmApp/ReportSubscribe", auth());
        // The service must keep the request with the row's title and the contact typed on the
        // form.
        assertTrue(kept, kept.contains("5月高铝矾土市场分析：限产推高熟料价格") && kept.contains("李明 13912345678"));
    }

    @Test
    public void myCustomRequestsShowColumnDateStateAndReply() throws Exception {
        MyDingzhiActivity mine = fromMe("zhangwei", R.id.wodedingzhi, MyDingzhiActivity.class);
        ListView list = mine.findViewById(R.id.my_dingzhi_list);
        await(() -> list.getAdapter() != null);
        assertEquals("电熔镁砂出口按国家的月度数据。 进出口数据-按国家 未回复 2025-05-18 15:30:00 "
                + "需要山西高铝矾土近一年按月的供应价格。 价格数据-供应价格 已回复 2025-05-08 10:15:00 您好，数据已整理发送至您的邮箱，请查收。 ",
                shown(list));
    }

    @Test
    public void subscriptionRules() throws Exception {
        Intent columns = new Intent(BaseApplication.instance, AddDingYueActivity.class).putExtra("position", 2);
        AddDingYueActivity out = Robolectric.buildActivity(AddDingYueActivity.class, columns).setup().get();
        // Submitting while logged out sends the user to login before anything is saved.
        click(out, R.id.tv_tijiao);
        assertEquals(LoginActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());

        // zhangwei: price data activated (2), analysis chosen (1), two products
        login("zhangwei", "123456");
        AddDingYueActivity add = Robolectric.buildActivity(AddDingYueActivity.class, columns).setup().get();
        await(() -> tile(add, "价格数据") != null && chosen(tile(add, "价格数据")));
        TextView count = add.findViewById(R.id.tv_select_num);
        // The product counter is captured before the column edits; the column-only save must leave
        // it unchanged.
        String products = count.getText().toString();
        tile(add, "价格数据").performClick();
        // A column that is already activated stays chosen and shows this toast instead of
        // toggling.
        assertEquals("已经开通不能取消", ShadowToast.getTextOfLatestToast());
        tile(add, "分析调查").performClick();
        tile(add, "走势图").performClick();
        assertTrue(chosen(tile(add, "价格数据")) && !chosen(tile(add, "分析调查")) && chosen(tile(add, "走势图")));
        click(add, R.id.img_chongzhi);
        // Reset restores the loaded selection: analysis chosen again and the trend chart cleared.
        await(() -> chosen(tile(add, "分析调查")) && !chosen(tile(add, "走势图")));
        click(add, R.id.tv_tijiao);
        awaitToast("提交成功");
        assertEquals(products, count.getText().toString());
        String sub = post("http://api.refractory.example/App/Subscribe", auth());
        // After the reset, the saved column string matches the state the screen loaded with.
        assertTrue(sub, sub.contains("\"column\":\"200100000\""));

        // at most 20 products
        Intent tree1 = new Intent(BaseApplication.instance, AddDingYueActivity.class).putExtra("position", 1);
        AddDingYueActivity pick = Robolectric.buildActivity(AddDingYueActivity.class, tree1).setup().get();
        ExpandableListView tree = pick.findViewById(R.id.expandablelist);
        TextView picked = pick.findViewById(R.id.tv_select_num);
        await(() -> tree.getExpandableListAdapter().getGroupCount() == 9);
        // Every group is expanded so walk() reaches every product row.
        for (int g = 0; g < 9; g++) tree.expandGroup(g);
        List<TextView> free = new ArrayList<>();
        // Each row can hold up to three product slots; only the ones not already chosen are
        // collected.
        for (View v : walk(tree, new ArrayList<>()))
            if (v.getId() == R.id.cb_dingyue1 || v.getId() == R.id.cb_dingyue2 || v.getId() == R.id.cb_dingyue3)
                if (!chosen((TextView) v)) free.add((TextView) v);
        // Clicking stops once the counter reads 20/20, so the last free slot stays unclicked when
        // there are more free slots than the limit allows.
        for (TextView t : free) if (!"20/20".contentEquals(picked.getText())) t.performClick();
        free.get(free.size() - 1).performClick();
        // At the limit, one more pick shows this toast and leaves both the counter and the slot
        // unchanged.
        assertEquals("您最多可订阅20个产品", ShadowToast.getTextOfLatestToast());
        assertEquals("20/20", picked.getText().toString());
        assertFalse(chosen(free.get(free.size() - 1)));
    }

    @Test
    public void requestFormsAskForLoginAndWhatIsMissing() throws Exception {
        // a gated row's way: DingYueActivity opens the ask-to-view form
        Intent gated = new Intent(BaseApplication.instance, DingYueActivity.class).putExtra("columnId", 1);
        // Opening this screen for a gated column starts the ask-to-view form at once.
        AskLookActivity ask = next(Robolectric.buildActivity(DingYueActivity.class, gated).setup().get(), AskLookActivity.class);
        type(ask, R.id.et_name, "李明");
        type(ask, R.id.et_tele, "13912345678");
        click(ask, R.id.txt_other);
        // Without a login, submitting goes to login with tag 1, the same as on the custom-request
        // form.
        Intent toLogin = shadowOf(ask).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertEquals(1, toLogin.getIntExtra("tag", 0));

        login(ownUser(1), "123456");
        type(ask, R.id.et_name, "");
        click(ask, R.id.txt_other);
        // The name is checked before the phone, so an empty name is reported first.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        type(ask, R.id.et_name, "李明");
        type(ask, R.id.et_tele, "");
        click(ask, R.id.txt_other);
        assertEquals("请输入电话", ShadowToast.getTextOfLatestToast());

        Intent custom = new Intent(BaseApplication.instance, DingYueGongYingActivity.class).putExtra("c_id", 7);
        DingYueGongYingActivity form = Robolectric.buildActivity(DingYueGongYingActivity.class, custom).setup().get();
        type(form, R.id.et_name, "李明");
        type(form, R.id.et_tele, "13912345678");
        click(form, R.id.img_dingzhi);
        // With an empty need, the form shows this prompt and stays open.
        assertEquals("请填写您的需求", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }
}
