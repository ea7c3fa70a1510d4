/*
 * Drives the match screen as a user would and checks its scorecard, info, overs and highlights
 * tabs against the JSON in model(). The tab helper starts LiveMatchActivity with the extras a list
 * row sends, with frames paused, and returns one page's view once it exists. Tests that edit
 * model() put the old value back in finally, because later tests read the same objects. The
 * polling tests stop and restart the activity through the kept controller and move the main looper
 * clock 70 s. This shows that no answer lands while the screen is hidden and that one does after
 * resume.
 */
package com.belnovex.livescore;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belnovex.livescore.Adapters.ViewPagerAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/** The scorecard, match info, overs and highlights tabs of the match screen. */
public class ScoreTest extends AppTest {

    /**
     * Kept so the polling tests can stop and restart the same activity that tab() built.
     */
    private ActivityController<LiveMatchActivity> controller;
    /**
     * Kept so that shadowOf(activity) can read the intents a tap started.
     */
    private LiveMatchActivity activity;

    /** Opens the match as a list row does, then shows the tab. */
    private View tab(String id, String matchStatus, int tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveMatchActivity.class)
                .putExtra("id", id).putExtra("match_status", matchStatus).putExtra("name", "IND vs AUS");
        // Unpaused, each frame of a spinner's endless animation moves the clock, and the 20 s and
        // 70 s polls with it; paused, frames come only as await moves the clock.
        ShadowChoreographer.setPaused(true);
        // setup() runs create, start, resume and visible, so the pager and its adapter exist when
        // the next lines read them.
        controller = Robolectric.buildActivity(LiveMatchActivity.class, intent).setup();
        activity = controller.get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        pager.setCurrentItem(tab);
        // The fragment comes from the adapter rather than from the pager's children, and its view
        // is null until the pager builds the page. The wait below therefore polls getView() and
        // does not read it straight away.
        Fragment fragment = ((ViewPagerAdapter) pager.getAdapter()).getItem(tab);
        await(() -> fragment.getView() != null);
        return fragment.getView();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static View row(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh by the adapter with no convert view, so a row can be found
            // even when the list has not been laid out or scrolled to it.
            View row = list.getAdapter().getView(i, null, list);
            if (text(row).contains(text)) {
                return row;
            }
        }
        // Listing every row in the message shows what was present when the wanted text was
        // missing.
        throw new AssertionError("no row with " + text + " in " + rows(list));
    }

    @Test
    public void scorecardOfBothInningsAndAPlayerOpens() {
        View view = tab("501", "3", 1);
        ListView second = view.findViewById(R.id.listView2);
        await(() -> second.getAdapter() != null);
        // 183 minus 96 leaves 87 runs, and 11.2 overs is 68 balls, so 120 minus 68 leaves 52
        // balls.
        assertEquals("Australia need 87 runs in 52 balls", text(view, R.id.tvNotes));
        assertEquals("AUS 96/3 (11.2)", text(view, R.id.tvName) + " " + text(view, R.id.tvScore));
        // Strike rate is runs per 100 balls: 31 / 26 × 100 = 119.23.
        row(second, "Steve Smyth not out 31 26 3 1 119.23");
        // Economy is runs per over: 21 / 3 = 7.00.
        row(second, "Jasdeep Bumra 3 0 21 2 7.00");
        row(second, "89-3 Glenn Maxwel 10.3");

        // Choosing innings 1 must show listView1, hide listView2 and switch the header to India's
        // total.
        view.findViewById(R.id.btnInning1).performClick();
        ListView first = view.findViewById(R.id.listView1);
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals(View.GONE, second.getVisibility());
        assertEquals("IND 182/4 (20.0)", text(view, R.id.tvName) + " " + text(view, R.id.tvScore));
        row(first, "Mitchell Stark 4 0 38 1 9.50");
        row(first, "172-4 Hardik Pandey 19.1");

        // The click goes to the tvBatsmen view inside the row, not to the row itself, and must
        // start the player screen with that batter's pid and name.
        row(first, "Rohan Sharma c Smyth b Stark 64 41 6 3 156.10").findViewById(R.id.tvBatsmen).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1001", opened.getStringExtra("pid"));
        assertEquals("Rohan Sharma", opened.getStringExtra("player"));
    }

    @Test
    public void matchInfoOpensTeamAndSeries() {
        View view = tab("501", "3", 2);
        await(() -> view.findViewById(R.id.llMainInfo).getVisibility() == View.VISIBLE);
        assertEquals(asList("India", "Australia", "1st T20I", "Australia tour of India 2026",
                        "Australia won the toss and chose to bowl", "Wankhede Stadium", "Mumbai",
                        "Arjun Mehta, Paul Wilson", "Richard Hale"),
                asList(text(view, R.id.tvTeam1), text(view, R.id.tvTeam2), text(view, R.id.tvMatch),
                        text(view, R.id.tvSeries), text(view, R.id.tvToss), text(view, R.id.tvStadium),
                        text(view, R.id.tvCity), text(view, R.id.tvUmpires), text(view, R.id.tvReferee)));

        view.findViewById(R.id.rlTeam2).performClick();
        Intent team = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeamsDetailActivity.class.getName(), team.getComponent().getClassName());
        // The Australia side of the info card passes the team's id and name as title.
        assertEquals(asList("2", "Australia"), asList(team.getStringExtra("id"), team.getStringExtra("title")));

        // The series name is itself the tap target, and it opens the series with id 201.
        view.findViewById(R.id.tvSeries).performClick();
        Intent series = shadowOf(activity).getNextStartedActivity();
        assertEquals(CricketSeriesActivity.class.getName(), series.getComponent().getClassName());
        assertEquals("201", series.getStringExtra("id"));
        assertEquals("Australia tour of India 2026", series.getStringExtra("name"));
    }

    @Test
    public void oversOfTheCurrentInningsAndAnInningsButtonSwitches() {
        View view = tab("501", "3", 3);
        ListView overs = view.findViewById(R.id.listView);
        List<String> current = asList("Over 11 7 runs 1 4 w 0 1 1 S Smyth & P Cummings J Bumra",
                "Over 10 13 runs 1 6 1 4 0 1 S Smyth & G Maxwel K Yadev");
        // The wait compares the whole list, so the rows must be newest over first and must come
        // only from the innings in progress.
        await(() -> rows(overs).equals(current));
        assertEquals("AUS 96/3 (11.2 ov)", text(view, R.id.tvName) + " " + text(view, R.id.tvScore));

        view.findViewById(R.id.btnInning1).performClick();
        List<String> first = asList("Over 20 10 runs w 1 6 1 1 1 R Jadeja & J Bumra P Cummings",
                "Over 19 14 runs 4 1 1 6 1 1 R Jadeja & H Pandey M Stark");
        // After the switch the same list must hold the first innings' last overs, again newest
        // first.
        await(() -> rows(overs).equals(first));
        assertEquals("IND 182/4 (20.0 ov)", text(view, R.id.tvName) + " " + text(view, R.id.tvScore));
    }

    @Test
    public void highlightsHoldOnlyFoursSixesAndWickets() {
        View view = tab("501", "3", 4);
        ListView highlights = view.findViewById(R.id.listView);
        // Word 1 of each row is the ball (over.ball), newest first, and it must hold only the five
        // boundary or wicket balls.
        await(() -> words(rows(highlights), 1).equals(asList("11.1", "10.3", "10.2", "9.4", "9.2")));
        List<String> rows = rows(highlights);
        assertEquals(asList("4", "W", "4", "4", "6"), words(rows, 2));
        assertEquals("10.3 W J Bumra to G Maxwel Bumra to Maxwel, OUT! Bowled, the yorker hits leg stump", rows.get(1));
    }

    /** Word n (1-based) of each row. */
    private static List<String> words(List<String> rows, int n) {
        List<String> words = new ArrayList<>();
        for (String row : rows) {
            // A row with fewer than n words makes this index throw.
            words.add(row.split(" ")[n - 1]);
        }
        return words;
    }

    @Test
    public void oversOfAMatchNotBegunShowTheStatus() {
        // Match 502 with status "1" must show tvStatus and hide the overs layout rlMain.
        View view = tab("502", "1", 3);
        await(() -> view.findViewById(R.id.tvStatus).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view.findViewById(R.id.rlMain).getVisibility());
    }

    @Test
    public void matchInfoShowsTheStartDateAndTimeWestOfUtc() {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is JVM-wide, so the old one is saved above and restored in finally for
        // the other tests.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            View view = tab("501", "3", 2);
            await(() -> view.findViewById(R.id.llMainInfo).getVisibility() == View.VISIBLE);
            // Starts 2026-03-12 13:30 UTC, ends at 17:00.
            assertEquals(asList("12-Mar-2026", "09:30 AM"), asList(text(view, R.id.tvDate), text(view, R.id.tvTime)));
        } finally {
            // 13:30 UTC on 12 March 2026 falls after US daylight time begins, so New York is UTC−4
            // and shows 09:30 AM.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void scorecardPollsOnlyWhileShown() {
        View view = tab("501", "3", 1);
        View spinner = view.findViewById(R.id.circularProgressView);
        await(() -> ((ListView) view.findViewById(R.id.listView2)).getAdapter() != null && spinner.getVisibility() == View.GONE);
        // This object is the one the scorecard endpoint serves, so editing its status_note changes
        // the next answer.
        JsonObject score = model().getAsJsonObject("scorecards").getAsJsonObject("501").getAsJsonObject("score");
        try {
            // With the activity paused and stopped, 70 s of clock covers both the 20 s and the 70
            // s polls. The unchanged note then proves that neither poll ran.
            controller.pause().stop();
            score.addProperty("status_note", "Australia need 83 runs in 51 balls");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));
            await(() -> spinner.getVisibility() == View.GONE);
            assertEquals("Australia need 87 runs in 52 balls", text(view, R.id.tvNotes));

            // After restart and resume a poll must run again and show the edited note.
            controller.restart().resume();
            await(() -> text(view, R.id.tvNotes).equals("Australia need 83 runs in 51 balls"));
        } finally {
            // Restores the note that the other scorecard tests expect.
            score.addProperty("status_note", "Australia need 87 runs in 52 balls");
        }
    }

    @Test
    public void oversAndHighlightsPollOnlyWhileShown() {
        View overs = tab("501", "3", 3);
        // Tab 4 sits next to tab 3 in the pager, so its view is already built while tab 3 is
        // shown.
        View highlights = ((ViewPagerAdapter) ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter()).getItem(4).getView();
        await(() -> !rows(overs.findViewById(R.id.listView)).isEmpty());
        JsonObject inning = model().getAsJsonObject("commentary").getAsJsonObject("501")
                .getAsJsonObject("innings").getAsJsonObject("2").getAsJsonObject("inning");
        try {
            controller.pause().stop();
            // The edit goes to the second innings, which is the one the overs tab shows.
            inning.addProperty("scores_full", "97/3 (11.3 ov)");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));
            assertEquals(asList(View.GONE, View.GONE), asList(overs.findViewById(R.id.circularProgressView).getVisibility(),
                    highlights.findViewById(R.id.circularProgressView).getVisibility()));

            controller.restart().resume();
            // The highlights spinner turning again shows that its poll restarted on resume.
            await(() -> highlights.findViewById(R.id.circularProgressView).getVisibility() == View.VISIBLE);
            await(() -> text(overs, R.id.tvScore).equals("97/3 (11.3 ov)"));
        } finally {
            inning.addProperty("scores_full", "96/3 (11.2 ov)");
        }
    }

    /** Task by task, a match in its second innings never shows innings 1's overs or highlights. */
    @Test
    public void theFirstAnswersShowOnlyTheCurrentInnings() {
        List<Runnable> tasks = new ArrayList<>();
        // AsyncTasks are queued here instead of run, so the test can run them one by one and check
        // the list between answers.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        for (int tab : new int[] {3, 4}) {
            ListView list = tab("501", "3", tab).findViewById(R.id.listView);
            while (!tasks.isEmpty()) {
                tasks.remove(0).run();
                // 100 ms of clock lets each finished task's result reach the list before the rows
                // are read.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                List<String> rows = rows(list);
                // Between any two tasks the list must be either empty or topped by over 11 of
                // innings 2; it may never show innings 1's overs 20 or 19.
                assertTrue(rows.toString(), rows.isEmpty() || rows.get(0).startsWith(tab == 3 ? "Over 11 " : "11.1 "));
            }
            // Once every task has run, the list must hold rows.
            assertTrue(!rows(list).isEmpty());
        }
    }

    @Test
    public void aFailedPollKeepsTheOversAndHighlightsShown() {
        JsonObject commentary = model().getAsJsonObject("commentary");
        // Kept so the match can be put back, both at the end of each pass and in finally if an
        // assertion fails.
        JsonElement saved = commentary.get("501");
        try {
            for (int tab : new int[] {3, 4}) {
                View view = tab("501", "3", tab);
                ListView list = view.findViewById(R.id.listView);
                await(() -> !rows(list).isEmpty());
                List<String> shown = rows(list);
                commentary.remove("501"); // the next poll gets an error status
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));
                await(() -> view.findViewById(R.id.circularProgressView).getVisibility() == View.GONE);
                // The failed poll must leave the earlier rows in place rather than clear them.
                assertEquals(shown, rows(list));
                // Put back inside the loop, so the next tab starts with data.
                commentary.add("501", saved);
            }
        } finally {
            commentary.add("501", saved);
        }
    }
}
