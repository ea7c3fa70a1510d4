/*
 * Shows a swipe-refreshable list of upcoming matches fetched from the API. onCreateView inflates
 * the shared live-matches layout, wires the refresh listener, starts GetAllUpcomingMatches at once
 * and then installs a scroll listener that allows pull-to-refresh only at the top of the list.
 * GetAllUpcomingMatches sets isLoading, shows the spinner and enqueues an asynchronous Retrofit
 * call. Its callbacks clear isLoading, hide the spinner and refresh indicator, and either bind a
 * new adapter or show a message. onRefresh checks isLoading so that a swipe does not start a
 * second request while one is still pending.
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

import com.belnovex.livescore.Adapters.LiveMatchesAdapter_Retrofit;
import com.belnovex.livescore.Apis.ApiInterface;
import com.belnovex.livescore.HelpersRetrofit.MainActivity_Pojo;
import com.belnovex.livescore.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class UpcomingMatchesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {


    ListView lvCricketSeries;
    LiveMatchesAdapter_Retrofit liveMatchesAdapterRetrofit;
    CircularProgressView circularProgressView;
    /**
     * Set before each request is enqueued and cleared at the start of both onResponse and
     * onFailure; onRefresh reads it to refuse overlapping requests.
     */
    boolean isLoading;
    TextView tvMessage;
    SwipeRefreshLayout refreshLayout;


    public UpcomingMatchesFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reuses the live-matches layout, so the list, message, spinner and refresh ids looked up
        // below must exist in it.
        View view = inflater.inflate(R.layout.fragment_live_matches, container, false);
        lvCricketSeries = (ListView) view.findViewById(R.id.lvCricketSeries);
        tvMessage = (TextView) view.findViewById(R.id.tvMessage);

        circularProgressView = (CircularProgressView) view.findViewById(R.id.circularProgressView);


        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_services);
        refreshLayout.setOnRefreshListener(this);


        // The first load starts here, after circularProgressView and refreshLayout are assigned,
        // because GetAllUpcomingMatches and its callbacks touch both.
        GetAllUpcomingMatches();


        lvCricketSeries.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                // With no child rows, such as an empty list or no adapter yet, there is no top row
                // to measure, so the refresh state is left as it was.
                if (lvCricketSeries.getChildAt(0) == null) return;


                // Pull-to-refresh only when the list is scrolled to the very top
                refreshLayout.setEnabled(lvCricketSeries.getFirstVisiblePosition() == 0 &&
                        lvCricketSeries.getChildAt(0).getTop() == 0);
            }
        });
        return view;
    }


    public void GetAllUpcomingMatches() {
        isLoading = true;
        circularProgressView.setVisibility(View.VISIBLE);
        circularProgressView.startAnimation();

        // A new Retrofit instance and ApiInterface proxy are built on every call, including each
        // refresh.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(ApiInterface.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create()).build();
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        Call<MainActivity_Pojo> call = apiInterface.getAllUpcomingMatches();
        call.enqueue(new Callback<MainActivity_Pojo>() {
            @Override
            public void onResponse(Call<MainActivity_Pojo> call, Response<MainActivity_Pojo> response) {
                isLoading = false;
                if (response.isSuccessful()) {
                    // The adapter is rebuilt on each success, replacing whatever rows were shown
                    // before.
                    liveMatchesAdapterRetrofit = new LiveMatchesAdapter_Retrofit(getActivity(), response.body().getMainActivityData().getMatchesData());
                    lvCricketSeries.setAdapter(liveMatchesAdapterRetrofit);

                    circularProgressView.setVisibility(View.GONE);
                    refreshLayout.setRefreshing(false);
                    tvMessage.setVisibility(View.GONE);

                    // The message is hidden first and shown again only for an empty list, so a
                    // refresh that returns matches clears an earlier error; a size of 0 shows the
                    // empty-list text over an empty list.
                    if (response.body().getMainActivityData().getMatchesData().size() <= 0) {
                        tvMessage.setVisibility(View.VISIBLE);
                        tvMessage.setText("NO UPCOMING MATCHES");
                    }

                } else {
                    // An HTTP status outside 200–299 reaches this branch, while transport errors
                    // go to onFailure; both show the same retry text and leave the previous
                    // adapter in place.
                    circularProgressView.setVisibility(View.GONE);
                    refreshLayout.setRefreshing(false);
                    tvMessage.setVisibility(View.VISIBLE);
                    tvMessage.setText("Some thing went wrong, Try again");
                }

            }

            @Override
            public void onFailure(Call<MainActivity_Pojo> call, Throwable t) {
                isLoading = false;
                circularProgressView.setVisibility(View.GONE);
                refreshLayout.setRefreshing(false);

                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText("Some thing went wrong, Try again");
            }
        });

    }


    @Override
    public void onRefresh() {
        // A swipe during a request only shows a toast; the pending call's callback will still stop
        // the refresh indicator.
        if (isLoading) {
            Toast.makeText(getActivity(), "Refreshing please wait", Toast.LENGTH_SHORT).show();
        } else {
            GetAllUpcomingMatches();
        }
    }
}
