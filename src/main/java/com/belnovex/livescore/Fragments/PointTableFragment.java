/*
 * Shows a series' points table beneath a fixed header row, with pull-to-refresh. onCreateView
 * reads the "id" extra from the hosting CricketSeriesActivity, binds the views, adds the header
 * and calls GetPointTableData. That method requests the table by "series_id". Its callback clears
 * isLoading and either installs a new PointsTableAdapter or shows a message: "NO DATA" for a
 * non-2xx reply or an invisible activity, "NO INTERNET" when the request itself fails. onRefresh
 * uses isLoading to refuse a second request while one is in flight.
 */
package com.belnovex.livescore.Fragments;

import android.content.Context;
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

import com.belnovex.livescore.Adapters.PointsTableAdapter;
import com.belnovex.livescore.Apis.ApiInterface;
import com.belnovex.livescore.CricketSeriesActivity;
import com.belnovex.livescore.Helpers.MyApplication1;
import com.belnovex.livescore.HelpersRetrofit.PointTable_Pojo;
import com.belnovex.livescore.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PointTableFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{

    Context context;
    PointsTableAdapter pointsTableAdapter;
    ListView lvCricketSeries;
    TextView tvMessage;
    String id;
    CircularProgressView circularProgressView;
    boolean isLoading;
    SwipeRefreshLayout refreshLayout;


    public PointTableFragment() {
    }


    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        context = inflater.getContext();

        // Reuses the live-matches layout, so the same view ids are looked up below.
        View view = inflater.inflate(R.layout.fragment_live_matches, container, false);

        // The host must be a CricketSeriesActivity whose intent carries extras, or this line
        // throws.
        id = ((CricketSeriesActivity)getActivity()).getIntent().getExtras().getString("id");

        lvCricketSeries = (ListView)view.findViewById(R.id.lvCricketSeries);
        tvMessage = (TextView)view.findViewById(R.id.tvMessage);
        circularProgressView = (CircularProgressView)view.findViewById(R.id.circularProgressView);
        refreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.swipe_refresh_services);
        refreshLayout.setOnRefreshListener(this);


        // The list is passed as the parent only for layout parameters; attachToRoot is false, so
        // addHeaderView is what actually places the row.
        ViewGroup header = (ViewGroup) inflater.inflate(R.layout.listview_header, lvCricketSeries, false);
        // The header sits above the adapter rows and stays in place when a refresh swaps the
        // adapter. It is added before any setAdapter call, which older ListView versions require.
        lvCricketSeries.addHeaderView(header);





        // At the top of the list, child 0 is the header row, so pull-to-refresh turns on only once
        // the header is fully in view.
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

        GetPointTableData();

        return view;
    }

    @Override
    public void onRefresh() {

        if (isLoading){
            Toast.makeText(getActivity(), "Refreshing please wait", Toast.LENGTH_SHORT).show();
        }
        else {
            GetPointTableData();
        }

    }

    public void GetPointTableData(){

        // Set before sending; onRefresh refuses swipes until a callback clears it.
        isLoading = true;
        circularProgressView.setVisibility(View.VISIBLE);
        circularProgressView.startAnimation();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiInterface.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);

        Map<String, String> data = new HashMap<>();
        data.put("series_id", id);

        Call<PointTable_Pojo> call = apiInterface.getPointTableData(data);
        call.enqueue(new Callback<PointTable_Pojo>() {
            @Override
            public void onResponse(Call<PointTable_Pojo> call, Response<PointTable_Pojo> response) {

                isLoading = false;
                // Visibility is checked through MyApplication1, not MyApplication4 as in the
                // player screens.
                if (response.isSuccessful() && MyApplication1.isActivityVisible()) {

                    // Each success replaces the adapter with one built from the returned teams
                    // data.
                    pointsTableAdapter = new PointsTableAdapter(getActivity(), response.body().getData().getTeamsData());
                    lvCricketSeries.setAdapter(pointsTableAdapter);
                    refreshLayout.setRefreshing(false);
                    tvMessage.setVisibility(View.GONE);

                }
                else {
                    refreshLayout.setRefreshing(false);
                    tvMessage.setVisibility(View.VISIBLE);
                    // "NO DATA" here sets a bad reply apart from the transport failure handled in
                    // onFailure.
                    tvMessage.setText("NO DATA");
                }

                // Runs after either branch, so the spinner is hidden whatever the outcome.
                circularProgressView.setVisibility(View.GONE);

            }

            @Override
            public void onFailure(Call<PointTable_Pojo> call, Throwable t) {

                // Clearing the flag here as well lets a swipe retry after a failed request.
                isLoading = false;
                circularProgressView.setVisibility(View.GONE);
                refreshLayout.setRefreshing(false);
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText("NO INTERNET");

            }
        });



    }
}
