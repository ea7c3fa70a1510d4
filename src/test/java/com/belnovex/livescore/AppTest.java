package com.belnovex.livescore;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belnovex.livescore.Adapters.ViewPagerAdapter;

import com.google.gson.JsonObject;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: starts the stand-in backend with the demo data once per test JVM and
 * points the app at it before any app class reads ApiInterface.BASE_URL.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private static Backend backend;

    static {
        try {
            backend = Backend.start("stubs/backend/demo.json", 0);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("livescore.base_url", backend.baseUrl());
    }

    protected static JsonObject model() {
        return backend.model();
    }

    public interface Condition {
        boolean holds();
    }

    /** Runs the main looper's due tasks until the condition holds; fails after about 10 s. */
    protected static void waitFor(Condition condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("still waiting after 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** waitFor, moving the clock a frame a turn: a pending layout holds back the main queue. */
    protected static void await(Condition condition) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            return condition.holds();
        });
    }

    /** Shows the tab of the activity's pager; returns its fragment once its view is made. */
    protected static Fragment page(Activity activity, int tab) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        pager.setCurrentItem(tab);
        Fragment fragment = ((ViewPagerAdapter) pager.getAdapter()).getItem(tab);
        waitFor(() -> fragment.getView() != null);
        return fragment;
    }

    /** The visible texts of a view and its children, joined by spaces. */
    protected static String text(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String child = text(((ViewGroup) view).getChildAt(i));
            if (!child.isEmpty()) {
                text.append(text.length() > 0 ? " " : "").append(child);
            }
        }
        return text.toString();
    }

    /** The text each row of the list shows, as text(View) reads it. */
    protected static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            rows.add(text(adapter.getView(i, null, list)));
        }
        return rows;
    }
}
