/*
 * Shows one batting statistic table for a series, chosen by the intent's "series_id", "format",
 * "stat_type" and "title" extras. GetStatDetailsBatData runs in three phases. onPreExecute creates
 * the parser and row list and starts the spinner on the UI thread. doInBackground fetches and
 * parses the series-stat response into StatDetail rows on a worker thread. onPostExecute hides the
 * spinner and shows either the header and list or the message view. The stat type picks which
 * response field fills the last value column and what the tvAvg header reads. The banner ad lives
 * from onCreate to onDestroy.
 */
package com.belnovex.livescore;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belnovex.livescore.Adapters.StatDetailAdapter;
import com.belnovex.livescore.Helpers.Internet;
import com.belnovex.livescore.Helpers.JSONParser;
import com.belnovex.livescore.Helpers.StatDetail;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatDetailBatActivity extends AppCompatActivity {

    /**
     * Series id from the "series_id" extra, sent as the request parameter of the same name.
     */
    String id;
    String title;
    String format;
    /**
     * This value selects both the server query and which field each row shows in its last column.
     */
    String stat_type;
    CircularProgressView circularProgressView;
    ListView lvCricketSeries;
    StatDetailAdapter statDetailAdapter;
    LinearLayout llHeader;
    TextView tvMessage;
    TextView tvInning;
    TextView tvAvg;
    TextView tvName;
    TextView tvMatch;
    TextView tvRun;

    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stat_detail_bat);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The extras are read once and used unchanged by the background task, which starts at the
        // end of onCreate.
        stat_type = getIntent().getStringExtra("stat_type");
        title = getIntent().getStringExtra("title");
        id = getIntent().getStringExtra("series_id");
        format = getIntent().getStringExtra("format");


        if (getSupportActionBar() != null) {
            try {
                getSupportActionBar().setTitle(title);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        LinearLayout adContainer = (LinearLayout) findViewById(R.id.layout_adView);
        adView = new AdView(this, getResources().getString(R.string.fb_banner_ad_id), AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        adView.loadAd();




        circularProgressView = (CircularProgressView) findViewById(R.id.circularProgressView);

        lvCricketSeries = (ListView) findViewById(R.id.lvCricketSeries);
        llHeader = (LinearLayout) findViewById(R.id.llHeader);
        tvMessage = (TextView) findViewById(R.id.tvMessage);
        tvName = (TextView) findViewById(R.id.tvName);
        tvMatch = (TextView) findViewById(R.id.tvMatch);
        tvInning = (TextView) findViewById(R.id.tvInning);
        tvRun = (TextView) findViewById(R.id.tvRun);
        tvAvg = (TextView) findViewById(R.id.tvAvg);

        // The task starts last, so every view it touches in onPreExecute and onPostExecute has
        // already been looked up.
        new GetStatDetailsBatData().execute();


    }


    /**
     * This is a raw AsyncTask. doInBackground returns a boxed Integer code, but onPostExecute
     * decides what to show from the row list alone.
     */
    class GetStatDetailsBatData extends AsyncTask {

        JSONParser jsonParser;
        /**
         * The list is created in onPreExecute, filled on the worker thread and read in
         * onPostExecute. AsyncTask runs these phases in order, so the list is never used by two
         * threads at once.
         */
        ArrayList<StatDetail> statDetailBatArrayList;
        // The tvAvg header text the stat type asks for, set on the UI thread in onPostExecute.
        String avgHeader;

        @Override
        protected void onPreExecute() {

            jsonParser = new JSONParser();
            statDetailBatArrayList = new ArrayList<>();

            circularProgressView.setVisibility(View.VISIBLE);
            circularProgressView.startAnimation();


        }

        @Override
        protected Object doInBackground(Object[] params) {
            // With no connection, 111 is returned and the list stays empty, so onPostExecute shows
            // tvMessage.
            if (!Internet.isConnected()) {
                return 111;

            } else {
                HashMap<String, String> httpParams = new HashMap<>();
                httpParams.put("series_id", id);
                httpParams.put("format", format);
                httpParams.put("stat_type", stat_type);


                try {
                    // Makes a blocking GET to the series-stat URL from string resources, carrying
                    // the three parameters. The result is cast to JSONObject before any field is
                    // read.
                    JSONObject jsonObject = (JSONObject) jsonParser.makeHttpRequest(getResources().getString(R.string.api_series_stat), "GET", httpParams, false);
                    JSONObject meta = jsonObject.getJSONObject("meta");
                    String status_code = meta.getString("status");
                    // Both status checks compare strings. meta.status must be "200" (otherwise
                    // 114), and data.status must be "1" (otherwise 115), before any row is read.
                    if (status_code.equals("200")) {

                        JSONObject data = jsonObject.getJSONObject("data");
                        String status = data.getString("status");
                        if (status.equals("1")) {
                            // The rows sit in a nested array at data.stats.stats.
                            JSONArray stats = data.getJSONObject("stats").getJSONArray("stats");

                            for (int i = 0; i < stats.length(); i++) {
                                // Every key below is read with getString, so a row missing any of
                                // them throws a JSONException and the method returns 114. Rows
                                // added before that stay in the list and are still shown, because
                                // onPostExecute checks only the list size.
                                JSONObject object = stats.getJSONObject(i);
                                String matches = object.getString("matches");
                                String innings = object.getString("innings");
                                String run = object.getString("runs");
                                String run100 = object.getString("run100");
                                String run50 = object.getString("run50");
                                String run4 = object.getString("run4");
                                String run6 = object.getString("run6");
                                String avg = object.getString("average");
                                String sr = object.getString("strike");

                                String team_title = object.getJSONObject("team").getString("title");

                                String player_title = object.getJSONObject("player").getString("title");


                                // Every branch builds StatDetail(player, matches, innings, runs,
                                // value, team) and differs only in the value and the header. For
                                // example, "batting_most_run6" with run6 "12" gives a row ending
                                // in "12" under the header "6s". The two most-runs types set no
                                // header, so tvAvg keeps its layout text. A stat_type that matches
                                // no branch adds no rows.
                                if (stat_type.equals("batting_most_runs")) {
                                    statDetailBatArrayList.add(new StatDetail(player_title, matches,innings,run, avg,team_title));
                                } else if (stat_type.equals("batting_most_runs_innings")) {
                                    statDetailBatArrayList.add(new StatDetail(player_title, matches,innings,run, avg,team_title));
                                } else if (stat_type.equals("batting_highest_strikerate")) {
                                    avgHeader = "Sr";
                                    statDetailBatArrayList.add(new StatDetail(player_title, matches,innings,run, sr,team_title));
                                } else if (stat_type.equals("batting_highest_strikerate_innings")) {
                                    avgHeader = "Sr";
                                    statDetailBatArrayList.add(new StatDetail(player_title, matches,innings,run, sr,team_title));
                                } else if (stat_type.equals("batting_highest_average")) {
                                    avgHeader = "Avg";
                                    statDetailBatArrayList.add(new StatDetail(player_title, matches,innings,run, avg,team_title));
                                } else if (stat_type.equals("batting_most_run100")) {
                                    avgHeader = "100s";
                                    statDetailBatArrayList.add(new StatDetail(player_title, matches,innings,run, run100,team_title));
                                } else if (stat_type.equals("batting_most_run50")) {
                                    avgHeader = "50s";
                                    statDetailBatArrayList.add(new StatDetail(player_title, matches,innings,run, run50,team_title));
                                } else if (stat_type.equals("batting_most_run6")) {
                                    avgHeader = "6s";
                                    statDetailBatArrayList.add(new StatDetail(player_title, matches,innings,run, run6,team_title));
                                }else if (stat_type.equals("batting_most_run6_innings")) {
                                    avgHeader = "6s";
                                    statDetailBatArrayList.add(new StatDetail(player_title, matches,innings,run, run6,team_title));
                                } else if (stat_type.equals("batting_most_run4")) {
                                    avgHeader = "4s";
                                    statDetailBatArrayList.add(new StatDetail(player_title, matches,innings,run, run4,team_title));
                                } else if (stat_type.equals("batting_most_run4_innings")) {
                                    avgHeader = "4s";
                                    statDetailBatArrayList.add(new StatDetail(player_title, matches,innings,run, run4,team_title));
                                }
                            }
                            // This is reached whether or not a branch matched, so 113 can come
                            // back with an empty list.
                            return 113;
                        } else {
                            return 115;
                        }
                    } else {
                        return 114;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return 114;
                }


            }

        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);

            // The spinner is hidden for every outcome, including no connection and parse failure.
            circularProgressView.setVisibility(View.GONE);
            if (statDetailBatArrayList.size() != 0) {

                llHeader.setVisibility(View.VISIBLE);
                // avgHeader is written on the worker thread but applied to the view only here, on
                // the UI thread. The last row processed decides its value.
                if (avgHeader != null)
                    tvAvg.setText(avgHeader);


                statDetailAdapter = new StatDetailAdapter(StatDetailBatActivity.this, statDetailBatArrayList);
                lvCricketSeries.setAdapter(statDetailAdapter);
                tvMessage.setVisibility(View.GONE);

            } else {
                tvMessage.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this activity, and the event is still passed on to the
        // parent implementation.
        if (item.getItemId() == android.R.id.home)
            finish();

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
