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

public class CricketSeriesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{
    SwipeRefreshLayout refreshLayout;
    ListView lvCricketSeries;
    TextView tvMessage;
    CircularProgressView circularProgressView;
    Context context;
    ArrayList<SeriesListCell> seriesListCellArrayList;
    CricketSeriesListAdapter adapter;
    CricketSeriesListAdapter_Retrofit seriesAdapterRetrofit;
    TeamsAdapter_Retrofit teamsAdapterRetrofit;
    ScheduleAdapter_Retrofit scheduleAdapterRetrofit;
    SharedPreferences sp;
    boolean isLoading;
    String id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        context = inflater.getContext();
        View v = inflater.inflate(R.layout.fragment_live_matches, container, false);
        // Keep this fragment instance across configuration changes
        setRetainInstance(true);

        // The list type comes from the "id" preference and defaults to "" when unset. An empty or
        // unrecognised id matches none of the branches below, so no request is made and the list
        // stays empty.
        sp = getActivity().getSharedPreferences("sp", Context.MODE_PRIVATE);
        id = sp.getString("id", "");

        //defining Views
        lvCricketSeries = (ListView)v.findViewById(R.id.lvCricketSeries);
        tvMessage = (TextView)v.findViewById(R.id.tvMessage);
        circularProgressView = (CircularProgressView)v.findViewById(R.id.circularProgressView);
        refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh_services);
        refreshLayout.setOnRefreshListener(this);

        //Only allow pull-to-refresh while the list is scrolled to the top
        lvCricketSeries.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // getChildAt(0) is null while the list has no rows. In that case the refresh
                // enabled state is left as it was.
                if(lvCricketSeries.getChildAt(0) != null) {
                    // Being at the top means the first row is at position 0 and its top edge sits
                    // flush with the list, not just partly scrolled into view.
                    boolean enable = lvCricketSeries.getFirstVisiblePosition() == 0 && lvCricketSeries.getChildAt(0).getTop() == 0;
                    refreshLayout.setEnabled(enable);
                }
            }
        });
        //initializing with arrayLists for Value Adding
        seriesListCellArrayList = new ArrayList<>();


      //Retrofit Calls For Data
        if(id.equals("series")) {
            GetAllInternationalSeries();
        } else if (id.equals("teams")) {
            GetAllTeams();
        } else if (id.equals("schedule")) {
            GetAllMatchesSchedule();
        }

        return v;

    }
    /**
     * Builds the list the adapter shows by inserting a header cell before each run of items that
     * share a category. Items keep their input order, so a category gets a single header only if
     * its items are already next to each other. Example: Current A, Current B, Upcoming C gives
     * [Current header, A, B, Upcoming header, C].
     */
    private ArrayList sortAndAddSections(ArrayList itemList) {
        ArrayList tempList = new ArrayList();
        String lastHeader = "";
        int size = itemList.size();

        for (int i = 0; i < size; i++) {
            SeriesListCell item = (SeriesListCell) itemList.get(i);
            String header = item.getCategory();
            if (lastHeader != header) {
                lastHeader = header;
                // The header cell carries only the category name, with null for the other fields,
                // and is marked as a section header so the adapter can tell it from a series row.
                SeriesListCell headerItem = new SeriesListCell(item.getCategory(),null,null,null);
                headerItem.setToSectionHeader();
                tempList.add(headerItem);
            }
            tempList.add(item);
        }
        return tempList;
    }
    /**
     * Loads the international series and shows them grouped under Current, Upcoming and Recent
     * headers. It also serves as the pull-to-refresh action when id is "series".
     */
    public void GetAllInternationalSeries() {
        isLoading = true;
        circularProgressView.setVisibility(View.VISIBLE);
        circularProgressView.startAnimation();
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiInterface.BASE_URL)//Your ApiServices link
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        Map<String, String> fields = new HashMap<>();
        fields.put("type", "international");
        Call<SeriesActivity_Pojo> call = apiInterface.getAllSeries(fields);
        // enqueue runs the request off the main thread. Retrofit on Android delivers these
        // callbacks on the main thread, so the views can be updated directly here.
        call.enqueue(new Callback<SeriesActivity_Pojo>() {
            @Override
            public void onResponse(Call<SeriesActivity_Pojo> call,
                                   Response<SeriesActivity_Pojo> response) {
                isLoading = false;
                // Non-successful HTTP responses, and responses that arrive while the activity is
                // not visible, stop the spinner and refresh indicator and show the failure message.
                if (!response.isSuccessful() || !MyApplication4.isActivityVisible()) {
                    circularProgressView.setVisibility(View.GONE);//Hide The Circular Progress loading icon
                    refreshLayout.setRefreshing(false);//Hide Refreshing Layer
                    tvMessage.setVisibility(View.VISIBLE);//Show Message When The Request Failed
                    tvMessage.setText("NO INTERNET");
                    return;
                }

                // Start from an empty list so a refresh does not duplicate entries and headers
                seriesListCellArrayList = new ArrayList<>();

               for (int i = 0; i<response.body().getData().getSeriesData().size(); i++){

                       // Entries are added category by category (Current, then Upcoming, then
                       // Recent) for each series-data element, which keeps each category of an
                       // element together so sortAndAddSections emits one header per category.
                       for (int j = 0; j < response.body().getData().getSeriesData().get(i).getCurrentSeries().size(); j++) {
                           seriesListCellArrayList.add(new SeriesListCell(
                                   response.body().getData().getSeriesData().get(i).getCurrentSeries().get(j).getSeriesName(),
                                   response.body().getData().getSeriesData().get(i).getCurrentSeries().get(j).getDates(),
                                   response.body().getData().getSeriesData().get(i).getCurrentSeries().get(j).getSeriesId().toString(),
                                   "Current Series"));

                       }
                       for (int j = 0; j < response.body().getData().getSeriesData().get(i).getUpcomingSeries().size(); j++) {
                           seriesListCellArrayList.add(new SeriesListCell(
                                   response.body().getData().getSeriesData().get(i).getUpcomingSeries().get(j).getSeriesName(),
                                   response.body().getData().getSeriesData().get(i).getUpcomingSeries().get(j).getDates(),
                                   response.body().getData().getSeriesData().get(i).getUpcomingSeries().get(j).getSeriesId().toString(),
                                   "Upcoming Series"));
                       }
                       for (int j = 0; j < response.body().getData().getSeriesData().get(i).getRecentSeries().size(); j++) {
                           seriesListCellArrayList.add(new SeriesListCell(
                                   response.body().getData().getSeriesData().get(i).getRecentSeries().get(j).getSeriesName(),
                                   response.body().getData().getSeriesData().get(i).getRecentSeries().get(j).getDates(),
                                   response.body().getData().getSeriesData().get(i).getRecentSeries().get(j).getSeriesId().toString(),
                                   "Recent Series"));
                       }

               }

                // Headers are added only after all categories are collected, so they appear in the
                // same order as the blocks above.
                seriesListCellArrayList =  sortAndAddSections(seriesListCellArrayList);

                // A new adapter replaces whatever list was shown before, so a refresh shows only
                // the latest response.
                seriesAdapterRetrofit = new CricketSeriesListAdapter_Retrofit(getActivity(), seriesListCellArrayList);
                lvCricketSeries.setAdapter(seriesAdapterRetrofit);//Set The data to Custom Adapter.
                circularProgressView.setVisibility(View.GONE);//Hide The Circular Progress loading icon
                refreshLayout.setRefreshing(false);//Hide Refreshing Layer
                tvMessage.setVisibility(View.GONE);//If there is message to show hide it for success request



            }

            @Override
            public void onFailure(Call<SeriesActivity_Pojo> call, Throwable t) {
                isLoading = false;
                // handle failure requests
                circularProgressView.setVisibility(View.GONE);//Hide The Circular Progress loading icon
                refreshLayout.setRefreshing(false);//Hide Refreshing Layer
                tvMessage.setVisibility(View.VISIBLE);//Show Message When The Request Failed

                tvMessage.setText("NO INTERNET");

            }




        });


    }


    /**
     * Loads the international teams list into the shared ListView, replacing any adapter already
     * set.
     */
    public void GetAllTeams() {
        isLoading = true;
        circularProgressView.setVisibility(View.VISIBLE);
        circularProgressView.startAnimation();
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiInterface.BASE_URL)//Your ApiServices link
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        Map<String, String> fields = new HashMap<>();
        fields.put("type", "international");
        Call<TeamsActivity_Pojo> call = apiInterface.getAllTeams(fields);
        call.enqueue(new Callback<TeamsActivity_Pojo>() {
            @Override
            public void onResponse(Call<TeamsActivity_Pojo> call,
                                   Response<TeamsActivity_Pojo> response) {
                isLoading = false;
                if (!response.isSuccessful() || !MyApplication4.isActivityVisible()) {
                    circularProgressView.setVisibility(View.GONE);//Hide The Circular Progress loading icon
                    refreshLayout.setRefreshing(false);//Hide Refreshing Layer
                    tvMessage.setVisibility(View.VISIBLE);//Show Message When The Request Failed
                    tvMessage.setText("NO INTERNET");
                    return;
                }

                teamsAdapterRetrofit = new TeamsAdapter_Retrofit(getActivity(), response.body().getData().getTeamsData());
                lvCricketSeries.setAdapter(teamsAdapterRetrofit);//Set The data to Custom Adapter.
                circularProgressView.setVisibility(View.GONE);//Hide The Circular Progress loading icon
                refreshLayout.setRefreshing(false);//Hide Refreshing Layer
                tvMessage.setVisibility(View.GONE);//If there is message to show hide it for success request


            }

            @Override
            public void onFailure(Call<TeamsActivity_Pojo> call, Throwable t) {
                isLoading = false;
                // handle failure requests
                circularProgressView.setVisibility(View.GONE);//Hide The Circular Progress loading icon
                refreshLayout.setRefreshing(false);//Hide Refreshing Layer
                tvMessage.setVisibility(View.VISIBLE);//Show Message When The Request Failed

                tvMessage.setText("NO INTERNET");

            }




        });


    }
    /**
     * Loads the match schedule with type "odi", unlike the series and teams calls, which use
     * "international".
     */
    public void GetAllMatchesSchedule() {
        isLoading = true;
        circularProgressView.setVisibility(View.VISIBLE);
        circularProgressView.startAnimation();
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiInterface.BASE_URL)//Your ApiServices link
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        Map<String, String> fields = new HashMap<>();
        fields.put("type", "odi");
        Call<ScheduleActivity_Pojo> call = apiInterface.getAllMatchesSchedule(fields);
        call.enqueue(new Callback<ScheduleActivity_Pojo>() {
            @Override
            public void onResponse(Call<ScheduleActivity_Pojo> call,
                                   Response<ScheduleActivity_Pojo> response) {
                isLoading = false;
                if (!response.isSuccessful() || !MyApplication4.isActivityVisible()) {
                    circularProgressView.setVisibility(View.GONE);//Hide The Circular Progress loading icon
                    refreshLayout.setRefreshing(false);//Hide Refreshing Layer
                    tvMessage.setVisibility(View.VISIBLE);//Show Message When The Request Failed
                    tvMessage.setText("NO INTERNET");
                    return;
                }


                scheduleAdapterRetrofit = new ScheduleAdapter_Retrofit(getActivity(), response.body().getData().getScheduleData());
                lvCricketSeries.setAdapter(scheduleAdapterRetrofit);//Set The data to Custom Adapter.
                circularProgressView.setVisibility(View.GONE);//Hide The Circular Progress loading icon
                refreshLayout.setRefreshing(false);//Hide Refreshing Layer
                tvMessage.setVisibility(View.GONE);//If there is message to show hide it for success request

            }

            @Override
            public void onFailure(Call<ScheduleActivity_Pojo> call, Throwable t) {
                isLoading = false;
                // handle failure requests
                circularProgressView.setVisibility(View.GONE);//Hide The Circular Progress loading icon
                refreshLayout.setRefreshing(false);//Hide Refreshing Layer
                tvMessage.setVisibility(View.VISIBLE);//Show Message When The Request Failed

                tvMessage.setText("NO INTERNET");

            }


        });

    }

    /**
     * Pull-to-refresh reloads whichever list was chosen by the id read in onCreateView. An id that
     * matches no branch makes this a no-op.
     */
    @Override
    public void onRefresh() {
        if(isLoading){
                Toast.makeText(getActivity(),"Refreshing please wait",Toast.LENGTH_SHORT).show();
                return;
        }
        else
            if(id.equals("series")) {
                GetAllInternationalSeries();
            } else if (id.equals("teams")) {
                GetAllTeams();
            } else if (id.equals("schedule")) {
                GetAllMatchesSchedule();
            }

    }
}
