/*
 * Shows a sectioned list of statistic entries fetched over HTTP for the id taken from the host
 * activity's intent extras. A load starts when the fragment is started while visible, when it
 * becomes visible while resumed, or on a swipe-to-refresh, and each path runs a new GetSeriesStat
 * task. The task builds cells off the main thread from the response's stat groups. Back on the
 * main thread, sortAndAddSections adds section headers and the result goes to a SeriesStatAdapter,
 * or the message view is shown when nothing was built. The isLoading flag is set in onPreExecute
 * and cleared in onPostExecute, and onRefresh uses it to refuse a second refresh while a task
 * runs.
 */
package com.belnovex.livescore.Fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnovex.livescore.Adapters.SeriesStatAdapter;
import com.belnovex.livescore.Helpers.Internet;
import com.belnovex.livescore.Helpers.JSONParser;
import com.belnovex.livescore.Helpers.MyApplication1;
import com.belnovex.livescore.Helpers.SeriesListCell;
import com.belnovex.livescore.R;
import com.belnovex.livescore.TeamsDetailActivity;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamStatFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * id comes from the intent extra "id" and is sent as series_id; format is filled by the
     * background task from the first entry of "formats" and copied into every cell.
     */
    String id, format;
    ListView lvCricketSeries;
    CircularProgressView circularProgressView;
    Context context;
    /**
     * Last value passed to setUserVisibleHint; onStart reads it to decide whether to load.
     */
    protected boolean mIsVisibleToUser;
    SeriesStatAdapter adapter;
    TextView tvMessage;
    SwipeRefreshLayout refreshLayout;
    /**
     * True from a task's onPreExecute until its onPostExecute; only onRefresh consults it, so
     * loads started from onStart or setUserVisibleHint do not check it.
     */
    boolean isLoading;

    public TeamStatFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_statistics, container, false);

        // The host must be a TeamsDetailActivity whose intent carries extras, since the cast and
        // the getExtras result are used directly; the "id" string read here is stored as is and
        // later becomes the series_id parameter.
        Bundle bundle = ((TeamsDetailActivity) getActivity()).getIntent().getExtras();
        id = bundle.getString("id");

        lvCricketSeries = (ListView) rootView.findViewById(R.id.lvCricketSeries);
        tvMessage = (TextView) rootView.findViewById(R.id.tvMessage);
        circularProgressView = (CircularProgressView) rootView.findViewById(R.id.circularProgressView);

        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_services);
        // The fragment itself receives swipe gestures through onRefresh.
        refreshLayout.setOnRefreshListener(this);

        lvCricketSeries.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Pull-to-refresh is only allowed when the list is scrolled to the very top
                if (lvCricketSeries.getChildAt(0) != null) {

                    // Both tests are needed: position 0 alone is still true while the first row is
                    // partly scrolled off, e.g. position 0 with a top of -12 px gives false and
                    // disables the swipe.
                    boolean atTop = lvCricketSeries.getFirstVisiblePosition() == 0
                            && lvCricketSeries.getChildAt(0).getTop() == 0;

                    refreshLayout.setEnabled(atTop);
                }

            }

        });

        return rootView;
    }

    @Override
    public void onRefresh() {
        // A swipe during a load only shows a toast; the indicators stay under the control of the
        // running task.
        if (isLoading) {
            Toast.makeText(getActivity(), "Refreshing please wait", Toast.LENGTH_SHORT).show();
        } else {
            GetSeriesStat getSeriesStat = new GetSeriesStat();
            // Marks the task so onPreExecute also shows the swipe layout's own refreshing
            // indicator; onPostExecute clears it either way.
            getSeriesStat.setRefreshRequest(true);
            getSeriesStat.execute();
        }
    }


    /**
     * Inserts a header cell before each run of items whose category differs from the previous
     * item's, keeping item order, so the input must already be grouped by category or a category
     * seen again later gets a second header. Example: [Batting a, Batting b, Bowling c] becomes
     * [Batting header, a, b, Bowling header, c], five cells. An empty input gives an empty list.
     */
    private ArrayList<SeriesListCell> sortAndAddSections(ArrayList<SeriesListCell> itemList) {
        ArrayList<SeriesListCell> tempList = new ArrayList<SeriesListCell>();
        String category = "";

        for (int i = 0; i < itemList.size(); i++) {
            if (category != itemList.get(i).getCategory()) {
                // Header cells carry only the category, with the other three constructor fields
                // null.
                SeriesListCell headerInfo = new SeriesListCell(null, null, null, itemList.get(i).getCategory());
                headerInfo.setToSectionHeader();
                tempList.add(headerInfo);

                category = itemList.get(i).getCategory();
            }
            tempList.add(itemList.get(i));
        }
        return tempList;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Covers a setUserVisibleHint(true) that arrived before the fragment was resumed; the load
        // then waits until start.
        if (mIsVisibleToUser) {
            new GetSeriesStat().execute();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.mIsVisibleToUser = isVisibleToUser;
        // Before resume the views may not be created yet, so the load is left to onStart.
        if (isResumed()) {
            if (this.mIsVisibleToUser) {
                new GetSeriesStat().execute();
            }
        }
    }

    private class GetSeriesStat extends AsyncTask<Object, String, Object> {
        protected JSONParser jsonParser;
        /**
         * Created fresh in onPreExecute, filled in doInBackground, and replaced by the sectioned
         * list in onPostExecute; each task owns its own list.
         */
        ArrayList<SeriesListCell> listCellArrayList;
        private boolean isRefreshRequest = false;

        public void setRefreshRequest(boolean refreshRequest) {
            isRefreshRequest = refreshRequest;
        }

        @Override
        protected void onPreExecute() {
            // Set before the background work begins so a swipe arriving meanwhile is refused by
            // onRefresh.
            isLoading = true;
            jsonParser = new JSONParser();
            listCellArrayList = new ArrayList<SeriesListCell>();
            circularProgressView.setVisibility(View.VISIBLE);
            circularProgressView.startAnimation();

            if (isRefreshRequest) {
                refreshLayout.setRefreshing(true);
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {

            // Returns before any request, leaving the list empty so onPostExecute shows tvMessage.
            if (!Internet.isConnected()) {
                return 111;
            }

            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("series_id", id);

            // No request is made when MyApplication1.isActivityVisible() is false; the list stays
            // empty.
            if (MyApplication1.isActivityVisible()) {
                try {
                    // GET to the URL held in the api_series_stat string resource, with series_id
                    // as the only parameter.
                    JSONObject jsonObjectTab = (JSONObject) jsonParser.makeHttpRequest(getResources().getString(R.string.api_series_stat), "GET", hashMap, false);

                    if (jsonObjectTab == null) {
                        return 114;
                    }

                    // Expected shape: meta.status "200", then data.status "1" with data.stats
                    // holding formats and stat_types; any missing key throws JSONException.
                    JSONObject jsonObjectMeta = jsonObjectTab.getJSONObject("meta");
                    if (!(jsonObjectMeta.getString("status").equals("200"))) {
                        return 115;
                    }

                    JSONObject jsonObjectData = jsonObjectTab.getJSONObject("data");
                    String status = jsonObjectData.getString("status");

                    if (status.equals("1")) {
                        JSONObject jsonObjectStats = jsonObjectData.getJSONObject("stats");

                        JSONArray formats = jsonObjectStats.getJSONArray("formats");
                        // Only the first listed format is used, and it is stored before any cell
                        // is built so every cell gets the same value; an empty formats array
                        // throws JSONException.
                        format = formats.getString(0);

                        JSONArray jsonArrayStatTypes = jsonObjectStats.getJSONArray("stat_types");

                        // Each stat_types entry names its group in group_title; only "Batting",
                        // "Bowling" and "Team" add cells (11, 11 and 4 of them) in the fixed key
                        // order below, and any other title adds nothing.
                        for (int k = 0; k < jsonArrayStatTypes.length(); k++) {
                            JSONObject jsonObjectStatType = jsonArrayStatTypes.getJSONObject(k);
                            String category = jsonObjectStatType.getString("group_title");

                            JSONObject jsonObjectTypes = jsonObjectStatType.getJSONObject("types");

                            if (category.equals("Batting")) {
                                String batting_most_runs = jsonObjectTypes.getString("batting_most_runs");
                                // Each cell holds the response value, the shared format, the id,
                                // the group title and the key name itself; a key missing from
                                // types throws JSONException and stops parsing.
                                listCellArrayList.add(new SeriesListCell(batting_most_runs, format, id, category, "batting_most_runs"));


                                String batting_most_runs_innings = jsonObjectTypes.getString("batting_most_runs_innings");
                                listCellArrayList.add(new SeriesListCell(batting_most_runs_innings, format, id, category, "batting_most_runs_innings"));

                                String batting_highest_strikerate = jsonObjectTypes.getString("batting_highest_strikerate");
                                listCellArrayList.add(new SeriesListCell(batting_highest_strikerate, format, id, category, "batting_highest_strikerate"));

                                String batting_highest_strikerate_innings = jsonObjectTypes.getString("batting_highest_strikerate_innings");
                                listCellArrayList.add(new SeriesListCell(batting_highest_strikerate_innings, format, id, category, "batting_highest_strikerate_innings"));

                                String batting_highest_average = jsonObjectTypes.getString("batting_highest_average");
                                listCellArrayList.add(new SeriesListCell(batting_highest_average, format, id, category, "batting_highest_average"));

                                String batting_most_run100 = jsonObjectTypes.getString("batting_most_run100");
                                listCellArrayList.add(new SeriesListCell(batting_most_run100, format, id, category, "batting_most_run100"));

                                String batting_most_run50 = jsonObjectTypes.getString("batting_most_run50");
                                listCellArrayList.add(new SeriesListCell(batting_most_run50, format, id, category, "batting_most_run50"));

                                String batting_most_run6 = jsonObjectTypes.getString("batting_most_run6");
                                listCellArrayList.add(new SeriesListCell(batting_most_run6, format, id, category, "batting_most_run6"));

                                String batting_most_run6_innings = jsonObjectTypes.getString("batting_most_run6_innings");
                                listCellArrayList.add(new SeriesListCell(batting_most_run6_innings, format, id, category, "batting_most_run6_innings"));

                                String batting_most_run4 = jsonObjectTypes.getString("batting_most_run4");
                                listCellArrayList.add(new SeriesListCell(batting_most_run4, format, id, category, "batting_most_run4"));

                                String batting_most_run4_innings = jsonObjectTypes.getString("batting_most_run4_innings");
                                listCellArrayList.add(new SeriesListCell(batting_most_run4_innings, format, id, category, "batting_most_run4_innings"));

                            } else if (category.equals("Bowling")) {
                                String bowling_top_wicket_takers = jsonObjectTypes.getString("bowling_top_wicket_takers");
                                listCellArrayList.add(new SeriesListCell(bowling_top_wicket_takers, format, id, category, "bowling_top_wicket_takers"));

                                String bowling_best_economy_rates = jsonObjectTypes.getString("bowling_best_economy_rates");
                                listCellArrayList.add(new SeriesListCell(bowling_best_economy_rates, format, id, category, "bowling_best_economy_rates"));

                                String bowling_best_economy_rates_innings = jsonObjectTypes.getString("bowling_best_economy_rates_innings");
                                listCellArrayList.add(new SeriesListCell(bowling_best_economy_rates_innings, format, id, category, "bowling_best_economy_rates_innings"));


                                String bowling_best_bowling_figures = jsonObjectTypes.getString("bowling_best_bowling_figures");
                                listCellArrayList.add(new SeriesListCell(bowling_best_bowling_figures, format, id, category, "bowling_best_bowling_figures"));


                                String bowling_best_strike_rates = jsonObjectTypes.getString("bowling_best_strike_rates");
                                listCellArrayList.add(new SeriesListCell(bowling_best_strike_rates, format, id, category, "bowling_best_strike_rates"));


                                String bowling_best_strike_rates_innings = jsonObjectTypes.getString("bowling_best_strike_rates_innings");
                                listCellArrayList.add(new SeriesListCell(bowling_best_strike_rates_innings, format, id, category, "bowling_best_strike_rates_innings"));


                                String bowling_best_averages = jsonObjectTypes.getString("bowling_best_averages");
                                listCellArrayList.add(new SeriesListCell(bowling_best_averages, format, id, category, "bowling_best_averages"));


                                String bowling_most_runs_conceded_innings = jsonObjectTypes.getString("bowling_most_runs_conceded_innings");
                                listCellArrayList.add(new SeriesListCell(bowling_most_runs_conceded_innings, format, id, category, "bowling_most_runs_conceded_innings"));


                                String bowling_four_wickets = jsonObjectTypes.getString("bowling_four_wickets");
                                listCellArrayList.add(new SeriesListCell(bowling_four_wickets, format, id, category, "bowling_four_wickets"));


                                String bowling_five_wickets = jsonObjectTypes.getString("bowling_five_wickets");
                                listCellArrayList.add(new SeriesListCell(bowling_five_wickets, format, id, category, "bowling_five_wickets"));


                                String bowling_maidens = jsonObjectTypes.getString("bowling_maidens");
                                listCellArrayList.add(new SeriesListCell(bowling_maidens, format, id, category, "bowling_maidens"));
                            } else if (category.equals("Team")) {

                                String team_total_runs = jsonObjectTypes.getString("team_total_runs");
                                listCellArrayList.add(new SeriesListCell(team_total_runs, format, id, category, "team_total_runs"));

                                String team_total_run100 = jsonObjectTypes.getString("team_total_run100");
                                listCellArrayList.add(new SeriesListCell(team_total_run100, format, id, category, "team_total_run100"));

                                String team_total_run50 = jsonObjectTypes.getString("team_total_run50");
                                listCellArrayList.add(new SeriesListCell(team_total_run50, format, id, category, "team_total_run50"));

                                String team_total_wickets = jsonObjectTypes.getString("team_total_wickets");
                                listCellArrayList.add(new SeriesListCell(team_total_wickets, format, id, category, "team_total_wickets"));
                            }
                        }
                        return 113;
                    } else {
                        return 114;
                    }

                } catch (JSONException e) {
                    // Cells added before the failure stay in the list, so onPostExecute can still
                    // show a partial list; the method then falls through to return 114.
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

            isLoading = false;
            // Cleared on every outcome, including when the swipe indicator was never shown.
            refreshLayout.setRefreshing(false);
            circularProgressView.setVisibility(View.GONE);

            // What is shown depends only on the list's size and the visibility check, not on the
            // returned code; e.g. offline gives an empty list and tvMessage.
            if (listCellArrayList.size() != 0 && MyApplication1.isActivityVisible()) {

                // Headers are added here on the main thread after all groups are collected, so the
                // grouped order built above gives each group one header.
                listCellArrayList = sortAndAddSections(listCellArrayList); // add section headers

                // A new adapter per load replaces the earlier list contents rather than appending
                // to them.
                adapter = new SeriesStatAdapter(getActivity(), listCellArrayList);
                lvCricketSeries.setAdapter(adapter);
                tvMessage.setVisibility(View.GONE);
            } else {
                // When nothing was built, any adapter set by an earlier load stays on the list
                // while tvMessage is shown.
                tvMessage.setVisibility(View.VISIBLE);
            }

        }
    }
}
