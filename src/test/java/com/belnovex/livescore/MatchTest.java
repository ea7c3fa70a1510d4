/*
 * Opens LiveMatchActivity the way a home list row does, for match 501 (live, status "3") or 502
 * (upcoming, status "1"). It checks the live tab's score and commentary rows, spoken balls, the
 * countdown and squads, the stats chart and the background score service. Tests that edit the
 * shared model take a deepCopy of the summary first and put it back in finally. pending reads the
 * main looper's queue, so tests can check how many poll or ticker runnables are scheduled,
 * including while paused. Speech is checked through Robolectric's TextToSpeech shadow: onInit is
 * called by hand before the spoken text is read.
 */
package com.belnovex.livescore;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.belnovex.livescore.Fragments.LiveMatchFragment;
import com.belnovex.livescore.Services.ScoreSpeakService;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/** The live tab, its spoken balls, an upcoming match, the charts, the service. */
public class MatchTest extends AppTest {

    /**
     * Holds the activity opened last. oneTickerRuns destroys the first one before opening a
     * second.
     */
    private ActivityController<LiveMatchActivity> controller;

    /** Opens the match as a list row does and returns the live tab's view once it is built. */
    private View open(String id, String matchStatus) {
        // These are the same three extras that HomeTest sees a live row send.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveMatchActivity.class)
                .putExtra("id", id).putExtra("match_status", matchStatus).putExtra("name", "IND vs AUS");
        controller = Robolectric.buildActivity(LiveMatchActivity.class, intent).setup();
        // Tab 0 is the live score tab.
        return tab(0);
    }

    private View tab(int tab) {
        return page(controller.get(), tab).getView();
    }

    private static String text(View view, int id) {
        return text(view.findViewById(id));
    }

    private static JsonObject summary(String id) {
        return model().getAsJsonObject("summaries").getAsJsonObject(id);
    }

    /** Makes "over.ball" with this result the newest ball of match 501. */
    private static void newBall(String over, String ball, String result) {
        JsonObject summary = summary("501").getAsJsonObject("summary");
        // Commentary index 0 is the newest ball, so it is rewritten in place rather than a new
        // entry being added.
        JsonObject newest = summary.getAsJsonArray("commentaries").get(0).getAsJsonObject();
        newest.addProperty("over", over);
        newest.addProperty("ball", ball);
        JsonObject inning = summary.getAsJsonObject("live_inning");
        // recent_scores is a comma list with the newest ball first, so the result is prepended.
        // For example, "4" before "1,4,1,..." gives "4,1,4,1,...".
        inning.addProperty("recent_scores", result + "," + inning.get("recent_scores").getAsString());
    }

    /** How many of the live tab's runnables (polls and countdown ticks) wait on the main looper. */
    private static int pending() {
        int count = 0;
        // Walks the MessageQueue's private linked list by reflection: mMessages is the head and
        // each message's next field links to the following one.
        Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages");
        for (; m != null; m = ReflectionHelpers.getField(m, "next")) {
            // Only runnables whose class name begins with LiveMatchFragment$ are counted, which
            // excludes the looper work of other classes.
            if (m.getCallback() != null && m.getCallback().getClass().getName().startsWith(LiveMatchFragment.class.getName() + "$")) {
                count++;
            }
        }
        return count;
    }

    /** Makes match 502 start this many minutes from now. */
    private static void startsIn(long minutes) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The time is written in UTC in the summary's own format. minutes * 60000L uses long
        // arithmetic; for example, 20 minutes puts it at now plus 1,200,000 ms.
        summary("502").addProperty("date_time", format.format(new Date(System.currentTimeMillis() + minutes * 60000L)));
    }

    private static int background(View row, int id) {
        // getCreatedFromResId gives the drawable resource the background was inflated from, so the
        // ball colour can be compared by id.
        return shadowOf(row.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void liveScoreOfALiveMatch() {
        View view = open("501", "3");
        ListView list = view.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(asList("Australia", "2nd Inning", "96/3", "(11.2 Ovs)", "8.47", "1"),
                asList(text(view, R.id.tvName), text(view, R.id.tvInning), text(view, R.id.tvScore),
                        text(view, R.id.tvOver), text(view, R.id.tvRunRate), text(view, R.id.tvEvent)));
        assertEquals("Play Ongoing,  Australia need 87 runs in 52 balls", text(view, R.id.tvDetail));

        List<String> rows = rows(list);
        // The first two rows are empty. Row 9 is the recent-balls row, and the commentary starts
        // at row 10, newest ball first.
        assertEquals(asList("", "", "Batsman R B 4s 6s SR", "Steve Smyth* 31 26 3 1 119.23",
                "Pat Cummings 1 2 0 0 50.00", "Bowler O M R W Econ", "Ravi Jadeja* 3.2 0 24 0 7.20",
                "Jasdeep Bumra 3 0 21 2 7.00",
                "Partnership 7 (5) Last Wicket Glenn Maxwel 17(11) Last 5 Overs 41/1 Last 10 Overs 78/2",
                "1 4 1 1 0 w 4 1 1 0",
                "11.2 1 R Jadeja to S Smyth, 1 run", "11.1 4 R Jadeja to S Smyth, FOUR! Lofted over extra cover",
                "End of over 11 (7 runs) Australia 91/3"), rows.subList(0, 13));
        assertEquals("10.3 W J Bumra to G Maxwel, OUT! Bowled, the yorker hits leg stump", rows.get(16));

        // Row 9 reads "1 4 1 1 0 w ...", so ball 1 ("1") gets design_1, ball 2 ("4") gets design_4
        // and ball 6 ("w") gets design_w.
        View recent = list.getAdapter().getView(9, null, list);
        assertEquals(asList(R.drawable.texview_design_1, R.drawable.texview_design_4, R.drawable.texview_design_w),
                asList(background(recent, R.id.tvBall1), background(recent, R.id.tvBall2),
                        background(recent, R.id.tvBall6)));
    }

    @Test
    public void onePollRunsWhileShown() {
        open("501", "3");
        // Exactly one poll is queued while the tab is shown. Pausing removes it, and resuming
        // posts one again rather than adding a second.
        assertEquals(1, pending());
        controller.pause();
        assertEquals(0, pending());
        controller.resume();
        assertEquals(1, pending());
    }

    /** The screen is tall enough for the list to lay out its recent-balls row, where the ball is spoken. */
    @Test
    @Config(qualifiers = "h1000dp")
    public void aNewBallIsSpokenOnce() {
        // deepCopy, because newBall changes the nested objects in place and the finally block
        // needs the untouched summary.
        JsonObject saved = summary("501").deepCopy();
        try {
            newBall("11", "3", "4");
            View view = open("501", "3");
            ListView list = view.findViewById(R.id.listView);
            // The speech engine is created only when the recent-balls row is laid out, which is
            // why the test asks for a taller screen.
            waitFor(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null);
            TextToSpeech first = ShadowTextToSpeech.getLastTextToSpeechInstance();
            // The shadow never initialises by itself; calling onInit with SUCCESS releases the
            // queued text, so a "4" is spoken as "four".
            shadowOf(first).getOnInitListener().onInit(TextToSpeech.SUCCESS);
            assertEquals(asList("four"), shadowOf(first).getSpokenTextList());

            // The same ball again: its row is laid out anew, nothing more is spoken.
            LiveMatchFragment fragment = (LiveMatchFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
            Object adapter = list.getAdapter();
            View row = list.getChildAt(9);
            fragment.onRefresh();
            // A new adapter and a new child at position 9 show that the refresh has laid out the
            // row again.
            waitFor(() -> list.getAdapter() != adapter && list.getChildAt(9) != row);
            // The instance is unchanged, so the repeated ball 11.3 created no new engine and spoke
            // nothing.
            assertSame(first, ShadowTextToSpeech.getLastTextToSpeechInstance());

            newBall("11", "4", "w");
            fragment.onRefresh();
            // Ball 11.4 is new, so a fresh engine is created, and a wicket is spoken as "out".
            waitFor(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != first);
            TextToSpeech second = ShadowTextToSpeech.getLastTextToSpeechInstance();
            shadowOf(second).getOnInitListener().onInit(TextToSpeech.SUCCESS);
            assertEquals("out", shadowOf(second).getLastSpokenText());
        } finally {
            model().getAsJsonObject("summaries").add("501", saved);
        }
    }

    @Test
    public void anUpcomingMatchShowsSquadsAndCountdown() {
        JsonObject saved = summary("502").deepCopy();
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            // (2 × 24 + 3) × 60 + 45 = 3105 minutes ahead, or 186,300,000 ms, so the countdown
            // should show 02 days and 03 hours.
            long start = System.currentTimeMillis() + ((2 * 24 + 3) * 60 + 45) * 60000L;
            summary("502").addProperty("date_time", format.format(new Date(start)));

            View view = open("502", "1");
            // The days field fills only after the summary answer arrives, so the test waits on it
            // before reading anything else.
            waitFor(() -> text(view, R.id.tv_days).equals("02"));
            assertEquals(asList("India", "Rohan Sharma, Vikram Kohli, Shreyas Iyar, Ravi Jadeja, Hardik Pandey, Jasdeep Bumra, Kuldeep Yadev",
                            "Australia", "David Warne, Steve Smyth, Glenn Maxwel, Marcus Stoynis, Pat Cummings, Mitchell Stark, Adam Zampe"),
                    asList(text(view, R.id.tvTeam1), text(view, R.id.tvTeam1p), text(view, R.id.tvTeam2), text(view, R.id.tvTeam2p)));
            assertEquals("03", text(view, R.id.tv_hour));
            // For an upcoming match the countdown and squads are shown and the live score block is
            // hidden.
            assertEquals(asList(View.VISIBLE, View.VISIBLE, View.GONE),
                    asList(view.findViewById(R.id.llCountdown).getVisibility(),
                            view.findViewById(R.id.llTeams).getVisibility(), view.findViewById(R.id.llMain).getVisibility()));
        } finally {
            model().getAsJsonObject("summaries").add("502", saved);
        }
    }

    @Test
    public void oneTickerRunsWhileShownAndPollingWaitsForTheLastHalfHour() {
        JsonObject saved = summary("502").deepCopy();
        JsonObject squads = model().getAsJsonObject("squads").getAsJsonObject("502").deepCopy();
        try {
            // 3 hours 20 minutes ahead: one ticker, no polling yet; none while paused.
            startsIn(3 * 60 + 20);
            View view = open("502", "1");
            waitFor(() -> text(view, R.id.tv_hour).equals("03"));
            assertEquals(1, pending());
            controller.pause();
            assertEquals(0, pending());
            controller.resume();
            assertEquals(1, pending());
            // The first activity is destroyed so that none of its runnables remain in the queue
            // counted for the second one.
            controller.pause().stop().destroy();

            // 20 minutes ahead: the ticker and one poll; each poll's answer leaves one ticker.
            startsIn(20);
            View soon = open("502", "1");
            waitFor(() -> text(soon, R.id.tvTeam1).equals("India"));
            // The squad title is changed so that the answer to a later poll can be told apart on
            // screen.
            model().getAsJsonObject("squads").getAsJsonObject("502").getAsJsonObject("teams")
                    .getAsJsonObject("teama").addProperty("title", "India A");
            // Twenty seconds of looper time lets the next poll run and its answer show "India A".
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
            waitFor(() -> text(soon, R.id.tvTeam1).equals("India A"));
            // The ticker plus one poll: handling an answer reposts a single poll and adds no
            // second ticker.
            assertEquals(2, pending());
            controller.pause();
            assertEquals(0, pending());
            controller.resume();
            assertEquals(2, pending());
        } finally {
            model().getAsJsonObject("summaries").add("502", saved);
            model().getAsJsonObject("squads").add("502", squads);
        }
    }

    @Test
    public void aChartRowLoadsItsPage() {
        open("501", "3");
        // The highlights tab beside it keeps its spinner turning while off screen (it only hides it
        // when shown), so frames must not run on by themselves.
        ShadowChoreographer.setPaused(true);
        // Tab 5 holds the stats list. Clicking row 7 loads match 501's run-rate chart into the web
        // view and shows it, and the close icon hides it again.
        View view = tab(5);
        ListView stats = view.findViewById(R.id.lvStats);
        stats.performItemClick(null, 7, 7);
        WebView webView = view.findViewById(R.id.webView);
        assertEquals("https://www.stats.example/apis/match/runrate?match_id=501", shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, webView.getVisibility());

        view.findViewById(R.id.ivClose).performClick();
        assertEquals(View.GONE, webView.getVisibility());
    }

    @Test
    public void backgroundCommentarySpeaksTheScore() {
        Context app = RuntimeEnvironment.getApplication();
        // commit writes the flag synchronously, so it is set before the activity reads it when
        // paused.
        app.getSharedPreferences("spService", Context.MODE_PRIVATE).edit().putBoolean("spService", true).commit();
        open("501", "3");
        // With commentary on, pausing starts ScoreSpeakService and stores the match id under "mid"
        // for it.
        controller.pause();
        assertEquals(ScoreSpeakService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        assertEquals("501", app.getSharedPreferences("mid", Context.MODE_PRIVATE).getString("mid", null));

        // Robolectric only records a started service, so the test builds and starts one itself to
        // see what it speaks.
        ScoreSpeakService service = Robolectric.buildService(ScoreSpeakService.class).create().startCommand(0, 1).get();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // The spoken score matches the live tab's values for match 501: 96/3 after 11.2 overs.
        waitFor(() -> "Australia 96 for 3, 11.2 overs".equals(shadowOf(tts).getLastSpokenText()));

        // Resuming the activity stops the service. The test checks the second stopped-service
        // record Robolectric kept.
        controller.resume();
        shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(ScoreSpeakService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        service.onDestroy();
        // Destroying the service shuts down its speech engine.
        assertTrue(shadowOf(tts).isShutdown());
    }

    @Test
    public void aStoppedLiveMatchShowsItsStatusNote() {
        JsonObject saved = summary("501").deepCopy();
        try {
            // With game_state "0", the tab shows the equation as a status note in tvStatus and
            // keeps tvMessage hidden.
            summary("501").getAsJsonObject("summary").addProperty("game_state", "0");
            View view = open("501", "3");
            waitFor(() -> text(view, R.id.tvStatus).equals("Australia need 87 runs in 52 balls"));
            assertEquals(View.VISIBLE, view.findViewById(R.id.tvStatus).getVisibility());
            assertEquals(View.GONE, view.findViewById(R.id.tvMessage).getVisibility());
        } finally {
            model().getAsJsonObject("summaries").add("501", saved);
        }
    }
}
