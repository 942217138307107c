/*
 * Drives the launcher activity under Robolectric with native graphics and writes PNG screenshots
 * of it. start builds HomeActivity through its lifecycle, saves the first screen, then selects
 * three bottom-navigation tabs in turn and saves each. Every save follows a settle, so queued
 * main-thread work has reached the views before they are drawn.
 */
package ru;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import ru.ui.home.HomeActivity;

/**
 * The start command (run.sh, not part of `mvn test`): opens the launcher, HomeActivity, against the
 * backend stand-in that run.sh starts, and saves the first screen and each bottom tab as PNG files
 * under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "ru-w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        save(activity, "start");
        BottomNavigationView navigation = activity.findViewById(R.id.bottom_navigation);
        // tabs and names are parallel arrays: index i pairs a menu item id with its file name,
        // e.g. action_photo gives photo.png.
        int[] tabs = {R.id.action_services, R.id.action_photo, R.id.action_my_services};
        String[] names = {"services", "photo", "my"};
        for (int i = 0; i < tabs.length; i++) {
            navigation.setSelectedItemId(tabs[i]);
            settle();
            save(activity, names[i]);
        }
    }

    /** Lets the server replies, the database and Glide reach the screen. */
    private static void settle() throws InterruptedException {
        // Thirty rounds of idling the main looper and sleeping 100 ms give background threads
        // about three seconds to post results, which the next idle runs.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    private static void save(HomeActivity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // 720 by 1280 pixels is the configured 360dp by 640dp screen at xhdpi, a density factor of
        // 2.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // mkdirs creates the directory when absent; repeat runs overwrite files of the same name.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // The quality argument is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
