/*
 * Loads the team squads for the series whose id arrives in the intent extras of the hosting
 * CricketSeriesActivity, and lists them with TeamsAdapter_Retrofit. onCreateView binds the views
 * and makes the first request, and onRefresh repeats it on a pull-down unless isLoading shows that
 * one is already running. GetTeamSquads sends the id as series_id through Retrofit. Every callback
 * path clears isLoading, stops the spinner and the refresh indicator, and shows either the list or
 * the "NO INTERNET" message.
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

import com.belnovex.livescore.Adapters.TeamsAdapter_Retrofit;
import com.belnovex.livescore.Apis.ApiInterface;
import com.belnovex.livescore.CricketSeriesActivity;
import com.belnovex.livescore.Helpers.MyApplication1;
import com.belnovex.livescore.HelpersRetrofit.TeamsActivity_Pojo;
import com.belnovex.livescore.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TeamSquadFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    String id;

    ListView lvCricketSeries;
    TextView tvMessage;
    CircularProgressView circularProgressView;
    SwipeRefreshLayout refreshLayout;
    /**
     * Set when GetTeamSquads starts and cleared first thing in both callbacks, so at most one
     * refresh is started from this fragment at a time.
     */
    boolean isLoading;

    TeamsAdapter_Retrofit teamsAdapter;


    public TeamSquadFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_live_matches, container, false);
        // The cast requires this fragment to be hosted by CricketSeriesActivity, and the intent
        // must carry extras with an "id" entry. That value is reused for every request, including
        // refreshes.
        Bundle bundle = ((CricketSeriesActivity)getActivity()).getIntent().getExtras();
        id = bundle.getString("id");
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
                // Pull-to-refresh is enabled only while the first row sits flush at the top, so a
                // downward drag mid-list scrolls instead of reloading.
                if (lvCricketSeries.getChildAt(0) != null) {
                    refreshLayout.setEnabled(lvCricketSeries.getFirstVisiblePosition() == 0 && lvCricketSeries.getChildAt(0).getTop() == 0);
                }
            }
        });

        GetTeamSquads();

        return view;
    }

    @Override
    public void onRefresh() {
        // During a load the pull-down only shows a toast, and the active callback later clears the
        // refresh indicator.
        if(isLoading)
            Toast.makeText(getActivity(), "Refreshing please wait", Toast.LENGTH_SHORT).show();
        else{
            GetTeamSquads();
        }
    }

    public void GetTeamSquads(){
        // isLoading is set before the spinner and the call, so a refresh that arrives during setup
        // is refused.
        isLoading = true;
        circularProgressView.setVisibility(View.VISIBLE);
        circularProgressView.startAnimation();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiInterface.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ApiInterface api = retrofit.create(ApiInterface.class);
        Map<String, String> map = new HashMap<>();
        // The map carries the series id from the intent extras. getTeamSquads is parsed into the
        // same TeamsActivity_Pojo type that the teams list uses.
        map.put("series_id", id);
        Call<TeamsActivity_Pojo> call = api.getTeamSquads(map);
        call.enqueue(new Callback<TeamsActivity_Pojo>() {
            @Override
            public void onResponse(Call<TeamsActivity_Pojo> call, Response<TeamsActivity_Pojo> response) {
                // This is gated on MyApplication1, not MyApplication4. An error status, or a hidden
                // activity, stops the progress views and shows the failure text.
                isLoading = false;
                if (response.isSuccessful() && MyApplication1.isActivityVisible()) {
                    // A new adapter is built on each success and replaces any earlier one.
                    teamsAdapter = new TeamsAdapter_Retrofit(getActivity(), response.body().getData().getTeamsData());
                    lvCricketSeries.setAdapter(teamsAdapter);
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
                // Clearing isLoading here lets the user retry with another pull-down after a
                // network error.
                isLoading = false;
                circularProgressView.setVisibility(View.GONE);
                refreshLayout.setRefreshing(false);
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText("NO INTERNET");
            }
        });
    }


}
