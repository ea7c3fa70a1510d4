/*
 * Shows the team ranking table for one match format chosen by a value saved in shared preferences,
 * loading it in the background whenever the fragment is started while visible or becomes visible
 * while resumed. onCreateView reads the format into type. A GetAllTeamsRanking task then fetches
 * the ranking response, picks the array matching type and builds Ranking rows. On the main thread
 * it shows them through a RankingAdapter, or reveals the message view when no row was built.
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

public class TeamsFragment extends Fragment {

    CircularProgressView circularProgressView;
    RankingAdapter rankingAdapter;
    ListView lvTeams;
    TextView tvMessage;
    Context context;
    /**
     * "TEST", "ODI" or "T20" selects the tests, odis or t20s array; read once per view creation,
     * so a changed preference applies after the view is recreated.
     */
    String type;
    protected boolean mIsVisibleToUser;

    public TeamsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_teams, container, false);

        lvTeams = (ListView) rootView.findViewById(R.id.lvTeams);
        tvMessage = (TextView) rootView.findViewById(R.id.tvMessage);
        circularProgressView = (CircularProgressView) rootView.findViewById(R.id.circularProgressView);

        SharedPreferences sp = getActivity().getSharedPreferences("spRanking", Context.MODE_PRIVATE);
        // Falls back to "TEST" when the spRanking preferences hold no typeRanking value.
        type = sp.getString("typeRanking", "TEST");

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Same visibility gating as setUserVisibleHint below; each path starts a new task, with no
        // check for one already running.
        if (mIsVisibleToUser) {
            new GetAllTeamsRanking().execute();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.mIsVisibleToUser = isVisibleToUser;
        // Before resume the views may not be created yet, so the load is left to onStart.
        if (isResumed()) {
            if (this.mIsVisibleToUser) {
                new GetAllTeamsRanking().execute();
            }
        }
    }

    private class GetAllTeamsRanking extends AsyncTask<Object, String, Object> {
        protected JSONParser jsonParser;
        /**
         * Created fresh in onPreExecute for each task and read in onPostExecute.
         */
        ArrayList<Ranking> teamsArrayList;

        @Override
        protected void onPreExecute() {
            jsonParser = new JSONParser();
            teamsArrayList = new ArrayList<Ranking>();
            circularProgressView.setVisibility(View.VISIBLE);
            circularProgressView.startAnimation();
        }

        @Override
        protected Object doInBackground(Object[] params) {

            // Returns before any request, leaving the list empty so onPostExecute shows tvMessage.
            if (!Internet.isConnected()) {
                return 111;
            }

            // The ranking request carries no parameters; this map stays empty.
            HashMap<String, String> hashMap = new HashMap<String, String>();

            // No request is made when MyApplication3.isActivityVisible() is false.
            if (MyApplication3.isActivityVisible()) {
                try {
                    JSONObject jsonObjectTab = (JSONObject) jsonParser.makeHttpRequest(getResources().getString(R.string.api_ranking), "GET", hashMap, false);

                    if (jsonObjectTab == null) {
                        return 114;
                    }

                    JSONObject jsonObjectMeta = jsonObjectTab.getJSONObject("meta");
                    if (!(jsonObjectMeta.getString("status").equals("200"))) {
                        return 115;
                    }

                    JSONObject jsonObjectData = jsonObjectTab.getJSONObject("data");
                    String status = jsonObjectData.getString("status");

                    if (status.equals("1")) {
                        // The msg value is discarded, but a missing msg key still throws
                        // JSONException and ends parsing with no rows.
                        jsonObjectData.getString("msg");
                        JSONObject jsonObjectRanking = jsonObjectData.getJSONObject("ranking");
                        JSONObject jsonObjectTeams = jsonObjectRanking.getJSONObject("teams");

                        // Any type other than the three handled values builds no rows yet still
                        // returns 113, so onPostExecute shows tvMessage.
                        if (type.equals("TEST")) {
                            JSONArray teams = jsonObjectTeams.getJSONArray("tests");

                            for (int i = 0; i < teams.length(); i++) {
                                JSONObject tt = teams.getJSONObject(i);
                                String rank = tt.getString("rank");
                                String team = tt.getString("team");
                                String points = tt.getString("points");
                                String rating = tt.getString("rating");
                                // Each entry needs rank, team, points and rating; values stay
                                // strings in response order, and nothing here sorts them.
                                teamsArrayList.add(new Ranking(rank, team, points, rating));
                            }
                        } else if (type.equals("ODI")) {
                            JSONArray teams = jsonObjectTeams.getJSONArray("odis");
                            for (int i = 0; i < teams.length(); i++) {
                                JSONObject tt = teams.getJSONObject(i);
                                String rank = tt.getString("rank");
                                String team = tt.getString("team");
                                String points = tt.getString("points");
                                String rating = tt.getString("rating");
                                teamsArrayList.add(new Ranking(rank, team, points, rating));
                            }
                        } else if (type.equals("T20")) {
                            JSONArray teams = jsonObjectTeams.getJSONArray("t20s");
                            for (int i = 0; i < teams.length(); i++) {
                                JSONObject tt = teams.getJSONObject(i);
                                String rank = tt.getString("rank");
                                String team = tt.getString("team");
                                String points = tt.getString("points");
                                String rating = tt.getString("rating");
                                teamsArrayList.add(new Ranking(rank, team, points, rating));
                            }
                        }

                        return 113;
                    } else {
                        return 114;
                    }


                } catch (JSONException e) {
                    // Rows parsed before the failure stay in the list and are still shown.
                    e.printStackTrace();
                }
            } else {
                return 114;
            }

            return 114;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);

            circularProgressView.setVisibility(View.GONE);

            // Rows are shown only if at least one was built and the visibility check passes; the
            // returned code is not consulted.
            if (teamsArrayList.size() != 0 && MyApplication3.isActivityVisible()) {
                rankingAdapter = new RankingAdapter(getActivity(), teamsArrayList);
                lvTeams.setAdapter(rankingAdapter);
                tvMessage.setVisibility(View.GONE);
            } else {
                tvMessage.setVisibility(View.VISIBLE);
            }

        }
    }
}
