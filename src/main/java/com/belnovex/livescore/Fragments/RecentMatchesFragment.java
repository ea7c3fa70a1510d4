/*
 * Lists recent matches with pull-to-refresh. No intent extra is read; onCreateView binds the views
 * and calls GetAllRecentMatches, which sends a request with no parameters. Its callback clears
 * isLoading and either shows the matches through LiveMatchesAdapter_Retrofit, adding "NO RECENT
 * MATCHES" when the list is empty, or shows a retry message. onRefresh uses isLoading to refuse a
 * second request while one is in flight.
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

public class RecentMatchesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    LiveMatchesAdapter_Retrofit liveMatchesAdapterRetrofit;
    ListView lvCricketSeries;
    TextView tvMessage;
    CircularProgressView circularProgressView;
    boolean isLoading;
    SwipeRefreshLayout refreshLayout;

    public RecentMatchesFragment() {

    }


    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {

        // Shares the live-matches layout and its view ids.
        View view = inflater.inflate(R.layout.fragment_live_matches, container, false);

        lvCricketSeries = (ListView)view.findViewById(R.id.lvCricketSeries);
        tvMessage = (TextView)view.findViewById(R.id.tvMessage);
        circularProgressView = (CircularProgressView)view.findViewById(R.id.circularProgressView);
        refreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.swipe_refresh_services);
        refreshLayout.setOnRefreshListener(this);




        // Enables pull-to-refresh only while the first row is fully visible at the top.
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

        // Runs after the views are bound, because the method and its callback use those fields.
        GetAllRecentMatches();

        return view;
    }

    public void GetAllRecentMatches(){

        // Stays true until either callback clears it, and blocks overlapping refreshes.
        isLoading = true;
        circularProgressView.setVisibility(View.VISIBLE);
        circularProgressView.startAnimation();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiInterface.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);

        // Unlike the other list screens, this request carries no query map.
        Call<MainActivity_Pojo> call = apiInterface.getAllRecentMatches();
        call.enqueue(new Callback<MainActivity_Pojo>() {
            @Override
            public void onResponse(Call<MainActivity_Pojo> call, Response<MainActivity_Pojo> response) {

                // The response is applied without an activity-visibility check. A non-2xx status
                // stops both loading indicators and shows the retry message.
                isLoading = false;
                if (response.isSuccessful()){

                    // The matches are shown with the same adapter type as the live-matches screen.
                    liveMatchesAdapterRetrofit =  new LiveMatchesAdapter_Retrofit(getActivity(),response.body().getMainActivityData().getMatchesData());
                    lvCricketSeries.setAdapter(liveMatchesAdapterRetrofit);
                    circularProgressView.setVisibility(View.GONE);
                    refreshLayout.setRefreshing(false);
                    // The message is hidden first and shown again just below only when the list is
                    // empty. For example, a size of 0 shows "NO RECENT MATCHES" over an empty
                    // list.
                    tvMessage.setVisibility(View.GONE);

                    // size() is never negative, so this test is true only for an empty list.
                    if (response.body().getMainActivityData().getMatchesData().size() <= 0){
                        tvMessage.setVisibility(View.VISIBLE);
                        tvMessage.setText("NO RECENT MATCHES");
                    }

                }
                else {
                    circularProgressView.setVisibility(View.GONE);
                    refreshLayout.setRefreshing(false);
                    tvMessage.setVisibility(View.VISIBLE);
                    tvMessage.setText("Some thing went wrong, Try again");
                }

            }

            @Override
            public void onFailure(Call<MainActivity_Pojo> call, Throwable t) {

                // Clearing the flag lets the next swipe retry after a failed request.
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

        // A swipe made while a request is pending only shows a toast; no second request is sent.
        if (isLoading){
            Toast.makeText(getActivity(), "Refreshing please wait", Toast.LENGTH_SHORT).show();
        }
        else {
            GetAllRecentMatches();
        }

    }
}
