/*
 * Fetches one player's batting statistics over the network and shows them in a grid of text views,
 * with twelve stats for each of four formats read from the keys test, odi, t20i and t20.
 * onCreateView reads the player id from the host activity's intent and binds every view. onStart
 * and setUserVisibleHint then start a GetPlayerBatting task once the fragment is both visible and
 * started or resumed. The task shows a spinner and requests the profile. It flattens the four
 * format blocks into one list of 48 strings, then writes each string to its view by a fixed index,
 * or shows a message when the list is empty.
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

public class PlayerBattingFragment extends Fragment {

    /**
     * Suffix T views take test values, O take odi, T2i take t20i and T2 take t20, as the index
     * ranges in onPostExecute assign them.
     */
    TextView tvMT, tvMO, tvMT2i, tvMT2, tvIT, tvIO, tvIT2i, tvIT2;
    TextView tvNT, tvNO, tvNT2i, tvNT2, tvRT, tvRO, tvRT2i, tvRT2, tvHST;
    TextView tvHSO, tvHST2i, tvHST2, tvBT, tvBO, tvBT2i, tvBT2, tvAVGT;
    TextView tvAVGO, tvAVGT2i, tvAVGT2, tvSRT, tvSRO, tvSRT2i, tvSRT2;
    TextView tv100sT, tv100sO, tv100sT2i, tv100sT2, tv50sT, tv50sO, tv50sT2i, tv50sT2;
    TextView tv6sT, tv6sO, tv6sT2i, tv6sT2, tv4sT, tv4sO, tv4sT2i, tv4sT2;

    TextView tvMessage;

    String pid;

    CircularProgressView circularProgressView;

    LinearLayout llMain;

    /**
     * Starts false and is updated only by setUserVisibleHint, so onStart fetches only if the
     * visible hint was already delivered.
     */
    protected boolean mIsVisibleToUser;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_player_batting, container, false);

        // Requires the host to be PlayerInfoActivity with a non-null extras bundle;
        // Bundle.getString gives null when the key is absent.
        pid = ((PlayerInfoActivity) getActivity()).getIntent().getExtras().getString("pid");

        tvMT = rootView.findViewById(R.id.tvMT);
        tvMO = rootView.findViewById(R.id.tvMO);
        tvMT2i = rootView.findViewById(R.id.tvMT2i);
        tvMT2 = rootView.findViewById(R.id.tvMT2);
        tvIT = rootView.findViewById(R.id.tvIT);
        tvIO = rootView.findViewById(R.id.tvIO);
        tvIT2i = rootView.findViewById(R.id.tvIT2i);
        tvIT2 = rootView.findViewById(R.id.tvIT2);
        tvNT = rootView.findViewById(R.id.tvNT);
        tvNO = rootView.findViewById(R.id.tvNO);
        tvNT2i = rootView.findViewById(R.id.tvNT2i);
        tvNT2 = rootView.findViewById(R.id.tvNT2);
        tvRT = rootView.findViewById(R.id.tvRT);
        tvRO = rootView.findViewById(R.id.tvRO);
        tvRT2i = rootView.findViewById(R.id.tvRT2i);
        tvRT2 = rootView.findViewById(R.id.tvRT2);
        tvHST = rootView.findViewById(R.id.tvHST);
        tvHSO = rootView.findViewById(R.id.tvHSO);
        tvHST2i = rootView.findViewById(R.id.tvHST2i);
        tvHST2 = rootView.findViewById(R.id.tvHST2);
        tvBT = rootView.findViewById(R.id.tvBT);
        tvBO = rootView.findViewById(R.id.tvBO);
        tvBT2i = rootView.findViewById(R.id.tvBT2i);
        tvBT2 = rootView.findViewById(R.id.tvBT2);
        tvAVGT = rootView.findViewById(R.id.tvAVGT);
        tvAVGO = rootView.findViewById(R.id.tvAVGO);
        tvAVGT2i = rootView.findViewById(R.id.tvAVGT2i);
        tvAVGT2 = rootView.findViewById(R.id.tvAVGT2);
        tvSRT = rootView.findViewById(R.id.tvSRT);
        tvSRO = rootView.findViewById(R.id.tvSRO);
        tvSRT2i = rootView.findViewById(R.id.tvSRT2i);
        tvSRT2 = rootView.findViewById(R.id.tvSRT2);
        tv100sT = rootView.findViewById(R.id.tv100sT);
        tv100sO = rootView.findViewById(R.id.tv100sO);
        tv100sT2i = rootView.findViewById(R.id.tv100sT2i);
        tv100sT2 = rootView.findViewById(R.id.tv100sT2);
        tv50sT = rootView.findViewById(R.id.tv50sT);
        tv50sO = rootView.findViewById(R.id.tv50sO);
        tv50sT2i = rootView.findViewById(R.id.tv50sT2i);
        tv50sT2 = rootView.findViewById(R.id.tv50sT2);
        tv6sT = rootView.findViewById(R.id.tv6sT);
        tv6sO = rootView.findViewById(R.id.tv6sO);
        tv6sT2i = rootView.findViewById(R.id.tv6sT2i);
        tv6sT2 = rootView.findViewById(R.id.tv6sT2);
        tv4sT = rootView.findViewById(R.id.tv4sT);
        tv4sO = rootView.findViewById(R.id.tv4sO);
        tv4sT2i = rootView.findViewById(R.id.tv4sT2i);
        tv4sT2 = rootView.findViewById(R.id.tv4sT2);

        tvMessage = rootView.findViewById(R.id.tvMessage);

        llMain = rootView.findViewById(R.id.llMain);

        circularProgressView = rootView.findViewById(R.id.circularProgressView);

        return rootView;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Covers a hint set to visible before the views existed: the fetch waits until the
        // fragment starts, when the views bound in onCreateView are ready.
        if (mIsVisibleToUser) {
            new GetPlayerBatting().execute();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        // The isResumed guard keeps the task from touching null views; if the hint comes earlier,
        // onStart makes the request instead. Each time the fragment becomes visible while resumed,
        // a new task runs a new fetch.
        if (isResumed() && mIsVisibleToUser) {
            new GetPlayerBatting().execute();
        }
    }

    /**
     * Each execution uses a new instance, so its stats list belongs to that run alone. The list is
     * created on the UI thread, filled in the background, then read back on the UI thread.
     */
    private class GetPlayerBatting extends AsyncTask {

        ArrayList<String> stats;
        protected JSONParser jsonParser;

        @Override
        protected void onPreExecute() {
            jsonParser = new JSONParser();
            stats = new ArrayList<>();
            // The spinner is shown on every run, and onPostExecute hides it in both of its
            // branches.
            circularProgressView.setVisibility(View.VISIBLE);
            circularProgressView.startAnimation();
        }

        @Override
        protected Object doInBackground(Object[] params) {

            // Returns before any request, so stats stays empty and onPostExecute shows tvMessage.
            if (!Internet.isConnected())
                return 111;

            //Building params which requires to make http request
            HashMap<String, String> nvp = new HashMap<>();
            nvp.put("player_id", pid);
            // When the activity is not visible no request is made, which leaves the list empty as
            // well.
            if (MyApplication4.isActivityVisible()) {
                try {

                    // makeHttpRequest returns Object, so the response is cast to JSONObject here.
                    JSONObject profileJsonObject = (JSONObject) jsonParser.makeHttpRequest(getResources().getString(R.string.api_player_info), "GET", nvp, false);
                    // A null response leaves the list empty, so the message view is shown.
                    if (null == profileJsonObject)
                        return 114;
                    // The meta status must equal the string "200"; any other value returns before
                    // the data object is read.
                    JSONObject profileJsonObjectMeta = profileJsonObject.getJSONObject("meta");
                    //Check status code for status of the operation
                    if (!profileJsonObjectMeta.getString("status").equals("200"))
                        return 115;
                    JSONObject profileJsonObjectData = profileJsonObject.getJSONObject("data");
                    // The payload sits in a data object nested inside data; any status other than
                    // "1" skips every add and leaves the list empty.
                    if (profileJsonObjectData.getString("status").equals("1")) {
                        JSONObject profile = profileJsonObjectData.getJSONObject("data");
                        // All four format objects are looked up before the first add, so a missing
                        // format key throws while the list is still empty.
                        JSONObject battingJsonData = profile.getJSONObject("batting");
                        JSONObject testJsonData = battingJsonData.getJSONObject("test");
                        JSONObject odiJsonData = battingJsonData.getJSONObject("odi");
                        JSONObject t20iJsonData = battingJsonData.getJSONObject("t20i");
                        JSONObject t20JsonData = battingJsonData.getJSONObject("t20");

                        //Test Batting Starts
                        // Keep this add order in step with the indexes in onPostExecute. Each
                        // block adds matches, innings, notout, runs, highest, balls, average,
                        // strike, run100, run50, run6, run4, so odi notout lands at 12 + 2 = 14.
                        stats.add(testJsonData.getString("matches"));
                        stats.add(testJsonData.getString("innings"));
                        stats.add(testJsonData.getString("notout"));
                        stats.add(testJsonData.getString("runs"));
                        stats.add(testJsonData.getString("highest"));
                        stats.add(testJsonData.getString("balls"));
                        stats.add(testJsonData.getString("average"));
                        stats.add(testJsonData.getString("strike"));
                        stats.add(testJsonData.getString("run100"));
                        stats.add(testJsonData.getString("run50"));
                        stats.add(testJsonData.getString("run6"));
                        stats.add(testJsonData.getString("run4"));

                        //ODI Batting Starts
                        stats.add(odiJsonData.getString("matches"));
                        // The odi block, begun on the line above, fills indexes 12 to 23.
                        stats.add(odiJsonData.getString("innings"));
                        stats.add(odiJsonData.getString("notout"));
                        stats.add(odiJsonData.getString("runs"));
                        stats.add(odiJsonData.getString("highest"));
                        stats.add(odiJsonData.getString("balls"));
                        stats.add(odiJsonData.getString("average"));
                        stats.add(odiJsonData.getString("strike"));
                        stats.add(odiJsonData.getString("run100"));
                        stats.add(odiJsonData.getString("run50"));
                        stats.add(odiJsonData.getString("run6"));
                        stats.add(odiJsonData.getString("run4"));

                        //T20i Batting Starts
                        stats.add(t20iJsonData.getString("matches"));
                        // The t20i block, begun on the line above, fills indexes 24 to 35.
                        stats.add(t20iJsonData.getString("innings"));
                        stats.add(t20iJsonData.getString("notout"));
                        stats.add(t20iJsonData.getString("runs"));
                        stats.add(t20iJsonData.getString("highest"));
                        stats.add(t20iJsonData.getString("balls"));
                        stats.add(t20iJsonData.getString("average"));
                        stats.add(t20iJsonData.getString("strike"));
                        stats.add(t20iJsonData.getString("run100"));
                        stats.add(t20iJsonData.getString("run50"));
                        stats.add(t20iJsonData.getString("run6"));
                        stats.add(t20iJsonData.getString("run4"));

                        //T20 Batting Starts
                        stats.add(t20JsonData.getString("matches"));
                        // The t20 block, begun on the line above, fills indexes 36 to 47, so a
                        // full parse ends with 48 entries.
                        stats.add(t20JsonData.getString("innings"));
                        stats.add(t20JsonData.getString("notout"));
                        stats.add(t20JsonData.getString("runs"));
                        stats.add(t20JsonData.getString("highest"));
                        stats.add(t20JsonData.getString("balls"));
                        stats.add(t20JsonData.getString("average"));
                        stats.add(t20JsonData.getString("strike"));
                        stats.add(t20JsonData.getString("run100"));
                        stats.add(t20JsonData.getString("run50"));
                        stats.add(t20JsonData.getString("run6"));
                        stats.add(t20JsonData.getString("run4"));
                    }
                    // Reached after a full parse and also when the data status is not "1"; the two
                    // cases differ only in the list size.
                    return 114;
                } catch (JSONException e) {
                    // Any getString on a missing key lands here. Because the list is then cleared,
                    // it holds only 0 or 48 entries.
                    e.printStackTrace();
                    // A key missing in a later block must not leave a partial list behind.
                    stats.clear();
                }
            }
            // Reached when the activity is not visible or after a JSONException, both with an
            // empty list.
            return 114;
        }

        @Override
        protected void onPostExecute(Object i) {
            super.onPostExecute(i);

            // List size is the only success signal this method uses. Activity visibility is
            // checked again because it may have changed while the request ran.
            if (stats.size() != 0 && MyApplication4.isActivityVisible()) {
                circularProgressView.setVisibility(View.GONE);
                llMain.setVisibility(View.VISIBLE);
                tvMessage.setVisibility(View.GONE);
                // Index is block start plus stat position. For example, t20i strike is 24 + 7 = 31
                // and goes to tvSRT2i, and the last index, 47, is t20 run4.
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
                // Indexes 12 to 23 fill the O views with odi values.
                tvMO.setText(stats.get(12));
                tvIO.setText(stats.get(13));
                tvNO.setText(stats.get(14));
                tvRO.setText(stats.get(15));
                tvHSO.setText(stats.get(16));
                tvBO.setText(stats.get(17));
                tvAVGO.setText(stats.get(18));
                tvSRO.setText(stats.get(19));
                tv100sO.setText(stats.get(20));
                tv50sO.setText(stats.get(21));
                tv6sO.setText(stats.get(22));
                tv4sO.setText(stats.get(23));
                // Indexes 24 to 35 fill the T2i views with t20i values.
                tvMT2i.setText(stats.get(24));
                tvIT2i.setText(stats.get(25));
                tvNT2i.setText(stats.get(26));
                tvRT2i.setText(stats.get(27));
                tvHST2i.setText(stats.get(28));
                tvBT2i.setText(stats.get(29));
                tvAVGT2i.setText(stats.get(30));
                tvSRT2i.setText(stats.get(31));
                tv100sT2i.setText(stats.get(32));
                tv50sT2i.setText(stats.get(33));
                tv6sT2i.setText(stats.get(34));
                tv4sT2i.setText(stats.get(35));
                // Indexes 36 to 47 fill the T2 views with t20 values.
                tvMT2.setText(stats.get(36));
                tvIT2.setText(stats.get(37));
                tvNT2.setText(stats.get(38));
                tvRT2.setText(stats.get(39));
                tvHST2.setText(stats.get(40));
                tvBT2.setText(stats.get(41));
                tvAVGT2.setText(stats.get(42));
                tvSRT2.setText(stats.get(43));
                tv100sT2.setText(stats.get(44));
                tv50sT2.setText(stats.get(45));
                tv6sT2.setText(stats.get(46));
                tv4sT2.setText(stats.get(47));
            } else {
                // tvMessage is shown with whatever text it already holds, and llMain's visibility
                // is left as it was.
                circularProgressView.setVisibility(View.GONE);
                tvMessage.setVisibility(View.VISIBLE);
            }
        }
    }


}
