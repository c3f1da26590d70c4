/*
 * Takes the app from the launcher through the privacy dialog and the guide to the main screen. It
 * then switches to each of the four tabs in turn, waits a fixed time for answers and images to
 * arrive, and draws the window into a bitmap saved as a numbered PNG. It is run as a test so
 * Robolectric's native graphics can render real pixels at the fixed screen size in the
 * configuration.
 */
package com.solranex.refractory_of_window;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start command (README): runs the app from its launcher as a user would, against the
 * stand-in server, and writes a PNG of each screen it reaches to target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class StartApp extends StandInTest {

    /**
     * The screens.dir system property, when set, overrides the default output folder.
     */
    private final File dir = new File(System.getProperty("screens.dir", "target/screens"));
    /**
     * Numbers files in the order shot: privacy 01, guide 02, then home 03 through me 06.
     */
    private int count;

    @Test
    public void start() throws Exception {
        dir.mkdirs();
        Activity welcome = Launcher.launch();
        // The privacy dialog has its own window, so its decor view is drawn rather than the
        // welcome activity's.
        shot("privacy", Launcher.privacyDialog().getWindow().getDecorView());
        Activity guide = Launcher.agree(welcome);
        shot("guide", guide);
        MainActivity main = Launcher.passGuide(guide);
        RadioGroup tabs = main.findViewById(R.id.rg_main);
        int[] ids = {R.id.rb_home, R.id.rb_news, R.id.rb_circle, R.id.rb_me};
        String[] names = {"home", "news", "circle", "me"};
        for (int i = 0; i < ids.length; i++) {
            tabs.check(ids[i]);
            settle();
            shot(names[i], main);
        }
        System.out.println("screens written to " + dir.getAbsolutePath());
    }

    /** Lets the answers of the stand-in server arrive and the images load. */
    private static void settle() throws InterruptedException {
        // About 2 s in all (50 idles, 40 ms apart); unlike await there is no condition, so slow
        // answers may miss the shot without failing.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(40);
        }
    }

    private void shot(String name, Activity activity) throws Exception {
        shot(name, activity.getWindow().getDecorView());
    }

    private void shot(String name, View root) throws Exception {
        // createBitmap throws on a zero width or height, as a view has before layout; the floor of
        // 1 gives a 1×1 image instead.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // For example, the fourth shot of the home tab is named 03-home.png, since ++count runs
        // before formatting.
        File file = new File(dir, String.format("%02d-%s.png", ++count, name));
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
