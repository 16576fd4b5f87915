package com.teltavia.wuxi;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.teltavia.wuxi.activity.main.MainActicityBottomMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command (README): the app starts against the server stand-in, opens its main screen
 * and tabs 1 to 4, and writes a PNG of each into the folder "screenshots".
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartScreens {

    /**
     * The order names the pictures tab1 to tab4.
     */
    private static final int[] TABS = {R.id.rl_bottom_menu1, R.id.rl_bottom_menu2, R.id.rl_bottom_menu3, R.id.rl_bottom_menu4};

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActicityBottomMenu.class).setup().visible().get();
        for (int tab = 0; tab < TABS.length; tab++) {
            activity.findViewById(TABS[tab]).performClick();
            settle();
            screenshot(activity, "tab" + (tab + 1));
        }
    }

    /** Lets the app's requests to the stand-in finish and their answers reach the screen. */
    static void settle() throws InterruptedException {
        // A fixed 30 rounds of 50 ms, about 1.5 s, with no condition to end early, since a
        // screenshot has nothing to wait on.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    static void screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so the activity must have been made
        // visible and laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The system property "screenshots.dir" overrides the folder. A relative path is taken
        // from the working directory.
        File dir = new File(System.getProperty("screenshots.dir", "screenshots"));
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
