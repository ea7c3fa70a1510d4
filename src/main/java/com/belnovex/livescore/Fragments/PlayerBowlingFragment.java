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

/**
 * Tab showing a player's bowling figures for four formats: test, odi, t20i and t20. Data is
 * fetched only while the tab is visible, so hidden pages of a pager make no requests.
 */
public class PlayerBowlingFragment extends Fragment {

    protected boolean mIsVisibleToUser;  // to track fragments visibility
    String pid;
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
    TextView tvMessage;
    CircularProgressView circularProgressView;
    LinearLayout llMain;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_player_bowling, container, false);


        // The host must be PlayerInfoActivity, launched with a "pid" extra. Any other host fails
        // on the cast, and a launch without extras fails on getString.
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
            // Covers the case where the visible hint arrived before the view existed:
            // setUserVisibleHint only stored the flag, and the fetch happens here once views are
            // bound.
            new GetPlayerBowling().execute();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        // The isResumed guard keeps the task from touching views that onCreateView has not created
        // yet. Each change to visible starts a new task, so reopening the tab fetches again.
        if (isResumed()) {  // fragment is resumed
            if (mIsVisibleToUser) {
                new GetPlayerBowling().execute();
            }
        }
    }

    /**
     * Result codes: 111 means no connection, 115 means meta status other than "200", and 114
     * covers every other outcome. onPostExecute ignores the code and decides only from jsonArray
     * and activity visibility.
     */
    private class GetPlayerBowling extends AsyncTask<Object, Object, Object> {

        protected JSONParser jsonParser;
        ArrayList<String> jsonArray;

        @Override
        protected void onPreExecute() {
            // Both are created on the UI thread before doInBackground runs, and anew for each
            // task, so a repeated fetch never appends to an earlier task's values.
            jsonParser = new JSONParser();
            jsonArray = new ArrayList<String>();
            circularProgressView.setVisibility(View.VISIBLE);
            circularProgressView.startAnimation();

        }

        @Override
        protected Object doInBackground(Object[] params) {
            // With no connection nothing is added to jsonArray, so onPostExecute shows tvMessage.
            if (!Internet.isConnected()) {
                return 111;
            }

            HashMap<String, String> sendpostData = new HashMap<String, String>();
            // The player id is sent under the "player_id" key.
            sendpostData.put("player_id", pid);
            JSONObject json;

            // When the activity is not visible, the request is skipped and the list stays empty.
            if (MyApplication4.isActivityVisible()) {
                String GETurl = getResources().getString(R.string.api_player_info);
                try {
                    json = (JSONObject) jsonParser.makeHttpRequest(GETurl, "GET", sendpostData, false);
                    if (json == null)
                        return 114;


                    // The status is compared as a string, so "200" must arrive in exactly that
                    // form.
                    String status = json.getJSONObject("meta").getString("status");
                    if (status.equals("200")) {
                        JSONObject data = json.getJSONObject("data");
                        // A data status other than "1" adds nothing and falls through to 114,
                        // which leads to the message view.
                        if (data.getString("status").equals("1")) {
                            // The bowling object must contain all four format objects. A missing
                            // key throws JSONException before any value is added.
                            JSONObject jsonBowling = data.getJSONObject("data").getJSONObject("bowling");
                            JSONObject jsonBowlingInfoT = jsonBowling.getJSONObject("test");
                            JSONObject jsonBowlingInfoO = jsonBowling.getJSONObject("odi");
                            JSONObject jsonBowlingInfo2i = jsonBowling.getJSONObject("t20i");
                            JSONObject jsonBowlingInfoT2 = jsonBowling.getJSONObject("t20");

                            // The add order is a contract with onPostExecute. Each format adds the
                            // same 13 keys in the same order, which gives test 0-12, odi 13-25,
                            // t20i 26-38 and t20 39-51. For example, odi "econ" is 13 + 8 = 21.
                            // Adding, removing or reordering a key shifts every later index.
                            String matchestest = jsonBowlingInfoT.getString("matches");
                            jsonArray.add(matchestest);
                            String inningstest = jsonBowlingInfoT.getString("innings");
                            jsonArray.add(inningstest);
                            String ballstest = jsonBowlingInfoT.getString("balls");
                            jsonArray.add(ballstest);
                            String overstest = jsonBowlingInfoT.getString("overs");
                            jsonArray.add(overstest);
                            String runstest = jsonBowlingInfoT.getString("runs");
                            jsonArray.add(runstest);
                            String wicketstest = jsonBowlingInfoT.getString("wickets");
                            jsonArray.add(wicketstest);
                            String bestinningstest = jsonBowlingInfoT.getString("bestinning");
                            jsonArray.add(bestinningstest);
                            String bestmatchtest = jsonBowlingInfoT.getString("bestmatch");
                            jsonArray.add(bestmatchtest);
                            String econtest = jsonBowlingInfoT.getString("econ");
                            jsonArray.add(econtest);
                            String averagetest = jsonBowlingInfoT.getString("average");
                            jsonArray.add(averagetest);
                            String striketest = jsonBowlingInfoT.getString("strike");
                            jsonArray.add(striketest);
                            String wicket4itest = jsonBowlingInfoT.getString("wicket4i");
                            jsonArray.add(wicket4itest);
                            String wicket5itest = jsonBowlingInfoT.getString("wicket5i");
                            jsonArray.add(wicket5itest);

                            String matchesodi = jsonBowlingInfoO.getString("matches");
                            jsonArray.add(matchesodi);
                            String inningsodi = jsonBowlingInfoO.getString("innings");
                            jsonArray.add(inningsodi);
                            String ballsodi = jsonBowlingInfoO.getString("balls");
                            jsonArray.add(ballsodi);
                            String oversodi = jsonBowlingInfoO.getString("overs");
                            jsonArray.add(oversodi);
                            String runsodi = jsonBowlingInfoO.getString("runs");
                            jsonArray.add(runsodi);
                            String wicketsodi = jsonBowlingInfoO.getString("wickets");
                            jsonArray.add(wicketsodi);
                            String bestinningsodi = jsonBowlingInfoO.getString("bestinning");
                            jsonArray.add(bestinningsodi);
                            String bestmatchodi = jsonBowlingInfoO.getString("bestmatch");
                            jsonArray.add(bestmatchodi);
                            String econodi = jsonBowlingInfoO.getString("econ");
                            jsonArray.add(econodi);
                            String averageodi = jsonBowlingInfoO.getString("average");
                            jsonArray.add(averageodi);
                            String strikeodi = jsonBowlingInfoO.getString("strike");
                            jsonArray.add(strikeodi);
                            String wicket4iodi = jsonBowlingInfoO.getString("wicket4i");
                            jsonArray.add(wicket4iodi);
                            String wicket5iodi = jsonBowlingInfoO.getString("wicket5i");
                            jsonArray.add(wicket5iodi);

                            String matches2i = jsonBowlingInfo2i.getString("matches");
                            jsonArray.add(matches2i);
                            String innings2i = jsonBowlingInfo2i.getString("innings");
                            jsonArray.add(innings2i);
                            String balls2i = jsonBowlingInfo2i.getString("balls");
                            jsonArray.add(balls2i);
                            String overs2i = jsonBowlingInfo2i.getString("overs");
                            jsonArray.add(overs2i);
                            String runs2i = jsonBowlingInfo2i.getString("runs");
                            jsonArray.add(runs2i);
                            String wickets2i = jsonBowlingInfo2i.getString("wickets");
                            jsonArray.add(wickets2i);
                            String bestinning2i = jsonBowlingInfo2i.getString("bestinning");
                            jsonArray.add(bestinning2i);
                            String bestmatch2i = jsonBowlingInfo2i.getString("bestmatch");
                            jsonArray.add(bestmatch2i);
                            String econ2i = jsonBowlingInfo2i.getString("econ");
                            jsonArray.add(econ2i);
                            String average2i = jsonBowlingInfo2i.getString("average");
                            jsonArray.add(average2i);
                            String strike2i = jsonBowlingInfo2i.getString("strike");
                            jsonArray.add(strike2i);
                            String wicket4i2i = jsonBowlingInfo2i.getString("wicket4i");
                            jsonArray.add(wicket4i2i);
                            String wicket5i2i = jsonBowlingInfo2i.getString("wicket5i");
                            jsonArray.add(wicket5i2i);

                            String matchesT2 = jsonBowlingInfoT2.getString("matches");
                            jsonArray.add(matchesT2);
                            String inningsT2 = jsonBowlingInfoT2.getString("innings");
                            jsonArray.add(inningsT2);
                            String ballsT2 = jsonBowlingInfoT2.getString("balls");
                            jsonArray.add(ballsT2);
                            String oversT2 = jsonBowlingInfoT2.getString("overs");
                            jsonArray.add(oversT2);
                            String runsT2 = jsonBowlingInfoT2.getString("runs");
                            jsonArray.add(runsT2);
                            String wicketsT2 = jsonBowlingInfoT2.getString("wickets");
                            jsonArray.add(wicketsT2);
                            String bestinningT2 = jsonBowlingInfoT2.getString("bestinning");
                            jsonArray.add(bestinningT2);
                            String bestmatchT2 = jsonBowlingInfoT2.getString("bestmatch");
                            jsonArray.add(bestmatchT2);
                            String econT2 = jsonBowlingInfoT2.getString("econ");
                            jsonArray.add(econT2);
                            String averageT2 = jsonBowlingInfoT2.getString("average");
                            jsonArray.add(averageT2);
                            String strikeT2 = jsonBowlingInfoT2.getString("strike");
                            jsonArray.add(strikeT2);
                            String wicket4iT2 = jsonBowlingInfoT2.getString("wicket4i");
                            jsonArray.add(wicket4iT2);
                            String wicket5iT2 = jsonBowlingInfoT2.getString("wicket5i");
                            jsonArray.add(wicket5iT2);

                        }
                    } else {
                        return 115;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A key missing in a later block must not leave a partial list behind.
                    jsonArray.clear();
                }

            }

            return 114;
        }

        @Override
        protected void onPostExecute(Object i) {
            super.onPostExecute(i);
            // Both failure and a hidden activity end the same way: the spinner hides, tvMessage
            // shows, and llMain keeps its layout visibility.
            if (jsonArray.size() == 0 || !MyApplication4.isActivityVisible()) {
                circularProgressView.setVisibility(View.GONE);
                tvMessage.setVisibility(View.VISIBLE);
            } else {
                circularProgressView.setVisibility(View.GONE);
                // llMain is made visible only on this path, so the stats table appears only after
                // values arrive.
                llMain.setVisibility(View.VISIBLE);
                tvMessage.setVisibility(View.GONE);

                // Index to field within each block of 13: 0 matches, 1 innings, 2 balls, 3 overs,
                // 4 runs, 5 wickets, 6 bestinning, 7 bestmatch, 8 econ, 9 average, 10 strike, 11
                // wicket4i, 12 wicket5i. The view names do not follow these field names, so map a
                // view by its index, not by its name.
                tvMT.setText(jsonArray.get(0));
                tvIT.setText(jsonArray.get(1));
                tvNT.setText(jsonArray.get(2));
                tvRT.setText(jsonArray.get(3));
                tvHST.setText(jsonArray.get(4));
                tvBT.setText(jsonArray.get(5));
                tvAVGT.setText(jsonArray.get(6));
                tvSRT.setText(jsonArray.get(7));
                tv100sT.setText(jsonArray.get(8));
                tv50sT.setText(jsonArray.get(9));
                tv6sT.setText(jsonArray.get(10));
                tv4sT.setText(jsonArray.get(11));
                tv5sT.setText(jsonArray.get(12));


                // The odi block starts at offset 13, and each index here is 13 plus the field
                // index listed above.
                tvMO.setText(jsonArray.get(13));
                tvIO.setText(jsonArray.get(14));
                tvNO.setText(jsonArray.get(15));
                tvRO.setText(jsonArray.get(16));
                tvHSO.setText(jsonArray.get(17));
                tvBO.setText(jsonArray.get(18));
                tvAVGO.setText(jsonArray.get(19));
                tvSRO.setText(jsonArray.get(20));
                tv100sO.setText(jsonArray.get(21));
                tv50sO.setText(jsonArray.get(22));
                tv6sO.setText(jsonArray.get(23));
                tv4sO.setText(jsonArray.get(24));
                tv5sO.setText(jsonArray.get(25));


                // The t20i block starts at offset 26.
                tvMT2i.setText(jsonArray.get(26));
                tvIT2i.setText(jsonArray.get(27));
                tvNT2i.setText(jsonArray.get(28));
                tvRT2i.setText(jsonArray.get(29));
                tvHST2i.setText(jsonArray.get(30));
                tvBT2i.setText(jsonArray.get(31));
                tvAVGT2i.setText(jsonArray.get(32));
                tvSRT2i.setText(jsonArray.get(33));
                tv100sT2i.setText(jsonArray.get(34));
                tv50sT2i.setText(jsonArray.get(35));
                tv6sT2i.setText(jsonArray.get(36));
                tv4sT2i.setText(jsonArray.get(37));
                tv5sT2i.setText(jsonArray.get(38));

                // The t20 block starts at offset 39. Index 51 is the last, so this path needs all
                // 52 values in the list.
                tvMT2.setText(jsonArray.get(39));
                tvIT2.setText(jsonArray.get(40));
                tvNT2.setText(jsonArray.get(41));
                tvRT2.setText(jsonArray.get(42));
                tvHST2.setText(jsonArray.get(43));
                tvBT2.setText(jsonArray.get(44));
                tvAVGT2.setText(jsonArray.get(45));
                tvSRT2.setText(jsonArray.get(46));
                tv100sT2.setText(jsonArray.get(47));
                tv50sT2.setText(jsonArray.get(48));
                tv6sT2.setText(jsonArray.get(49));
                tv4sT2.setText(jsonArray.get(50));
                tv5sT2.setText(jsonArray.get(51));

            }

        }
    }
}
