/*
 * Lists one team's players with pull-to-refresh. onCreateView reads the "id" extra from the
 * hosting TeamsDetailActivity, binds the list, message, spinner and SwipeRefreshLayout, and starts
 * GetTeamPlayers. GetTeamPlayers sets isLoading and requests the players by "team_id". Its
 * callback clears isLoading and either installs a new PlayerAdapter_Retrofit or shows "NO
 * INTERNET". onRefresh checks isLoading, so a swipe made while a request is in flight only shows a
 * toast and never starts a second request.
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

import com.belnovex.livescore.Adapters.PlayerAdapter_Retrofit;
import com.belnovex.livescore.Apis.ApiInterface;
import com.belnovex.livescore.Helpers.MyApplication4;
import com.belnovex.livescore.HelpersRetrofit.TeamsDetailActivity_Players_Pojo;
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

public class PlayersFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    PlayerAdapter_Retrofit playerAdapterRetrofit;
    ListView lvCricketSeries;
    TextView tvMessage;
    String id;
    CircularProgressView circularProgressView;
    /**
     * True from the start of GetTeamPlayers until either callback runs; onRefresh reads it to
     * refuse overlapping requests.
     */
    boolean isLoading;
    SwipeRefreshLayout refreshLayout;

    public PlayersFragment() {

    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_players, container, false);

        // The host must be a TeamsDetailActivity whose intent carries extras, or this line throws.
        id = ((TeamsDetailActivity)getActivity()).getIntent().getExtras().getString("id");

        lvCricketSeries = (ListView)view.findViewById(R.id.lvCricketSeries);
        tvMessage = (TextView)view.findViewById(R.id.tvMessage);
        circularProgressView = (CircularProgressView)view.findViewById(R.id.circularProgressView);
        refreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.swipe_refresh_services);
        // Swipe gestures reach onRefresh below, which decides whether to reload.
        refreshLayout.setOnRefreshListener(PlayersFragment.this);





        // Keeps the swipe gesture from firing while the list is scrolled down, so pulling down
        // scrolls the list instead.
        lvCricketSeries.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Allow pull-to-refresh only when the list is scrolled to the very top
                if (lvCricketSeries.getChildAt(0) != null)
                    refreshLayout.setEnabled(lvCricketSeries.getFirstVisiblePosition() == 0 &&
                            lvCricketSeries.getChildAt(0).getTop() == 0);

            }
        });

        GetTeamPlayers();
        return view;
    }

    @Override
    public void onRefresh() {

        if (isLoading){
            Toast.makeText(getActivity(), "Refreshing please wait", Toast.LENGTH_SHORT).show();
        }
        else {
            // Besides the call in onCreateView, this is the only path that reloads the list.
            GetTeamPlayers();
        }

    }


    public void GetTeamPlayers(){

        // Set before the request is sent, so any swipe that arrives before the reply is turned
        // away in onRefresh.
        isLoading = true;
        circularProgressView.setVisibility(View.VISIBLE);
        circularProgressView.startAnimation();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiInterface.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);

        Map<String, String> data = new HashMap<>();
        data.put("team_id", id);

        Call<TeamsDetailActivity_Players_Pojo> call = apiInterface.getAllTeamPlayers(data);
        call.enqueue(new Callback<TeamsDetailActivity_Players_Pojo>() {
            @Override
            public void onResponse(Call<TeamsDetailActivity_Players_Pojo> call, Response<TeamsDetailActivity_Players_Pojo> response) {

                // Cleared first in both outcomes, so a later swipe can retry even after an error.
                isLoading = false;
                // A non-2xx status, or MyApplication4 reporting the activity as not visible,
                // drops the players and ends as onFailure does.
                if (response.isSuccessful() && MyApplication4.isActivityVisible()) {

                    // Each success builds a new adapter from the returned players and replaces the
                    // previous one, so a refresh replaces the list rather than adding to it.
                    playerAdapterRetrofit =  new PlayerAdapter_Retrofit(getActivity(),response.body().getData().getPlayers());
                    lvCricketSeries.setAdapter(playerAdapterRetrofit);
                    circularProgressView.setVisibility(View.GONE);
                    // Stops the swipe indicator that a pull-to-refresh started; the separate
                    // circular spinner is hidden on the line above.
                    refreshLayout.setRefreshing(false);
                    // An empty player list still takes this branch, so no message appears for a
                    // team without players.
                    tvMessage.setVisibility(View.GONE);

                } else {
                    circularProgressView.setVisibility(View.GONE);
                    refreshLayout.setRefreshing(false);
                    // The message is made visible only on the error paths, here and in onFailure.
                    tvMessage.setVisibility(View.VISIBLE);
                    tvMessage.setText("NO INTERNET");
                }


            }

            @Override
            public void onFailure(Call<TeamsDetailActivity_Players_Pojo> call, Throwable t) {

                isLoading = false;
                circularProgressView.setVisibility(View.GONE);
                refreshLayout.setRefreshing(false);
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText("NO INTERNET");

            }
        });



    }

}
