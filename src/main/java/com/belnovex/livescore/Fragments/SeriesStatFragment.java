/*
 * Loads a cricket series' statistics categories and shows them as a list grouped into sections,
 * with pull-to-refresh. onCreateView reads the series id from the hosting activity's intent, wires
 * the views and starts a GetSeriesStat task; onRefresh starts another task only while isLoading is
 * false. The task's doInBackground queries the stats API and turns each known group's keys into
 * SeriesListCell rows. onPostExecute then inserts section headers with sortAndAddSections and
 * installs a new SeriesStatAdapter, or shows tvMessage when no rows were built. The fragment
 * fields id, format, isLoading and adapter are shared between the fragment and its tasks.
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
import com.belnovex.livescore.CricketSeriesActivity;
import com.belnovex.livescore.Helpers.Internet;
import com.belnovex.livescore.Helpers.JSONParser;
import com.belnovex.livescore.Helpers.MyApplication1;
import com.belnovex.livescore.Helpers.SeriesListCell;
import com.belnovex.livescore.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SeriesStatFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{

    Context context;
    /**
     * id comes from the intent extra "id" and is sent as series_id; format is overwritten by each
     * task with the first entry of the response's "formats" array and is copied into every cell.
     */
    String id,format;
    ListView lvCricketSeries;
    /**
     * Set true in onPreExecute and false in onPostExecute, both on the main thread, so it covers
     * the first load as well as refreshes and stops onRefresh from starting overlapping tasks.
     */
    boolean isLoading;
    TextView tvMessage;
    SwipeRefreshLayout refreshLayout;
    CircularProgressView circularProgressView;
    SeriesStatAdapter adapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_statistics, container, false);
        // The cast means this fragment must be hosted by CricketSeriesActivity, and id must be
        // read before the task below is started because doInBackground puts it into the request.
        id = ((CricketSeriesActivity)getActivity()).getIntent().getExtras().getString("id");
        lvCricketSeries=(ListView)view.findViewById(R.id.lvCricketSeries);
        tvMessage=(TextView)view.findViewById(R.id.tvMessage);
        circularProgressView=(CircularProgressView)view.findViewById(R.id.circularProgressView);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_services);
        refreshLayout.setOnRefreshListener(this);
        lvCricketSeries.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Allow pull-to-refresh only when the list is scrolled to the very top
                if (lvCricketSeries.getChildAt(0) != null) {
                    // When the list has no rows the null check skips this, so the layout keeps its
                    // last enabled state; comparing getTop() with 0 also rules out a first row
                    // that is only partly scrolled off.
                    refreshLayout.setEnabled(lvCricketSeries.getFirstVisiblePosition() == 0 && lvCricketSeries.getChildAt(0).getTop() == 0);
                }
            }
        });
        // The first load does not set the refresh flag, so only the circular progress view shows,
        // not the swipe spinner.
        new GetSeriesStat().execute();
        return view;
    }


    @Override
    public void onRefresh() {
        // A swipe already shows the SwipeRefreshLayout spinner; when refused here it keeps
        // spinning until the running task's onPostExecute calls setRefreshing(false).
        if (isLoading) {
            Toast.makeText(getActivity(), "Refreshing please wait", Toast.LENGTH_SHORT).show();
        } else {
            GetSeriesStat getSeriesStat = new GetSeriesStat();
            // Must be set before execute, because onPreExecute reads the flag to decide whether to
            // show the swipe spinner.
            getSeriesStat.setRefreshRequest(true);
            getSeriesStat.execute();
        }
    }

    /**
     * Keeps the input order and only adds headers: each item's category is compared with the last
     * header string by reference (!=), and on a difference a header cell holding just that
     * category is added before the item. Each group's cells are built from one groupTitle string,
     * so Batting (11), Bowling (11) and Team (4) rows give 3 headers and 29 rows.
     */
    private ArrayList<SeriesListCell> sortAndAddSections(ArrayList<SeriesListCell> itemList){

        ArrayList<SeriesListCell> tempList = new ArrayList<>();
        String header = "";
        for(int i =0; i< itemList.size(); i++){
            if(header != itemList.get(i).getCategory()) {
                SeriesListCell headerItem = new SeriesListCell(null,null,null, itemList.get(i).getCategory());
                headerItem.setToSectionHeader();
                tempList.add(headerItem);
                header = itemList.get(i).getCategory();
            }
            tempList.add(itemList.get(i));
        }
        return tempList;
    }

    private class GetSeriesStat extends AsyncTask {
        /**
         * Chosen by the caller before execute; only onRefresh sets it to true.
         */
        private boolean isRefreshRequest = false;
        protected JSONParser jsonParser;
        /**
         * Owned by one task: created in onPreExecute, filled in doInBackground and read in
         * onPostExecute, which AsyncTask runs in that order.
         */
        ArrayList<SeriesListCell> listCellArrayList;
        @Override
        protected void onPreExecute() {
            isLoading = true;
            jsonParser = new JSONParser();
            listCellArrayList = new ArrayList<>();
            circularProgressView.setVisibility(View.VISIBLE);
            circularProgressView.startAnimation();
            if (isRefreshRequest) {
                refreshLayout.setRefreshing(true);
            }
        }

        public void setRefreshRequest(boolean isRefreshRequest) {
            this.isRefreshRequest = isRefreshRequest;
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // The numeric results 111, 113, 114 and 115 go to onPostExecute, which ignores them
            // and decides only by whether listCellArrayList has rows.
            if (!Internet.isConnected()) return 111;
            HashMap<String, String> params = new HashMap<>();
            params.put("series_id", id);
            // stat_type is sent empty and format is always t20; the format stored for the cells
            // comes from the response instead.
            params.put("stat_type", "");
            params.put("format", "t20");
            // If the activity is not visible, no request is made and the method falls through to
            // 114 with an empty list.
            if (MyApplication1.isActivityVisible()) {
                try {
                    JSONObject eventJSON = (JSONObject) jsonParser.makeHttpRequest(getResources().getString(R.string.api_series_stat), "GET", params, false);
                    if (eventJSON != null) {
                        // Two status checks apply: meta.status must be "200", otherwise the result
                        // is 115, and data.status must be "1", otherwise control reaches the final
                        // 114 with no rows.
                        JSONObject metaJSON = eventJSON.getJSONObject("meta");
                        String metaStr= metaJSON.getString("status");
                        if (metaStr.equals("200")){
                            JSONObject responseJSON = eventJSON.getJSONObject("data");
                            String msg = responseJSON.getString("status");
                            if (msg.equals("1")) {
                                JSONObject statsJSON = responseJSON.getJSONObject("stats");
                                JSONArray formatsJSONArray = statsJSON.getJSONArray("formats");
                                // An empty formats array makes getString throw JSONException,
                                // which is handled in the catch below.
                                format=formatsJSONArray.getString(0);
                                JSONArray statTypesJSON = statsJSON.getJSONArray("stat_types");
                                // Each stat_types entry is handled in server order, so sections
                                // appear in that order; a group_title other than Batting, Bowling
                                // or Team adds nothing, and a repeated title adds its rows again.
                                for (int j = 0; j < statTypesJSON.length(); j++) {
                                    JSONObject statTypeJSON = statTypesJSON.getJSONObject(j);
                                    String groupTitle = statTypeJSON.getString("group_title");
                                    JSONObject typesJSON = statTypeJSON.getJSONObject("types");
                                    // Each key becomes one cell holding the key's string value,
                                    // the format, the series id, the group title and the key name;
                                    // Batting and Bowling read 11 keys each and Team reads 4, and
                                    // any absent key throws JSONException.
                                    if (groupTitle.equals("Batting")){
                                        String batting_most_runs = typesJSON.getString("batting_most_runs");
                                        listCellArrayList.add(new SeriesListCell(batting_most_runs,format,id,groupTitle,"batting_most_runs"));
                                        String batting_most_runs_innings = typesJSON.getString("batting_most_runs_innings");
                                        listCellArrayList.add(new SeriesListCell(batting_most_runs_innings,format,id,groupTitle,"batting_most_runs_innings"));
                                        String batting_highest_strikerate = typesJSON.getString("batting_highest_strikerate");
                                        listCellArrayList.add(new SeriesListCell(batting_highest_strikerate,format,id,groupTitle,"batting_highest_strikerate"));
                                        String batting_highest_strikerate_innings = typesJSON.getString("batting_highest_strikerate_innings");
                                        listCellArrayList.add(new SeriesListCell(batting_highest_strikerate_innings,format,id,groupTitle,"batting_highest_strikerate_innings"));
                                        String batting_highest_average = typesJSON.getString("batting_highest_average");
                                        listCellArrayList.add(new SeriesListCell(batting_highest_average,format,id,groupTitle,"batting_highest_average"));
                                        String batting_most_run100 = typesJSON.getString("batting_most_run100");
                                        listCellArrayList.add(new SeriesListCell(batting_most_run100,format,id,groupTitle,"batting_most_run100"));
                                        String batting_most_run50 = typesJSON.getString("batting_most_run50");
                                        listCellArrayList.add(new SeriesListCell(batting_most_run50,format,id,groupTitle,"batting_most_run50"));
                                        String batting_most_run6 = typesJSON.getString("batting_most_run6");
                                        listCellArrayList.add(new SeriesListCell(batting_most_run6,format,id,groupTitle,"batting_most_run6"));
                                        String batting_most_run6_innings = typesJSON.getString("batting_most_run6_innings");
                                        listCellArrayList.add(new SeriesListCell(batting_most_run6_innings,format,id,groupTitle,"batting_most_run6_innings"));
                                        String batting_most_run4 = typesJSON.getString("batting_most_run4");
                                        listCellArrayList.add(new SeriesListCell(batting_most_run4,format,id,groupTitle,"batting_most_run4"));
                                        String batting_most_run4_innings = typesJSON.getString("batting_most_run4_innings");
                                        listCellArrayList.add(new SeriesListCell(batting_most_run4_innings,format,id,groupTitle,"batting_most_run4_innings"));
                                    }else if (groupTitle.equals("Bowling")){
                                        String bowling_top_wicket_takers = typesJSON.getString("bowling_top_wicket_takers");
                                        listCellArrayList.add(new SeriesListCell(bowling_top_wicket_takers,format,id,groupTitle,"bowling_top_wicket_takers"));
                                        String bowling_best_economy_rates = typesJSON.getString("bowling_best_economy_rates");
                                        listCellArrayList.add(new SeriesListCell(bowling_best_economy_rates,format,id,groupTitle,"bowling_best_economy_rates"));
                                        String bowling_best_economy_rates_innings = typesJSON.getString("bowling_best_economy_rates_innings");
                                        listCellArrayList.add(new SeriesListCell(bowling_best_economy_rates_innings,format,id,groupTitle,"bowling_best_economy_rates_innings"));
                                        String bowling_best_bowling_figures = typesJSON.getString("bowling_best_bowling_figures");
                                        listCellArrayList.add(new SeriesListCell(bowling_best_bowling_figures,format,id,groupTitle,"bowling_best_bowling_figures"));
                                        String bowling_best_strike_rates = typesJSON.getString("bowling_best_strike_rates");
                                        listCellArrayList.add(new SeriesListCell(bowling_best_strike_rates,format,id,groupTitle,"bowling_best_strike_rates"));
                                        String bowling_best_strike_rates_innings = typesJSON.getString("bowling_best_strike_rates_innings");
                                        listCellArrayList.add(new SeriesListCell(bowling_best_strike_rates_innings,format,id,groupTitle,"bowling_best_strike_rates_innings"));
                                        String bowling_best_averages = typesJSON.getString("bowling_best_averages");
                                        listCellArrayList.add(new SeriesListCell(bowling_best_averages,format,id,groupTitle,"bowling_best_averages"));
                                        String bowling_most_runs_conceded_innings = typesJSON.getString("bowling_most_runs_conceded_innings");
                                        listCellArrayList.add(new SeriesListCell(bowling_most_runs_conceded_innings,format,id,groupTitle,"bowling_most_runs_conceded_innings"));
                                        String bowling_four_wickets = typesJSON.getString("bowling_four_wickets");
                                        listCellArrayList.add(new SeriesListCell(bowling_four_wickets,format,id,groupTitle,"bowling_four_wickets"));
                                        String bowling_five_wickets = typesJSON.getString("bowling_five_wickets");
                                        listCellArrayList.add(new SeriesListCell(bowling_five_wickets,format,id,groupTitle,"bowling_five_wickets"));
                                        String bowling_maidens = typesJSON.getString("bowling_maidens");
                                        listCellArrayList.add(new SeriesListCell(bowling_maidens,format,id,groupTitle,"bowling_maidens"));

                                    }else if (groupTitle.equals("Team")){
                                        String team_total_runs = typesJSON.getString("team_total_runs");
                                        listCellArrayList.add(new SeriesListCell(team_total_runs,format,id,groupTitle,"team_total_runs"));
                                        String team_total_run100 = typesJSON.getString("team_total_run100");
                                        listCellArrayList.add(new SeriesListCell(team_total_run100,format,id,groupTitle,"team_total_run100"));
                                        String team_total_run50 = typesJSON.getString("team_total_run50");
                                        listCellArrayList.add(new SeriesListCell(team_total_run50,format,id,groupTitle,"team_total_run50"));
                                        String team_total_wickets = typesJSON.getString("team_total_wickets");
                                        listCellArrayList.add(new SeriesListCell(team_total_wickets,format,id,groupTitle,"team_total_wickets"));
                                    }
                                }
                                // Reached only after every stat_types entry has been parsed
                                // without an exception.
                                return 113;
                            }

                        }else{
                            return 115;
                        }
                    } else {
                        return 114;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Groups parsed before the missing key are not shown as the whole list.
                    listCellArrayList.clear();
                }
            }
            // Shared exit for an invisible activity, a data.status other than "1" and a
            // JSONException, in each case with an empty list.
            return 114;

        }

        @Override
        @SuppressWarnings("unchecked")
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // Cleared before anything else so a new refresh can start, and setRefreshing(false)
            // also stops a spinner left by a swipe that onRefresh refused.
            isLoading = false;
            refreshLayout.setRefreshing(false);
            circularProgressView.setVisibility(View.GONE);
            // Both conditions are needed to replace the list; otherwise tvMessage is shown and any
            // adapter from an earlier load stays on the list view.
            if (listCellArrayList.size()!=0 && MyApplication1.isActivityVisible()){
                listCellArrayList=sortAndAddSections(listCellArrayList);
                // Each successful load builds a new adapter from the sectioned list, replacing the
                // earlier one rather than updating it.
                adapter =new SeriesStatAdapter(getActivity(),listCellArrayList);
                lvCricketSeries.setAdapter(adapter);
                tvMessage.setVisibility(View.GONE);
            }else{
                tvMessage.setVisibility(View.VISIBLE);
            }

        }
    }

}
