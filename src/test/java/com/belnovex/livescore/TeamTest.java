/*
 * Tests the team and player screens by launching TeamsDetailActivity or PlayerInfoActivity with
 * the extras a row would pass. Each test picks a ViewPager tab, waits for it to fill, and compares
 * the shown texts with fixed strings or with figures read from the backend's model. The controller
 * field holds the one screen currently alive: team() and player() tear it down before building
 * another, and @After tears down the last one. Some tests edit the shared model in place to change
 * what the backend answers, and they undo the edit in a finally block so that later tests see the
 * original data.
 */
package com.belnovex.livescore;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belnovex.livescore.Adapters.ViewPagerAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.LocalDate;
import java.time.Period;
import java.util.List;

import backend.Backend;

/** A team's results, schedule, players and stats; a player's profile and careers. */
public class TeamTest extends AppTest {

    /**
     * The screen launched last, or null before the first launch; only one is kept alive at a time.
     */
    private ActivityController<? extends AppCompatActivity> controller;

    /** Leaves the screen shown last, which resets its visibility flags. */
    @After
    public void leave() {
        // The null check covers a test that never launched a screen.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** As a team row opens it. */
    private AppCompatActivity team(String id, String title) {
        // Tearing down the previous screen first means a test that opens two teams never has two
        // activities alive at once.
        leave();
        // The title extra is what the action bar shows, as resultsAreTheTeamsFinishedMatches
        // checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamsDetailActivity.class)
                .putExtra("id", id).putExtra("title", title);
        controller = Robolectric.buildActivity(TeamsDetailActivity.class, intent).setup();
        return controller.get();
    }

    /** As a player row or a scorecard name opens it. */
    private AppCompatActivity player(String pid, String name) {
        leave();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerInfoActivity.class)
                .putExtra("pid", pid).putExtra("player", name);
        controller = Robolectric.buildActivity(PlayerInfoActivity.class, intent).setup();
        return controller.get();
    }

    /** The tab's view once it is shown and has its first view. */
    private static View tab(AppCompatActivity activity, int tab, int id) {
        // The tab's fragment view is returned only after the view with the given id has become
        // visible, so callers can read it without racing the load.
        View view = page(activity, tab).getView();
        waitFor(() -> view.findViewById(id).getVisibility() == View.VISIBLE);
        return view;
    }

    /** The tab's list once its answer is shown. */
    private static ListView list(AppCompatActivity activity, int tab) {
        // The ListView only gets an adapter once the answer has been shown, so waiting for a
        // non-null adapter marks the end of loading for list tabs.
        ListView list = tab(activity, tab, R.id.lvCricketSeries).findViewById(R.id.lvCricketSeries);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /** The rows of the tab's list, each as its visible texts joined by spaces. */
    private static List<String> rows(AppCompatActivity activity, int tab) {
        return rows(list(activity, tab));
    }

    private static String text(View tab, int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    private static JsonObject career(String pid, String career, String format) {
        // byId returns the player object held in the model itself, and throws a Failure for an
        // unknown pid. The result is, for example, players[pid=1002].batting.test.
        JsonObject player = Backend.byId(model().getAsJsonArray("players"), "pid", pid);
        return player.getAsJsonObject(career).getAsJsonObject(format);
    }

    @Test
    public void resultsAreTheTeamsFinishedMatches() {
        AppCompatActivity activity = team("1", "India");
        assertEquals("India", activity.getSupportActionBar().getTitle());
        assertEquals(asList("India 287/8 (50.0) Australia 288/6 (48.3) Australia won by 4 wickets"), rows(activity, 0));
        // Opening England tears down the India screen first; each team sees only its own finished
        // matches.
        assertEquals(asList("England 412 & 188/5d New Zealand 305 & 214 England won by 81 runs"), rows(team("3", "England"), 0));
    }

    @Test
    public void scheduleIsTheTeamsComingMatches() {
        List<String> rows = rows(team("2", "Australia"), 1);
        assertEquals(1, rows.size());
        // The row is passed as the assertion message, so a failure shows the whole actual row.
        // Only its start and end are checked.
        assertTrue(rows.get(0), rows.get(0).startsWith("15 Mar 2030 India vs Australia") && rows.get(0).endsWith("Eden Gardens, Kolkata"));
        // A team with no coming matches still gets an adapter, just with no rows, so list()
        // returns rather than waiting forever.
        assertEquals(asList(), rows(team("3", "England"), 1));
    }

    @Test
    public void playersOpenThePlayer() {
        AppCompatActivity activity = team("1", "India");
        assertEquals(asList("Rohan Sharma Batsman", "Vikram Kohli Batsman", "Jasdeep Bumra Bowler", "Ravi Jadeja All-rounder",
                "Shreyas Iyar Batsman", "Hardik Pandey All-rounder", "Kuldeep Yadev Bowler"),
                rows(activity, 2));
        ListView list = list(activity, 2);
        // getView(1, …) builds the row for position 1, Vikram Kohli, and clicking it has to start
        // PlayerInfoActivity with the pid and name as extras.
        list.getAdapter().getView(1, null, list).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1002", opened.getStringExtra("pid"));
        assertEquals("Vikram Kohli", opened.getStringExtra("player"));
    }

    @Test
    public void statsListTheTeamsStatTypes() {
        List<String> rows = rows(team("2", "Australia"), 3);
        // The 29 rows include section headers: Batting at 0, Bowling at 12 and Team at 24, with
        // Team Wickets as the last row.
        assertEquals(29, rows.size());
        assertEquals(asList("Batting", "Most Runs"), rows.subList(0, 2));
        assertEquals(asList("Bowling", "Team", "Team Wickets"),
                asList(rows.get(12), rows.get(24), rows.get(28)));
    }

    @Test
    public void profileWithAgeFromTheDateOfBirth() {
        // The object is the one held in the model, so changing its dob changes what the backend
        // serves; the finally block puts the original back.
        JsonObject profile = Backend.byId(model().getAsJsonArray("players"), "pid", "1001");
        String dob = profile.get("dob").getAsString();
        try {
            // A birthday ten days ago: 30; in ten days: still 29. Then one on today's month and day
            // (tomorrow's, in a leap year) in a year whose leap-ness differs from this one's.
            LocalDate today = LocalDate.now();
            // If today is in a leap year, take tomorrow minus 31 years; otherwise take today minus
            // 32 + year % 4 years, which lands on a leap year. For example, 2026-03-01 gives
            // 1992-03-01, and the expected age is 34. For 2028-03-01 the date is 1997-03-02, and
            // the age is 30. The expected text comes from Period.between, so the app has to agree
            // with java.time.
            LocalDate born = today.plusDays(today.isLeapYear() ? 1 : 0)
                    .minusYears(today.isLeapYear() ? 31 : 32 + today.getYear() % 4);
            // Dates are in ISO form (yyyy-MM-dd), the same text the birth date field must show
            // back.
            String[][] cases = {{today.minusYears(30).minusDays(10).toString(), "30 Years"},
                    {today.minusYears(30).plusDays(10).toString(), "29 Years"},
                    {born.toString(), Period.between(born, today).getYears() + " Years"}};
            for (String[] birth : cases) {
                profile.addProperty("dob", birth[0]);
                // The screen is relaunched for each case, so each case loads the dob just set in
                // the model.
                AppCompatActivity activity = player("1001", "Rohan Sharma");
                View info = tab(activity, 0, R.id.llMain);
                assertEquals("Rohan Sharma", activity.getSupportActionBar().getTitle());
                assertEquals(asList("Rohan Sharma", "R Sharma", birth[0], birth[1], "Batsman", "Right-hand bat", "Right-arm offbreak"),
                        asList(text(info, R.id.tvPlayer), text(info, R.id.tvSn), text(info, R.id.tvBd), text(info, R.id.tvAge),
                                text(info, R.id.tvPr), text(info, R.id.tvBs), text(info, R.id.tvB)));
            }
        } finally {
            profile.addProperty("dob", dob);
        }
    }

    @Test
    public void battingCareerInFourFormats() {
        View batting = tab(player("1002", "Vikram Kohli"), 1, R.id.llMain);
        // Each pair is a model format key and the suffix of the view ids for that format; id()
        // builds names such as tvMT2i at run time.
        String[][] formats = {{"test", "T"}, {"odi", "O"}, {"t20i", "T2i"}, {"t20", "T2"}};
        for (String[] format : formats) {
            JsonObject figures = career("1002", "batting", format[0]);
            // getAsString on both sides means the screen must show the model's values exactly as
            // written, for example a highest score with any marks it carries.
            assertEquals(asList(figures.get("matches").getAsString(), figures.get("runs").getAsString(),
                    figures.get("highest").getAsString(), figures.get("run4").getAsString()),
                    asList(text(batting, id("tvM" + format[1])), text(batting, id("tvR" + format[1])),
                            text(batting, id("tvHS" + format[1])), text(batting, id("tv4s" + format[1]))));
        }
    }

    @Test
    public void bowlingCareerInFourFormats() {
        // Bowling is tab 2 of the player screen; batting is tab 1.
        View bowling = tab(player("2003", "Pat Cummings"), 2, R.id.llMain);
        String[][] formats = {{"test", "T"}, {"odi", "O"}, {"t20i", "T2i"}, {"t20", "T2"}};
        for (String[] format : formats) {
            JsonObject figures = career("2003", "bowling", format[0]);
            // The bowling table reuses the batting ids: tvB holds wickets, tvAVG the best innings.
            assertEquals(asList(figures.get("matches").getAsString(), figures.get("wickets").getAsString(),
                    figures.get("bestinning").getAsString(), figures.get("wicket5i").getAsString()),
                    asList(text(bowling, id("tvM" + format[1])), text(bowling, id("tvB" + format[1])),
                            text(bowling, id("tvAVG" + format[1])), text(bowling, id("tv5s" + format[1]))));
        }
    }

    @Test
    public void aCareerMissingAFormatShowsTheMessageInsteadOfTheTable() {
        JsonObject bowling = Backend.byId(model().getAsJsonArray("players"), "pid", "1001").getAsJsonObject("bowling");
        // remove returns the removed format so that the finally block can put it back into the
        // same bowling object.
        JsonObject t20 = bowling.remove("t20").getAsJsonObject();
        try {
            // Waiting for tvMessage rather than llMain, since with a format missing the message is
            // what becomes visible.
            View tab = tab(player("1001", "Rohan Sharma"), 2, R.id.tvMessage);
            assertEquals(View.GONE, tab.findViewById(R.id.llMain).getVisibility());
        } finally {
            bowling.add("t20", t20);
        }
    }

    @Test
    public void aCareerMissingAKeyInALaterFormatShowsTheMessageInsteadOfTheTable() {
        // t20 is the last of the four formats, so the formats before it are all complete and only
        // this later one lacks a key.
        JsonObject batting = career("1001", "batting", "t20");
        JsonObject bowling = career("1001", "bowling", "t20");
        JsonElement run4 = batting.remove("run4");
        JsonElement wicket5i = bowling.remove("wicket5i");
        try {
            AppCompatActivity activity = player("1001", "Rohan Sharma");
            for (int tab = 1; tab <= 2; tab++) {
                assertEquals(View.GONE, tab(activity, tab, R.id.tvMessage).findViewById(R.id.llMain).getVisibility());
            }
        } finally {
            batting.add("run4", run4);
            bowling.add("wicket5i", wicket5i);
        }
    }

    @Test
    public void anUnknownTeamOrPlayerStopsTheSpinnerAndSaysSo() {
        // Unpaused, a spinner left running moves the clock frame by frame and idle() never ends.
        ShadowChoreographer.setPaused(true);
        // Team 99 and player 9999 are ids the test expects the backend not to know.
        AppCompatActivity activity = team("99", "Nowhere");
        for (int tab = 0; tab <= 2; tab++) {
            View view = failed(activity, tab);
            // Each of the first three tabs must show its message and hide the spinner.
            assertEquals(asList(View.VISIBLE, View.GONE), asList(view.findViewById(R.id.tvMessage).getVisibility(),
                    view.findViewById(R.id.circularProgressView).getVisibility()));
        }
        // For the unknown player only the first tab's spinner is checked.
        assertEquals(View.GONE, failed(player("9999", "Nobody"), 0).findViewById(R.id.circularProgressView).getVisibility());
    }

    /** The tab's view once it says NO INTERNET, moving the paused clock a frame a turn. */
    private static View failed(AppCompatActivity activity, int tab) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Selecting the tab makes the pager create and show its fragment, whose view would
        // otherwise still be null.
        pager.setCurrentItem(tab);
        Fragment fragment = ((ViewPagerAdapter) pager.getAdapter()).getItem(tab);
        await(() -> fragment.getView() != null && "NO INTERNET".equals(text(fragment.getView(), R.id.tvMessage)));
        return fragment.getView();
    }

    private static int id(String name) {
        // getIdentifier returns 0 for a name with no matching id in the package.
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.belnovex.livescore");
    }
}
