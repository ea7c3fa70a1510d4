/*
 * Shows one format's batsmen rankings as a list, fetched from the ranking API whenever the
 * fragment is started or becomes visible. onCreateView binds the views and reads the chosen format
 * from the "spRanking" preferences. onStart and setUserVisibleHint each launch a fresh
 * GetAllBatsmenRanking task. That task shows a spinner on the main thread, downloads and parses
 * JSON in the background into Ranking rows, then hides the spinner and either fills the list
 * through RankingAdapter or shows the message view. The format is read only when the view is
 * created, so a changed preference applies after the view is rebuilt.
 */
package com.belnovex.livescore.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belnovex.livescore.Adapters.RankingAdapter;
import com.belnovex.livescore.Helpers.Internet;
import com.belnovex.livescore.Helpers.JSONParser;
import com.belnovex.livescore.Helpers.MyApplication3;
import com.belnovex.livescore.Helpers.Ranking;
import com.belnovex.livescore.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BatsmenFragment extends Fragment {

    Context context;

    String type;
    RankingAdapter rankingAdapter;
    ListView lvBatsmen;
    TextView tvMessage;
    /**
     * Latest value passed to setUserVisibleHint. onStart reads it so that a fragment already
     * marked visible loads its data when started.
     */
    protected boolean mIsVisibleToUser;
    CircularProgressView circularProgressView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        context = inflater.getContext();
        View view = inflater.inflate(R.layout.fragment_batsmen, container, false);
        lvBatsmen = (ListView) view.findViewById(R.id.lvBatsmen);
        tvMessage = (TextView) view.findViewById(R.id.tvMessage);
        circularProgressView = (CircularProgressView) view.findViewById(R.id.circularProgressView);
        final SharedPreferences sharedPreferences = getActivity().getSharedPreferences("spRanking", Context.MODE_PRIVATE);
        // Defaults to "TEST" when nothing is saved. Any value other than "TEST", "ODI" or "T20"
        // matches no branch in doInBackground, so no rows are parsed and the message view is
        // shown.
        type = sharedPreferences.getString("typeRanking", "TEST");

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A fragment started while its hint is false does not fetch until setUserVisibleHint later
        // passes true.
        if(mIsVisibleToUser) {
            new GetAllBatsmenRanking().execute();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;

        // The isResumed check keeps a hint that arrives before the views are inflated from
        // starting a task whose onPreExecute would touch unset view fields. onStart handles that
        // case instead. Every qualifying call starts a new task.
        if(isResumed() && mIsVisibleToUser) {
            new GetAllBatsmenRanking().execute();
        }
    }

    /*
     * Background task to get ranking
     */

    private class GetAllBatsmenRanking extends AsyncTask {

        protected JSONParser jsonParser;
        /**
         * Recreated in onPreExecute on each run, so repeated runs never append duplicate rows to
         * an earlier list.
         */
        ArrayList<Ranking> batsmenArrayList;

        @Override
        protected void onPreExecute() {

            jsonParser = new JSONParser();
            batsmenArrayList = new ArrayList<>();
            // Runs on the main thread before doInBackground, so the spinner is visible while the
            // request is in progress.
            circularProgressView.setVisibility(View.VISIBLE);
            circularProgressView.startAnimation();
        }

        // Result codes: 111 no connection, 113 response handled, 114 no data, 115 bad server status
        @Override
        protected Object doInBackground(Object[] params) {

            // The result codes are not read by onPostExecute, which decides only by whether any
            // rows were parsed. A missing connection therefore just leaves the list empty and
            // shows the message.
            if (!Internet.isConnected()) {
                return 111;
            }

            HashMap<String, String> params1 = new HashMap<>();
            try {
                // When the activity is not visible, no request is made and the task falls through
                // to return 114 with an empty list.
                if (MyApplication3.isActivityVisible()) {

                    // Plain GET with an empty parameter map. The cast requires the parser to
                    // return a JSONObject for this endpoint.
                    JSONObject json = (JSONObject) jsonParser.makeHttpRequest(
                            getResources().getString(R.string.api_ranking), "GET", params1,false);
                    if (json != null) {
                        JSONObject jsonMeta = json.getJSONObject("meta");
                        String statusCode = jsonMeta.getString("status");
                        // The status is compared as the string "200", so it must arrive in a form
                        // that getString renders exactly as "200".
                        if (statusCode.equals("200")) {

                            JSONObject data = json.getJSONObject("data");
                            String status = data.getString("status");

                            // Any other data status skips parsing but still returns 113, and the
                            // empty list leads to the message view.
                            if (status.equals("1")) {
                                JSONObject ranking = data.getJSONObject("ranking");
                                JSONObject batsmen = ranking.getJSONObject("batsmen");
                                // Picks the array for the saved format: "TEST"→"tests",
                                // "ODI"→"odis", "T20"→"t20s".
                                if(type.equals("TEST")){
                                    JSONArray rankings = batsmen.getJSONArray("tests");
                                    for (int i = 0; i < rankings.length(); i++) {

                                        JSONObject c = rankings.getJSONObject(i);
                                        String rank = c.getString("rank");
                                        String player = c.getString("player");
                                        String team = c.getString("team");
                                        String rating = c.getString("rating");

                                        // A missing key in any entry throws JSONException, which
                                        // is handled below. Rows added before the bad entry remain
                                        // in the list. For example, if the third of five entries
                                        // lacks "team", two rows are displayed.
                                        batsmenArrayList.add(new Ranking(rank, player, team, rating));
                                    }
                                }
                                else if(type.equals("ODI")){
                                    JSONArray rankings = batsmen.getJSONArray("odis");
                                    for (int i = 0; i < rankings.length(); i++) {

                                        JSONObject c = rankings.getJSONObject(i);
                                        String rank = c.getString("rank");
                                        String player = c.getString("player");
                                        String team = c.getString("team");
                                        String rating = c.getString("rating");

                                        batsmenArrayList.add(new Ranking(rank, player, team, rating));
                                    }
                                }
                                else if(type.equals("T20")){
                                    JSONArray rankings = batsmen.getJSONArray("t20s");
                                    for (int i = 0; i < rankings.length(); i++) {

                                        JSONObject c = rankings.getJSONObject(i);
                                        String rank = c.getString("rank");
                                        String player = c.getString("player");
                                        String team = c.getString("team");
                                        String rating = c.getString("rating");

                                        batsmenArrayList.add(new Ranking(rank, player, team, rating));
                                    }
                                }
                            }
                            return 113;
                        }
                        return 115;
                    } else {
                        return 114;
                    }
                }
                return 114;

            } catch (JSONException e) {
                // Parsing failures are only logged, and the method falls through to 114.
                e.printStackTrace();
            }
            return 114;
        }
        @Override
        protected void onPostExecute(Object response) {
            super.onPostExecute(response);
            circularProgressView.setVisibility(View.GONE);
            // Activity visibility is checked again because it may have changed during the fetch.
            // For example, with ten parsed rows and the activity still visible, the list is filled
            // and the message is hidden.
            if (batsmenArrayList.size() != 0 && MyApplication3.isActivityVisible()) {
                // A new adapter replaces any adapter set by an earlier run.
                rankingAdapter = new RankingAdapter(getActivity(), batsmenArrayList);
                lvBatsmen.setAdapter(rankingAdapter);

                tvMessage.setVisibility(View.GONE);
            } else {
                // The list's adapter is left as is, so rows from an earlier successful run stay on
                // screen beside the message.
                tvMessage.setVisibility(View.VISIBLE);
            }
        }
    }
}
