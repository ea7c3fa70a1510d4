/*
 * Lists the matches of one cricket series. The series id comes from the CricketSeriesActivity
 * intent, GetAllMatches fetches the matches through Retrofit, and LiveMatchesAdapter_Retrofit
 * shows them in a ListView. Pull-to-refresh runs the same fetch again. isLoading keeps a second
 * fetch from starting while one is in flight. Any failure stops the spinners and shows a text
 * message instead.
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
import com.belnovex.livescore.CricketSeriesActivity;
import com.belnovex.livescore.Helpers.MyApplication1;
import com.belnovex.livescore.HelpersRetrofit.CricketSeriesActivity_Pojo;
import com.belnovex.livescore.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MatchFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    ListView lvCricketSeries;
    LiveMatchesAdapter_Retrofit liveMatchesAdapterRetrofit;
    CircularProgressView circularProgressView;
    /**
     * Set true when a request starts and false in both callbacks, so onRefresh can turn away
     * overlapping requests.
     */
    boolean isLoading;
    protected boolean mIsVisibleToUser;
    TextView tvMessage;
    public MatchFragment() {
    }

    SwipeRefreshLayout refreshLayout;
    String id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_matches, container, false);
        id = ((CricketSeriesActivity) getActivity()).getIntent().getExtras().getString("id");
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
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Allow pull-to-refresh only when the list is scrolled to the very top
                if (lvCricketSeries.getChildAt(0) != null) {
                    // getTop() must be exactly 0, so a first row scrolled even partly out of view,
                    // such as top -12, disables the pull.
                    refreshLayout.setEnabled(lvCricketSeries.getFirstVisiblePosition() == 0 && lvCricketSeries.getChildAt(0).getTop() == 0);
                }
            }
        });
        GetAllMatches();
        return view;
    }

    @Override
    public void onRefresh() {
        if (isLoading) {
            Toast.makeText(getActivity(), "Refreshing please wait", Toast.LENGTH_SHORT).show();
        } else {
            GetAllMatches();
        }
    }
    /**
     * Shows the spinner, builds a new Retrofit client each time, and posts series_id through
     * getAllMatches. Whichever callback runs, it clears isLoading and stops both the spinner and
     * the refresh indicator.
     */
    public void GetAllMatches() {
        isLoading = true;
        circularProgressView.setVisibility(View.VISIBLE);
        circularProgressView.startAnimation();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(ApiInterface.BASE_URL).addConverterFactory(GsonConverterFactory.create()).build();
        ApiInterface api = retrofit.create(ApiInterface.class);
        Map<String, String> data = new HashMap<>();
        data.put("series_id", id);
        Call<CricketSeriesActivity_Pojo> call = api.getAllMatches(data);
        call.enqueue(new Callback<CricketSeriesActivity_Pojo>() {
            @Override
            public void onResponse(Call<CricketSeriesActivity_Pojo> call, Response<CricketSeriesActivity_Pojo> response) {
                isLoading = false;
                // When MyApplication1.isActivityVisible() is false, the response is dropped and,
                // as on an error status, the spinner and refresh indicator stop with the message.
                if (response.isSuccessful() && MyApplication1.isActivityVisible()) {
                    // A new adapter is built from each successful response and replaces the old
                    // one, so the list shows only the latest data.
                    liveMatchesAdapterRetrofit = new LiveMatchesAdapter_Retrofit(getActivity(), response.body().getData().getMatchesData());
                    lvCricketSeries.setAdapter(liveMatchesAdapterRetrofit);
                    circularProgressView.setVisibility(View.GONE);
                    refreshLayout.setRefreshing(false);
                    tvMessage.setVisibility(View.GONE);
                } else {
                    circularProgressView.setVisibility(View.GONE);
                    refreshLayout.setRefreshing(false);
                    tvMessage.setVisibility(View.VISIBLE);
                    // The same text is shown for an error status and for a response dropped
                    // because the activity is not visible, not only for a network failure.
                    tvMessage.setText("NO INTERNET");
                }
            }

            @Override
            public void onFailure(Call<CricketSeriesActivity_Pojo> call, Throwable t) {
                isLoading = false;
                circularProgressView.setVisibility(View.GONE);
                refreshLayout.setRefreshing(false);
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText("NO INTERNET");
            }
        });
    }
}
