package com.belnovex.livescore;

import android.os.Looper;

import com.google.gson.JsonObject;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
