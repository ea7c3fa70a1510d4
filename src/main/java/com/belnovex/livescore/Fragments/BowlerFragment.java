/*
 * Shows one format's bowler rankings as a list, loading them from the ranking API when the
 * fragment is started or made visible. onCreateView binds the list, message view and spinner, and
 * reads the format key from "spRanking". onStart and setUserVisibleHint each create a new
 * GetAllBowlersRanking task. The task parses the response's "bowlers" section in the background,
 * then on the main thread hides the spinner and shows either the parsed rows or the message.
 * Because the format is read only when the view is created, it stays fixed for that view's
 * lifetime.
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

public class BowlerFragment extends Fragment {

    String type;
    RankingAdapter rankingAdapter;
    ListView lvBowler;
    TextView tvMessage;
    /**
     * Kept from setUserVisibleHint so that onStart can tell whether this fragment should load when
     * it starts.
     */
    protected boolean mIsVisibleToUser;
    Context context;
    CircularProgressView circularProgressView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_bowler, container, false);
        lvBowler = (ListView) view.findViewById(R.id.lvBowler);
        tvMessage = (TextView) view.findViewById(R.id.tvMessage);
        circularProgressView = (CircularProgressView) view.findViewById(R.id.circularProgressView);

        final SharedPreferences sharedPreferences = getActivity().getSharedPreferences("spRanking", Context.MODE_PRIVATE);
        // "TEST" is the fallback. An unrecognised stored value selects no array, leaving the list
        // empty and the message visible.
        type = sharedPreferences.getString("typeRanking", "TEST");

        return view;
    }
    @Override
    public void onStart() {
        super.onStart();
        // A fragment that is started while not marked visible waits for setUserVisibleHint(true)
        // before fetching.
        if(mIsVisibleToUser) {
            new GetAllBowlersRanking().execute();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;

        // Requires isResumed so that a hint delivered before onCreateView cannot reach view fields
        // that are still unset. onStart covers that earlier case.
        if(isResumed() && mIsVisibleToUser) {
            new GetAllBowlersRanking().execute();
        }
    }

    private class GetAllBowlersRanking extends AsyncTask {

        protected JSONParser jsonParser;
        /**
         * A fresh list per task run, so each load starts from empty rather than adding to earlier
         * results.
         */
        ArrayList<Ranking> bowlersArrayList;

        @Override
        protected void onPreExecute() {

            jsonParser = new JSONParser();
            bowlersArrayList = new ArrayList<>();

            // Set up before the background step, on the main thread.
            circularProgressView.setVisibility(View.VISIBLE);
            circularProgressView.startAnimation();
        }

        // Result codes: 111 no connection, 113 response handled, 114 no data, 115 bad server status
        @Override
        protected Object doInBackground(Object[] params)
        {

            // onPostExecute ignores these codes and looks only at how many rows were collected, so
            // this path ends with the message view.
            if (!Internet.isConnected()) {
                return 111;
            }

            HashMap<String, String> params1 = new HashMap<>();
            try {
                // Skips the request entirely when the activity is not visible, and 114 is returned
                // below.
                if (MyApplication3.isActivityVisible()) {
                    // GET with no parameters. The result must be a JSONObject or the cast fails.
                    JSONObject json = (JSONObject) jsonParser.makeHttpRequest(getResources().getString(R.string.api_ranking), "GET", params1,false);

                    if (json != null) {
                        JSONObject jsonMeta = json.getJSONObject("meta");
                        String statusCode = jsonMeta.getString("status");
                        // Only the exact string "200" is treated as a successful server status.
                        if (statusCode.equals("200")) {

                            JSONObject data = json.getJSONObject("data");
                            String status = data.getString("status");
                            if (status.equals("1")) {

                                // This value is not used further, but getString throws if "msg" is
                                // absent, which aborts parsing before any row is added.
                                String msg = data.getString("msg");
                                JSONObject bowlers = data.getJSONObject("ranking");
                                // Narrows from the "ranking" object to its nested "bowlers"
                                // object, reusing the same variable.
                                bowlers = bowlers.getJSONObject("bowlers");

                                // Format to array key: "TEST"→"tests", "ODI"→"odis", "T20"→"t20s".
                                if(type.equals("TEST")){
                                    JSONArray testBowler = bowlers.getJSONArray("tests");
                                    for (int i = 0; i < testBowler.length(); i++) {

                                        JSONObject c = testBowler.getJSONObject(i);
                                        String rank = c.getString("rank");
                                        String player = c.getString("player");
                                        String team = c.getString("team");
                                        String rating = c.getString("rating");

                                        // If an entry lacks "rank", "player", "team" or "rating",
                                        // the exception ends the loop. Rows added earlier stay in
                                        // the list. For example, a bad fourth entry leaves three
                                        // rows to be shown.
                                        bowlersArrayList.add(new Ranking(rank, player, team, rating));
                                    }
                                }
                                else if(type.equals("ODI")){
                                    JSONArray odiBowler = bowlers.getJSONArray("odis");
                                    for (int i = 0; i < odiBowler.length(); i++) {

                                        JSONObject c = odiBowler.getJSONObject(i);
                                        String rank = c.getString("rank");
                                        String player = c.getString("player");
                                        String team = c.getString("team");
                                        String rating = c.getString("rating");

                                        bowlersArrayList.add(new Ranking(rank, player, team, rating));
                                    }
                                }
                                else if(type.equals("T20")){
                                    JSONArray t20Bowler = bowlers.getJSONArray("t20s");
                                    for (int i = 0; i < t20Bowler.length(); i++) {

                                        JSONObject c = t20Bowler.getJSONObject(i);
                                        String rank = c.getString("rank");
                                        String player = c.getString("player");
                                        String team = c.getString("team");
                                        String rating = c.getString("rating");

                                        bowlersArrayList.add(new Ranking(rank, player, team, rating));
                                    }
                                }

                            }
                            // Returned even when the data status was not "1", in which case no
                            // rows were parsed.
                            return 113;
                        }
                        return 115;
                    } else {
                        return 114;
                    }
                }
                return 114;

            } catch (JSONException e) {
                // Only logged; the method then returns 114.
                e.printStackTrace();
            }
            return 114;
        }
        @Override
        protected void onPostExecute(Object response) {
            super.onPostExecute(response);
            circularProgressView.setVisibility(View.GONE);

            // Visibility is rechecked after the fetch. Rows are shown only when at least one was
            // parsed and the activity is still visible.
            if (bowlersArrayList.size() != 0 && MyApplication3.isActivityVisible()) {
                rankingAdapter = new RankingAdapter(getActivity(),bowlersArrayList);
                lvBowler.setAdapter(rankingAdapter);

                tvMessage.setVisibility(View.GONE);
            } else {
                // The adapter from a previous successful run is not cleared, so its rows remain
                // visible under the message.
                tvMessage.setVisibility(View.VISIBLE);
            }
        }
    }
}
