/*
 * Fetches a list of photo items from the server with Retrofit and shows them in a grid. A progress
 * spinner runs during each load, and pull-to-refresh is available afterwards. GetAllPhotos sets
 * isLoading, starts the spinner and enqueues the call. Both callbacks clear isLoading, hide the
 * spinner, stop the refresh animation and set the message text. onRefresh checks isLoading, so a
 * swipe during a running request only shows a toast and does not start a second call. A banner ad
 * is shown and destroyed with the activity.
 */
package com.belnovex.livescore;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnovex.livescore.Adapters.PhotosGridViewAdapter;
import com.belnovex.livescore.Apis.ApiInterface;
import com.belnovex.livescore.HelpersRetrofit.PhotosActivity_Pojo;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PhotosActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    GridView gridView;
    CircularProgressView circularProgressView;
    /**
     * Replaced by a new instance on every successful response, not updated in place.
     */
    PhotosGridViewAdapter photosGridViewAdapter;
    SwipeRefreshLayout refreshLayout;
    String title;
    TextView tvMessage;
    /**
     * True from the start of GetAllPhotos until either callback runs.
     */
    boolean isLoading;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photos);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (getSupportActionBar() != null) {
            try {
                title = getIntent().getStringExtra("title");
                getSupportActionBar().setTitle(title);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.layout_adView);

        adView = new AdView(this, this.getResources().getString(R.string.fb_banner_ad_id), AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        adView.loadAd();

        gridView = (GridView) findViewById(R.id.gridView);
        tvMessage = (TextView) findViewById(R.id.tvMessage);
        circularProgressView = (CircularProgressView) findViewById(R.id.circularProgressView);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_services);
        // A pull gesture calls onRefresh on this activity.
        refreshLayout.setOnRefreshListener(this);
        // The first load starts at once. Later loads come only from onRefresh.
        GetAllPhotos();

    }

    /**
     * Builds a new Retrofit client on every call, using ApiInterface.BASE_URL and a Gson
     * converter, then runs the request asynchronously with enqueue. Retrofit delivers the
     * callbacks on the Android main thread, which lets them update views directly.
     */
    public void GetAllPhotos() {
        isLoading = true;
        circularProgressView.setVisibility(View.VISIBLE);
        circularProgressView.startAnimation();
        Retrofit retrofitClient = new Retrofit.Builder()
                .baseUrl(ApiInterface.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiInterface apiInterface = retrofitClient.create(ApiInterface.class);
        Call<PhotosActivity_Pojo> call = apiInterface.getAllPhotos();
        call.enqueue(new Callback<PhotosActivity_Pojo>() {
            @Override
            public void onResponse(Call<PhotosActivity_Pojo> call, Response<PhotosActivity_Pojo> response) {
                // Only a successful HTTP status replaces the adapter. The body is assumed to hold
                // data with a news list. An error status ends as onFailure does.
                isLoading = false;
                if (response.isSuccessful()) {
                    photosGridViewAdapter = new PhotosGridViewAdapter(PhotosActivity.this, response.body().getData().getNews());
                    gridView.setAdapter(photosGridViewAdapter);
                    circularProgressView.setVisibility(View.GONE);
                    refreshLayout.setRefreshing(false);
                    // The message is hidden first and shown again only for an empty list. So 0
                    // items shows "NO PHOTOS", and 3 items shows just the grid.
                    tvMessage.setVisibility(View.GONE);
                    if (response.body().getData().getNews().size() <= 0) {
                        tvMessage.setVisibility(View.VISIBLE);
                        tvMessage.setText("NO PHOTOS");
                    }
                } else {
                    circularProgressView.setVisibility(View.GONE);
                    refreshLayout.setRefreshing(false);
                    tvMessage.setVisibility(View.VISIBLE);
                    tvMessage.setText("NO INTERNET");
                }
            }

            @Override
            public void onFailure(Call<PhotosActivity_Pojo> call, Throwable t) {
                // Any transport or conversion failure lands here. The grid keeps whatever adapter
                // it already had, so earlier photos stay visible under the message.
                isLoading = false;
                circularProgressView.setVisibility(View.GONE);
                refreshLayout.setRefreshing(false);
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText("NO INTERNET");
            }
        });

    }

    @Override
    public void onRefresh() {
        // A swipe while a request is running only shows a toast. The refresh animation started by
        // that swipe stops when the running request's callback calls setRefreshing(false).
        if (isLoading) {
            Toast.makeText(PhotosActivity.this, "Refreshing please wait", Toast.LENGTH_SHORT).show();
        } else {
            GetAllPhotos();
        }
    }

    @Override
    protected void onDestroy() {
        // The ad is destroyed before the superclass teardown runs.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
