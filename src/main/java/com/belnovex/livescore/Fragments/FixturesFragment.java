/*
 * Loads the match schedule into a ListView through the schedule adapter, with swipe-to-refresh.
 * onCreateView binds the views and installs the scroll listener that allows a swipe only at the
 * top of the list, then starts the first request. onRefresh repeats that request unless one is
 * still running. Each load builds and queues a new request, and its callbacks either install a new
 * adapter or show the failure message. The isLoading flag, set at the start of a load and cleared
 * in both callbacks, is the only state shared between the loader and onRefresh.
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

import com.belnovex.livescore.Adapters.ScheduleAdapter_Retrofit;
import com.belnovex.livescore.Apis.ApiInterface;
import com.belnovex.livescore.Helpers.MyApplication4;
import com.belnovex.livescore.HelpersRetrofit.ScheduleActivity_Pojo;
import com.belnovex.livescore.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Shows the full match schedule through the schedule adapter. Unlike DomesticCricketFragment, it
 * has no mode switch and always loads the schedule.
 */
public class FixturesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    Context context;
    CircularProgressView circularProgressView;
    ListView lvCricketSeries;
    TextView tvMessage;
    boolean isLoading;
    SwipeRefreshLayout refreshLayout;
    /**
     * Replaced with a new adapter on each successful response.
     */
    ScheduleAdapter_Retrofit fixturesAdapter_retrofit;
    SharedPreferences sp;
    String id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = inflater.getContext();
        // Uses the same layout as the domestic fragment, so the same view ids are looked up below.
        View view = inflater.inflate(R.layout.fragment_live_matches, container, false);
        sp = getActivity().getSharedPreferences("sp", Context.MODE_PRIVATE);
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
                    // first row is partly scrolled out. With no rows, the null check leaves the
                    // enabled state as it was.
                    refreshLayout.setEnabled(lvCricketSeries.getFirstVisiblePosition() == 0
                            && lvCricketSeries.getChildAt(0).getTop() == 0);
                }
            }
        });
        // Requested on every view creation; the view is returned before the asynchronous response
        // arrives.
        GetAllMatchesSchedule();
        return view;
    }

    /**
     * Marks a load as running, shows the spinner and queues the schedule request on a newly built
     * Retrofit client that uses Gson.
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
        // Unlike the domestic loader, the type entry is sent with no value.
        map.put("type", "");
        ai.getAllMatchesSchedule(map)
                .enqueue(new Callback<ScheduleActivity_Pojo>() {

                    @Override
                    public void onResponse(Call<ScheduleActivity_Pojo> call, Response<ScheduleActivity_Pojo> response) {
                        // An unsuccessful response, or one arriving while the activity is not
                        // visible, is not shown: the spinner and refresh indicator stop and the
                        // failure message is shown instead.
                        isLoading = false;
                        if (response.isSuccessful() && MyApplication4.isActivityVisible()) {
                            // The same adapter as the domestic schedule.
                            fixturesAdapter_retrofit = new ScheduleAdapter_Retrofit(getActivity(), response.body().getData().getScheduleData());
                            lvCricketSeries.setAdapter(fixturesAdapter_retrofit);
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
     * Pull-to-refresh handler. A swipe during a running request only shows a toast, so it never
     * starts a second schedule request.
     */
    @Override
    public void onRefresh() {
        if (isLoading) {
            Toast.makeText(getActivity(), "Refreshing please wait", Toast.LENGTH_SHORT).show();
            return;
        }

        GetAllMatchesSchedule();

    }
}
