/*
 * Shows one of three women's-cricket lists (series, teams or schedule), chosen by the "id" string
 * stored in the "sp" shared preferences. onCreateView reads that id, sets up the views and the
 * top-only pull-to-refresh rule, and calls the matching loader; onRefresh repeats the same
 * dispatch. Each loader sets isLoading, shows the spinner and enqueues a Retrofit call with
 * type=women. Its callbacks clear isLoading and either bind a fresh adapter to the single ListView
 * or show a message. The series loader flattens the response into SeriesListCell rows and passes
 * them through sortAndAddSections to insert category headers.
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

public class WomenCricketFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {


    ListView lvCricketSeries;

    CircularProgressView circularProgressView;
    /**
     * Set when any of the three loaders starts and cleared in each of their callbacks; onRefresh
     * uses it to block overlapping requests.
     */
    boolean isLoading;
    Context context;
    TextView tvMessage;
    SharedPreferences sp;
    /**
     * Read in onCreateView; a value other than series, teams or schedule means neither
     * onCreateView nor onRefresh starts a request.
     */
    String id;

    SwipeRefreshLayout refreshLayout;

    CricketSeriesListAdapter adapter;
    /**
     * Rebuilt on each successful series response and afterwards holds both header and data cells.
     */
    ArrayList<SeriesListCell> seriesListCellArrayList;
    /**
     * One adapter field per loader; whichever loader succeeds replaces the ListView's adapter, so
     * the list shows the last successful response.
     */
    CricketSeriesListAdapter_Retrofit seriesAdapterRetrofit;
    TeamsAdapter_Retrofit teamsAdapterRetrofit;
    ScheduleAdapter_Retrofit scheduleAdapterRetrofit;


    public WomenCricketFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = inflater.getContext();
        View view = inflater.inflate(R.layout.fragment_live_matches, container, false);

        // Keeps this fragment instance across configuration changes, so fields such as id and
        // isLoading survive while onCreateView runs again for the new view and repeats the load
        // below.
        setRetainInstance(true);

        // Read with an empty default, so a missing key matches none of the branches below.
        sp = getActivity().getSharedPreferences("sp", Context.MODE_PRIVATE);
        id = sp.getString("id", "");

        lvCricketSeries = (ListView) view.findViewById(R.id.lvCricketSeries);
        tvMessage = (TextView) view.findViewById(R.id.tvMessage);

        circularProgressView = (CircularProgressView) view.findViewById(R.id.circularProgressView);


        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_services);
        refreshLayout.setOnRefreshListener(this);

        lvCricketSeries.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                // With no child rows there is no top row to measure, so the refresh state is left
                // unchanged.
                if (lvCricketSeries.getChildAt(0) == null) return;


                // Pull-to-refresh only when the list is scrolled to the very top
                refreshLayout.setEnabled(lvCricketSeries.getFirstVisiblePosition() == 0 &&
                        lvCricketSeries.getChildAt(0).getTop() == 0);
            }
        });


        // Starts empty so the field is non-null before any series response arrives.
        seriesListCellArrayList = new ArrayList<>();
        // The dispatch on id here must match the one in onRefresh, so both paths load the same
        // list.
        if (id.equals("series")) {
            GetAllWomenSeries();
        } else if (id.equals("teams")) {
            GetAllTeams();
        } else if (id.equals("schedule")) {
            GetAllMatchesSchedule();
        }
        return view;
    }


    /**
     * Walks the cells in order and inserts a header cell each time a cell's category differs from
     * the previous cell's; it does not reorder anything. For example categories Current, Current,
     * Upcoming give header Current, Current, Current, header Upcoming, Upcoming, five rows. A
     * category that reappears later gets a second header, so callers must group categories first.
     * An empty input returns an empty list.
     */
    private ArrayList<SeriesListCell> sortAndAddSections(ArrayList<SeriesListCell> itemList) {
        ArrayList<SeriesListCell> tempList = new ArrayList();

        String header = "";
        //Loop through and create cells and section headers.
        for (int i = 0; i < itemList.size(); i++) {
            //If it's not the same header add new header.
            if (header != itemList.get(i).getCategory()) {
                // Header cells carry only the category, with the other three fields null, and
                // setToSectionHeader marks the cell as a header.
                SeriesListCell headerItem = new SeriesListCell(itemList.get(i).getCategory(), null, null, null);
                headerItem.setToSectionHeader();
                tempList.add(headerItem);

                header = itemList.get(i).getCategory();
            }
            //Now add the cell.
            tempList.add(itemList.get(i));
        }

        return tempList;
    }

    /**
     * Loads the women's series list, building SeriesListCell rows from the response before binding
     * them.
     */
    public void GetAllWomenSeries() {
        isLoading = true;
        circularProgressView.setVisibility(View.VISIBLE);
        circularProgressView.startAnimation();

        // A new Retrofit instance and ApiInterface proxy are built on every load, including each
        // refresh.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(ApiInterface.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create()).build();
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);

        // Every request in this fragment sends type=women; getAllSeries receives it as a parameter
        // map.
        Map<String, String> mApiParameters = new HashMap<>();
        mApiParameters.put("type", "women");

        Call<SeriesActivity_Pojo> call = apiInterface.getAllSeries(mApiParameters);
        call.enqueue(new Callback<SeriesActivity_Pojo>() {
            @Override
            public void onResponse(Call<SeriesActivity_Pojo> call, Response<SeriesActivity_Pojo> response) {
                isLoading = false;
                // The response is applied only while MyApplication4 reports the activity as
                // visible. Otherwise it is dropped, the spinner and refresh indicator stop and
                // the failure message is shown.
                if (response.isSuccessful() && MyApplication4.isActivityVisible()) {

                    // A fresh list per response, so a refresh does not append to the rows of the
                    // previous load.
                    seriesListCellArrayList = new ArrayList<>();
                    for (int i = 0; i < response.body().getData().getSeriesData().size(); i++) {

                        // Cells of each element are added in the order Current, Upcoming, Recent.
                        // This keeps each category in one unbroken run, which sortAndAddSections
                        // relies on.
                        for (int j = 0; j < response.body().getData().getSeriesData().get(i).getCurrentSeries().size(); j++) {

                            // The last argument is the category string that sortAndAddSections
                            // compares, and the series id is stored as text via toString.
                            seriesListCellArrayList.add(new SeriesListCell(
                                    response.body().getData().getSeriesData().get(i).getCurrentSeries().get(j).getSeriesName(),
                                    response.body().getData().getSeriesData().get(i).getCurrentSeries().get(j).getDates(),
                                    response.body().getData().getSeriesData().get(i).getCurrentSeries().get(j).getSeriesId().toString(),
                                    "Current Series"
                            ));

                        }

                        for (int j = 0; j < response.body().getData().getSeriesData().get(i).getUpcomingSeries().size(); j++) {
                            seriesListCellArrayList.add(new SeriesListCell(
                                    response.body().getData().getSeriesData().get(i).getUpcomingSeries().get(j).getSeriesName(),
                                    response.body().getData().getSeriesData().get(i).getUpcomingSeries().get(j).getDates(),
                                    response.body().getData().getSeriesData().get(i).getUpcomingSeries().get(j).getSeriesId().toString(),
                                    "Upcoming Series"
                            ));

                        }

                        for (int j = 0; j < response.body().getData().getSeriesData().get(i).getRecentSeries().size(); j++) {
                            seriesListCellArrayList.add(new SeriesListCell(
                                    response.body().getData().getSeriesData().get(i).getRecentSeries().get(j).getSeriesName(),
                                    response.body().getData().getSeriesData().get(i).getRecentSeries().get(j).getDates(),
                                    response.body().getData().getSeriesData().get(i).getRecentSeries().get(j).getSeriesId().toString(),
                                    "Recent Series"
                            ));

                        }

                    }
                    // Replaces the flat list with the sectioned one; one element with 2 current, 0
                    // upcoming and 1 recent series yields 5 rows: header, 2 cells, header, 1 cell.
                    seriesListCellArrayList = sortAndAddSections(seriesListCellArrayList);
                    seriesAdapterRetrofit = new CricketSeriesListAdapter_Retrofit(getActivity(), seriesListCellArrayList);
                    lvCricketSeries.setAdapter(seriesAdapterRetrofit);

                    // The spinner and refresh indicator are cleared on this success path, in the
                    // error branch below and in onFailure.
                    circularProgressView.setVisibility(View.GONE);
                    refreshLayout.setRefreshing(false);
                    // The message is hidden so a successful refresh clears an earlier NO INTERNET
                    // text.
                    tvMessage.setVisibility(View.GONE);

                } else {
                    // Reached for an HTTP status outside 200–299 or when the activity is not
                    // visible; in both cases the list keeps whatever adapter it already had.
                    circularProgressView.setVisibility(View.GONE);
                    refreshLayout.setRefreshing(false);
                    tvMessage.setVisibility(View.VISIBLE);
                    tvMessage.setText("NO INTERNET");
                }

            }

            @Override
            public void onFailure(Call<SeriesActivity_Pojo> call, Throwable t) {
                // Network or conversion errors end here; like the else branch above it only resets
                // the loading state and shows the message, leaving the list as it was.
                isLoading = false;
                circularProgressView.setVisibility(View.GONE);
                refreshLayout.setRefreshing(false);
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText("NO INTERNET");
            }
        });

    }


    /**
     * Same flow as GetAllWomenSeries, but the teams data is passed straight to
     * TeamsAdapter_Retrofit with no section headers.
     */
    public void GetAllTeams() {
        isLoading = true;
        circularProgressView.setVisibility(View.VISIBLE);
        circularProgressView.startAnimation();

        Retrofit retrofit = new Retrofit.Builder().baseUrl(ApiInterface.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create()).build();
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);

        Map<String, String> mApiParameters = new HashMap<>();
        mApiParameters.put("type", "women");

        // Sends the same type=women map as the other loaders, to the teams endpoint.
        Call<TeamsActivity_Pojo> call = apiInterface.getAllTeams(mApiParameters);
        call.enqueue(new Callback<TeamsActivity_Pojo>() {
            @Override
            public void onResponse(Call<TeamsActivity_Pojo> call, Response<TeamsActivity_Pojo> response) {
                isLoading = false;
                // The visibility check gates binding exactly as in the series loader; when it
                // fails, the NO INTERNET text in the else branch is shown.
                if (response.isSuccessful() && MyApplication4.isActivityVisible()) {

                    // Replacing the adapter swaps the whole list at once, so a series or schedule
                    // list shown before is gone.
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
                // Resets the loading state so the next swipe can start a new request.
                isLoading = false;
                circularProgressView.setVisibility(View.GONE);
                refreshLayout.setRefreshing(false);
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText("NO INTERNET");
            }
        });

    }


    /**
     * Same flow as GetAllTeams, binding the schedule data from the response to
     * ScheduleAdapter_Retrofit.
     */
    public void GetAllMatchesSchedule() {
        isLoading = true;
        circularProgressView.setVisibility(View.VISIBLE);
        circularProgressView.startAnimation();

        Retrofit retrofit = new Retrofit.Builder().baseUrl(ApiInterface.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create()).build();
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        Map<String, String> mApiParameters = new HashMap<>();
        mApiParameters.put("type", "women");
        Call<ScheduleActivity_Pojo> call = apiInterface.getAllMatchesSchedule(mApiParameters);
        call.enqueue(new Callback<ScheduleActivity_Pojo>() {
            @Override
            public void onResponse(Call<ScheduleActivity_Pojo> call, Response<ScheduleActivity_Pojo> response) {
                isLoading = false;
                // As in the other loaders, an unsuccessful response or a hidden activity leaves
                // the current adapter untouched.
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
                // Clearing isLoading here is what lets onRefresh start another schedule request
                // after a failed one.
                isLoading = false;
                circularProgressView.setVisibility(View.GONE);
                refreshLayout.setRefreshing(false);
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText("NO INTERNET");
            }
        });

    }

    @Override
    public void onRefresh() {
        // A swipe during any loader's request only shows a toast; the pending call's callback
        // still stops the refresh indicator.
        if (isLoading) {
            Toast.makeText(getActivity(), "Refreshing please wait", Toast.LENGTH_SHORT).show();
        } else {
            // Reruns the loader chosen by the same id read in onCreateView, so a refresh never
            // switches to a different list.
            if (id.equals("series")) {
                GetAllWomenSeries();
            } else if (id.equals("teams")) {
                GetAllTeams();
            } else if (id.equals("schedule")) {
                GetAllMatchesSchedule();
            }

        }
    }
}
