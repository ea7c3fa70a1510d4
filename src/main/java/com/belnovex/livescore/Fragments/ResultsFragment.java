/*
 * Lists, for one team, the items returned by the service's getAllResults call, inside
 * TeamsDetailActivity, and lets the user reload them by swiping down. onCreateView reads the team
 * id from the host activity's intent, wires up the views and the scroll listener, then starts the
 * first load through GetTeamResults. Later loads come only from onRefresh. The isLoading flag is
 * set when a request is queued and cleared in both callbacks, so a swipe during a request only
 * shows a toast. Each finished request hides the progress view, stops the swipe spinner, and then
 * either installs a new adapter or shows the message text.
 */
package com.belnovex.livescore.Fragments;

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

import com.belnovex.livescore.Adapters.TeamResultAdapter_Retrofit;
import com.belnovex.livescore.Apis.ApiInterface;
import com.belnovex.livescore.Helpers.MyApplication4;
import com.belnovex.livescore.HelpersRetrofit.TeamsDetailActivity_Pojo;
import com.belnovex.livescore.R;
import com.belnovex.livescore.TeamsDetailActivity;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ResultsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

  /**
   * Shows the adapter built from each successful response; its scroll position decides whether the
   * swipe gesture is enabled.
   */
  ListView lvCricketSeries;
  TextView tvMessage;
  CircularProgressView circularProgressView;
  TeamResultAdapter_Retrofit teamResultAdapterRetrofit;
  /**
   * Team id taken from the host activity's "id" extra and sent as the only request parameter,
   * team_id.
   */
  String id;
  SwipeRefreshLayout refreshLayout;
  /**
   * True from the moment GetTeamResults queues a request until either callback runs; onRefresh
   * reads it to refuse overlapping loads.
   */
  boolean isLoading;

  public ResultsFragment() {
    // Required empty public constructor
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_results, container, false);

    // Requires the host to be TeamsDetailActivity and its intent to carry an extras bundle; any
    // other host fails the cast here.
    id = ((TeamsDetailActivity) getActivity()).getIntent().getExtras().getString("id");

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

        // With no rows laid out, such as an empty list before the first response, there is no top
        // child to measure, so the enabled state is left as it was.
        if (lvCricketSeries.getChildAt(0) == null) {

          return;
        }
        // Only allow pull-to-refresh when the list is scrolled to the very top
        refreshLayout.setEnabled(lvCricketSeries.getFirstVisiblePosition() == 0 && lvCricketSeries
                .getChildAt(0).getTop() == 0);

      }
    });
    GetTeamResults();


    return view;
  }


  @Override
  public void onRefresh() {

    // The spinner started by this swipe keeps turning until the running request's callback calls
    // setRefreshing(false).
    if (isLoading) {
      Toast.makeText(getActivity(), "Refreshing please wait", Toast.LENGTH_SHORT).show();

      return;
    }


    GetTeamResults();
  }


  public void GetTeamResults() {
    isLoading = true;
    circularProgressView.setVisibility(View.VISIBLE);
    circularProgressView.startAnimation();
    // A new Retrofit instance and service proxy are built on every load; nothing is kept between
    // calls.
    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(ApiInterface.BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build();
    ApiInterface apiService = retrofit.create(ApiInterface.class);
    Map<String, String> params = new HashMap<String, String>();
    params.put("team_id", id);

    // enqueue runs the request asynchronously, and Retrofit on Android delivers both callbacks on
    // the main thread, so the views are updated directly.
    apiService.getAllResults(params).enqueue(new Callback<TeamsDetailActivity_Pojo>() {
      @Override
      public void onResponse(Call<TeamsDetailActivity_Pojo> call, Response<TeamsDetailActivity_Pojo> response) {
        isLoading = false;
        // A successful response is applied only while MyApplication4.isActivityVisible() is
        // true. Otherwise, as for an error status, it is dropped and this ends as onFailure does.
        if (response.isSuccessful() && MyApplication4.isActivityVisible()) {
          // Each success replaces the adapter outright, so a refresh shows only the newest list
          // instead of adding to the old rows.
          teamResultAdapterRetrofit = new TeamResultAdapter_Retrofit(getActivity(), response.body().getData().getSchedule());
          lvCricketSeries.setAdapter(teamResultAdapterRetrofit);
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
      public void onFailure(Call<TeamsDetailActivity_Pojo> call, Throwable t) {
        // Network and conversion errors end here, leaving the same screen as the dropped-response
        // branch above.
        isLoading = false;
        circularProgressView.setVisibility(View.GONE);
        refreshLayout.setRefreshing(false);
        tvMessage.setVisibility(View.VISIBLE);
        tvMessage.setText("NO INTERNET");
      }
    });
  }

}
