/*
 * Shows a player's bowling figures for four formats inside PlayerInfoActivity. onCreateView reads
 * the player id from the host's launch intent and binds a grid of 13 rows by 4 columns of
 * TextViews. onStart and setUserVisibleHint start a GetPlayerBowling task once the fragment is
 * both visible and started or resumed. The task requests the player info resource in the
 * background and flattens the bowling JSON into a list of 52 strings. onPostExecute then either
 * copies that list into the grid by position or shows the message view, so the order written in
 * doInBackground and the indices read in onPostExecute must match.
 */
package com.belnovex.livescore.Fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnovex.livescore.Helpers.Internet;
import com.belnovex.livescore.Helpers.JSONParser;
import com.belnovex.livescore.Helpers.MyApplication4;
import com.belnovex.livescore.PlayerInfoActivity;
import com.belnovex.livescore.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerBowlingFragment extends Fragment {

    /**
     * Written only by setUserVisibleHint and read by onStart, so a fragment whose hint is never
     * set to true never fetches.
     */
    protected boolean mIsVisibleToUser;  // to track fragments visibility
    /**
     * Player id from the host intent, sent as player_id in every request; getString gives null
     * when the extra is absent.
     */
    String pid;
    /**
     * Each row has four views whose suffixes T, O, T2i and T2 receive the test, odi, t20i and t20
     * blocks of stats, in that order.
     */
    TextView tvMT, tvMO, tvMT2i, tvMT2;
    TextView tvIT, tvIO, tvIT2i, tvIT2;
    TextView tvNT, tvNO, tvNT2i, tvNT2;
    TextView tvRT, tvRO, tvRT2i, tvRT2;
    TextView tvHST, tvHSO, tvHST2i, tvHST2;
    TextView tvBT, tvBO, tvBT2i, tvBT2;
    TextView tvAVGT, tvAVGO, tvAVGT2i, tvAVGT2;
    TextView tvSRT, tvSRO, tvSRT2i, tvSRT2;
    TextView tv100sT, tv100sO, tv100sT2i, tv100sT2;
    TextView tv50sT, tv50sO, tv50sT2i, tv50sT2;
    TextView tv6sT, tv6sO, tv6sT2i, tv6sT2;
    TextView tv4sT, tv4sO, tv4sT2i, tv4sT2;
    TextView tv5sT, tv5sO, tv5sT2i, tv5sT2;
    /**
     * Shown instead of llMain whenever a run ends with no stats or with the activity not visible.
     */
    TextView tvMessage;
    /**
     * Made visible and animated in onPreExecute and hidden again in onPostExecute on both
     * outcomes.
     */
    CircularProgressView circularProgressView;
    LinearLayout llMain;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_player_bowling, container, false);


        // Requires the host to be a PlayerInfoActivity whose launching intent carries extras; the
        // id is read once per view creation.
        pid = ((PlayerInfoActivity) getActivity()).getIntent().getExtras().getString("pid");

        tvMT = (TextView) v.findViewById(R.id.tvMT);
        tvMO = (TextView) v.findViewById(R.id.tvMO);
        tvMT2i = (TextView) v.findViewById(R.id.tvMT2i);
        tvMT2 = (TextView) v.findViewById(R.id.tvMT2);

        tvIT = (TextView) v.findViewById(R.id.tvIT);
        tvIO = (TextView) v.findViewById(R.id.tvIO);
        tvIT2i = (TextView) v.findViewById(R.id.tvIT2i);
        tvIT2 = (TextView) v.findViewById(R.id.tvIT2);

        tvNT = (TextView) v.findViewById(R.id.tvNT);
        tvNO = (TextView) v.findViewById(R.id.tvNO);
        tvNT2i = (TextView) v.findViewById(R.id.tvNT2i);
        tvNT2 = (TextView) v.findViewById(R.id.tvNT2);

        tvRT = (TextView) v.findViewById(R.id.tvRT);
        tvRO = (TextView) v.findViewById(R.id.tvRO);
        tvRT2i = (TextView) v.findViewById(R.id.tvRT2i);
        tvRT2 = (TextView) v.findViewById(R.id.tvRT2);

        tvHST = (TextView) v.findViewById(R.id.tvHST);
        tvHSO = (TextView) v.findViewById(R.id.tvHSO);
        tvHST2i = (TextView) v.findViewById(R.id.tvHST2i);
        tvHST2 = (TextView) v.findViewById(R.id.tvHST2);

        tvBT = (TextView) v.findViewById(R.id.tvBT);
        tvBO = (TextView) v.findViewById(R.id.tvBO);
        tvBT2i = (TextView) v.findViewById(R.id.tvBT2i);
        tvBT2 = (TextView) v.findViewById(R.id.tvBT2);

        tvAVGT = (TextView) v.findViewById(R.id.tvAVGT);
        tvAVGO = (TextView) v.findViewById(R.id.tvAVGO);
        tvAVGT2i = (TextView) v.findViewById(R.id.tvAVGT2i);
        tvAVGT2 = (TextView) v.findViewById(R.id.tvAVGT2);

        tvSRT = (TextView) v.findViewById(R.id.tvSRT);
        tvSRO = (TextView) v.findViewById(R.id.tvSRO);
        tvSRT2i = (TextView) v.findViewById(R.id.tvSRT2i);
        tvSRT2 = (TextView) v.findViewById(R.id.tvSRT2);

        tv100sT = (TextView) v.findViewById(R.id.tv100sT);
        tv100sO = (TextView) v.findViewById(R.id.tv100sO);
        tv100sT2i = (TextView) v.findViewById(R.id.tv100sT2i);
        tv100sT2 = (TextView) v.findViewById(R.id.tv100sT2);

        tv50sT = (TextView) v.findViewById(R.id.tv50sT);
        tv50sO = (TextView) v.findViewById(R.id.tv50sO);
        tv50sT2i = (TextView) v.findViewById(R.id.tv50sT2i);
        tv50sT2 = (TextView) v.findViewById(R.id.tv50sT2);

        tv6sT = (TextView) v.findViewById(R.id.tv6sT);
        tv6sO = (TextView) v.findViewById(R.id.tv6sO);
        tv6sT2i = (TextView) v.findViewById(R.id.tv6sT2i);
        tv6sT2 = (TextView) v.findViewById(R.id.tv6sT2);

        tv4sT = (TextView) v.findViewById(R.id.tv4sT);
        tv4sO = (TextView) v.findViewById(R.id.tv4sO);
        tv4sT2i = (TextView) v.findViewById(R.id.tv4sT2i);
        tv4sT2 = (TextView) v.findViewById(R.id.tv4sT2);

        tv5sT = (TextView) v.findViewById(R.id.tv5sT);
        tv5sO = (TextView) v.findViewById(R.id.tv5sO);
        tv5sT2i = (TextView) v.findViewById(R.id.tv5sT2i);
        tv5sT2 = (TextView) v.findViewById(R.id.tv5sT2);

        // Only onPostExecute changes the visibility of this view, llMain and the spinner.
        tvMessage = (TextView) v.findViewById(R.id.tvMessage);
        llMain = (LinearLayout) v.findViewById(R.id.llMain);
        circularProgressView = (CircularProgressView) v.findViewById(R.id.circularProgressView);

        return v;
    }


    @Override
    public void onStart() {
        super.onStart();
        // fetch data if fragment is set to visible only
        if (mIsVisibleToUser) {
            // A new task object is built on every call because an AsyncTask instance can be
            // executed only once.
            new GetPlayerBowling().execute();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        // Handles a hint that arrives after the fragment is already resumed, which onStart would
        // not see; when the hint arrives earlier, onStart starts the fetch instead. Each switch
        // back to visible starts another request.
        if (isResumed()) {  // fragment is resumed
            if (mIsVisibleToUser) {
                new GetPlayerBowling().execute();
            }
        }
    }

    /**
     * Result codes: 111 means no connection, 115 means meta status other than "200", and 114
     * covers every other outcome. onPostExecute ignores the code and decides only from stats
     * and activity visibility.
     */
    private class GetPlayerBowling extends AsyncTask<Object, Object, Object> {

        /**
         * Created per run in onPreExecute and used only on the background thread.
         */
        protected JSONParser jsonParser;
        /**
         * Filled in doInBackground and read in onPostExecute; it ends up either empty or holding
         * all 52 values, 13 per format.
         */
        ArrayList<String> stats;

        @Override
        protected void onPreExecute() {
            // A fresh parser and list per run, so a repeated fetch never shows values left from an
            // earlier one.
            jsonParser = new JSONParser();
            stats = new ArrayList<String>();
            // Runs on the UI thread before doInBackground, so the spinner is visible for the whole
            // request.
            circularProgressView.setVisibility(View.VISIBLE);
            circularProgressView.startAnimation();

        }

        @Override
        protected Object doInBackground(Object[] params) {
            // With no connection nothing is added to stats, so onPostExecute shows tvMessage.
            if (!Internet.isConnected()) {
                return 111;
            }

            HashMap<String, String> sendpostData = new HashMap<String, String>();
            // The id is the only parameter; a null pid is still put into the map.
            sendpostData.put("player_id", pid);

            // If the activity is not visible, no request is made and the task falls through to 114
            // with stats empty.
            if (MyApplication4.isActivityVisible()) {
                try {
                    // The URL comes from the api_player_info string resource and the request uses
                    // GET with the single player_id parameter.
                    JSONObject json = (JSONObject) jsonParser.makeHttpRequest(getResources().getString(R.string.api_player_info), "GET", sendpostData, false);
                    // A null response leaves stats empty, so the message view is shown.
                    if (json == null)
                        return 114;


                    String status = json.getJSONObject("meta").getString("status");
                    // The status is compared as the string "200", not as a number.
                    if (status.equals("200")) {
                        JSONObject data = json.getJSONObject("data");
                        // An inner status other than "1" adds nothing, and control falls through
                        // to 114, which shows the message view.
                        if (data.getString("status").equals("1")) {
                            // Response shape read here: data.data.bowling, holding one object per
                            // format under test, odi, t20i and t20. A missing key throws
                            // JSONException.
                            JSONObject jsonBowling = data.getJSONObject("data").getJSONObject("bowling");
                            JSONObject jsonBowlingInfoT = jsonBowling.getJSONObject("test");
                            JSONObject jsonBowlingInfoO = jsonBowling.getJSONObject("odi");
                            JSONObject jsonBowlingInfo2i = jsonBowling.getJSONObject("t20i");
                            JSONObject jsonBowlingInfoT2 = jsonBowling.getJSONObject("t20");

                            // Thirteen keys per format in a fixed order. The index onPostExecute
                            // reads is 13 times the block number plus the key's position in the
                            // block, so reordering or adding a key shifts every later value.
                            stats.add(jsonBowlingInfoT.getString("matches"));
                            stats.add(jsonBowlingInfoT.getString("innings"));
                            stats.add(jsonBowlingInfoT.getString("balls"));
                            stats.add(jsonBowlingInfoT.getString("overs"));
                            stats.add(jsonBowlingInfoT.getString("runs"));
                            stats.add(jsonBowlingInfoT.getString("wickets"));
                            stats.add(jsonBowlingInfoT.getString("bestinning"));
                            stats.add(jsonBowlingInfoT.getString("bestmatch"));
                            stats.add(jsonBowlingInfoT.getString("econ"));
                            stats.add(jsonBowlingInfoT.getString("average"));
                            stats.add(jsonBowlingInfoT.getString("strike"));
                            stats.add(jsonBowlingInfoT.getString("wicket4i"));
                            stats.add(jsonBowlingInfoT.getString("wicket5i"));

                            // Block 1, indices 13 to 25.
                            stats.add(jsonBowlingInfoO.getString("matches"));
                            stats.add(jsonBowlingInfoO.getString("innings"));
                            stats.add(jsonBowlingInfoO.getString("balls"));
                            stats.add(jsonBowlingInfoO.getString("overs"));
                            stats.add(jsonBowlingInfoO.getString("runs"));
                            stats.add(jsonBowlingInfoO.getString("wickets"));
                            stats.add(jsonBowlingInfoO.getString("bestinning"));
                            stats.add(jsonBowlingInfoO.getString("bestmatch"));
                            stats.add(jsonBowlingInfoO.getString("econ"));
                            stats.add(jsonBowlingInfoO.getString("average"));
                            stats.add(jsonBowlingInfoO.getString("strike"));
                            stats.add(jsonBowlingInfoO.getString("wicket4i"));
                            stats.add(jsonBowlingInfoO.getString("wicket5i"));

                            // Block 2, indices 26 to 38.
                            stats.add(jsonBowlingInfo2i.getString("matches"));
                            stats.add(jsonBowlingInfo2i.getString("innings"));
                            stats.add(jsonBowlingInfo2i.getString("balls"));
                            stats.add(jsonBowlingInfo2i.getString("overs"));
                            stats.add(jsonBowlingInfo2i.getString("runs"));
                            stats.add(jsonBowlingInfo2i.getString("wickets"));
                            stats.add(jsonBowlingInfo2i.getString("bestinning"));
                            stats.add(jsonBowlingInfo2i.getString("bestmatch"));
                            stats.add(jsonBowlingInfo2i.getString("econ"));
                            stats.add(jsonBowlingInfo2i.getString("average"));
                            stats.add(jsonBowlingInfo2i.getString("strike"));
                            stats.add(jsonBowlingInfo2i.getString("wicket4i"));
                            stats.add(jsonBowlingInfo2i.getString("wicket5i"));

                            // Block 3, indices 39 to 51.
                            stats.add(jsonBowlingInfoT2.getString("matches"));
                            stats.add(jsonBowlingInfoT2.getString("innings"));
                            stats.add(jsonBowlingInfoT2.getString("balls"));
                            stats.add(jsonBowlingInfoT2.getString("overs"));
                            stats.add(jsonBowlingInfoT2.getString("runs"));
                            stats.add(jsonBowlingInfoT2.getString("wickets"));
                            stats.add(jsonBowlingInfoT2.getString("bestinning"));
                            stats.add(jsonBowlingInfoT2.getString("bestmatch"));
                            stats.add(jsonBowlingInfoT2.getString("econ"));
                            stats.add(jsonBowlingInfoT2.getString("average"));
                            stats.add(jsonBowlingInfoT2.getString("strike"));
                            stats.add(jsonBowlingInfoT2.getString("wicket4i"));
                            stats.add(jsonBowlingInfoT2.getString("wicket5i"));

                        }
                    } else {
                        // A failed meta status returns before anything is added, so stats is empty
                        // here as well.
                        return 115;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A key missing in a later block must not leave a partial list behind.
                    stats.clear();
                }

            }

            // Reached on success and on every empty outcome apart from 111 and 115; stats alone
            // tells them apart.
            return 114;
        }

        @Override
        protected void onPostExecute(Object i) {
            super.onPostExecute(i);
            // Even with a full list, the figures are not shown if the activity has gone out of
            // view during the request.
            if (stats.size() == 0 || !MyApplication4.isActivityVisible()) {
                circularProgressView.setVisibility(View.GONE);
                tvMessage.setVisibility(View.VISIBLE);
            } else {
                circularProgressView.setVisibility(View.GONE);
                llMain.setVisibility(View.VISIBLE);
                tvMessage.setVisibility(View.GONE);

                // Index equals 13 times the block number plus the key position; for example odi
                // runs is key 4 of block 1, so index 13 + 4 = 17, which lands in tvHSO.
                tvMT.setText(stats.get(0));
                tvIT.setText(stats.get(1));
                tvNT.setText(stats.get(2));
                tvRT.setText(stats.get(3));
                tvHST.setText(stats.get(4));
                tvBT.setText(stats.get(5));
                tvAVGT.setText(stats.get(6));
                tvSRT.setText(stats.get(7));
                tv100sT.setText(stats.get(8));
                tv50sT.setText(stats.get(9));
                tv6sT.setText(stats.get(10));
                tv4sT.setText(stats.get(11));
                tv5sT.setText(stats.get(12));


                // The O column takes block 1, the odi values, indices 13 to 25.
                tvMO.setText(stats.get(13));
                tvIO.setText(stats.get(14));
                tvNO.setText(stats.get(15));
                tvRO.setText(stats.get(16));
                tvHSO.setText(stats.get(17));
                tvBO.setText(stats.get(18));
                tvAVGO.setText(stats.get(19));
                tvSRO.setText(stats.get(20));
                tv100sO.setText(stats.get(21));
                tv50sO.setText(stats.get(22));
                tv6sO.setText(stats.get(23));
                tv4sO.setText(stats.get(24));
                tv5sO.setText(stats.get(25));


                // The T2i column takes block 2, the t20i values, indices 26 to 38.
                tvMT2i.setText(stats.get(26));
                tvIT2i.setText(stats.get(27));
                tvNT2i.setText(stats.get(28));
                tvRT2i.setText(stats.get(29));
                tvHST2i.setText(stats.get(30));
                tvBT2i.setText(stats.get(31));
                tvAVGT2i.setText(stats.get(32));
                tvSRT2i.setText(stats.get(33));
                tv100sT2i.setText(stats.get(34));
                tv50sT2i.setText(stats.get(35));
                tv6sT2i.setText(stats.get(36));
                tv4sT2i.setText(stats.get(37));
                tv5sT2i.setText(stats.get(38));

                // The T2 column takes block 3, the t20 values; index 51 is the last of the 52
                // entries.
                tvMT2.setText(stats.get(39));
                tvIT2.setText(stats.get(40));
                tvNT2.setText(stats.get(41));
                tvRT2.setText(stats.get(42));
                tvHST2.setText(stats.get(43));
                tvBT2.setText(stats.get(44));
                tvAVGT2.setText(stats.get(45));
                tvSRT2.setText(stats.get(46));
                tv100sT2.setText(stats.get(47));
                tv50sT2.setText(stats.get(48));
                tv6sT2.setText(stats.get(49));
                tv4sT2.setText(stats.get(50));
                tv5sT2.setText(stats.get(51));

            }

        }
    }
}
