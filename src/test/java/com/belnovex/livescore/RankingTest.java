/*
 * Opens the rankings, photos, photo detail and notification screens with a "title" extra, as the
 * home menu does, and checks them against the shared backend model. The ranking test clicks a
 * format button, then pages through four tabs, waiting for each list's first row. The photo tests
 * build NewsDetailActivity from the intent that a grid cell started. Tests that empty or remove a
 * model entry restore it in finally. The notification test checks the "CL" topic subscription
 * across a reopening of the screen, and the handling of two local broadcasts.
 */
package com.belnovex.livescore;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;


/** Rankings, the banner's fallback link, photos, notifications. */
public class RankingTest extends AppTest {

    /** As the home menu opens these screens: with a "title". */
    private static <T extends Activity> ActivityController<T> open(Class<T> type) {
        // The title text itself is never checked; the extra is supplied only because the screens
        // read it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("title", "Screen");
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The first row of a ranking list as shown, or null before its answer. */
    private static String firstRow(Activity activity, int listId) {
        ListView list = activity.findViewById(listId);
        ListAdapter adapter = list.getAdapter();
        if (adapter == null) {
            return null;
        }
        View row = adapter.getView(0, null, list);
        // The four fields are joined by single spaces, for example "1 India 3412 121". A hidden
        // field reads as empty and leaves a double space.
        return text(row.findViewById(R.id.tvRank)) + " " + text(row.findViewById(R.id.tvName)) + " "
                + text(row.findViewById(R.id.tvDetail)) + " " + text(row.findViewById(R.id.tvRating));
    }

    @Test
    public void eachTabListsTheChosenFormat() {
        RankingActivity activity = open(RankingActivity.class).get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        int[] buttons = {R.id.btnTest, R.id.btnOdi, R.id.btnT20};
        int[] lists = {R.id.lvTeams, R.id.lvBatsmen, R.id.lvBowler, R.id.lvAllRounder};
        String[][] first = {
                {"1 India 3412 121", "1 Steve Smyth Australia 911", "1 Pat Cummings Australia 904", "1 Ravi Jadeja India 455"},
                {"1 Australia 3845 118", "1 Vikram Kohli India 890", "1 Jasdeep Bumra India 742", "1 Mitchell Stark Australia 244"},
                {"1 England 7820 271", "1 Rohan Sharma India 802", "1 Mitchell Stark Australia 725", "1 Pat Cummings Australia 197"}};
        for (int format = 0; format < 3; format++) {
            // The buttons pick Test, ODI and T20 in that order. Each click fetches anew, so every
            // tab waits for its own first row.
            activity.findViewById(buttons[format]).performClick();
            for (int tab = 0; tab < 4; tab++) {
                pager.setCurrentItem(tab);
                int list = lists[tab];
                String row = first[format][tab];
                // Example: format 1 (ODI), tab 1 (batsmen) expects "1 Vikram Kohli India 890".
                waitFor(() -> row.equals(firstRow(activity, list)));
            }
        }
    }

    @Test
    public void anEmptyRankingShowsTheMessage() {
        JsonObject teams = model().getAsJsonObject("rankings").getAsJsonObject("teams");
        JsonArray tests = teams.getAsJsonArray("tests");
        // The Test team ranking is replaced by an empty array. The original array is put back at
        // 832.
        teams.add("tests", new JsonArray());
        try {
            RankingActivity activity = open(RankingActivity.class).get();
            View message = activity.findViewById(R.id.tvMessage);
            waitFor(() -> message.getVisibility() == View.VISIBLE);
            // An empty answer shows the message and leaves the list with no adapter at all, rather
            // than an empty one.
            assertEquals(null, ((ListView) activity.findViewById(R.id.lvTeams)).getAdapter());
        } finally {
            teams.add("tests", tests);
        }
    }

    @Test
    public void failedBannerOpensTheLiveScoresPage() {
        RankingActivity activity = open(RankingActivity.class).get();
        View adArea = activity.findViewById(R.id.layout_adView);
        // The ad area gets its click listener only some time after setup, so the test waits for it
        // before clicking.
        waitFor(adArea::hasOnClickListeners);
        adArea.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The click opens a VIEW intent for the live scores page instead of staying in the app.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://livescores.example/live-scores", intent.getDataString());
    }

    @Test
    public void photoOpensDetailThatTurnsFullScreen() {
        PhotosActivity photos = open(PhotosActivity.class).get();
        GridView grid = photos.findViewById(R.id.gridView);
        waitFor(() -> grid.getAdapter() != null);
        // The demo data has three photos. Cell 1's click starts the detail screen with "PHOTOS
        // DETAIL" in the "t" extra.
        assertEquals(3, grid.getCount());
        View cell = grid.getAdapter().getView(1, null, grid);
        assertEquals("Bumra on song", text(cell.findViewById(R.id.tvTitle)));
        cell.performClick();
        Intent intent = shadowOf(photos).getNextStartedActivity();
        assertEquals("PHOTOS DETAIL", intent.getStringExtra("t"));

        ActivityController<NewsDetailActivity> controller = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup();
        NewsDetailActivity detail = controller.get();
        assertEquals("Bumra on song", text(detail.findViewById(R.id.tvTitle)));
        // Tapping the main image asks for landscape, hides the title and shows a toast.
        detail.findViewById(R.id.ivMainImg).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, detail.getRequestedOrientation());
        assertEquals(View.GONE, detail.findViewById(R.id.tvTitle).getVisibility());
        assertEquals("click again on image for normal mode", ShadowToast.getTextOfLatestToast());

        // The screen has turned: back asks for portrait and stays.
        RuntimeEnvironment.setQualifiers("+land");
        // The qualifier change and configurationChange recreate the activity in landscape. Back
        // there only requests portrait and does not finish; back in portrait finishes the
        // activity.
        detail = controller.configurationChange().get();
        detail.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, detail.getRequestedOrientation());
        assertFalse(detail.isFinishing());
        RuntimeEnvironment.setQualifiers("+port");
        detail = controller.configurationChange().get();
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void anEmptyPhotoListSaysNoPhotos() {
        JsonArray photos = model().getAsJsonArray("photos");
        model().add("photos", new JsonArray());
        try {
            PhotosActivity activity = open(PhotosActivity.class).get();
            TextView message = activity.findViewById(R.id.tvMessage);
            waitFor(() -> "NO PHOTOS".equals(message.getText().toString()));
        } finally {
            model().add("photos", photos);
        }
    }

    @Test
    public void aPhotoWithoutItsFullImageOpensAndItsTextShowsAsWritten() {
        JsonObject photo = model().getAsJsonArray("photos").get(1).getAsJsonObject();
        JsonObject saved = photo.deepCopy();
        // The content includes a percent sign, a hash and a non-ASCII letter. It must reach
        // loadDataWithBaseURL unchanged, with text/html and UTF-8.
        String content = "<p>100% fit: #1 for Bumra, caf\u00e9 crowd</p>";
        // An empty full image URL must still let the detail screen open.
        photo.addProperty("featured_image_full", "");
        photo.addProperty("content", content);
        try {
            PhotosActivity photos = open(PhotosActivity.class).get();
            GridView grid = photos.findViewById(R.id.gridView);
            waitFor(() -> grid.getAdapter() != null);
            grid.getAdapter().getView(1, null, grid).performClick();
            Intent intent = shadowOf(photos).getNextStartedActivity();
            NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
            assertEquals("Bumra on song", text(detail.findViewById(R.id.tvTitle)));
            ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) detail.findViewById(R.id.wvMain)).getLastLoadDataWithBaseURL();
            assertEquals(asList(content, "text/html", "UTF-8"), asList(page.data, page.mimeType, page.encoding));
        } finally {
            // The photo object stays in the array, so each saved key is written back onto it.
            // addProperty above only replaced existing keys, so this restores it fully.
            for (String key : saved.keySet()) {
                photo.add(key, saved.get(key));
            }
        }
    }

    @Test
    public void aServerErrorForPhotosStopsTheSpinnerAndSaysSo() {
        JsonArray photos = model().getAsJsonArray("photos");
        // Removing the photos entry altogether makes the endpoint fail. Here the failure shows "NO
        // INTERNET" and hides the spinner.
        model().remove("photos");
        try {
            // Unpaused, a spinner left running moves the clock frame by frame and idle() never ends.
            ShadowChoreographer.setPaused(true);
            PhotosActivity activity = open(PhotosActivity.class).get();
            TextView message = activity.findViewById(R.id.tvMessage);
            await(() -> "NO INTERNET".equals(message.getText().toString()));
            assertEquals(View.GONE, activity.findViewById(R.id.circularProgressView).getVisibility());
        } finally {
            model().add("photos", photos);
        }
    }

    @Test
    public void bellSwitchesTheTopicAndIsKeptAfterRestart() {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification posted here is gone once the screen opens, which the size check at 940
        // shows.
        notifications.notify(1, new Notification());
        FirebaseMessaging messaging = FirebaseMessaging.getInstance();

        ActivityController<NotificationsActivity> controller = open(NotificationsActivity.class);
        assertEquals(0, shadowOf(notifications).size());
        // The "CL" topic is subscribed on first open. A tap on the bell unsubscribes, changes the
        // label and shows the plain bell.
        assertTrue(messaging.isSubscribed("CL"));
        controller.get().findViewById(R.id.ivIpl).performClick();
        assertFalse(messaging.isSubscribed("CL"));
        assertEquals("Unsubscribe for Notifications", text(controller.get().findViewById(R.id.tvIpl)));
        assertBell(controller.get(), R.drawable.bell);
        controller.pause().stop().destroy();

        // After the first activity is destroyed, a new one shows the unsubscribed state, so the
        // choice outlives the activity.
        NotificationsActivity activity = open(NotificationsActivity.class).get();
        assertFalse(messaging.isSubscribed("CL"));
        assertBell(activity, R.drawable.bell);
        assertEquals("Unsubscribe for Notifications", text(activity.findViewById(R.id.tvIpl)));
        activity.findViewById(R.id.ivIpl).performClick();
        assertTrue(messaging.isSubscribed("CL"));
        assertBell(activity, R.drawable.bell_selected);
        // Subscribing again stores true under "spNotify" in the "sp" preferences.
        assertTrue(app.getSharedPreferences("sp", Context.MODE_PRIVATE).getBoolean("spNotify", false));

        // The pushNotification broadcast shows its message as a toast with a prefix. The
        // registrationComplete broadcast leads to a subscription to the "global" topic.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("pushNotification").putExtra("message", "Wicket!"));
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("registrationComplete"));
        waitFor(() -> messaging.isSubscribed("global"));
        assertEquals("Push notification: Wicket!", ShadowToast.getTextOfLatestToast());
    }

    private static void assertBell(Activity activity, int drawable) {
        // Compares the resource id the bell's background was inflated from.
        assertEquals(drawable, shadowOf(activity.findViewById(R.id.ivIpl).getBackground()).getCreatedFromResId());
    }
}
