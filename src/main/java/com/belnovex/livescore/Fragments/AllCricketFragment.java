/*
 * Shows one of three lists in a single ListView: cricket series, teams or the match schedule. The
 * choice comes from the "id" string stored in the "sp" SharedPreferences. The matching loader runs
 * when the view is created and again on each pull-to-refresh, issuing an asynchronous Retrofit
 * request. All three loaders share the progress spinner, message text, refresh layout and
 * ListView, and each sets isLoading while its request is in flight so onRefresh refuses to start a
 * second one. Series results are flattened into SeriesListCell rows and passed through
 * sortAndAddSections, which inserts category headers and keeps the result in tempList so a clicked
 * position maps back to a series.
 */
package com.belnovex.livescore.Fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnovex.livescore.Adapters.CricketSeriesListAdapter_Retrofit;
import com.belnovex.livescore.Adapters.ScheduleAdapter_Retrofit;
import com.belnovex.livescore.Adapters.TeamsAdapter_Retrofit;
import com.belnovex.livescore.Apis.ApiInterface;
import com.belnovex.livescore.CricketSeriesActivity;
import com.belnovex.livescore.Helpers.MyApplication4;
import com.belnovex.livescore.Helpers.SeriesListCell;
import com.belnovex.livescore.HelpersRetrofit.ScheduleActivity_Pojo;
import com.belnovex.livescore.HelpersRetrofit.SeriesActivity_Pojo;
import com.belnovex.livescore.HelpersRetrofit.TeamsActivity_Pojo;
import com.belnovex.livescore.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AllCricketFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    ScheduleAdapter_Retrofit scheduleAdapterRetrofit;
    TeamsAdapter_Retrofit teamsAdapterRetrofit;

    CircularProgressView circularProgressView;

    TextView tvMessage;
    ListView lvCricketSeries;
    CricketSeriesListAdapter_Retrofit seriesAdapterRetrofit;
    /**
     * seriesListCellArrayList collects the series rows. tempList is the sectioned list built from
     * them and is indexed by the click handler. After a series load, both fields reference the
     * same list object.
     */
    ArrayList<SeriesListCell> seriesListCellArrayList, tempList;

    /**
     * Set at the start of every loader and cleared in every callback branch, whether the response
     * succeeded or failed. onRefresh reads it to reject overlapping requests.
     */
    boolean isLoading;

    SharedPreferences sp;
    /**
     * Only "series", "teams" and "schedule" trigger a load. Any other stored value, including the
     * default when the key is absent, leaves the list without data.
     */
    String id;
    Context context;
    SwipeRefreshLayout refreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = inflater.getContext();
        View view = inflater.inflate(R.layout.fragment_live_matches, container, false);

        // "id" is read once here, and onRefresh reuses that stored value.
        sp = getActivity().getSharedPreferences("sp", Context.MODE_PRIVATE);
        id = sp.getString("id", "");

        lvCricketSeries = (ListView) view.findViewById(R.id.lvCricketSeries);
        tvMessage = (TextView) view.findViewById(R.id.tvMessage);
        circularProgressView = (CircularProgressView) view.findViewById(R.id.circularProgressView);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_services);
        refreshLayout.setOnRefreshListener(this);
        // Both lists exist before any loader runs. The click handler calls tempList.size() and the
        // series callback clears seriesListCellArrayList, so both need non-null lists.
        seriesListCellArrayList = new ArrayList<SeriesListCell>();
        tempList = new ArrayList<SeriesListCell>();


        lvCricketSeries.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // List positions match tempList entries, headers included, because the series
                // adapter is built from that same list. tempList is filled only by
                // sortAndAddSections, so in teams or schedule mode it stays empty and clicks open
                // nothing.
                if (tempList.size() != 0 && tempList != null) {
                    Intent intent = new Intent(getActivity(), CricketSeriesActivity.class);
                    intent.putExtra("id", tempList.get(position).getSeries_id());
                    intent.putExtra("name", tempList.get(position).getTitle());
                    startActivity(intent);
                }

            }
        });
        // The null check covers an empty list, which has no first child; in that case the refresh
        // layout keeps whatever enabled state it had.
        lvCricketSeries.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Allow pull-to-refresh only when the list is scrolled to the very top
                if (lvCricketSeries.getChildAt(0) != null) {
                    refreshLayout.setEnabled(lvCricketSeries.getFirstVisiblePosition() == 0 && lvCricketSeries.getChildAt(0).getTop() == 0);
                }
            }
        });

        // The same three-way dispatch is repeated in onRefresh, so a new mode has to be added in
        // both places.
        if (id.equals("series"))
            GetAllSeries();
        else if (id.equals("teams"))
            GetAllTeams();
        else if (id.equals("schedule"))
            GetAllMatchesSchedule();

        return view;
    }

    /**
     * Keeps the items in their given order and adds a header cell at each change of category.
     * Example: one response group with 2 current and 1 upcoming series gives [header Current, c1,
     * c2, header Upcoming, u1], which is 5 rows. A second group repeats the Current, Upcoming and
     * Recent headers for its own runs. A category with no items gets no header, and an empty input
     * returns an empty list.
     */
    private ArrayList<SeriesListCell> sortAndAddSections(ArrayList<SeriesListCell> itemList) {

        // Replaces the tempList field itself, so the click handler sees the newest sectioned list
        // once this returns.
        tempList = new ArrayList<>();

        //Loops thru and adds the section header whenever needed
        String sortString = "";

        for (int i = 0; i < itemList.size(); i++) {
            if (sortString != itemList.get(i).getCategory()) {
                // A header has the category as its first field and null in the other three, and
                // setToSectionHeader marks it as a header.
                SeriesListCell headerItem = new SeriesListCell(itemList.get(i).getCategory(), null, null, null);

                headerItem.setToSectionHeader();
                tempList.add(headerItem);
                sortString = itemList.get(i).getCategory();
            }
            tempList.add(itemList.get(i));
        }
        return tempList;

    }

    /**
     * Shows the spinner, builds a fresh Retrofit client for this single request, and enqueues it.
     * Retrofit on Android delivers the callback on the main thread, so the callbacks below can
     * touch views directly.
     */
    public void GetAllSeries() {
        isLoading = true;
        circularProgressView.setVisibility(View.VISIBLE);
        circularProgressView.startAnimation();
        // The Gson converter turns the JSON body into SeriesActivity_Pojo; without it Retrofit
        // could not produce that return type.
        ApiInterface ai = new Retrofit.Builder().baseUrl(ApiInterface.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(ApiInterface.class);

        Map<String, String> map = new HashMap<>();

        map.put("type", "");

        Call<SeriesActivity_Pojo> call = ai.getAllSeries(map);

        call.enqueue(new Callback<SeriesActivity_Pojo>() {
            @Override
            public void onResponse(Call<SeriesActivity_Pojo> call, Response<SeriesActivity_Pojo> response) {
                // Cleared before the branch so that a later swipe can reload whether this response
                // was usable or not.
                isLoading = false;
                // Error statuses, and responses that arrive while the activity is not visible,
                // stop the spinner and refresh indicator and show the failure message.
                if (response.isSuccessful() && MyApplication4.isActivityVisible()) {
                    // Emptied first so a refresh replaces the rows instead of appending to the
                    // previous ones.
                    seriesListCellArrayList.clear();
                    // For each group in the response, adds its current, then upcoming, then recent
                    // series, each tagged with its category label, with the series id turned into
                    // a String by toString.
                    for (int i = 0; i < response.body().getData().getSeriesData().size(); i++) {
                        for (int j = 0; j < response.body().getData().getSeriesData().get(i).getCurrentSeries().size(); j++) {
                            seriesListCellArrayList.add(new SeriesListCell(response.body().getData().getSeriesData().get(i).getCurrentSeries().get(j).getSeriesName(), response.body().getData().getSeriesData().get(i).getCurrentSeries().get(j).getDates(), response.body().getData().getSeriesData().get(i).getCurrentSeries().get(j).getSeriesId().toString(), "Current Series"));
                        }
                        for (int j = 0; j < response.body().getData().getSeriesData().get(i).getUpcomingSeries().size(); j++) {
                            seriesListCellArrayList.add(new SeriesListCell(response.body().getData().getSeriesData().get(i).getUpcomingSeries().get(j).getSeriesName(), response.body().getData().getSeriesData().get(i).getUpcomingSeries().get(j).getDates(), response.body().getData().getSeriesData().get(i).getUpcomingSeries().get(j).getSeriesId().toString(), "Upcoming Series"));
                        }
                        for (int j = 0; j < response.body().getData().getSeriesData().get(i).getRecentSeries().size(); j++) {
                            seriesListCellArrayList.add(new SeriesListCell(response.body().getData().getSeriesData().get(i).getRecentSeries().get(j).getSeriesName(), response.body().getData().getSeriesData().get(i).getRecentSeries().get(j).getDates(), response.body().getData().getSeriesData().get(i).getRecentSeries().get(j).getSeriesId().toString(), "Recent Series"));
                        }

                    }
                    // The sectioned list becomes the adapter's data, so the headers appear as rows
                    // of their own.
                    seriesListCellArrayList = sortAndAddSections(seriesListCellArrayList);
                    // A new adapter is created on every load rather than updating the old one.
                    seriesAdapterRetrofit = new CricketSeriesListAdapter_Retrofit(getActivity(), seriesListCellArrayList);
                    lvCricketSeries.setAdapter(seriesAdapterRetrofit);
                    seriesAdapterRetrofit.notifyDataSetChanged();
                    circularProgressView.setVisibility(View.GONE);

                    refreshLayout.setRefreshing(false);
                    tvMessage.setVisibility(View.GONE);

                    // The check counts response groups, not the cells built from them. A group
                    // whose three lists are all empty gives an empty list without the "NO SERIES"
                    // message.
                    if (response.body().getData().getSeriesData().size() > 0) {

                    } else {
                        tvMessage.setVisibility(View.VISIBLE);
                        tvMessage.setText("NO SERIES");
                    }
                } else {
                    // An error status, or a response that arrives while
                    // MyApplication4.isActivityVisible() is false, shows the same message as a
                    // network failure.
                    circularProgressView.setVisibility(View.GONE);
                    refreshLayout.setRefreshing(false);
                    tvMessage.setVisibility(View.VISIBLE);
                    tvMessage.setText("NO INTERNET");
                }
            }

            @Override
            public void onFailure(Call<SeriesActivity_Pojo> call, Throwable t) {
                // Retrofit routes network errors and failures to decode the body here; no data is
                // changed and the previous rows stay in place.
                isLoading = false;
                circularProgressView.setVisibility(View.GONE);

                refreshLayout.setRefreshing(false);
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText("NO INTERNET");
            }
        });
    }

    /**
     * Follows the same request flow as GetAllSeries, but hands the teams data to its adapter
     * as-is, with no section headers and without touching tempList.
     */
    public void GetAllTeams() {
        isLoading = true;
        circularProgressView.setVisibility(View.VISIBLE);
        circularProgressView.startAnimation();
        ApiInterface ai = new Retrofit.Builder().baseUrl(ApiInterface.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(ApiInterface.class);

        Map<String, String> map = new HashMap<>();

        map.put("type", "");

        Call<TeamsActivity_Pojo> call = ai.getAllTeams(map);

        call.enqueue(new Callback<TeamsActivity_Pojo>() {
            @Override
            public void onResponse(Call<TeamsActivity_Pojo> call, Response<TeamsActivity_Pojo> response) {
                isLoading = false;
                if (response.isSuccessful() && MyApplication4.isActivityVisible()) {
                    // No empty-result message is set here, so an empty team list shows a blank
                    // ListView.
                    teamsAdapterRetrofit = new TeamsAdapter_Retrofit(getActivity(), response.body().getData().getTeamsData());
                    lvCricketSeries.setAdapter(teamsAdapterRetrofit);
                    circularProgressView.setVisibility(View.GONE);


                    refreshLayout.setRefreshing(false);
                    tvMessage.setVisibility(View.GONE);


                } else {
                    circularProgressView.setVisibility(View.GONE);
                    refreshLayout.setRefreshing(false);
                    tvMessage.setVisibility(View.VISIBLE);
                    tvMessage.setText("NO INTERNET");
                }
            }

            @Override
            public void onFailure(Call<TeamsActivity_Pojo> call, Throwable t) {
                isLoading = false;
                circularProgressView.setVisibility(View.GONE);

                refreshLayout.setRefreshing(false);
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText("NO INTERNET");
            }
        });
    }

    /**
     * Follows the same flow as GetAllTeams, using the schedule endpoint and
     * ScheduleAdapter_Retrofit.
     */
    public void GetAllMatchesSchedule() {
        isLoading = true;
        circularProgressView.setVisibility(View.VISIBLE);
        circularProgressView.startAnimation();
        ApiInterface ai = new Retrofit.Builder().baseUrl(ApiInterface.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(ApiInterface.class);

        Map<String, String> map = new HashMap<>();

        map.put("type", "");

        Call<ScheduleActivity_Pojo> call = ai.getAllMatchesSchedule(map);

        call.enqueue(new Callback<ScheduleActivity_Pojo>() {
            @Override
            public void onResponse(Call<ScheduleActivity_Pojo> call, Response<ScheduleActivity_Pojo> response) {
                isLoading = false;
                if (response.isSuccessful() && MyApplication4.isActivityVisible()) {

                    // As with teams, the schedule data goes straight to the adapter without
                    // sections, and an empty result shows no message.
                    scheduleAdapterRetrofit = new ScheduleAdapter_Retrofit(getActivity(), response.body().getData().getScheduleData());
                    lvCricketSeries.setAdapter(scheduleAdapterRetrofit);
                    circularProgressView.setVisibility(View.GONE);


                    refreshLayout.setRefreshing(false);
                    tvMessage.setVisibility(View.GONE);


                } else {
                    circularProgressView.setVisibility(View.GONE);
                    refreshLayout.setRefreshing(false);
                    tvMessage.setVisibility(View.VISIBLE);
                    tvMessage.setText("NO INTERNET");
                }
            }

            @Override
            public void onFailure(Call<ScheduleActivity_Pojo> call, Throwable t) {
                isLoading = false;
                circularProgressView.setVisibility(View.GONE);

                refreshLayout.setRefreshing(false);
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText("NO INTERNET");
            }
        });
    }

    /**
     * Invoked by the swipe gesture, which also starts the layout's refresh indicator.
     */
    @Override
    public void onRefresh() {
        // While a request is running, the swipe only shows a toast. The indicator keeps spinning
        // until the pending callback calls setRefreshing(false).
        if (isLoading) {
            Toast.makeText(getActivity(), "Refreshing please wait", Toast.LENGTH_SHORT).show();
        } else {
            // Uses the id read in onCreateView; a preference changed afterwards takes effect only
            // when the view is recreated.
            if (id.equals("series"))
                GetAllSeries();
            else if (id.equals("teams"))
                GetAllTeams();
            else if (id.equals("schedule"))
                GetAllMatchesSchedule();
        }
    }
}
