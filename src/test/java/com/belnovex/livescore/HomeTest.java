/*
 * Drives MainActivity under Robolectric against the backend model that AppTest serves. It checks
 * what each home tab lists, how a list row and the options menu open other screens, and how
 * polling, failures and pausing behave. Each test calls start(), and close() tears that activity
 * down afterwards, so controller holds the one activity of the running test. The model lives for
 * the whole test JVM, so tests that change it, or change the default ProxySelector, put it back in
 * finally. The list helpers wait for a tab's view and then its adapter before reading rows.
 */
package com.belnovex.livescore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

/** The launcher's match lists, fixtures, news and venues; its options menu. */
public class HomeTest extends AppTest {

    /**
     * Set by start and read by the helpers and by close, so it always refers to the current test's
     * activity.
     */
    private ActivityController<MainActivity> controller;

    /** As the app starts: the launcher, no extras. */
    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    @After
    public void close() {
        // Running the activity down to destroy after each test stops its polling before the next
        // test builds a new one.
        controller.pause().stop().destroy();
    }

    /** The tab's page once its view is made. */
    private View page(int tab) {
        return page(controller.get(), tab).getView();
    }

    /** The tab's match list once its answer is shown. */
    private ListView list(int tab) {
        ListView list = page(tab).findViewById(R.id.lvCricketSeries);
        // All four match tabs use this list id. The adapter is set only once an answer arrives, so
        // a non-null adapter means the rows are ready to read.
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    private static String text(View row, int id) {
        View view = row.findViewById(id);
        // A hidden field reads as an empty string, so a GONE field compares the same as an empty
        // one; the upcoming row's tvStatus at 408 relies on this.
        return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "";
    }

    private static View row(ListView list, int position) {
        // Passing a null convertView builds a fresh row from the adapter's data, independent of
        // what the list has laid out on screen.
        return list.getAdapter().getView(position, null, list);
    }

    private static JsonObject match501() {
        // Match 501 is the first entry of the model's matches array. Several tests flip its
        // match_status and restore "3" afterwards.
        return model().getAsJsonArray("matches").get(0).getAsJsonObject();
    }

    @Test
    public void liveMatchesOpenTheMatch() {
        start();
        ListView live = list(0);
        assertEquals(1, live.getAdapter().getCount());
        View row = row(live, 0);
        assertEquals("India", text(row, R.id.tvTeam1));
        assertEquals("96/3 (11.2)", text(row, R.id.tvScore2));
        assertEquals("1st T20I - Wankhede Stadium, Mumbai", text(row, R.id.tvVenue));
        assertEquals("Australia need 87 runs in 52 balls", text(row, R.id.tvMatchStatus));

        // A click on the row starts LiveMatchActivity. getNextStartedActivity returns the intent
        // Robolectric recorded, with the id, status and name extras.
        row.performClick();
        Intent opened = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(LiveMatchActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("501", opened.getStringExtra("id"));
        assertEquals("3", opened.getStringExtra("match_status"));
        assertEquals("IND vs AUS", opened.getStringExtra("name"));
    }

    @Test
    public void noLiveMatchThenTheNextPollShowsTheList() {
        View page;
        try {
            // With status "2", match 501 leaves the live list and the tab shows its empty message.
            match501().addProperty("match_status", "2");
            start();
            page = page(0);
            waitFor(() -> text(page, R.id.tvMessage).equals("NO LIVE MATCH"));
            assertEquals(View.GONE, page.findViewById(R.id.lvCricketSeries).getVisibility());
        } finally {
            // The status is restored before the clock moves, so the next poll finds the match live
            // again.
            match501().addProperty("match_status", "3");
        }
        // Seventy seconds of looper time lets the home tab's next poll run. Its answer brings the
        // list back and clears the message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));
        ListView live = page.findViewById(R.id.lvCricketSeries);
        waitFor(() -> live.getVisibility() == View.VISIBLE && live.getAdapter().getCount() == 1);
        assertEquals("", text(page, R.id.tvMessage));
    }

    @Test
    public void pausedHomeStopsPollingUntilResumed() {
        start();
        View page = page(0);
        assertEquals(1, list(0).getAdapter().getCount());
        // Stopped here, so a poll still firing during the 150 s below would be the only way the
        // new status could reach the page.
        controller.pause().stop();
        try {
            match501().addProperty("match_status", "2");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(150));
            // A fetch would show the spinner, or once answered the message.
            waitFor(() -> true);
            assertEquals(View.GONE, page.findViewById(R.id.circularProgressView).getVisibility());
            assertEquals("", text(page, R.id.tvMessage));
            // Resuming fetches again, and that fetch sees status "2", so the message appears only
            // now.
            controller.start().resume();
            waitFor(() -> text(page, R.id.tvMessage).equals("NO LIVE MATCH"));
        } finally {
            match501().addProperty("match_status", "3");
        }
    }

    @Test
    public void rowsReusedForAnotherMatchShowOnlyThatMatch() {
        start();
        ListView live = list(0), recent = list(1), upcoming = list(2);
        ListView[][] pairs = {{recent, upcoming}, {live, upcoming}, {live, recent}};
        for (ListView[] pair : pairs) {
            // A row from another tab is handed in as convertView. The reused row must read the
            // same as a fresh row, so no field from the other match may be left behind.
            View reused = pair[1].getAdapter().getView(0, row(pair[0], 0), pair[1]);
            assertEquals(text(row(pair[1], 0)), text(reused));
        }
    }

    @Test
    public void serverErrorStopsTheSpinnersAndSaysSo() {
        JsonArray matches = model().getAsJsonArray("matches");
        // By tab position: the first three tabs report a server error with the same text, while
        // the fixtures tab shows "NO INTERNET".
        String[] failures = {"Some thing went wrong, Try again", "Some thing went wrong, Try again",
                "Some thing went wrong, Try again", "NO INTERNET"};
        try {
            // The endpoints of the four tabs fail on it, so they answer 404.
            matches.add(JsonNull.INSTANCE);
            // A spinner left turning would run frames, so the looper never idles, without this.
            ShadowChoreographer.setPaused(true);
            start();
            // Running a few frames first lets the first answers arrive before any tab is
            // inspected.
            await(() -> true);
            for (int tab = 0; tab < 4; tab++) {
                Fragment fragment = page(controller.get(), tab);
                View page = fragment.getView();
                String failure = failures[tab];
                await(() -> text(page, R.id.tvMessage).equals(failure));
                assertEquals(View.GONE, page.findViewById(R.id.circularProgressView).getVisibility());
                // A pull to refresh meets the same answer.
                SwipeRefreshLayout refresh = page.findViewById(R.id.swipe_refresh_services);
                // The swipe gesture is not simulated. The test sets the refreshing state and calls
                // the listener itself, then waits for the fragment to clear that state after its
                // failed fetch.
                refresh.setRefreshing(true);
                ((SwipeRefreshLayout.OnRefreshListener) fragment).onRefresh();
                await(() -> !refresh.isRefreshing());
            }
        } finally {
            // Removes the JsonNull added above, so later tests see the original matches array.
            matches.remove(matches.size() - 1);
        }
    }

    @Test
    public void unreachableBackendShowsTheFailure() {
        // Saved so the finally block can restore the default selector for the later tests in this
        // JVM.
        ProxySelector saved = ProxySelector.getDefault();
        // Every connection goes through a proxy that is not there.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Port 1 on the loopback address, so every connection attempt fails at once.
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            start();
            View page = page(0);
            // A failed connection gives the same text as the server error, not the "NO INTERNET"
            // text.
            waitFor(() -> text(page, R.id.tvMessage).equals("Some thing went wrong, Try again"));
        } finally {
            ProxySelector.setDefault(saved);
        }
    }

    @Test
    public void recentMatches() {
        start();
        ListView recent = list(1);
        // The demo data has two recent matches, listed in this order.
        assertEquals(2, recent.getAdapter().getCount());
        assertEquals("England won by 81 runs", text(row(recent, 0), R.id.tvStatus));
        assertEquals("Australia won by 4 wickets", text(row(recent, 1), R.id.tvStatus));
    }

    @Test
    public void upcomingMatches() {
        start();
        ListView upcoming = list(2);
        assertEquals(2, upcoming.getAdapter().getCount());
        View row = row(upcoming, 1);
        assertEquals("Mumbai", text(row, R.id.tvTeam1));
        assertEquals("", text(row, R.id.tvStatus));
        // Only the date prefix is fixed by the test; the rest of the time text is not checked.
        assertTrue(text(row, R.id.tvTime).startsWith("2 Apr 2030"));
    }

    @Test
    public void fixtures() {
        start();
        ListView fixtures = list(3);
        assertEquals(2, fixtures.getAdapter().getCount());
        View row = row(fixtures, 0);
        assertEquals("Australia", text(row, R.id.tvTeam2));
        assertEquals("15 Mar 2030", text(row, R.id.tvDate));
        assertEquals("7:00 PM IST", text(row, R.id.tvTime));
        assertEquals("Eden Gardens, Kolkata", text(row, R.id.tvVenue));
    }

    @Test
    public void newsAndVenuesPages() {
        start();
        // Tabs 4 and 5 are plain pages whose first child is the heading TextView.
        assertEquals("News", ((TextView) ((ViewGroup) page(4)).getChildAt(0)).getText().toString());
        assertEquals("Venues", ((TextView) ((ViewGroup) page(5)).getChildAt(0)).getText().toString());
    }

    /** Picks the item of the options menu as a tap on it does; returns the activity it started. */
    private Intent pick(int item) {
        Toolbar toolbar = controller.get().findViewById(R.id.toolbar);
        // The menu items may not exist right after setup, so pick waits for the item before acting
        // on it.
        waitFor(() -> toolbar.getMenu().findItem(item) != null);
        // performIdentifierAction runs the activity's menu handler just as a tap on the item does.
        toolbar.getMenu().performIdentifierAction(item, 0);
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    private void assertOpens(int item, Class<?> activity, String title) {
        Intent opened = pick(item);
        assertEquals(activity.getName(), opened.getComponent().getClassName());
        assertEquals(title, opened.getStringExtra("title"));
    }

    @Test
    public void menuOpensTheScreens() {
        MainActivity activity = start();
        // Series, Teams and Schedule all open SeriesTeamsActivity. They are told apart only by the
        // "id" written to the "sp" preferences, checked after each pick.
        String[] lists = {"series", "teams", "schedule"};
        int[] items = {R.id.action_series, R.id.action_teams, R.id.action_schedule};
        String[] titles = {"Series", "Teams", "Schedule"};
        for (int i = 0; i < 3; i++) {
            assertOpens(items[i], SeriesTeamsActivity.class, titles[i]);
            assertEquals(lists[i], activity.getSharedPreferences("sp", Context.MODE_PRIVATE).getString("id", ""));
        }
        assertOpens(R.id.action_rankings, RankingActivity.class, "Rankings");
        assertOpens(R.id.action_photos, PhotosActivity.class, "Photos");
        assertOpens(R.id.action_notifications, NotificationsActivity.class, "Notifications");

        // Each commentary pick flips the "spService" flag. The defaults are chosen opposite to the
        // expected value, so a missing key fails both checks.
        pick(R.id.action_commentary);
        assertTrue(activity.getSharedPreferences("spService", Context.MODE_PRIVATE).getBoolean("spService", false));
        pick(R.id.action_commentary);
        assertFalse(activity.getSharedPreferences("spService", Context.MODE_PRIVATE).getBoolean("spService", true));
    }
}
