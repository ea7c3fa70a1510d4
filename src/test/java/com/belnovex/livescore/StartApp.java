/*
 * Starts the backend from the demo data on a port the system picks, then runs the nested
 * Robolectric test in this same JVM through JUnitCore and exits with 0 only if it passed. The test
 * launches MainActivity and waits for the series list to get rows. It then prints every visible
 * non-empty text in the window, depth first, and renders the whole window into a PNG.
 */
package com.belnovex.livescore;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start here: the stand-in backend with the demo data on a free local port, and
 * MainActivity launched under Robolectric (its host) pointed at it. Prints the texts the screen
 * shows and saves a picture of it as target/screen.png.
 */
public class StartApp {

    public static void main(String[] args) throws Exception {
        // Port 0 lets the system choose a free port; baseUrl() then reports the port actually
        // bound, so the URL printed and passed on is the real one.
        Backend backend = Backend.start("stubs/backend/demo.json", 0);
        // Both properties are set before runClasses, because the Robolectric run happens in this
        // JVM and has to find them already in place when it starts.
        System.setProperty("livescore.base_url", backend.baseUrl());
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.out.println("Backend at " + backend.baseUrl());
        Result result = JUnitCore.runClasses(Screen.class);
        // Each failure is printed as its full stack trace; the backend is stopped before
        // System.exit ends the process.
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        backend.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * NATIVE graphics mode makes Robolectric draw real pixels, so root.draw() below fills the
     * bitmap with the actual screen.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Screen {

        @Test
        public void show() throws Exception {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            View lists = activity.findViewById(R.id.lvCricketSeries);
            // The loop runs at most 500 rounds of 20 ms, about 10 seconds. Each round gives the
            // request time to answer, runs whatever was posted to the main looper, and looks the
            // list up again, since it may not exist yet. If the list is still empty after the last
            // round, the test goes on and captures the screen as it is.
            for (int i = 0; i < 500 && (lists == null || ((ViewGroup) lists).getChildCount() == 0); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                lists = activity.findViewById(R.id.lvCricketSeries);
            }
            // The decor view is the window's root, so both the printed texts and the picture cover
            // the whole window, not only the content view.
            View root = activity.getWindow().getDecorView();
            printTexts(root);
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved target/screen.png");
        }

        /**
         * Depth first and in child order. An invisible or gone view is skipped together with its
         * whole subtree. Any TextView subclass with text, buttons included, is printed.
         */
        private static void printTexts(View view) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println(((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    printTexts(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
