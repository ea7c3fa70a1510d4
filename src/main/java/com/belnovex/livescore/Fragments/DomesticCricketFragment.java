/*
 * Loads one of three domestic cricket lists into a single ListView: series, teams or the match
 * schedule. The choice comes from the "id" string stored in the "sp" shared preferences.
 * onCreateView wires the views and calls the loader for that id, and onRefresh calls the same
 * loader again after a swipe. Each loader builds a Retrofit client and queues an asynchronous
 * request with type=domestic; its callback either installs a fresh adapter or shows the failure
 * message. The isLoading flag is shared by the three loaders and onRefresh, so a swipe during a
 * request starts no second one, and series results are flattened and given section headers before
 * display.
 */
package com.belnovex.livescore.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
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

import com.belnovex.livescore.Adapters.CricketSeriesListAdapter;
import com.belnovex.livescore.Adapters.CricketSeriesListAdapter_Retrofit;
import com.belnovex.livescore.Adapters.ScheduleAdapter_Retrofit;
import com.belnovex.livescore.Adapters.TeamsAdapter_Retrofit;
import com.belnovex.livescore.Apis.ApiInterface;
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

/**
 * Acts as its own swipe listener. The view fields are assigned in onCreateView, so the loaders,
 * which touch the spinner, list and message views, can only run after it has inflated the layout.
 */
public class DomesticCricketFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    Context context;
    CircularProgressView circularProgressView;
    CricketSeriesListAdapter adapter;
    ListView lvCricketSeries;
    TextView tvMessage;
    /**
     * True from the start of any of the three requests until either of its callbacks runs;
     * onRefresh reads it to refuse overlapping loads.
     */
    boolean isLoading;
    SwipeRefreshLayout refreshLayout;
    /**
     * Holds the flattened series cells and is then replaced by the sectioned list that the series
     * adapter shows; it is rebuilt on every successful series response.
     */
    ArrayList<SeriesListCell> seriesListCellArrayList;
    SharedPreferences sp;
    /**
     * Mode key read in onCreateView; a value other than series, teams or schedule, including the
     * default when the key is absent, triggers no request.
     */
    String id;

    /**
     * Each of these adapters is replaced by a new instance on every successful load of its kind,
     * and only the one last set on the list is shown.
     */
    CricketSeriesListAdapter_Retrofit seriesAdapterRetrofit;
    TeamsAdapter_Retrofit teamsAdapterRetrofit;
    ScheduleAdapter_Retrofit scheduleAdapterRetrofit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = inflater.getContext();
        View view = inflater.inflate(R.layout.fragment_live_matches, container, false);
        // The fragment instance survives configuration changes, but onCreateView still runs for
        // each new view, so the current mode is fetched again each time.
        setRetainInstance(true);
        sp = getActivity().getSharedPreferences("sp", Context.MODE_PRIVATE);
        // Read on every view creation, so a mode stored in preferences takes effect the next time
        // the view is built.
        id = sp.getString("id", "");
        lvCricketSeries = (ListView) view.findViewById(R.id.lvCricketSeries);
        tvMessage = (TextView) view.findViewById(R.id.tvMessage);
        circularProgressView = (CircularProgressView) view.findViewById(R.id.circularProgressView);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_services);
        refreshLayout.setOnRefreshListener(this);
        lvCricketSeries.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Only allow pull-to-refresh when the list is scrolled to the very top
                if (lvCricketSeries.getChildAt(0) != null) {
                    // Both checks are needed, because position 0 alone is still true while the
                    // first row is partly scrolled off. When the list has no rows, the null check
                    // skips this and the enabled state stays as it was.
                    refreshLayout.setEnabled(lvCricketSeries.getFirstVisiblePosition() == 0
                            && lvCricketSeries.getChildAt(0).getTop() == 0);
                }
            }

        });
        // Starts empty so the field is not null before the first series response arrives.
        seriesListCellArrayList = new ArrayList<>();
        // Same three-way dispatch as onRefresh. The requests are asynchronous, so the view is
        // returned before any data arrives.
        if (id.equals("series")) {
            GetAllDomesticSeries();
        } else if (id.equals("teams")) {
            GetAllTeams();
        } else if (id.equals("schedule")) {
            GetAllMatchesSchedule();
        }

        return view;
    }

    /**
     * Inserts a header cell before each run of items that share a category and keeps the input
     * order; nothing is reordered. For categories C, C, U, R, R it returns header C, C, C, header
     * U, U, header R, R, R. An empty input gives an empty list, and a category that reappears
     * after a different one gets a second header.
     */
    private ArrayList<SeriesListCell> sortAndAddSections(ArrayList<SeriesListCell> itemList) {
        String lastCategory = "";
        ArrayList<SeriesListCell> sectionedList = new ArrayList<SeriesListCell>();

        for (int i = 0; i < itemList.size(); i++) {
            if (lastCategory != (itemList.get(i).getCategory())) {
                //This will add the sections in the order the categories appear in your original list.
                lastCategory = itemList.get(i).getCategory();
                // A header carries only the category name, with its other three fields null;
                // setToSectionHeader marks it as a header cell.
                SeriesListCell headerItem = new SeriesListCell(itemList.get(i).getCategory(), null, null, null);
                headerItem.setToSectionHeader();
                sectionedList.add(headerItem);
                sectionedList.add(itemList.get(i));
            } else {
                sectionedList.add(itemList.get(i)); //Just add the Item normally.
            }
        }
        return sectionedList;
    }

    /**
     * Shows the spinner and requests the domestic series. Both callbacks clear isLoading and hide
     * the spinner and refresh indicator, whatever the outcome.
     */
    public void GetAllDomesticSeries() {
        isLoading = true;
        circularProgressView.setVisibility(View.VISIBLE);
        circularProgressView.startAnimation();

        // A new Retrofit client is built on every call, and Gson converts the JSON bodies.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiInterface.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ApiInterface ai = retrofit.create(ApiInterface.class);
        Map<String, String> map = new HashMap<>();
        map.put("type", "domestic");
        // enqueue runs the request in the background and, on Android, delivers the callbacks on
        // the main thread, so the views can be updated inside them.
        ai.getAllSeries(map)
                .enqueue(new Callback<SeriesActivity_Pojo>() {
                    @Override
                    public void onResponse(Call<SeriesActivity_Pojo> call, Response<SeriesActivity_Pojo> response) {
                        isLoading = false;
                        // A response is used only if it is successful and the activity is visible.
                        // Otherwise the spinner and refresh indicator stop and the failure message
                        // is shown.
                        if (response.isSuccessful() && MyApplication4.isActivityVisible()) {
                            // A fresh list replaces the earlier one, so repeated refreshes do not
                            // pile up duplicate cells.
                            seriesListCellArrayList = new ArrayList<>();
                            // For each series group, current, upcoming and then recent series are
                            // appended in that order, each tagged with a fixed category label that
                            // later drives the section headers. A group with one current and two
                            // recent series adds C, R, R.
                            for (int i = 0; i < response.body().getData().getSeriesData().size(); i++) {
                                for (int j = 0; j < response.body().getData().getSeriesData().get(i).getCurrentSeries().size(); j++) {
                                    // The series id is stored as text through its toString.
                                    seriesListCellArrayList.add(new SeriesListCell(response.body().getData().getSeriesData().get(i).getCurrentSeries().get(j).getSeriesName(),
                                            response.body().getData().getSeriesData().get(i).getCurrentSeries().get(j).getDates(),
                                            response.body().getData().getSeriesData().get(i).getCurrentSeries().get(j).getSeriesId().toString(),
                                            "Current Series"));
                                }
                                for (int j = 0; j < response.body().getData().getSeriesData().get(i).getUpcomingSeries().size(); j++) {
                                    seriesListCellArrayList.add(new SeriesListCell(response.body().getData().getSeriesData().get(i).getUpcomingSeries().get(j).getSeriesName(),
                                            response.body().getData().getSeriesData().get(i).getUpcomingSeries().get(j).getDates(),
                                            response.body().getData().getSeriesData().get(i).getUpcomingSeries().get(j).getSeriesId().toString(),
                                            "Upcoming Series"));
                                }
                                for (int j = 0; j < response.body().getData().getSeriesData().get(i).getRecentSeries().size(); j++) {
                                    seriesListCellArrayList.add(new SeriesListCell(response.body().getData().getSeriesData().get(i).getRecentSeries().get(j).getSeriesName(),
                                            response.body().getData().getSeriesData().get(i).getRecentSeries().get(j).getDates(),
                                            response.body().getData().getSeriesData().get(i).getRecentSeries().get(j).getSeriesId().toString(),
                                            "Recent Series"));
                                }
                            }
                            // Headers are inserted before the adapter is built. Two groups that
                            // each give C, R, R become header C, C, header R, R, R, header C, C,
                            // header R, R, R.
                            seriesListCellArrayList = sortAndAddSections(seriesListCellArrayList);
                            // getActivity() supplies the adapter's context; this branch runs only
                            // when the visibility check above passes.
                            seriesAdapterRetrofit = new CricketSeriesListAdapter_Retrofit(getActivity(), seriesListCellArrayList);
                            lvCricketSeries.setAdapter(seriesAdapterRetrofit);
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
                    public void onFailure(Call<SeriesActivity_Pojo> call, Throwable t) {
                        isLoading = false;
                        circularProgressView.setVisibility(View.GONE);
                        refreshLayout.setRefreshing(false);
                        tvMessage.setVisibility(View.VISIBLE);
                        tvMessage.setText("NO INTERNET");
                    }
                });
    }

    /**
     * Same request pattern as the series loader, but the team list from the body goes straight to
     * its adapter, with no flattening or headers.
     */
    public void GetAllTeams() {
        isLoading = true;
        circularProgressView.setVisibility(View.VISIBLE);
        circularProgressView.startAnimation();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiInterface.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ApiInterface ai = retrofit.create(ApiInterface.class);
        Map<String, String> map = new HashMap<>();
        map.put("type", "domestic");
        ai.getAllTeams(map)
                .enqueue(new Callback<TeamsActivity_Pojo>() {

                    @Override
                    public void onResponse(Call<TeamsActivity_Pojo> call, Response<TeamsActivity_Pojo> response) {
                        isLoading = false;
                        if (response.isSuccessful() && MyApplication4.isActivityVisible()) {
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
     * Same pattern again for the domestic schedule; the schedule data from the body is handed
     * unchanged to the schedule adapter.
     */
    public void GetAllMatchesSchedule() {
        isLoading = true;
        circularProgressView.setVisibility(View.VISIBLE);
        circularProgressView.startAnimation();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiInterface.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ApiInterface ai = retrofit.create(ApiInterface.class);
        Map<String, String> map = new HashMap<>();
        map.put("type", "domestic");
        ai.getAllMatchesSchedule(map)
                .enqueue(new Callback<ScheduleActivity_Pojo>() {

                    @Override
                    public void onResponse(Call<ScheduleActivity_Pojo> call, Response<ScheduleActivity_Pojo> response) {
                        isLoading = false;
                        if (response.isSuccessful() && MyApplication4.isActivityVisible()) {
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
     * Swipe handler. While a request is running it only shows a toast and returns; otherwise it
     * repeats the mode dispatch from onCreateView. When the id matches no mode, no loader runs.
     */
    @Override
    public void onRefresh() {
        if (isLoading) {
            Toast.makeText(getActivity(), "Refreshing please wait", Toast.LENGTH_SHORT).show();
            return;
        }

        if (id.equals("series")) {
            GetAllDomesticSeries();
        } else if (id.equals("teams")) {
            GetAllTeams();
        } else if (id.equals("schedule")) {
            GetAllMatchesSchedule();
        }
    }
}
