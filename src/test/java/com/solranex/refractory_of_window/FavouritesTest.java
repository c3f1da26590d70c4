/*
 * Checks the favourites screen opened from the Me tab. Each pager tab lists one category, tapping
 * its first row opens the matching detail screen with the item id, and removing an item clears it
 * from both the list and the server. The tab helper selects a page, idles the main looper so the
 * pager creates that page's fragment, then waits for the fragment's list to be loaded.
 */
package com.solranex.refractory_of_window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.solranex.refractory_of_window.refractorylists.refractoryDetail.GroupDetailActivity;
import com.solranex.refractory_of_window.refractorylists.refractoryDetail.RefractoryDetailActivity;

import org.junit.Test;

/** My favourites, one tab per category, from the Me tab. */
public class FavouritesTest extends StandInTest {

    /** The list of the favourites tab at this position, once its answer has come. */
    static ListView tab(MyCollectionActivity my, int position) {
        ((ViewPager) my.findViewById(R.id.viewPager)).setCurrentItem(position);
        // Idling lets the pager attach the fragment for the new position before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // FragmentPagerAdapter tags its fragments android:switcher, the pager id and the position,
        // so this tag finds the fragment of the chosen tab.
        View page = my.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position).getView();
        ListView list = page.findViewById(R.id.collect_list);
        // The empty view is set once the answer is handled, so its presence marks the tab as
        // loaded, whether rows came or not.
        await(() -> list.getEmptyView() != null);
        return list;
    }

    @Test
    public void favouritesListedPerCategoryOpenTheirPageAndRemove() throws Exception {
        // zhangwei's seed favourites: an analysis, a tender, a news article and a circle post
        MyCollectionActivity my = SubscriptionTest.fromMe("zhangwei", R.id.wodeshoucang, MyCollectionActivity.class);
        // Expected first-row text per tab, trailing space included. Tab 1 has no favourites, so
        // its text is empty and its page is null.
        String[] titles = {"5月高铝矾土市场分析：限产推高熟料价格 ", "", "唐山恒业钢铁2025年下半年镁碳砖采购招标公告 ",
                "5月山西高铝矾土价格小幅上行 ", "电熔镁砂97级现货出售 "};
        Class<?>[] pages = {RefractoryDetailActivity.class, null, RefractoryDetailActivity.class,
                ZiXunListDetailActivity.class, GroupDetailActivity.class};
        int[] ids = {20001, 0, 30001, 10101, 40002};
        for (int i = 0; i < titles.length; i++) {
            ListView list = tab(my, i);
            assertEquals(titles[i], SubscriptionTest.shown(list));
            // An empty tab must show its empty view, and there is no row to tap.
            if (pages[i] == null) {
                assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
                continue;
            }
            list.performItemClick(null, 0, 0);
            Intent open = shadowOf(my).getNextStartedActivity();
            assertEquals(pages[i].getName(), open.getComponent().getClassName());
            assertEquals(ids[i], open.getIntExtra("id", 0));
        }

        ListView news = tab(my, 3);
        // A fresh row view from the adapter is used to press remove. The adapter must then reach
        // zero, and the server's type 4 list must no longer hold id 10101.
        news.getAdapter().getView(0, null, news).findViewById(R.id.removeCollect).performClick();
        await(() -> news.getAdapter().getCount() == 0);
        String left = post("http://api.app-server.example/FmApp/CollectList", SubscriptionTest.auth() + "&type=4");
        assertFalse(left, left.contains("10101"));
    }
}
