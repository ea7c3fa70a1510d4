/*
 * Opens the series, teams and schedule lists and the series screen as the app does, and checks
 * what each tab shows and which activity each tap starts. Helpers set the "sp" preference and
 * intent extras, wait until a tab's list has its adapter, and tap a freshly built row to capture
 * the started intent. Some tests edit or remove members of model() to force extra data or failed
 * answers, and restore them in finally. The failure tests pause frames and use await, so a spinner
 * that keeps turning cannot run frames without end.
 */
package com.belnovex.livescore;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belnovex.livescore.Adapters.ViewPagerAdapter;
import com.belnovex.livescore.Fragments.T20CricketFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.Backend;

/** Series, teams and schedules by type; the series screen; the stat tables. */
public class SeriesTest extends AppTest {

    /**
     * A series row reads as its name followed by its date range, and these four are the rows the
     * lists are expected to show.
     */
    private static final String TOUR = "Australia tour of India 2026 08 Mar - 20 Mar 2026";
    private static final String WOMEN = "Women's T20 Series 2026 10 Mar - 22 Mar 2026";
    private static final String LEAGUE = "Domestic T20 League 2026 02 Apr - 30 Apr 2026";
    private static final String WTC = "World Test Championship 2026 05 Jan - 28 Feb 2026";

    /** As the home menu opens it: "sp"/"id" written first, then the activity with its title. */
    private SeriesTeamsActivity lists(String list) {
        // commit() writes at once, so the list type is stored before setup() creates the activity.
        RuntimeEnvironment.getApplication().getSharedPreferences("sp", Context.MODE_PRIVATE)
                .edit().putString("id", list).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeriesTeamsActivity.class)
                .putExtra("title", list);
        // setup() takes the activity through create, start, resume and visible before it is
        // returned.
        return Robolectric.buildActivity(SeriesTeamsActivity.class, intent).setup().get();
    }

    /** As a series row opens it. */
    private CricketSeriesActivity series(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CricketSeriesActivity.class)
                .putExtra("id", id).putExtra("name", "Series " + id);
        return Robolectric.buildActivity(CricketSeriesActivity.class, intent).setup().get();
    }

    /** The tab's list once its answer is shown. */
    private ListView list(Activity activity, int tab) {
        Fragment fragment = page(activity, tab);
        // The view is tested first, because the page has no view until the pager builds it. The
        // adapter is set only once the tab's answer is shown.
        waitFor(() -> fragment.getView() != null
                && ((ListView) fragment.getView().findViewById(R.id.lvCricketSeries)).getAdapter() != null);
        return fragment.getView().findViewById(R.id.lvCricketSeries);
    }

    /** Taps the row; returns the activity it started. */
    private static Intent tap(Activity activity, ListView list, int position) {
        // The row is built fresh and clicked through its own listener, so this reaches row-level
        // click handlers and not the list's item click.
        list.getAdapter().getView(position, null, list).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void seriesByTypeGroupedByStatus() {
        SeriesTeamsActivity activity = lists("series");
        ListView all = list(activity, 0);
        // Laid out on the default screen above the 50 dp banner, with its rows drawn.
        waitFor(() -> all.getHeight() > 0 && all.getChildCount() > 0);
        // Each status heading appears only above the rows it groups. Tab 1 has no Upcoming
        // heading, for instance, and tab 3 holds only the Upcoming section.
        assertEquals(asList("Current Series", TOUR, WOMEN, "Upcoming Series", LEAGUE, "Recent Series", WTC), rows(all));
        assertEquals(asList("Current Series", TOUR, "Recent Series", WTC), rows(list(activity, 1)));
        assertEquals(asList("Current Series", TOUR, WOMEN, "Upcoming Series", LEAGUE), rows(list(activity, 2)));
        assertEquals(asList("Upcoming Series", LEAGUE), rows(list(activity, 3)));
        assertEquals(asList("Current Series", WOMEN), rows(list(activity, 4)));

        // performItemClick uses the list's item listener. Position 6 counts the three headings:
        // Current 0, TOUR 1, WOMEN 2, Upcoming 3, LEAGUE 4, Recent 5, WTC 6.
        all.performItemClick(null, 6, 6);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(CricketSeriesActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("202", opened.getStringExtra("id"));
        assertEquals("World Test Championship 2026", opened.getStringExtra("name"));
    }

    @Test
    public void t20RefreshReplacesTheList() {
        SeriesTeamsActivity activity = lists("series");
        ListView t20 = list(activity, 2);
        // Kept to compare by identity, because refresh installs a new adapter rather than changing
        // the old one.
        ListAdapter first = t20.getAdapter();
        ((T20CricketFragment) page(activity, 2)).onRefresh();
        waitFor(() -> t20.getAdapter() != first);
        // The refreshed list must match the first answer, so refresh replaces the rows rather than
        // adding to them.
        assertEquals(asList("Current Series", TOUR, WOMEN, "Upcoming Series", LEAGUE), rows(t20));
    }

    @Test
    public void everySeriesDataElementIsListedOnce() {
        JsonArray more = new JsonArray();
        // Gson parses leniently here, so the unquoted keys and single-quoted strings are read as
        // JSON.
        more.add(new JsonParser().parse("{current_series: [], upcoming_series: [], recent_series: "
                + "[{series_id: '209', series_name: 'Asia Cup 2025', dates: '01 Sep - 20 Sep 2025'}]}"));
        List<List<String>> tabs = new ArrayList<>();
        // The extra element has only one recent series, and it must be added to every tab,
        // bringing a Recent heading even to tabs that had none.
        model().add("more_series_data", more);
        try {
            SeriesTeamsActivity activity = lists("series");
            for (int tab = 0; tab < 5; tab++) {
                tabs.add(rows(list(activity, tab)));
            }
        } finally {
            // Removed before the assertion runs, so a failed check still leaves model() as the
            // other tests expect.
            model().remove("more_series_data");
        }
        String asia = "Asia Cup 2025 01 Sep - 20 Sep 2025";
        assertEquals(asList(asList("Current Series", TOUR, WOMEN, "Upcoming Series", LEAGUE, "Recent Series", WTC, asia),
                asList("Current Series", TOUR, "Recent Series", WTC, asia),
                asList("Current Series", TOUR, WOMEN, "Upcoming Series", LEAGUE, "Recent Series", asia),
                asList("Upcoming Series", LEAGUE, "Recent Series", asia),
                asList("Current Series", WOMEN, "Recent Series", asia)), tabs);
    }

    @Test
    public void errorStatusStopsTheSpinnerAndShowsTheFailure() {
        // Each list with the model member its endpoint reads taken away: every tab gets a 404.
        // A spinner left turning would run frames on by themselves, so they run only as the wait
        // moves the clock.
        ShadowChoreographer.setPaused(true);
        // Each pair names the list type and the model() member its endpoint reads; the schedule
        // reads "matches".
        for (String[] list : new String[][]{{"series", "series"}, {"teams", "teams"}, {"schedule", "matches"}}) {
            // remove() returns the member it takes out, and finally puts it back.
            JsonElement saved = model().remove(list[1]);
            try {
                SeriesTeamsActivity activity = lists(list[0]);
                // Moves the paused clock 16 ms, about one 60 Hz frame, so the pages can start
                // their first requests.
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
                for (int tab = 0; tab < 5; tab++) {
                    View page = page(activity, tab).getView();
                    await(() -> page.findViewById(R.id.tvMessage).getVisibility() == View.VISIBLE);
                    // This test expects every tab to show "NO INTERNET" for a 404 answer, with the
                    // spinner gone.
                    assertEquals("NO INTERNET", text(page.findViewById(R.id.tvMessage)));
                    assertEquals(View.GONE, page.findViewById(R.id.circularProgressView).getVisibility());
                }
            } finally {
                model().add(list[1], saved);
            }
        }
    }

    @Test
    public void teamsByTypeOpenTheTeam() {
        SeriesTeamsActivity activity = lists("teams");
        // Tab 0 lists every team, and each later tab shows one subset in the same order.
        assertEquals(asList("India", "Australia", "England", "New Zealand", "India Women", "Australia Women", "Mumbai", "Delhi"),
                rows(list(activity, 0)));
        assertEquals(asList("India", "Australia", "England", "New Zealand"), rows(list(activity, 1)));
        assertEquals(asList("Mumbai", "Delhi"), rows(list(activity, 3)));
        ListView women = list(activity, 4);
        assertEquals(asList("India Women", "Australia Women"), rows(women));

        // Position 1 of the women's tab is Australia Women, whose id is "6".
        Intent opened = tap(activity, women, 1);
        assertEquals(TeamsDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("6", opened.getStringExtra("id"));
        assertEquals("Australia Women", opened.getStringExtra("title"));
    }

    @Test
    public void schedulesByType() {
        SeriesTeamsActivity activity = lists("schedule");
        List<String> all = rows(list(activity, 0));
        assertEquals(2, all.size());
        assertTrue(all.get(0).contains("India") && all.get(0).contains("Eden Gardens, Kolkata"));
        assertTrue(all.get(1).contains("Mumbai") && all.get(1).contains("Delhi"));
        // This tab gets an adapter with no rows, not a null one.
        assertEquals(0, list(activity, 1).getAdapter().getCount());
        assertEquals(all, rows(list(activity, 2)));
        // Tab 3 holds only the second fixture, the Mumbai and Delhi match.
        assertEquals(all.subList(1, 2), rows(list(activity, 3)));
    }

    @Test
    public void seriesMatches() {
        CricketSeriesActivity activity = series("201");
        // The action bar title comes from the "name" extra that series() sends.
        assertEquals("Series 201", activity.getSupportActionBar().getTitle().toString());
        ListView matches = list(activity, 0);
        List<String> rows = rows(matches);
        assertEquals(3, rows.size());
        assertTrue(rows.get(0).contains("1st T20I"));
        assertTrue(rows.get(1).contains("2nd T20I"));
        // The third match row shows its result text.
        assertTrue(rows.get(2).contains("Australia won by 4 wickets"));

        Intent opened = tap(activity, matches, 0);
        assertEquals(LiveMatchActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("501", opened.getStringExtra("id"));
    }

    @Test
    public void pointsTable() {
        // The net run rates are equal and opposite because each team played only the other.
        assertEquals(asList("Team M W L Pts NRR", "AUS 1 1 0 2 +0.120", "IND 1 0 1 0 -0.120"),
                rows(list(series("201"), 1)));
    }

    @Test
    public void statsGroupedBattingBowlingTeam() {
        List<String> rows = rows(list(series("201"), 2));
        // 29 rows: Batting heads rows 0–11 and Bowling rows 12–23, so each section has 12 rows
        // with its heading. Team heads the last 5 rows, 24–28.
        assertEquals(29, rows.size());
        assertEquals(asList("Batting", "Most Runs"), rows.subList(0, 2));
        assertEquals(asList("Bowling", "Most Wickets"), rows.subList(12, 14));
        assertEquals(asList("Team", "Team Total Runs"), rows.subList(24, 26));
    }

    @Test
    public void seriesWithoutStatsShowsTheMessage() {
        Fragment stats = page(series("203"), 2);
        waitFor(() -> stats.getView() != null && stats.getView().findViewById(R.id.tvMessage).getVisibility() == View.VISIBLE);
        // Series 203 never gets a stats adapter, so the test waits on the message and not through
        // list().
        assertNull(((ListView) stats.getView().findViewById(R.id.lvCricketSeries)).getAdapter());
    }

    /** Taps a stat row of series 201 and starts the detail screen it asks for. */
    private Activity detail(int position, Class<? extends Activity> expected, String statType) {
        CricketSeriesActivity activity = series("201");
        // The row is tapped through tap() and its intent is captured, so the extras can be checked
        // before the screen is built.
        Intent opened = tap(activity, list(activity, 2), position);
        assertEquals(expected.getName(), opened.getComponent().getClassName());
        assertEquals(statType, opened.getStringExtra("stat_type"));
        assertEquals("201", opened.getStringExtra("series_id"));
        assertEquals("t20", opened.getStringExtra("format"));
        // The detail screen is built from the captured intent, so it gets exactly the extras the
        // row sent.
        Activity detail = Robolectric.buildActivity(expected, opened).setup().get();
        waitFor(() -> ((ListView) detail.findViewById(R.id.lvCricketSeries)).getAdapter() != null);
        return detail;
    }

    @Test
    public void battingRowOpensItsTable() {
        // Position 3 falls in the Batting section (rows 0–11).
        StatDetailBatActivity bat = (StatDetailBatActivity) detail(3, StatDetailBatActivity.class, "batting_highest_strikerate");
        assertEquals("Highest Strike Rate", bat.getSupportActionBar().getTitle().toString());
        assertEquals("Player M Inns Runs Sr", text(bat.findViewById(R.id.llHeader)));
        assertEquals(asList("Rohan Sharma India 1 1 78 173.33", "Vikram Kohli India 1 1 64 168.42",
                "David Warne Australia 1 1 41 164.00", "Steve Smyth Australia 1 1 30 150.00",
                "Ravi Jadeja India 1 1 22 146.67"), rows(bat.findViewById(R.id.lvCricketSeries)));
    }

    @Test
    public void bowlingRowOpensItsTable() {
        // Position 15 falls in the Bowling section (rows 12–23).
        StatDetailBowlActivity bowl = (StatDetailBowlActivity) detail(15, StatDetailBowlActivity.class, "bowling_best_economy_rates_innings");
        assertEquals("Best Economy (Innings)", bowl.getSupportActionBar().getTitle().toString());
        assertEquals("Player M Overs Wkts Econ", text(bowl.findViewById(R.id.llHeader)));
        assertEquals(asList("Jasdeep Bumra India 1 1 22 7.33", "Ravi Jadeja India 1 1 20 8.57",
                "Pat Cummings Australia 1 1 38 9.50", "Mitchell Stark Australia 1 1 41 10.25"),
                rows(bowl.findViewById(R.id.lvCricketSeries)));
    }

    @Test
    public void squadsOpenTheTeam() {
        CricketSeriesActivity activity = series("201");
        ListView squads = list(activity, 3);
        assertEquals(asList("India", "Australia"), rows(squads));
        Intent opened = tap(activity, squads, 1);
        assertEquals(TeamsDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("2", opened.getStringExtra("id"));
        assertEquals("Australia", opened.getStringExtra("title"));
    }

    /** Opens the stat table with the backend held until a watcher records the thread of each tvAvg relabel. */
    private List<Thread> relabels(Class<? extends Activity> screen, String statType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("stat_type", statType)
                .putExtra("title", statType).putExtra("series_id", "201").putExtra("format", "t20");
        // A copy-on-write list, because a relabel off the main thread would add to it while the
        // test reads it.
        List<Thread> threads = new CopyOnWriteArrayList<>();
        ActivityController<? extends Activity> controller;
        // Holding model()'s monitor while the activity is created and the watcher attached is what
        // holds the backend, so no relabel can happen before the watcher is in place.
        synchronized (model()) {
            controller = Robolectric.buildActivity(screen, intent).create();
            ((TextView) controller.get().findViewById(R.id.tvAvg)).addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                public void afterTextChanged(Editable s) {
                    threads.add(Thread.currentThread());
                }
            });
        }
        // The lifecycle resumes step by step after the lock is released, so the held answer can
        // arrive once the watcher exists.
        Activity detail = controller.start().postCreate(null).resume().visible().get();
        waitFor(() -> ((ListView) detail.findViewById(R.id.lvCricketSeries)).getAdapter() != null);
        return threads;
    }

    @Test
    public void statTablesRelabelTheirColumnOnTheMainThread() {
        // Robolectric runs the main looper on the test thread, so one relabel on that thread is
        // the only list accepted.
        assertEquals(asList(Thread.currentThread()), relabels(StatDetailBatActivity.class, "batting_most_run6"));
        assertEquals(asList(Thread.currentThread()), relabels(StatDetailBowlActivity.class, "bowling_best_strike_rates"));
    }

    /**
     * page(), with frames paused and the clock moved a frame a turn: unpaused, a spinner left
     * turning runs frames without end and holds the main looper.
     */
    private static Fragment paused(Activity activity, int tab) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        pager.setCurrentItem(tab);
        Fragment fragment = ((ViewPagerAdapter) pager.getAdapter()).getItem(tab);
        // Uses await rather than waitFor, for use once frames are paused.
        await(() -> fragment.getView() != null);
        return fragment;
    }

    /** Pulls to refresh; waits until the indicator stops. */
    private static void refresh(Fragment fragment) {
        SwipeRefreshLayout refresh = fragment.getView().findViewById(R.id.swipe_refresh_services);
        // The indicator is set on first, as a pull would do, so the wait below shows that
        // onRefresh turns it off.
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) fragment).onRefresh();
        await(() -> !refresh.isRefreshing());
    }

    @Test
    public void unknownSeriesStopsTheSpinnersAndSaysSo() {
        ShadowChoreographer.setPaused(true);
        CricketSeriesActivity activity = series("999");
        // Tab 1, the points table, says "NO DATA" for an unknown series; the matches and squads
        // tabs say "NO INTERNET".
        for (int tab : new int[]{0, 1, 3}) {
            Fragment fragment = paused(activity, tab);
            View view = fragment.getView();
            await(() -> view.findViewById(R.id.circularProgressView).getVisibility() == View.GONE);
            assertEquals(tab == 1 ? "NO DATA" : "NO INTERNET", text(view.findViewById(R.id.tvMessage)));
            // Refreshing a failed tab must also stop its indicator.
            refresh(fragment);
        }
    }

    @Test
    public void pointsTableFailureStopsTheSpinners() {
        // Series 201 is looked up by its "id" in model()'s series array, so the edit below changes
        // what its points table answer holds.
        JsonObject series = Backend.byId(model().getAsJsonArray("series"), "id", "201");
        JsonElement standing = series.get("standing");
        try {
            JsonArray unreadable = new JsonArray();
            unreadable.add("AUS");
            // A standing holding a bare string instead of table entries is what the points table
            // fails to read.
            series.add("standing", unreadable);
            ShadowChoreographer.setPaused(true);
            Fragment table = paused(series("201"), 1);
            View view = table.getView();
            // This test expects the read failure to show "NO INTERNET" and hide the spinner.
            await(() -> text(view.findViewById(R.id.tvMessage)).equals("NO INTERNET"));
            assertEquals(View.GONE, view.findViewById(R.id.circularProgressView).getVisibility());
            refresh(table);
        } finally {
            // Puts back the standing that pointsTable() expects.
            series.add("standing", standing);
        }
    }
}
