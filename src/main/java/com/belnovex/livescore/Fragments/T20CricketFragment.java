/*
 * Shows one of three T20 cricket lists (series, teams or match schedule) in a single ListView,
 * picking which one from the "id" string stored in the "sp" shared preferences. onCreateView binds
 * the views and starts the matching request, and onRefresh reruns that same request when the user
 * pulls down. Each request method shows the spinner, sets isLoading, and enqueues a Retrofit call
 * with type=t20. Its callback then either installs a new adapter or shows the "NO INTERNET"
 * message, and every callback path clears isLoading and stops both progress indicators. The series
 * path flattens the response into SeriesListCell rows and passes them through sortAndAddSections
 * to insert category headers.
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

public class T20CricketFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    Context context;
    SharedPreferences sp;
    /**
     * Chooses which list to load. It is read once in onCreateView and reused by onRefresh, so a
     * later change to the preference has no effect until the view is created again.
     */
    String id;

    ListView lvCricketSeries;
    TextView tvMessage;
    CircularProgressView circularProgressView;
    SwipeRefreshLayout refreshLayout;
    /**
     * True from the start of a request until its callback runs. onRefresh checks it so that a
     * pull-down during a load shows a toast instead of starting a second call.
     */
    boolean isLoading;

    CricketSeriesListAdapter adapter;
    CricketSeriesListAdapter_Retrofit seriesAdapterRetrofit;
    TeamsAdapter_Retrofit teamsAdapterRetrofit;
    ScheduleAdapter_Retrofit scheduleAdapterRetrofit;
    /**
     * Holds the flattened series rows plus their header cells. It is replaced, not appended to, on
     * each successful series response.
     */
    ArrayList<SeriesListCell> seriesListCellArrayList;


    public T20CricketFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        context = inflater.getContext();
        View view = inflater.inflate(R.layout.fragment_live_matches, container, false);
        sp = getActivity().getSharedPreferences("sp",Context.MODE_PRIVATE);
        // If the stored value matches none of the three branches below, no request runs and the
        // list stays empty.
        id = sp.getString("id","");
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
                // Pull-to-refresh is enabled only when the first row is at position 0 and its top
                // edge is flush with the list, so dragging down in the middle of the list scrolls
                // it instead of refreshing. With no rows, getChildAt(0) is null and the enabled
                // state is left as it was.
                if (lvCricketSeries.getChildAt(0) != null) {
                    refreshLayout.setEnabled(lvCricketSeries.getFirstVisiblePosition() == 0 && lvCricketSeries.getChildAt(0).getTop() == 0);
                }
            }
        });

        // The list is created before any request, so the field is non-null even if no branch runs.
        // The series callback replaces it anyway.
        seriesListCellArrayList = new ArrayList<SeriesListCell>();
        if(id.equals("series")){
            GetAllT20Series();
        }else if(id.equals("teams")){
            GetAllTeams();
        }else if(id.equals("schedule")){
            GetAllMatchesSchedule();
        }


        return view;
    }

    /**
     * Returns a new list with a header cell before each run of equal categories, keeping the input
     * order; it does not reorder items. For categories [Current, Current, Upcoming, Recent] it
     * yields [header Current, item, item, header Upcoming, item, header Recent, item]. A category
     * that comes back after a different one gets a second header, and an empty input returns an
     * empty list.
     */
    private ArrayList<SeriesListCell> sortAndAddSections(ArrayList<SeriesListCell> itemList) {
        ArrayList<SeriesListCell> tempList = new ArrayList<SeriesListCell>();

        //Loops through the list and adds a section header before each new category
        String lastGroup = "";
        for (int i = 0; i < itemList.size(); i++){
            if (lastGroup != itemList.get(i).getCategory()){
                //Create new section header cell
                SeriesListCell sectionItem = new SeriesListCell(itemList.get(i).getCategory(),null,null,null);
                sectionItem.setToSectionHeader();
                tempList.add(sectionItem);
                lastGroup = itemList.get(i).getCategory();
            }

            tempList.add(itemList.get(i));
        }
        return tempList;
    }

    /**
     * Requests T20 series and flattens each series-data element into the order current, upcoming,
     * recent. Each group is labelled with a category, so sortAndAddSections produces at most three
     * sections per element.
     */
    public void GetAllT20Series(){
        // The spinner is shown and isLoading is set before the call is enqueued, so onRefresh
        // treats the load as in progress at once.
        circularProgressView.setVisibility(View.VISIBLE);
        circularProgressView.startAnimation();
        isLoading = true;

        // A new Retrofit instance and ApiInterface proxy are built on every call, and the Gson
        // converter turns the JSON body into SeriesActivity_Pojo.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiInterface.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ApiInterface api = retrofit.create(ApiInterface.class);
        // This map is passed to getAllSeries, and its single entry selects the T20 format.
        Map<String, String> map = new HashMap<>();
        map.put("type", "t20");
        Call<SeriesActivity_Pojo> call = api.getAllSeries(map);
        call.enqueue(new Callback<SeriesActivity_Pojo>() {
            @Override
            public void onResponse(Call<SeriesActivity_Pojo> call, Response<SeriesActivity_Pojo> response) {
                // A response is used only when it is successful and
                // MyApplication4.isActivityVisible() returns true. Otherwise the spinner and the
                // refresh indicator stop and the failure message is shown.
                if (response.isSuccessful() && MyApplication4.isActivityVisible()) {

                    // Start from an empty list so a refresh does not duplicate entries and headers
                    seriesListCellArrayList = new ArrayList<>();

                    // For each series-data element the three groups are appended in the fixed
                    // order current, upcoming, recent, and that order keeps each group contiguous
                    // for the header pass. With two elements the rows run current0, upcoming0,
                    // recent0, current1, upcoming1, recent1, so each header can appear once per
                    // element.
                    for(int j=0;j<response.body().getData().getSeriesData().size();j++){
                        for (int i = 0; i < response.body().getData().getSeriesData().get(j).getCurrentSeries().size(); i++) {
                            seriesListCellArrayList.add(new SeriesListCell(response.body().getData().getSeriesData().get(j).getCurrentSeries().get(i).getSeriesName(),
                                    response.body().getData().getSeriesData().get(j).getCurrentSeries().get(i).getDates(),
                                    response.body().getData().getSeriesData().get(j).getCurrentSeries().get(i).getSeriesId().toString(),
                                    "Current Series"));

                        }
                        for (int i = 0; i < response.body().getData().getSeriesData().get(j).getUpcomingSeries().size(); i++) {
                            seriesListCellArrayList.add(new SeriesListCell(response.body().getData().getSeriesData().get(j).getUpcomingSeries().get(i).getSeriesName(),
                                    response.body().getData().getSeriesData().get(j).getUpcomingSeries().get(i).getDates(),
                                    response.body().getData().getSeriesData().get(j).getUpcomingSeries().get(i).getSeriesId().toString(),
                                    "Upcoming Series"));
                        }
                        for (int i = 0; i < response.body().getData().getSeriesData().get(j).getRecentSeries().size(); i++) {
                            seriesListCellArrayList.add(new SeriesListCell(response.body().getData().getSeriesData().get(j).getRecentSeries().get(i).getSeriesName(),
                                    response.body().getData().getSeriesData().get(j).getRecentSeries().get(i).getDates(),
                                    response.body().getData().getSeriesData().get(j).getRecentSeries().get(i).getSeriesId().toString(),
                                    "Recent Series"));
                        }
                    }

                    // The flat list is swapped for the version with header cells, and a new
                    // adapter is built from it rather than the old one being updated.
                    seriesListCellArrayList = sortAndAddSections(seriesListCellArrayList);
                    seriesAdapterRetrofit = new CricketSeriesListAdapter_Retrofit(getActivity(), seriesListCellArrayList);
                    lvCricketSeries.setAdapter(seriesAdapterRetrofit);
                    circularProgressView.setVisibility(View.GONE);
                    refreshLayout.setRefreshing(false);
                    isLoading = false;
                    tvMessage.setVisibility(View.GONE);

                } else {
                    // The cleanup matches onFailure: both progress indicators stop and isLoading
                    // clears, so another pull-down can retry.
                    circularProgressView.setVisibility(View.GONE);
                    refreshLayout.setRefreshing(false);
                    isLoading = false;
                    tvMessage.setVisibility(View.VISIBLE);
                    tvMessage.setText("NO INTERNET");
                }
            }
            @Override
            public void onFailure(Call<SeriesActivity_Pojo> call, Throwable t) {
                circularProgressView.setVisibility(View.GONE);
                refreshLayout.setRefreshing(false);
                isLoading = false;
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText("NO INTERNET");
            }
        });
    }

    /**
     * Loads T20 teams and hands the teams data straight to TeamsAdapter_Retrofit without section
     * headers. The spinner, isLoading and message handling follow the same steps as
     * GetAllT20Series.
     */
    public void GetAllTeams(){
        circularProgressView.setVisibility(View.VISIBLE);
        circularProgressView.startAnimation();
        isLoading = true;

        // The setup matches GetAllT20Series, but the body is converted into TeamsActivity_Pojo and
        // fetched through getAllTeams.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiInterface.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ApiInterface api = retrofit.create(ApiInterface.class);
        Map<String, String> map = new HashMap<>();
        map.put("type", "t20");
        Call<TeamsActivity_Pojo> call = api.getAllTeams(map);
        call.enqueue(new Callback<TeamsActivity_Pojo>() {
            @Override
            public void onResponse(Call<TeamsActivity_Pojo> call, Response<TeamsActivity_Pojo> response) {
                // Unsuccessful responses, or responses that arrive while MyApplication4 reports
                // the activity as not visible, only stop the progress views and show the message.
                if (response.isSuccessful() && MyApplication4.isActivityVisible()) {
                    // A new adapter is created on each success and replaces whichever adapter the
                    // list had before, including a series or schedule one.
                    teamsAdapterRetrofit = new TeamsAdapter_Retrofit(getActivity(), response.body().getData().getTeamsData());
                    lvCricketSeries.setAdapter(teamsAdapterRetrofit);
                    circularProgressView.setVisibility(View.GONE);
                    refreshLayout.setRefreshing(false);
                    isLoading = false;
                    tvMessage.setVisibility(View.GONE);
                } else {
                    circularProgressView.setVisibility(View.GONE);
                    refreshLayout.setRefreshing(false);
                    isLoading = false;
                    tvMessage.setVisibility(View.VISIBLE);
                    tvMessage.setText("NO INTERNET");
                }
            }
            @Override
            public void onFailure(Call<TeamsActivity_Pojo> call, Throwable t) {
                circularProgressView.setVisibility(View.GONE);
                refreshLayout.setRefreshing(false);
                isLoading = false;
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText("NO INTERNET");
            }
        });
    }

    /**
     * Loads the T20 match schedule and hands the schedule data to ScheduleAdapter_Retrofit. The
     * request and callback flow is the same as in GetAllTeams.
     */
    public void GetAllMatchesSchedule(){
        circularProgressView.setVisibility(View.VISIBLE);
        circularProgressView.startAnimation();
        isLoading = true;

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiInterface.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ApiInterface api = retrofit.create(ApiInterface.class);
        Map<String, String> map = new HashMap<>();
        map.put("type", "t20");
        Call<ScheduleActivity_Pojo> call = api.getAllMatchesSchedule(map);
        call.enqueue(new Callback<ScheduleActivity_Pojo>() {
            @Override
            public void onResponse(Call<ScheduleActivity_Pojo> call, Response<ScheduleActivity_Pojo> response) {
                // As in the other two requests, a successful response is used only if
                // MyApplication4 reports the activity as visible. Otherwise only the message is
                // shown.
                if (response.isSuccessful() && MyApplication4.isActivityVisible()) {
                    scheduleAdapterRetrofit = new ScheduleAdapter_Retrofit(getActivity(), response.body().getData().getScheduleData());
                    lvCricketSeries.setAdapter(scheduleAdapterRetrofit);
                    circularProgressView.setVisibility(View.GONE);
                    refreshLayout.setRefreshing(false);
                    isLoading = false;
                    tvMessage.setVisibility(View.GONE);
                } else {
                    circularProgressView.setVisibility(View.GONE);
                    refreshLayout.setRefreshing(false);
                    isLoading = false;
                    tvMessage.setVisibility(View.VISIBLE);
                    tvMessage.setText("NO INTERNET");
                }
            }
            @Override
            public void onFailure(Call<ScheduleActivity_Pojo> call, Throwable t) {
                circularProgressView.setVisibility(View.GONE);
                refreshLayout.setRefreshing(false);
                isLoading = false;
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText("NO INTERNET");
            }
        });
    }


    /**
     * Called by SwipeRefreshLayout on a pull-down. While a request is running it only shows a
     * toast, and the running request's callback later stops the refresh indicator. Otherwise it
     * reruns the request chosen by id, whose own callback hides the indicator.
     */
    @Override
    public void onRefresh() {
        if(isLoading)
            Toast.makeText(getActivity(), "Refreshing please wait", Toast.LENGTH_SHORT).show();
        else{
            if(id.equals("series")){
                GetAllT20Series();
            }else if(id.equals("teams")){
                GetAllTeams();
            }else if(id.equals("schedule")){
                GetAllMatchesSchedule();
            }
        }
    }


}
