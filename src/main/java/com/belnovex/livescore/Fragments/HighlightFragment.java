/*
 * Shows the 4s, 6s and wickets of one innings of a cricket match and fetches them again every 70
 * seconds. onCreateView takes the match id from the host activity's intent, wires four innings
 * buttons and starts GetMatchHighlight both directly and through a Handler runnable that reposts
 * itself. Each task sends match_id and innings_id to the commentary endpoint on a worker thread
 * and turns matching entries into Highlight objects. It also stores header text in fragment
 * fields, and onPostExecute renders them in reverse response order. The buttons, the poll and the
 * task share the fields inning and inningChosen. onPause stops the poll and onResume restarts it.
 */
package com.belnovex.livescore.Fragments;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnovex.livescore.Adapters.HighlightAdapter;
import com.belnovex.livescore.Helpers.Highlight;
import com.belnovex.livescore.Helpers.Internet;
import com.belnovex.livescore.Helpers.JSONParser;
import com.belnovex.livescore.Helpers.MyApplication;
import com.belnovex.livescore.LiveMatchActivity;
import com.belnovex.livescore.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be hosted by LiveMatchActivity, because onCreateView casts getActivity() to that type, and
 * that activity's intent must carry an "id" extra. State lives in plain fields: the view
 * references, the innings being shown, and the strings that a background task writes and
 * onPostExecute later reads.
 */
public class HighlightFragment extends Fragment {

    /**
     * Made visible and animated in onPreExecute of each task. It is hidden in onPause, or in
     * onPostExecute when the fragment is still visible at that point.
     */
    CircularProgressView circularProgressView;
    /**
     * tvName and tvScore take the innings short name and full score from the last successful
     * response. tvStatus appears only while inning is "0", and a later successful result for
     * another innings hides it again.
     */
    TextView tvName,tvScore,tvStatus;
    /**
     * Container made visible on the first successful result; nothing in this class hides it again.
     */
    RelativeLayout rlMain;
    /**
     * Receives a new HighlightAdapter on every successful result, so it shows only the entries of
     * the latest task that returned 113.
     */
    ListView listView;
    HighlightAdapter adapter;
    /**
     * id is the match id sent as match_id. inning is the innings_id of the next request and also
     * decides which buttons are shown; it starts at "1" until the server or a button changes it.
     * Name and Score hold header text. commentary, bowler, batsmen, scores, overs and balls are
     * scratch values for one Highlight. All of these are written on the worker thread and keep
     * their last value between entries and between tasks.
     */
    String id,inning="1",commentary,bowler,batsmen,Name,Score,scores,overs,balls;
    /**
     * Innings selectors. The click handlers color them at once, and onPostExecute colors them
     * again when a successful result arrives.
     */
    Button btnInning1,btnInning2,btnInning3,btnInning4;
    /**
     * 0 until any innings button is pressed, then 5. Nothing in this class sets it back, so after
     * the first press polls no longer follow total_innings for this fragment instance.
     */
    int inningChosen=0;

    /**
     * Created with the no-argument constructor, so it runs posted work on the looper of the thread
     * that constructs the fragment; the execute calls in mRunnable happen there.
     */
    private Handler mHandler = new Handler();
    /**
     * Assigned in onCreateView. onPause and onResume pass this same reference to removeCallbacks,
     * which removes pending posts of that exact Runnable object only.
     */
    private Runnable mRunnable;

    /**
     * Returns the inflated layout after wiring it. The first fetch and the poll are both started
     * before the view is returned, and their onPostExecute runs later on the same thread, so
     * results always find the views in place.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View global= inflater.inflate(R.layout.fragment_highlight,container,false);
        // Requires the host to be LiveMatchActivity and its intent to carry extras. With no
        // extras, getExtras() returns null and the next line throws; any other host makes the cast
        // throw.
        Bundle extras = ((LiveMatchActivity) getActivity()).getIntent().getExtras();
        // Read once per view creation and sent unchanged as match_id by every task. A missing key
        // gives null.
        id=extras.getString("id");

        // initialize circular progressbar view.
        circularProgressView = (CircularProgressView)global.findViewById(R.id.circularProgressView);

        // Every view that the task and the buttons touch is looked up here, so tasks depend on
        // onCreateView having run and on the layout defining each of these ids.
        tvName=(TextView)global.findViewById(R.id.tvName);
        tvScore=(TextView)global.findViewById(R.id.tvScore);
        tvStatus=(TextView)global.findViewById(R.id.tvStatus);
        listView=(ListView)global.findViewById(R.id.listView);
        btnInning1=(Button)global.findViewById(R.id.btnInning1);
        btnInning2=(Button)global.findViewById(R.id.btnInning2);
        btnInning3=(Button)global.findViewById(R.id.btnInning3);
        btnInning4=(Button)global.findViewById(R.id.btnInning4);
        rlMain =(RelativeLayout)global.findViewById(R.id.rlMain);
        // Each innings button sets inning and pins it with inningChosen=5 before starting the task.
        // doInBackground therefore requests this innings and does not replace it with
        // total_innings. The pressed button gets the filled style and the other three are reset.
        btnInning1 .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field changes at once, but a task reads it only when its doInBackground
                // starts. A poll already waiting in the serial queue therefore also requests this
                // innings.
                inning="1";
                inningChosen=5;
                // The task is queued before the buttons are restyled. The new colors appear
                // immediately, while the list keeps the previous innings until a later task
                // returns 113.
                new GetMatchHighlight().execute();
                btnInning1.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                btnInning1.setTextColor(Color.WHITE);
                btnInning2.setBackgroundColor(Color.WHITE);
                btnInning2.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnInning3.setBackgroundColor(Color.WHITE);
                btnInning3.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnInning4.setBackgroundColor(Color.WHITE);
                btnInning4.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        });
        btnInning2 .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inning="2";
                inningChosen=5;
                new GetMatchHighlight().execute();
                btnInning2.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                btnInning2.setTextColor(Color.WHITE);
                btnInning1.setBackgroundColor(Color.WHITE);
                btnInning1.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnInning3.setBackgroundColor(Color.WHITE);
                btnInning3.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnInning4.setBackgroundColor(Color.WHITE);
                btnInning4.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        });
        btnInning3 .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inning="3";
                inningChosen=5;
                new GetMatchHighlight().execute();
                btnInning3.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                btnInning3.setTextColor(Color.WHITE);
                btnInning2.setBackgroundColor(Color.WHITE);
                btnInning2.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnInning1.setBackgroundColor(Color.WHITE);
                btnInning1.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnInning4.setBackgroundColor(Color.WHITE);
                btnInning4.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        });
        btnInning4 .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inning="4";
                inningChosen=5;
                new GetMatchHighlight().execute();
                btnInning4.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                btnInning4.setTextColor(Color.WHITE);
                btnInning2.setBackgroundColor(Color.WHITE);
                btnInning2.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnInning3.setBackgroundColor(Color.WHITE);
                btnInning3.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnInning1.setBackgroundColor(Color.WHITE);
                btnInning1.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        });

        // Starts a fetch as soon as the view exists. The runnable posted below queues another task
        // when the looper reaches it, and the two run one after the other.
        new GetMatchHighlight().execute();


        // Each run queues one task and schedules itself again, so polling continues while the
        // fragment is resumed, whether or not the previous task has finished.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                new GetMatchHighlight().execute();
                // Reschedules the 70-second cycle (70000 ms); the runnable stays in the field so
                // onPause can remove it.
                mHandler.postDelayed(this, 70000);
            }
        };
        // Posted with no delay, so the first poll from the runnable runs on the next turn of the
        // handler's looper rather than after 70 seconds.
        mHandler.post(mRunnable);
        return global;
    }



    /**
     * A task that has already started still finishes. Its onPostExecute draws nothing unless the
     * fragment is visible again by then.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Stops the polling cycle; onResume starts it again.
        mHandler.removeCallbacks(mRunnable);
        // Hidden here because onPostExecute leaves the spinner untouched while the fragment is not
        // visible.
        circularProgressView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the polling cycle removed in onPause, as the only chain.
        mHandler.removeCallbacks(mRunnable);
        // Posted with no delay, so every return to the resumed state fetches at once, and the
        // 70-second cycle then counts from that fetch.
        mHandler.post(mRunnable);
    }

    /**
     * Adds nothing to the base behavior; the poll was already stopped in onPause.
     */
    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The result is a raw Object status code: 111 when offline, 113 after a response is parsed,
     * 115 when meta status is not "200", and 114 for every other outcome, including an answer for
     * another innings than the current one. onPostExecute shows the list only for 113. With the
     * default execute(), tasks run one after another on a single background thread, so polls and
     * button presses queue up.
     */
    private class GetMatchHighlight extends AsyncTask {
        /**
         * Created per task in onPreExecute, so no two tasks share a parser instance.
         */
        protected JSONParser jsonParser;
        /**
         * Filled on the worker thread. onPostExecute reads it only after doInBackground has
         * returned, and AsyncTask guarantees that order.
         */
        ArrayList<Highlight> highlightArrayList;
        @Override
        protected void onPreExecute() {
            // A new list per task, so entries never carry over from an earlier poll. A task that
            // fails simply leaves its own list unrendered.
            highlightArrayList = new ArrayList<>();
            jsonParser= new JSONParser();
            // onPreExecute runs on the UI thread inside execute, so the spinner appears even while
            // the task still waits behind others in the serial queue.
            circularProgressView.setVisibility(View.VISIBLE);
            circularProgressView.startAnimation();
        }

        @Override
        protected Object doInBackground(Object[] params) {

            // When Internet.isConnected() returns false, no request is built and the task yields
            // 111.
            if (Internet.isConnected()) {
                final HashMap<String, String> map = new HashMap<>();
                map.put("match_id", id);
                // The map is built fresh per task from inning as it stands now. With inning "0",
                // the server is asked for innings "0".
                map.put("innings_id", inning);

                // When MyApplication.isActivityVisible() returns false, the task yields 114
                // without any request.
                if (MyApplication.isActivityVisible()) {
                    // getResources() below needs an attached fragment. A task that outlives the
                    // attachment therefore returns 114 here instead of requesting.
                    if (getActivity() != null && isAdded()) {
                        try {
                            // The URL comes from the api_commentary string resource and the
                            // parameters go out as a GET. The result is cast to JSONObject, so
                            // this call must get that type or null back.
                            JSONObject response = (JSONObject) jsonParser.makeHttpRequest(getResources().getString(R.string.api_commentary), "GET", map, false);
                            // A null response is reported as 114, like the other failures.
                            if (response != null) {
                                // getJSONObject and getString throw JSONException when meta or its
                                // status is absent, which ends in the catch and 114. A status that
                                // is present but not "200" gives 115.
                                if (response.getJSONObject("meta").getString("status").equals("200")) {
                                    JSONObject dataObject = response.getJSONObject("data");
                                    // Any data.status other than "1" yields 114 without reading
                                    // the commentary.
                                    if (dataObject.getString("status").equals("1"))
                                    {
                                        // This checks the fragment-level flag.
                                        if (inningChosen!=5 && !inning.equals(dataObject.getString("total_innings"))) {
                                            // The server value becomes the innings shown and the
                                            // innings_id of the next poll. For example, "3" here
                                            // shows buttons 1 to 3 and highlights button 3. This
                                            // answer is for another innings, so it is not shown.
                                            inning = dataObject.getString("total_innings");
                                            // Worked case: inning is "1", no button has been
                                            // pressed, and the server sends total_innings "2".
                                            // inning becomes "2" and this task yields 114, so
                                            // nothing is drawn. The next task asks for innings
                                            // "2", passes this check and returns 113.
                                            return 114;
                                        }
                                        // From here the answer is for the requested innings, or
                                        // the user has pinned one. commentry holds the innings
                                        // header, the commentaries array and the players array
                                        // used for name lookup.
                                        JSONObject commentryObject = dataObject.getJSONObject("commentry");
                                        JSONObject innerObject = commentryObject.getJSONObject("inning");

                                        // Written on the worker thread and read by onPostExecute
                                        // only for a 113 result.
                                        Name = innerObject.getString("short_name");
                                        Score = innerObject.getString("scores_full");

                                        JSONArray jsonArray = commentryObject.getJSONArray("commentaries");
                                        // Entries are read in response order, and the list keeps
                                        // that order until onPostExecute reverses it.
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject object1 = jsonArray.getJSONObject(i);
                                            // Events other than "ball" and "wicket" are skipped
                                            // without reading any other key.
                                            String event = object1.getString("event");
                                            // getInt and getString throw JSONException when a key
                                            // is missing. One malformed entry therefore stops the
                                            // loop, and none of the entries is shown.
                                            if (event.equals("ball")) {
                                                // These six keys are read for every ball event, even
                                                // one that is not kept later, so each ball entry
                                                // must carry them all.
                                                int batsman_id = object1.getInt("batsman_id");
                                                int bowler_id = object1.getInt("bowler_id");
                                                String over = object1.getString("over");
                                                String ball = object1.getString("ball");
                                                String score = object1.getString("score");
                                                String commentaryText = object1.getString("commentary");
                                                // Exact string comparison: only ball events whose
                                                // score is "4" or "6" are collected, and all other
                                                // ball events add nothing.
                                                if (score.equals("6") || score.equals("4")) {
                                                    // Each branch of the chain over ball "1" to "6" runs
                                                    // the same steps. It copies the entry into the
                                                    // scratch fields, then looks up the bowler and
                                                    // batsman names by pid.
                                                    if (ball.equals("1")) {
                                                        scores = score;
                                                        balls = ball;
                                                        overs = over;
                                                        commentary = commentaryText;
                                                        // Linear scan of the players array for each kept
                                                        // entry. If several players share a pid, the last
                                                        // one wins, because the loop does not stop at a
                                                        // match.
                                                        JSONArray playersArray = commentryObject.getJSONArray("players");
                                                        for (int j = 0; j < playersArray.length(); j++) {
                                                            JSONObject object2 = playersArray.getJSONObject(j);
                                                            int pid = object2.getInt("pid");
                                                            if (pid == bowler_id) {
                                                                bowler = object2.getString("short_name");
                                                            }
                                                        }
                                                        // Second full pass over the same array, this time
                                                        // matching batsman_id. It runs even when the first
                                                        // pass found no bowler.
                                                        for (int j = 0; j < playersArray.length(); j++) {
                                                            JSONObject object2 = playersArray.getJSONObject(j);
                                                            int pid = object2.getInt("pid");
                                                            if (pid == batsman_id) {
                                                                batsmen = object2.getString("short_name");
                                                            }
                                                        }
                                                    } else if (ball.equals("2")) {
                                                        scores = score;
                                                        balls = ball;
                                                        overs = over;
                                                        commentary = commentaryText;
                                                        JSONArray playersArray = commentryObject.getJSONArray("players");
                                                        for (int j = 0; j < playersArray.length(); j++) {
                                                            JSONObject object2 = playersArray.getJSONObject(j);
                                                            int pid = object2.getInt("pid");
                                                            if (pid == bowler_id) {
                                                                bowler = object2.getString("short_name");
                                                            }
                                                        }
                                                        for (int j = 0; j < playersArray.length(); j++) {
                                                            JSONObject object2 = playersArray.getJSONObject(j);
                                                            int pid = object2.getInt("pid");
                                                            if (pid == batsman_id) {
                                                                batsmen = object2.getString("short_name");
                                                            }
                                                        }
                                                    } else if (ball.equals("3")) {
                                                        scores = score;
                                                        balls = ball;
                                                        overs = over;
                                                        commentary = commentaryText;
                                                        JSONArray playersArray = commentryObject.getJSONArray("players");
                                                        for (int j = 0; j < playersArray.length(); j++) {
                                                            JSONObject object2 = playersArray.getJSONObject(j);
                                                            int pid = object2.getInt("pid");
                                                            if (pid == bowler_id) {
                                                                bowler = object2.getString("short_name");
                                                            }
                                                        }
                                                        for (int j = 0; j < playersArray.length(); j++) {
                                                            JSONObject object2 = playersArray.getJSONObject(j);
                                                            int pid = object2.getInt("pid");
                                                            if (pid == batsman_id) {
                                                                batsmen = object2.getString("short_name");
                                                            }
                                                        }
                                                    } else if (ball.equals("4")) {
                                                        scores = score;
                                                        balls = ball;
                                                        overs = over;
                                                        commentary = commentaryText;
                                                        JSONArray playersArray = commentryObject.getJSONArray("players");
                                                        for (int j = 0; j < playersArray.length(); j++) {
                                                            JSONObject object2 = playersArray.getJSONObject(j);
                                                            int pid = object2.getInt("pid");
                                                            if (pid == bowler_id) {
                                                                bowler = object2.getString("short_name");
                                                            }
                                                        }
                                                        for (int j = 0; j < playersArray.length(); j++) {
                                                            JSONObject object2 = playersArray.getJSONObject(j);
                                                            int pid = object2.getInt("pid");
                                                            if (pid == batsman_id) {
                                                                batsmen = object2.getString("short_name");
                                                            }
                                                        }
                                                    } else if (ball.equals("5")) {
                                                        scores = score;
                                                        balls = ball;
                                                        overs = over;
                                                        commentary = commentaryText;
                                                        JSONArray playersArray = commentryObject.getJSONArray("players");
                                                        for (int j = 0; j < playersArray.length(); j++) {
                                                            JSONObject object2 = playersArray.getJSONObject(j);
                                                            int pid = object2.getInt("pid");
                                                            if (pid == bowler_id) {
                                                                bowler = object2.getString("short_name");
                                                            }
                                                        }
                                                        for (int j = 0; j < playersArray.length(); j++) {
                                                            JSONObject object2 = playersArray.getJSONObject(j);
                                                            int pid = object2.getInt("pid");
                                                            if (pid == batsman_id) {
                                                                batsmen = object2.getString("short_name");
                                                            }
                                                        }
                                                    } else if (ball.equals("6")) {
                                                        scores = score;
                                                        balls = ball;
                                                        overs = over;
                                                        commentary = commentaryText;
                                                        JSONArray playersArray = commentryObject.getJSONArray("players");
                                                        for (int j = 0; j < playersArray.length(); j++) {
                                                            JSONObject object2 = playersArray.getJSONObject(j);
                                                            int pid = object2.getInt("pid");
                                                            if (pid == bowler_id) {
                                                                bowler = object2.getString("short_name");
                                                            }
                                                        }
                                                        for (int j = 0; j < playersArray.length(); j++) {
                                                            JSONObject object2 = playersArray.getJSONObject(j);
                                                            int pid = object2.getInt("pid");
                                                            if (pid == batsman_id) {
                                                                batsmen = object2.getString("short_name");
                                                            }
                                                        }
                                                    }
                                                    // Appended once per ball event scoring "4" or "6",
                                                    // after the branch above, from the scratch fields as
                                                    // they now stand.
                                                    highlightArrayList.add(new Highlight(batsmen, bowler, scores, overs, balls, commentary));
                                                }
                                            } else if (event.equals("wicket")) {
                                                int batsman_id = object1.getInt("batsman_id");
                                                int bowler_id = object1.getInt("bowler_id");
                                                String over = object1.getString("over");
                                                String ball = object1.getString("ball");
                                                String score = object1.getString("score");
                                                String commentaryText = object1.getString("commentary");

                                                // Same per-ball steps as in the ball case, but with
                                                // no score filter.
                                                if (ball.equals("1")) {
                                                    scores = score;
                                                    balls = ball;
                                                    overs = over;
                                                    commentary = commentaryText;
                                                    JSONArray playersArray = commentryObject.getJSONArray("players");
                                                    for (int j = 0; j < playersArray.length(); j++) {
                                                        JSONObject object2 = playersArray.getJSONObject(j);
                                                        int pid = object2.getInt("pid");
                                                        if (pid == bowler_id) {
                                                            bowler = object2.getString("short_name");
                                                        }
                                                    }
                                                    for (int j = 0; j < playersArray.length(); j++) {
                                                        JSONObject object2 = playersArray.getJSONObject(j);
                                                        int pid = object2.getInt("pid");
                                                        if (pid == batsman_id) {
                                                            batsmen = object2.getString("short_name");
                                                        }
                                                    }
                                                } else if (ball.equals("2")) {
                                                    scores = score;
                                                    balls = ball;
                                                    overs = over;
                                                    commentary = commentaryText;
                                                    JSONArray playersArray = commentryObject.getJSONArray("players");
                                                    for (int j = 0; j < playersArray.length(); j++) {
                                                        JSONObject object2 = playersArray.getJSONObject(j);
                                                        int pid = object2.getInt("pid");
                                                        if (pid == bowler_id) {
                                                            bowler = object2.getString("short_name");
                                                        }
                                                    }
                                                    for (int j = 0; j < playersArray.length(); j++) {
                                                        JSONObject object2 = playersArray.getJSONObject(j);
                                                        int pid = object2.getInt("pid");
                                                        if (pid == batsman_id) {
                                                            batsmen = object2.getString("short_name");
                                                        }
                                                    }
                                                } else if (ball.equals("3")) {
                                                    scores = score;
                                                    balls = ball;
                                                    overs = over;
                                                    commentary = commentaryText;
                                                    JSONArray playersArray = commentryObject.getJSONArray("players");
                                                    for (int j = 0; j < playersArray.length(); j++) {
                                                        JSONObject object2 = playersArray.getJSONObject(j);
                                                        int pid = object2.getInt("pid");
                                                        if (pid == bowler_id) {
                                                            bowler = object2.getString("short_name");
                                                        }
                                                    }
                                                    for (int j = 0; j < playersArray.length(); j++) {
                                                        JSONObject object2 = playersArray.getJSONObject(j);
                                                        int pid = object2.getInt("pid");
                                                        if (pid == batsman_id) {
                                                            batsmen = object2.getString("short_name");
                                                        }
                                                    }
                                                } else if (ball.equals("4")) {
                                                    scores = score;
                                                    balls = ball;
                                                    overs = over;
                                                    commentary = commentaryText;
                                                    JSONArray playersArray = commentryObject.getJSONArray("players");
                                                    for (int j = 0; j < playersArray.length(); j++) {
                                                        JSONObject object2 = playersArray.getJSONObject(j);
                                                        int pid = object2.getInt("pid");
                                                        if (pid == bowler_id) {
                                                            bowler = object2.getString("short_name");
                                                        }
                                                    }
                                                    for (int j = 0; j < playersArray.length(); j++) {
                                                        JSONObject object2 = playersArray.getJSONObject(j);
                                                        int pid = object2.getInt("pid");
                                                        if (pid == batsman_id) {
                                                            batsmen = object2.getString("short_name");
                                                        }
                                                    }
                                                } else if (ball.equals("5")) {
                                                    scores = score;
                                                    balls = ball;
                                                    overs = over;
                                                    commentary = commentaryText;
                                                    JSONArray playersArray = commentryObject.getJSONArray("players");
                                                    for (int j = 0; j < playersArray.length(); j++) {
                                                        JSONObject object2 = playersArray.getJSONObject(j);
                                                        int pid = object2.getInt("pid");
                                                        if (pid == bowler_id) {
                                                            bowler = object2.getString("short_name");
                                                        }
                                                    }
                                                    for (int j = 0; j < playersArray.length(); j++) {
                                                        JSONObject object2 = playersArray.getJSONObject(j);
                                                        int pid = object2.getInt("pid");
                                                        if (pid == batsman_id) {
                                                            batsmen = object2.getString("short_name");
                                                        }
                                                    }
                                                } else if (ball.equals("6")) {
                                                    scores = score;
                                                    balls = ball;
                                                    overs = over;
                                                    commentary = commentaryText;
                                                    JSONArray playersArray = commentryObject.getJSONArray("players");
                                                    for (int j = 0; j < playersArray.length(); j++) {
                                                        JSONObject object2 = playersArray.getJSONObject(j);
                                                        int pid = object2.getInt("pid");
                                                        if (pid == bowler_id) {
                                                            bowler = object2.getString("short_name");
                                                        }
                                                    }
                                                    for (int j = 0; j < playersArray.length(); j++) {
                                                        JSONObject object2 = playersArray.getJSONObject(j);
                                                        int pid = object2.getInt("pid");
                                                        if (pid == batsman_id) {
                                                            batsmen = object2.getString("short_name");
                                                        }
                                                    }
                                                }
                                                // Appended for each wicket entry in the order it is
                                                // met, so wickets and boundaries stay interleaved by
                                                // their position in the response.
                                                highlightArrayList.add(new Highlight(batsmen, bowler, scores, overs, balls, commentary));
                                            }
                                        }
                                        // Returned after the whole array is walked, even if no
                                        // entry was kept; onPostExecute then shows the header with
                                        // an empty list.
                                        return 113;
                                    } else {
                                        return 114;
                                    }
                                } else {
                                    // 115 differs from 114 only in its code: onPostExecute treats
                                    // both as not 113 and draws nothing.
                                    return 115;
                                }
                            } else {
                                return 114;
                            }
                        } catch (JSONException e) {
                            // After a parse failure the task returns 114, and the entries set
                            // before the failure are not rendered.
                            e.printStackTrace();
                        }
                    }
                }
                // Reached after a caught JSONException, when the activity visibility check fails,
                // or when the fragment is detached.
                return 114;
            }
            // Offline result. Like 114 and 115, it changes nothing on screen apart from the
            // spinner.
            return 111;
        }

        /**
         * Runs on the UI thread after doInBackground, with o as the boxed status code. Every path
         * of doInBackground returns an int, so o is never null here.
         */
        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);

            // All three checks must pass before any view is touched. isAdded keeps getResources
            // and getActivity usable, and isVisible needs the view attached and shown. A false
            // user-visible hint also skips rendering, so that result is lost and a later poll
            // draws new data.
            if (HighlightFragment.this.isAdded() && HighlightFragment.this.isVisible() && HighlightFragment.this.getUserVisibleHint()) {
                circularProgressView.setVisibility(View.GONE);

                // "0" shows the status text and leaves rlMain, the list and the buttons as they
                // were, as does a failed fetch.
                if (inning.equals("0")) {
                    // Worked case: the first poll asks for "1", the server sends total_innings
                    // "0", inning becomes "0", and this branch shows tvStatus. Later polls send
                    // "0" and may return 113 with parsed entries, but this check comes first, so
                    // only the status text appears.
                    tvStatus.setVisibility(View.VISIBLE);
                } else if (o.equals(113)) {tvStatus.setVisibility(View.GONE);
                    // Reached only for code 113, which Integer.equals matches on the boxed value.
                    // The container, the header texts and the list are all replaced from this
                    // task's data.
                    rlMain.setVisibility(View.VISIBLE);
                    tvName.setText(Name);
                    tvScore.setText(Score);

                    ArrayList<Highlight> reversedList= new ArrayList<>();
                    // The list is shown in reverse response order. For example, entries [A, B, C]
                    // display as C, B, A. For an empty list the loop does not run, and
                    // the adapter receives an empty list.
                    for (int i = highlightArrayList.size()-1; i >= 0; i--) {
                        reversedList.add(highlightArrayList.get(i));
                    }

                    // A new adapter per result instead of an update to the old one, so the list
                    // holds exactly this task's entries. getActivity() is non-null here because
                    // isAdded was checked.
                    adapter=new HighlightAdapter(getActivity(),reversedList);
                    listView.setAdapter(adapter);

                    // Buttons are only ever made visible here, never hidden, so buttons shown for
                    // a higher innings stay after switching to a lower one. Only the current
                    // innings' button is colored. An inning value outside "1" to "4" colors no
                    // button.
                    for (Button button : new Button[]{btnInning1, btnInning2, btnInning3, btnInning4}) {
                        button.setBackgroundColor(Color.WHITE);
                        button.setTextColor(getResources().getColor(R.color.colorPrimary));
                    }
                    // For inning "2", buttons 1 and 2 are made visible, and button 2 gets the
                    // primary background with white text after the loop above has reset all four.
                    if (inning.equals("1")){
                        btnInning1.setVisibility(View.VISIBLE);
                        btnInning1.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        btnInning1.setTextColor(Color.WHITE);
                    } else if (inning.equals("2")){
                        btnInning1.setVisibility(View.VISIBLE);
                        btnInning2.setVisibility(View.VISIBLE);
                        btnInning2.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        btnInning2.setTextColor(Color.WHITE);
                    } else if (inning.equals("3")){
                        btnInning1.setVisibility(View.VISIBLE);
                        btnInning2.setVisibility(View.VISIBLE);
                        btnInning3.setVisibility(View.VISIBLE);
                        btnInning3.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        btnInning3.setTextColor(Color.WHITE);
                    } else if (inning.equals("4")){
                        btnInning1.setVisibility(View.VISIBLE);
                        btnInning2.setVisibility(View.VISIBLE);
                        btnInning3.setVisibility(View.VISIBLE);
                        btnInning4.setVisibility(View.VISIBLE);
                        btnInning4.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        btnInning4.setTextColor(Color.WHITE);
                    }
                }
            }
        }
    }
}
