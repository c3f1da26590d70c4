/*
 * Checks the launcher flow twice in one test process. The first start passes the privacy dialog
 * and the guide to the main screen, where each tab must show exactly one visible fragment of its
 * own class. The second start, with the agreement already given, must skip the privacy terms and
 * go from the splash straight to the main screen.
 */
package com.solranex.refractory_of_window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import com.solranex.refractory_of_window.fragment.MainFragment2;
import com.solranex.refractory_of_window.fragment.WodeFragment;
import com.solranex.refractory_of_window.fragment.ZixunFragment;
import com.solranex.refractory_of_window.refractorygroup.view.GuoupFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class StartupTest extends StandInTest {

    @Test
    public void firstStartGoesThroughPrivacyAndGuideToTheFourTabs() throws Exception {
        Activity welcome = Launcher.launch();
        assertTrue(welcome instanceof WelecomeActivity);
        Activity guide = Launcher.agree(welcome);
        assertTrue(guide instanceof GuideActivity);
        MainActivity main = Launcher.passGuide(guide);

        RadioGroup tabs = main.findViewById(R.id.rg_main);
        int[] ids = {R.id.rb_home, R.id.rb_news, R.id.rb_circle, R.id.rb_me};
        Class<?>[] shown = {MainFragment2.class, ZixunFragment.class, GuoupFragment.class, WodeFragment.class};
        for (int i = 0; i < ids.length; i++) {
            tabs.check(ids[i]);
            // Reset for each tab, so the null check below catches two fragments visible at once
            // after the same check.
            Fragment visible = null;
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f.isVisible()) {
                    assertNull("one tab at a time", visible);
                    visible = f;
                }
            }
            assertEquals(shown[i], visible.getClass());
        }
    }

    @Test
    public void secondStartGoesStraightToMain() throws Exception {
        // The first start, run only so the second launch below finds the agreement and guide
        // already passed.
        Launcher.passGuide(Launcher.agree(Launcher.launch()));

        Activity welcome = Launcher.launch();
        // ShadowDialog keeps every dialog shown during the test, so the count of 1 is the first
        // launch's privacy dialog alone.
        assertEquals("no privacy terms again", 1, ShadowDialog.getShownDialogs().size());
        assertTrue(Launcher.afterSplash(welcome) instanceof MainActivity);
    }
}
