/*
 * Fetches the live match list over Retrofit and shows it in a list with a progress spinner, a
 * message view and swipe-to-refresh. A fetch starts when the view is created, on each swipe and on
 * a repeating handler post while the fragment is resumed. The boolean isLoading ties these
 * triggers together: it is set when a request starts and cleared in both response paths, and a
 * swipe during a request only shows a toast. Each response updates the views in place, showing
 * either the list, an empty-list message or an error message.
 */
package com.belnovex.livescore.Fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnovex.livescore.Adapters.LiveMatchesAdapter_Retrofit;
import com.belnovex.livescore.Adapters.SeriesStatAdapter;
import com.belnovex.livescore.Apis.ApiInterface;
import com.belnovex.livescore.Helpers.Internet;
import com.belnovex.livescore.Helpers.JSONParser;
import com.belnovex.livescore.Helpers.SeriesListCell;
import com.belnovex.livescore.HelpersRetrofit.MainActivity_Pojo;
import com.belnovex.livescore.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Registers itself as the refresh listener in onCreateView, so onRefresh is called when the user
 * pulls the list down.
 */
public class AllLiveMatchesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    ListView lvCricketSeries;
    ListView lvCricketSeries1;
    LiveMatchesAdapter_Retrofit liveMatchesAdapterRetrofit;
    //A CircularProgressView
    CircularProgressView circularProgressView;
    TextView tvMessage;
    String format;
    String id = "4";
    SwipeRefreshLayout refreshLayout;
    /**
     * True from the start of GetAllLiveMatches until onResponse or onFailure runs; only onRefresh
     * reads it, so the timed poll can still start a request while another is in flight.
     */
    boolean isLoading;
    SeriesStatAdapter adapter;

    /**
     * A Handler created with no Looper argument uses the looper of the thread that creates the
     * fragment, normally the main thread, so mRunnable and its view updates run there.
     */
    private Handler mHandler = new Handler();
    /**
     * Built in onCreateView; onResume and onPause post and remove this same instance, so it must
     * exist before onResume runs.
     */
    private Runnable mRunnable;

    public AllLiveMatchesFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_live_matches, container, false);
        //listviews
        lvCricketSeries = (ListView) view.findViewById(R.id.lvCricketSeries);
        lvCricketSeries1 = (ListView) view.findViewById(R.id.lvCricketSeries1);
        //TextViews
        tvMessage = (TextView) view.findViewById(R.id.tvMessage);
        //View to show progress indicator before api requests completes
        circularProgressView = (CircularProgressView) view.findViewById(R.id.circularProgressView);
        //to get swipe to refresh refreshLayout
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_services);
        // From here the layout's own spinner shows on a pull, and the callbacks below turn it off
        // with setRefreshing(false).
        refreshLayout.setOnRefreshListener(this);
        //Enable swipe to refresh only when the list is scrolled to its top
        lvCricketSeries.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // When the list has no rows there is no child 0, and the refresh layout keeps
                // whatever enabled state it last had.
                if (lvCricketSeries.getChildAt(0) != null) {
                    // For example, at position 0 with the first row's top at 0 the pull is
                    // enabled; after scrolling 10 px that top is -10 and the pull is disabled, so
                    // swipes scroll the list instead.
                    boolean enabled = lvCricketSeries.getFirstVisiblePosition() == 0 && lvCricketSeries.getChildAt(0).getTop() == 0;
                    refreshLayout.setEnabled(enabled);
                }
            }
        });
        //start request to get live matches
        GetAllLiveMatches();

        //Call api again after periodic time to get updated data
        mRunnable = new Runnable() {
            @Override
            public void run() {
                // Each run fetches the list and then reposts itself, which gives one fetch every
                // 70000 ms (70 s) until onPause removes its callbacks.
                GetAllLiveMatches();
                //Run again after 70 seconds
                mHandler.postDelayed(this, 70000);
            }
        };
        //first time call api
        mHandler.post(mRunnable);

        return view;
    }

    @Override
    public void onRefresh() {
        // A second request is not started while one is running. The pull spinner that the swipe
        // turned on is still cleared, because both callbacks of the running request call
        // setRefreshing(false).
        if (isLoading) {

            Toast.makeText(getActivity(), "Refreshing please wait", Toast.LENGTH_SHORT).show();
        } else {
            //fetch data
            GetAllLiveMatches();
        }
    }

    //Fetches all live matches and shows them in the list
    public void GetAllLiveMatches() {
        // Set before the request is queued, so a swipe arriving before the response sees the
        // request as in flight.
        isLoading = true;
        //Start CircularProgressView for Some delay
        circularProgressView.setVisibility(View.VISIBLE);
        circularProgressView.startAnimation();

        // A new Retrofit instance is built on every call, using the base URL from ApiInterface and
        // Gson to turn the JSON body into MainActivity_Pojo.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiInterface.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        Call<MainActivity_Pojo> call = apiInterface.getAllLiveMatches();

        // enqueue returns at once and runs the request off the main thread; on Android, Retrofit
        // delivers onResponse and onFailure on the main thread, which is why they can touch the
        // views directly.
        call.enqueue(new Callback<MainActivity_Pojo>() {
            @Override
            public void onResponse(Call<MainActivity_Pojo> call, Response<MainActivity_Pojo> response) {

                isLoading = false;
                // Only a 2xx response updates the list. Any other status stops the indicators and
                // shows the failure message.
                if (response.isSuccessful()) {
                    // A new adapter replaces the old one on every successful poll, so the list
                    // always shows the latest response in full.
                    liveMatchesAdapterRetrofit = new LiveMatchesAdapter_Retrofit(getActivity(), response.body().getMainActivityData().getMatchesData());
                    lvCricketSeries.setAdapter(liveMatchesAdapterRetrofit);
                    //Stop CircularProgressView
                    circularProgressView.setVisibility(View.GONE);
                    refreshLayout.setRefreshing(false);
                    tvMessage.setVisibility(View.GONE);
                    lvCricketSeries.setVisibility(View.VISIBLE);

                    // With zero matches the empty adapter is still set, but these lines then swap
                    // the views: the list is hidden and the message reads "NO LIVE MATCH".
                    if (response.body().getMainActivityData().getMatchesData().size() <= 0) {
                        tvMessage.setVisibility(View.VISIBLE);
                        lvCricketSeries.setVisibility(View.GONE);
                        tvMessage.setText("NO LIVE MATCH");
                    }
                } else {
                    // On a non-2xx status, such as 500, the list's visibility is left unchanged
                    // and only the spinner, the pull indicator and the message change.
                    circularProgressView.setVisibility(View.GONE);
                    refreshLayout.setRefreshing(false);
                    tvMessage.setVisibility(View.VISIBLE);
                    tvMessage.setText("Some thing went wrong, Try again");
                }

            }

            @Override
            public void onFailure(Call<MainActivity_Pojo> call, Throwable t) {
                // Reached when no response arrives or the body cannot be converted; the views are
                // reset the same way as for a non-2xx status.
                isLoading = false;
                //Stop CircularProgressView
                circularProgressView.setVisibility(View.GONE);
                refreshLayout.setRefreshing(false);
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText("Some thing went wrong, Try again");

            }
        });

    }

    //Fetches series statistics and lists them grouped by category
    private class GetSeriesStat extends AsyncTask {
        protected JSONParser jsonParser;
        ArrayList<SeriesListCell> listCellArrayList;

        @Override
        protected void onPreExecute() {
            jsonParser = new JSONParser();
            listCellArrayList = new ArrayList<SeriesListCell>();
            //Start CircularProgressView for Some delay
            circularProgressView.setVisibility(View.VISIBLE);
            circularProgressView.startAnimation();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            //If no internet then dont execute network call and return to onPostExecute
            if (!Internet.isConnected())
                return 111;
            HashMap params1 = new HashMap<String, String>();
            params1.put("series_id", "112243");
            params1.put("stat_type", "");
            params1.put("format", "t20");


            try {
                if (getActivity() != null && isAdded()) {
                    JSONObject jObj = (JSONObject) jsonParser.makeHttpRequest(getResources().getString(R.string.api_series_stat), "GET", params1, false);
                    if (jObj == null) {
                        return 114;
                    }
                    //Get Status Of API
                    String statusCode = jObj.getJSONObject("meta").getString("status");
                    if (!statusCode.equals("200"))
                        return 115;
                    JSONObject data = jObj.getJSONObject("data");
                    if (data.getString("status").equals("1")) {
                        JSONObject stats = data.getJSONObject("stats");
                        JSONArray formatsArray = stats.getJSONArray("formats");
                        format = formatsArray.getString(0);
                        JSONArray statTypesArray = stats.getJSONArray("stat_types");
                        for (int j = 0; j < statTypesArray.length(); j++) {
                            JSONObject jObject = statTypesArray.getJSONObject(j);
                            String groupTitle = jObject.getString("group_title");
                            JSONObject typesJObject = jObject.getJSONObject("types");
                            if (groupTitle.equals("Batting")) {
                                String batting_most_runs = typesJObject.getString("batting_most_runs");
                                listCellArrayList.add(new SeriesListCell(batting_most_runs, format, id, groupTitle, "batting_most_runs"));
                                String batting_most_runs_innings = typesJObject.getString("batting_most_runs_innings");
                                listCellArrayList.add(new SeriesListCell(batting_most_runs_innings, format, id, groupTitle, "batting_most_runs_innings"));
                                String batting_highest_strikerate = typesJObject.getString("batting_highest_strikerate");
                                listCellArrayList.add(new SeriesListCell(batting_highest_strikerate, format, id, groupTitle, "batting_highest_strikerate"));
                                String batting_highest_strikerate_innings = typesJObject.getString("batting_highest_strikerate_innings");
                                listCellArrayList.add(new SeriesListCell(batting_highest_strikerate_innings, format, id, groupTitle, "batting_highest_strikerate_innings"));
                                String batting_highest_average = typesJObject.getString("batting_highest_average");
                                listCellArrayList.add(new SeriesListCell(batting_highest_average, format, id, groupTitle, "batting_highest_average"));
                                String batting_most_run100 = typesJObject.getString("batting_most_run100");
                                listCellArrayList.add(new SeriesListCell(batting_most_run100, format, id, groupTitle, "batting_most_run100"));
                                String batting_most_run50 = typesJObject.getString("batting_most_run50");
                                listCellArrayList.add(new SeriesListCell(batting_most_run50, format, id, groupTitle, "batting_most_run50"));
                                String batting_most_run6 = typesJObject.getString("batting_most_run6");
                                listCellArrayList.add(new SeriesListCell(batting_most_run6, format, id, groupTitle, "batting_most_run6"));
                                String batting_most_run6_innings = typesJObject.getString("batting_most_run6_innings");
                                listCellArrayList.add(new SeriesListCell(batting_most_run6_innings, format, id, groupTitle, "batting_most_run6_innings"));
                                String batting_most_run4 = typesJObject.getString("batting_most_run4");
                                listCellArrayList.add(new SeriesListCell(batting_most_run4, format, id, groupTitle, "batting_most_run4"));
                                String batting_most_run4_innings = typesJObject.getString("batting_most_run4_innings");
                                listCellArrayList.add(new SeriesListCell(batting_most_run4_innings, format, id, groupTitle, "batting_most_run4_innings"));
                            } else if (groupTitle.equals("Bowling")) {
                                //BOWLING
                                String bowling_top_wicket_takers = typesJObject.getString("bowling_top_wicket_takers");
                                listCellArrayList.add(new SeriesListCell(bowling_top_wicket_takers, format, id, groupTitle, "bowling_top_wicket_takers"));
                                String bowling_best_economy_rates = typesJObject.getString("bowling_best_economy_rates");
                                listCellArrayList.add(new SeriesListCell(bowling_best_economy_rates, format, id, groupTitle, "bowling_best_economy_rates"));
                                String bowling_best_economy_rates_innings = typesJObject.getString("bowling_best_economy_rates_innings");
                                listCellArrayList.add(new SeriesListCell(bowling_best_economy_rates_innings, format, id, groupTitle, "bowling_best_economy_rates_innings"));
                                String bowling_best_bowling_figures = typesJObject.getString("bowling_best_bowling_figures");
                                listCellArrayList.add(new SeriesListCell(bowling_best_bowling_figures, format, id, groupTitle, "bowling_best_bowling_figures"));
                                String bowling_best_strike_rates = typesJObject.getString("bowling_best_strike_rates");
                                listCellArrayList.add(new SeriesListCell(bowling_best_strike_rates, format, id, groupTitle, "bowling_best_strike_rates"));
                                String bowling_best_strike_rates_innings = typesJObject.getString("bowling_best_strike_rates_innings");
                                listCellArrayList.add(new SeriesListCell(bowling_best_strike_rates_innings, format, id, groupTitle, "bowling_best_strike_rates_innings"));
                                String bowling_best_averages = typesJObject.getString("bowling_best_averages");
                                listCellArrayList.add(new SeriesListCell(bowling_best_averages, format, id, groupTitle, "bowling_best_averages"));
                                String bowling_most_runs_conceded_innings = typesJObject.getString("bowling_most_runs_conceded_innings");
                                listCellArrayList.add(new SeriesListCell(bowling_most_runs_conceded_innings, format, id, groupTitle, "bowling_most_runs_conceded_innings"));
                                String bowling_four_wickets = typesJObject.getString("bowling_four_wickets");
                                listCellArrayList.add(new SeriesListCell(bowling_four_wickets, format, id, groupTitle, "bowling_four_wickets"));
                                String bowling_five_wickets = typesJObject.getString("bowling_five_wickets");
                                listCellArrayList.add(new SeriesListCell(bowling_five_wickets, format, id, groupTitle, "bowling_five_wickets"));
                                String bowling_maidens = typesJObject.getString("bowling_maidens");
                                listCellArrayList.add(new SeriesListCell(bowling_maidens, format, id, groupTitle, "bowling_maidens"));
                            } else if (groupTitle.equals("Team")) {
                                //TEAM
                                String team_total_runs = typesJObject.getString("team_total_runs");
                                listCellArrayList.add(new SeriesListCell(team_total_runs, format, id, groupTitle, "team_total_runs"));
                                String team_total_run100 = typesJObject.getString("team_total_run100");
                                listCellArrayList.add(new SeriesListCell(team_total_run100, format, id, groupTitle, "team_total_run100"));
                                String team_total_run50 = typesJObject.getString("team_total_run50");
                                listCellArrayList.add(new SeriesListCell(team_total_run50, format, id, groupTitle, "team_total_run50"));
                                String team_total_wickets = typesJObject.getString("team_total_wickets");
                                listCellArrayList.add(new SeriesListCell(team_total_wickets, format, id, groupTitle, "team_total_wickets"));
                            }
                        }
                        return 113;
                    } else {
                        return 114;
                    }

                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
            return 114;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            circularProgressView.setVisibility(View.GONE);
            if (listCellArrayList.size() != 0) {
                lvCricketSeries1.setVisibility(View.VISIBLE);
                //Sort and separate by header
                listCellArrayList = sortAndAddSections(listCellArrayList);
                adapter = new SeriesStatAdapter(getActivity(), listCellArrayList);
                lvCricketSeries1.setAdapter(adapter);
            }

        }
    }

    private ArrayList<SeriesListCell> sortAndAddSections(ArrayList<SeriesListCell> itemList) {
        ArrayList<SeriesListCell> tempList = new ArrayList<SeriesListCell>();
        String lastHeader = "";

        for (int i = 0; i < itemList.size(); i++) {
            if (lastHeader != itemList.get(i).getCategory()) {
                SeriesListCell cellItem = new SeriesListCell(null, null, null, itemList.get(i).getCategory());
                cellItem.setToSectionHeader();
                tempList.add(cellItem);
                lastHeader = itemList.get(i).getCategory();
            }
            tempList.add(itemList.get(i));
        }
        return tempList;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the polling that onPause stopped, replacing the run onCreateView posted.
        mHandler.removeCallbacks(mRunnable);
        mHandler.post(mRunnable);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops future polls; a request already queued still completes and updates the views
        // through its callback.
        mHandler.removeCallbacks(mRunnable);
        // Hides the spinner at once, so it is not left showing while the fragment is paused; a
        // callback that arrives later hides it again anyway.
        circularProgressView.setVisibility(View.GONE);
    }

    /**
     * Only calls the superclass; the polling is already stopped in onPause.
     */
    @Override
    public void onStop() {
        super.onStop();
    }

}
