/*
 * Drives an app start in Robolectric the way the home screen and the user would. launch grants
 * every permission the manifest requests, then builds the activity the launcher intent names.
 * agree taps the positive button of the latest dialog, and afterSplash runs the main looper three
 * seconds ahead to build whatever the welcome screen started. passGuide moves the guide to its
 * last page and taps start. The calls share the latest dialog and the main looper, so they must
 * run in that order, each on the activity the previous one returned.
 */
package com.solranex.refractory_of_window;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The host's part of a start: the launcher intent, the permissions a user grants, the user's taps. */
final class Launcher {

    private Launcher() {
    }

    /** Starts the manifest's launcher activity, as the home screen does. */
    static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // GET_PERMISSIONS is what fills requestedPermissions; granting them all up front means no
        // runtime permission check stops the start.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity;
        // ClassNotFoundException simply propagates through launch's throws clause.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The privacy terms shown at the first start. */
    static AlertDialog privacyDialog() {
        // Returns null if no dialog has been shown; the cast fails if the latest dialog is not an
        // AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps 同意 and waits out the splash: the activity the splash opens. */
    static Activity agree(Activity welcome) {
        privacyDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return afterSplash(welcome);
    }

    /**
     * idleFor runs every main-looper task due within three seconds, so a splash that posts its
     * next screen with a shorter delay has fired. getNextStartedActivity consumes that intent; if
     * nothing started, classOf fails on the null intent.
     */
    static Activity afterSplash(Activity welcome) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        return Robolectric.buildActivity(classOf(next), next).setup().get();
    }

    /** Pages through the guide to its last page and taps 立即体验. */
    static MainActivity passGuide(Activity guide) {
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        // Runs the page change's posted work before the start button on the last page is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        guide.findViewById(R.id.btn_guide_start).performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /**
     * Wraps the checked ClassNotFoundException in an AssertionError, so afterSplash and agree need
     * no throws clause.
     */
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
