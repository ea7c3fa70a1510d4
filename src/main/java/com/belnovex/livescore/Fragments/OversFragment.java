/*
 * Shows an over-by-over summary of one live match and keeps it refreshed. onCreateView reads the
 * match id from the host intent, wires four inning buttons and starts GetAllOvers, and a Handler
 * repeats that fetch every 70 seconds until onPause removes it. Each GetAllOvers task requests the
 * commentary for match_id and the current inning, folds ball, wicket and overend entries into one
 * Overs row per over, and returns a status code. onPostExecute fills the header, the reversed list
 * and the inning buttons only for status 113. The fields inning, inningChosen, Name, Score and the
 * ball and player-name slots are shared by the buttons, the background parse and the UI update.
 */
package com.belnovex.livescore.Fragments;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnovex.livescore.Adapters.OversAdapter;
import com.belnovex.livescore.Helpers.Internet;
import com.belnovex.livescore.Helpers.JSONParser;
import com.belnovex.livescore.Helpers.MyApplication;
import com.belnovex.livescore.Helpers.Overs;
import com.belnovex.livescore.LiveMatchActivity;
import com.belnovex.livescore.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OversFragment extends Fragment{
    CircularProgressView circularProgressView;
    ListView listView;
    /**
     * Per-ball results of the over being folded: a ball entry's score, or "w" for a wicket, and
     * null where no entry for that ball number came before the over's overend entry.
     */
    String ball1,ball2,ball3,ball4,ball5,ball6;
    /**
     * Short names of the two batsmen and the bowler for the last over folded. They are never
     * cleared, so an over whose ids match no entry in players shows the names left from an earlier
     * over or fetch.
     */
    String bat1,bat2,bowler;
    /**
     * Sent as innings_id. It holds "1" to "4" from the buttons, or whatever total_innings string
     * the server returned while inningChosen was not 5.
     */
    String inning="1";
    TextView tvName,tvScore,tvStatus;
    Button btnInning1,btnInning2,btnInning3,btnInning4;
    RelativeLayout rlMain;
    /**
     * Match id from the host intent, sent as match_id on each request.
     */
    String id;
    OversAdapter adapter;
    /**
     * Header texts written by doInBackground on the worker thread and put into tvName and tvScore
     * by onPostExecute.
     */
    String Name;
    String Score;
    /**
     * The no-argument constructor binds this Handler to the Looper of the thread that constructs
     * the fragment, so the refresh Runnable runs there and starts each task from that thread.
     */
    private Handler mHandler = new Handler();
    private Runnable mRunnable;
    /**
     * Stays 0 until any inning button is clicked, then becomes 5 for the rest of this fragment's
     * life; these are the only two values assigned.
     */
    int inningChosen=0;

    public OversFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_overs, container, false);
        // Requires the host to be LiveMatchActivity and its intent to carry a non-null extras
        // Bundle; otherwise the cast or the getString call throws before any view is returned.
        id = ((LiveMatchActivity) getActivity()).getIntent().getExtras().getString("id");
        circularProgressView = (CircularProgressView)view.findViewById(R.id.circularProgressView);
        tvName = (TextView)view.findViewById(R.id.tvName);
        tvScore = (TextView)view.findViewById(R.id.tvScore);
        tvStatus = (TextView)view.findViewById(R.id.tvStatus);
        listView = (ListView)view.findViewById(R.id.listView);

        btnInning1 = (Button)view.findViewById(R.id.btnInning1);
        btnInning2 = (Button)view.findViewById(R.id.btnInning2);
        btnInning3 = (Button)view.findViewById(R.id.btnInning3);
        btnInning4 = (Button)view.findViewById(R.id.btnInning4);

        rlMain = (RelativeLayout)view.findViewById(R.id.rlMain);

        btnInning1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click sets the inning the next request asks for, starts that fetch and
                // highlights this button at once. onPostExecute repaints all four buttons from
                // inning again when the answer is 113.
                inning="1";
                // Setting inningChosen to 5 stops later fetches from replacing the chosen inning
                // with the server's total_innings.
                inningChosen=5;
                new GetAllOvers().execute();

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
        // Same as the first button, for inning 2; the three other buttons go back to white with
        // primary-coloured text.
        btnInning2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inning="2";
                inningChosen=5;
                new GetAllOvers().execute();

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
        // Same pattern for inning 3.
        btnInning3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inning="3";
                inningChosen=5;
                new GetAllOvers().execute();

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
        // Same pattern for inning 4.
        btnInning4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inning="4";
                inningChosen=5;
                new GetAllOvers().execute();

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

        // First fetch of the page. The Runnable below starts further ones, each with a new task
        // object, since an AsyncTask instance can be executed only once.
        new GetAllOvers().execute();

        //handler for refreshing data at intervals of 70 seconds
        mRunnable = new Runnable() {
            // Each run starts one task and then schedules itself again, so fetches start 70
            // seconds apart however long a task takes.
            @Override
            public void run() {
                new GetAllOvers().execute();
                // Reposts this same Runnable, which stays in mRunnable so onPause can remove it.
                mHandler.postDelayed(this,70000);
            }
        };
        // Posting rather than calling run() starts the chain on a later pass of the Looper.
        mHandler.post(mRunnable);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the refresh chain while the fragment is not in front. A task already running still
        // finishes, and its onPostExecute still checks visibility and attachment.
        mHandler.removeCallbacks(mRunnable);
        // Hides the spinner, which a running task's onPostExecute leaves showing if the activity
        // is no longer visible when it ends.
        circularProgressView.setVisibility(View.GONE);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the refresh removed in onPause, as the only chain.
        mHandler.removeCallbacks(mRunnable);
        mHandler.post(mRunnable);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Raw AsyncTask: the params are unused, the result is an autoboxed Integer status code, and no
     * progress is published.
     */
    private class GetAllOvers extends AsyncTask {
        protected JSONParser jsonParser;
        ArrayList<Overs> overArrayList;

        /**
         * Runs on the UI thread before the background work, so each task starts with its own empty
         * list and parser, and the spinner is shown.
         */
        @Override
        protected void onPreExecute() {
            overArrayList=new ArrayList<>();
            jsonParser = new JSONParser();
            circularProgressView.setVisibility(View.VISIBLE);
            circularProgressView.startAnimation();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            if(!Internet.isConnected())
            {
                // 111 means offline, 113 parsed, 114 no usable data, a parse failure or an answer
                // for another inning than the current one, and 115 a meta status other than "200".
                // onPostExecute shows the overs only for 113.
                return 111;
            }
            // The request takes the fields' values at this moment. inning may change again further
            // down when the server reports another inning.
            HashMap<String,String> requestParams=new HashMap<>();
            requestParams.put("match_id",id);
            requestParams.put("innings_id",inning);
            // When the app's activity is not visible, or the fragment is detached, nothing is
            // requested and the task ends with 114.
            if(MyApplication.isActivityVisible()) {
                try {
                    if (getActivity() != null && isAdded()) {
                        // Blocking GET on the worker thread to the URL in R.string.api_commentary.
                        // getResources needs the fragment attached, which is checked just above.
                        JSONObject jsonObject = (JSONObject) jsonParser.makeHttpRequest(getResources().getString(R.string.api_commentary), "GET", requestParams, false);
                        if (jsonObject == null)
                            return 114;
                        // Any missing key or wrongly typed value in the answer throws
                        // JSONException, which the catch turns into 114. meta.status must equal
                        // the text "200" and data.status the text "1".
                        if (jsonObject.getJSONObject("meta").getString("status").equals("200")) {
                            JSONObject jsonData = jsonObject.getJSONObject("data");
                            if (jsonData.getString("status").equals("1")) {
                                // Before any inning button is clicked, inningChosen stays 0, so
                                // every fetch takes the server's total_innings as the inning to
                                // show and highlight; an answer for another inning is not shown,
                                // and the next fetch asks for the current one. The buttons set
                                // inningChosen to 5, after which the chosen inning is kept across
                                // the 70-second refreshes.
                                if(inningChosen!=5 && !inning.equals(jsonData.getString("total_innings"))) {
                                    inning = jsonData.getString("total_innings");
                                    return 114;
                                }

                                // commentry.inning supplies the header, and commentry.players is
                                // the id-to-name table searched for each overend entry.
                                JSONObject jsonCommentry = jsonData.getJSONObject("commentry");
                                JSONObject jsonInning = jsonCommentry.getJSONObject("inning");
                                Name = jsonInning.getString("short_name");
                                Score = jsonInning.getString("scores_full");

                                JSONArray commentaries = jsonCommentry.getJSONArray("commentaries");
                                ball1 = ball2 = ball3 = ball4 = ball5 = ball6 = null;
                                // Entries are folded in array order: ball and wicket entries fill
                                // slots, and an overend entry closes the over; other event values
                                // are skipped. Example: ball 1 with score "4", a wicket on ball 2,
                                // ball 3 with score "0", then overend with over "5" gives a row
                                // for over "5" with slots "4", "w", "0" and null for balls 4 to 6.
                                for (int commCount = 0; commCount < commentaries.length(); commCount++) {
                                    JSONObject jsonCommObj = commentaries.getJSONObject(commCount);
                                    String event = jsonCommObj.getString("event");
                                    // A later entry with the same ball number overwrites that
                                    // slot, so the last one before the overend wins.
                                    if (event.equals("ball")) {
                                        String battingId = jsonCommObj.getString("batsman_id");
                                        String bowlerId = jsonCommObj.getString("bowler_id");
                                        String over = jsonCommObj.getString("over");
                                        String ball = jsonCommObj.getString("ball");
                                        String score = jsonCommObj.getString("score");
                                        String comm = jsonCommObj.getString("commentary");


                                        // The ball slots are fields, emptied before each over, so an
                                        // overend entry records the balls of its own over. Ball
                                        // values other than "1" to "6" leave every slot unchanged.
                                        if (ball.equals("1"))
                                            ball1 = score;
                                        else if (ball.equals("2"))
                                            ball2 = score;
                                        else if (ball.equals("3"))
                                            ball3 = score;
                                        else if (ball.equals("4"))
                                            ball4 = score;
                                        else if (ball.equals("5"))
                                            ball5 = score;
                                        else if (ball.equals("6"))
                                            ball6 = score;
                                    } else if (event.equals("wicket")) {
                                        // A wicket marks its slot "w" whatever score it carries;
                                        // ball numbers outside "1" to "6" again change nothing.
                                        String battingId = jsonCommObj.getString("batsman_id");
                                        String bowlerId = jsonCommObj.getString("bowler_id");
                                        String over = jsonCommObj.getString("over");
                                        String ball = jsonCommObj.getString("ball");
                                        String score = jsonCommObj.getString("score");
                                        String comm = jsonCommObj.getString("commentary");


                                        if (ball.equals("1"))
                                            ball1 = "w";
                                        else if (ball.equals("2"))
                                            ball2 = "w";
                                        else if (ball.equals("3"))
                                            ball3 = "w";
                                        else if (ball.equals("4"))
                                            ball4 = "w";
                                        else if (ball.equals("5"))
                                            ball5 = "w";
                                        else if (ball.equals("6"))
                                            ball6 = "w";
                                    } else if (event.equals("overend")) {
                                        // The row's over number and runs come from this entry, not
                                        // from the ball entries.
                                        String over = jsonCommObj.getString("over");
                                        String runs = jsonCommObj.getString("runs");
                                        String score = jsonCommObj.getString("score");
                                        String comm = jsonCommObj.getString("commentary");
                                        JSONArray jsonBatsman = jsonCommObj.getJSONArray("bats");
                                        // Only the first two bats entries can set a name: index 0
                                        // fills bat1 and index 1 fills bat2. Any further entries
                                        // must still parse, or the whole fetch ends with 114.
                                        for (int batSCount = 0; batSCount < jsonBatsman.length(); batSCount++) {
                                            JSONObject jsonBatObj = jsonBatsman.getJSONObject(batSCount);
                                            String batRuns = jsonBatObj.getString("runs");
                                            String ballsFcd = jsonBatObj.getString("balls_faced");
                                            String batFours = jsonBatObj.getString("fours");
                                            String batSixes = jsonBatObj.getString("sixes");
                                            int batsmanId = jsonBatObj.getInt("batsman_id");
                                            JSONArray jsonBatName = jsonCommentry.getJSONArray("players");
                                            for (int nameCount = 0; nameCount < jsonBatName.length(); nameCount++) {
                                                JSONObject jsonBatNameObj = jsonBatName.getJSONObject(nameCount);
                                                // Ids are compared as ints read with getInt on both
                                                // sides, so an id sent as a numeric string also
                                                // matches. If several players share the pid, the
                                                // last match wins.
                                                if (jsonBatNameObj.getInt("pid") == batsmanId) {
                                                    String batS = jsonBatNameObj.getString("short_name");
                                                    if (batSCount == 0)
                                                        bat1 = batS;
                                                    else if (batSCount == 1)
                                                        bat2 = batS;
                                                }
                                            }

                                        }


                                        JSONArray jsonBowler = jsonCommObj.getJSONArray("bowls");
                                        // Every bowls entry is scanned, so with several entries
                                        // the last one whose bowler_id is found in players sets
                                        // bowler.
                                        for (int bowlCount = 0; bowlCount < jsonBowler.length(); bowlCount++) {
                                            JSONObject jsonBowlObj = jsonBowler.getJSONObject(bowlCount);
                                            String runsConceded = jsonBowlObj.getString("runs_conceded");
                                            String overs = jsonBowlObj.getString("overs");
                                            String wickets = jsonBowlObj.getString("wickets");
                                            String maidens = jsonBowlObj.getString("maidens");
                                            int bowlerId = jsonBowlObj.getInt("bowler_id");


                                            JSONArray jsonBowlName = jsonCommentry.getJSONArray("players");
                                            for (int nameCount = 0; nameCount < jsonBowlName.length(); nameCount++) {
                                                JSONObject jsonBowlNameObj = jsonBowlName.getJSONObject(nameCount);
                                                if (jsonBowlNameObj.getInt("pid") == bowlerId) {
                                                    bowler = jsonBowlNameObj.getString("short_name");
                                                }
                                            }
                                        }


                                        // The row takes the current slot and name values. The
                                        // slots are emptied right after so the next over starts
                                        // blank, while the names carry over.
                                        overArrayList.add(new Overs(over, runs, ball1, ball2, ball3, ball4, ball5, ball6, bat1, bat2, bowler));
                                        ball1 = ball2 = ball3 = ball4 = ball5 = ball6 = null;


                                    }

                                }
                                // Reached once the whole array has parsed. An answer with no
                                // overend entry still returns 113 and shows an empty list.
                                return 113;
                            } else
                                return 114;
                        } else {
                            // A meta status other than "200"; onPostExecute treats it like any
                            // other code but 113.
                            return 115;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Reached when the activity is not visible, the fragment is detached, or parsing
            // threw.
            return 114;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // Runs on the UI thread. When the app is not visible or the fragment is detached, the
            // result is dropped and the spinner keeps the state onPreExecute gave it.
            FragmentActivity activity=getActivity();
            if(MyApplication.isActivityVisible()) {
                if (isAdded()) {
                    if(activity!=null) {
                        circularProgressView.setVisibility(View.GONE);
                        // For inning "0", only the status text is made visible. rlMain and the
                        // list keep their previous state, as they do when the fetch failed.
                        if (inning.equals("0")) {
                            tvStatus.setVisibility(View.VISIBLE);
                        } else if (o.equals(113)) {
                            // Only this case replaces the header, list and button colours. For
                            // every other code the views keep what an earlier fetch left, so a
                            // failed refresh does not blank the screen.
                            tvStatus.setVisibility(View.GONE);
                            rlMain.setVisibility(View.VISIBLE);
                            tvName.setText(Name);
                            tvScore.setText(Score);
                            ArrayList<Overs> list = new ArrayList<>();
                            // The list is reversed so the last overend row in the answer appears
                            // first: rows for overs 1, 2 and 3 are shown as 3, 2, 1.
                            for (int listCount = overArrayList.size() - 1; listCount >= 0; listCount--) {
                                list.add(overArrayList.get(listCount));
                            }
                            // A new adapter is built on each success rather than updating the old
                            // one.
                            adapter = new OversAdapter(getActivity(), list);
                            listView.setAdapter(adapter);

                            // Shows the buttons for innings 1 up to the current one and highlights
                            // the current one alone. Buttons are only made visible here, never
                            // hidden.
                            for (Button button : new Button[]{btnInning1, btnInning2, btnInning3, btnInning4}) {
                                button.setBackgroundColor(Color.WHITE);
                                button.setTextColor(getResources().getColor(R.color.colorPrimary));
                            }
                            // inning is compared as text, so a value outside "1" to "4" leaves all
                            // four buttons white and changes no visibility.
                            if (inning.equals("1")) {
                                btnInning1.setVisibility(View.VISIBLE);

                                btnInning1.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                                btnInning1.setTextColor(Color.WHITE);

                            } else if (inning.equals("2")) {
                                btnInning1.setVisibility(View.VISIBLE);
                                btnInning2.setVisibility(View.VISIBLE);

                                btnInning2.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                                btnInning2.setTextColor(Color.WHITE);

                            } else if (inning.equals("3")) {
                                btnInning1.setVisibility(View.VISIBLE);
                                btnInning2.setVisibility(View.VISIBLE);
                                btnInning3.setVisibility(View.VISIBLE);

                                btnInning3.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                                btnInning3.setTextColor(Color.WHITE);

                            } else if (inning.equals("4")) {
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
    }
}
