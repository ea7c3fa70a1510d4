/*
 * Shows one cricket match's score screen inside LiveMatchActivity, driven by the match id and
 * match status passed in the activity's intent. Each refresh sends the id to the live-data
 * endpoint through Retrofit. The reply then either fills a summary card and a list built from
 * batting, bowling and commentary adapters, or shows a status line, or, when the summary status is
 * "1", fetches both squads and starts a per-second countdown to the event time. One Handler runs
 * that countdown ticker and the 20-second polling Runnables, which onPause removes and onResume
 * posts again. The same lifecycle pair starts ScoreSpeakService when the screen is left and stops
 * it when the screen returns, if the "spService" preference flag is true.
 */
package com.belnovex.livescore.Fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnovex.livescore.Adapters.ListTitleAdapter;
import com.belnovex.livescore.Adapters.LiveScoreAdapter;
import com.belnovex.livescore.Adapters.LiveScoreAdapter1;
import com.belnovex.livescore.Adapters.MergeAdapter;
import com.belnovex.livescore.Apis.ApiInterface;
import com.belnovex.livescore.Apis.RetroClient;
import com.belnovex.livescore.LiveMatchActivity;
import com.belnovex.livescore.LiveMatchesSquadHelper.SquadPojo;
import com.belnovex.livescore.LiveScore.LiveScorePojo;
import com.belnovex.livescore.R;
import com.belnovex.livescore.Services.ScoreSpeakService;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.shashank.sony.fancytoastlib.FancyToast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is its own SwipeRefreshLayout listener, so a pull gesture lands in onRefresh.
 * Screen state lives in package-private fields that the network callbacks and the Handler
 * runnables read and overwrite.
 */
public class LiveMatchFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Match id read from the intent extra "id". It is sent as "match_id" in both requests and
     * saved for the speech service on pause.
     */
    String mid;
    /**
     * Intent extra "match_status". The value "3" starts 20-second polling at creation and
     * suppresses the error text on failed live requests. It is compared with equals directly, so
     * the extra must be present.
     */
    String match_status;
    /**
     * True from the start of either request until that request's callback runs. onRefresh reads it
     * to refuse a second manual pull.
     */
    boolean isLoading;
    SwipeRefreshLayout refreshLayout;
    ListView listView;
    TextView tvName, tvInning, tvScore, tvOver, tvRunRate, tvDetail, tvStatus;
    TextView tv_days, tv_hour, tv_minute, tv_second;
    TextView tvTeam1, tvTeam2, tvTeam1p, tvTeam2p, tvMessage, tvEvent;
    LinearLayout llMain, llCountdown, llDays, llTeams;
    MergeAdapter mergeAdapter;
    LiveScoreAdapter liveScoreAdapter;
    LiveScoreAdapter1 liveScoreAdapter1;
    /**
     * Values carried from a response into the adapters. Each is overwritten only when the response
     * holds the matching data, so with no last wicket or no commentary the values from an earlier
     * poll are passed on again, or null before any.
     */
    String EVENT_DATE_TIME, partnerShip, lastWicketScore, lastWicket, team_batting, recentBall, overEnd, last5Over, last10Over;
    CircularProgressView circularProgressView;
    /**
     * The same list object is cleared, refilled and handed to every LiveScoreAdapter built, so an
     * older adapter sees the new contents too.
     */
    ArrayList<String> recentArrayList;
    /**
     * One Handler schedules all three runnables. removeCallbacks only cancels pending posts of the
     * exact Runnable object passed to it.
     */
    private Handler mHandler = new Handler();
    private Runnable mRunnable;
    private Runnable mPollRunnable;
    int refreshTriggered = 0;
    /**
     * Read once in onCreateView. Later changes to the "spService" preference are not seen by this
     * instance.
     */
    boolean isServiceStarted;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_live, container, false);

        // getExtras() is used without a null check, so the activity must be started with extras,
        // and the cast requires the host activity to be LiveMatchActivity.
        mid = ((LiveMatchActivity) getActivity()).getIntent().getExtras().getString("id");
        match_status = ((LiveMatchActivity) getActivity()).getIntent().getExtras().getString("match_status");

        circularProgressView = (CircularProgressView) view.findViewById(R.id.circularProgressView);

        tvName = (TextView) view.findViewById(R.id.tvName);
        tvInning = (TextView) view.findViewById(R.id.tvInning);
        tvScore = (TextView) view.findViewById(R.id.tvScore);
        tvOver = (TextView) view.findViewById(R.id.tvOver);
        tvRunRate = (TextView) view.findViewById(R.id.tvRunRate);
        tvDetail = (TextView) view.findViewById(R.id.tvDetail);
        tvStatus = (TextView) view.findViewById(R.id.tvStatus);
        llMain = (LinearLayout) view.findViewById(R.id.llMain);

        listView = (ListView) view.findViewById(R.id.listView);

        llCountdown = (LinearLayout) view.findViewById(R.id.llCountdown);
        llDays = (LinearLayout) view.findViewById(R.id.llDays);
        llTeams = (LinearLayout) view.findViewById(R.id.llTeams);
        tv_days = (TextView) view.findViewById(R.id.tv_days);
        tv_hour = (TextView) view.findViewById(R.id.tv_hour);
        tv_minute = (TextView) view.findViewById(R.id.tv_minute);
        tv_second = (TextView) view.findViewById(R.id.tv_second);
        tvTeam1 = (TextView) view.findViewById(R.id.tvTeam1);
        tvTeam2 = (TextView) view.findViewById(R.id.tvTeam2);
        tvTeam1p = (TextView) view.findViewById(R.id.tvTeam1p);
        tvTeam2p = (TextView) view.findViewById(R.id.tvTeam2p);
        tvMessage = (TextView) view.findViewById(R.id.tvMessage);
        tvEvent = (TextView) view.findViewById(R.id.tvEvent);
        recentArrayList = new ArrayList<>();

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_services);
        refreshLayout.setOnRefreshListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Pull-to-refresh is enabled only when the first row is at position 0 and its top
                // edge is flush with the list top; otherwise a downward drag scrolls the list.
                // With no rows laid out, the enabled state is left as it was.
                boolean enable = false;
                if (listView.getChildAt(0) != null) {
                    enable = listView.getFirstVisiblePosition() == 0 &&
                            listView.getChildAt(0).getTop() == 0;
                    refreshLayout.setEnabled(enable);
                }
            }
        });
        // The first fetch runs at once for every match status. For status "3" the post below adds
        // a second fetch on the next Handler turn.
        GetLiveMatchesData();
        if (match_status.equals("3")) {
            // This loop polls every 20 seconds and stays in mRunnable, so onPause removes it and
            // onResume posts it again.
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    GetLiveMatchesData();
                    mHandler.postDelayed(this, 20000);
                }
            };

            mHandler.post(mRunnable);
        } else {
            mHandler.removeCallbacks(mRunnable);
            mHandler.postDelayed(mRunnable, 0);
        }

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("spService", Context.MODE_PRIVATE);
        isServiceStarted = sharedPreferences.getBoolean("spService", false);

        // Entering the screen with the flag set stops the ScoreSpeakService that onPause started
        // and tells the user with a toast.
        if (isServiceStarted) {
            Intent stopIntent = new Intent(getActivity(), ScoreSpeakService.class);
            getActivity().stopService(stopIntent);
            FancyToast.makeText(getActivity(), "Commentary stop", FancyToast.LENGTH_LONG, FancyToast.DEFAULT, false).show();
        }

        return view;
    }

    /**
     * Fetches the live summary and rebuilds the screen from it. The reply branches on summary
     * status first, then on game state. Status "1" hands off to GetLiveMatchesSquads. Game state
     * "0" with status "2", and any game state other than "0", "1" or "2", build the full score
     * card and list. The remaining cases show only a status line.
     */
    public void GetLiveMatchesData() {
        isLoading = true;

        // The spinner stays visible until a callback hides it. On status "1" it stays up, because
        // the squad request shows it again.
        circularProgressView.setVisibility(View.VISIBLE);
        circularProgressView.startAnimation();

        ApiInterface apiInterface = RetroClient.getRetroClient().create(ApiInterface.class);
        Map<String, String> objectMap = new HashMap<>();
        objectMap.put("match_id", mid);

        Call<LiveScorePojo> getLiveMatchesDataCall = apiInterface.getLiveMatchesData(objectMap);
        // enqueue returns at once and delivers onResponse or onFailure later, so the view updates
        // below happen after this method has returned.
        getLiveMatchesDataCall.enqueue(new Callback<LiveScorePojo>() {
            @Override
            public void onResponse(Call<LiveScorePojo> call, Response<LiveScorePojo> response) {
                isLoading = false;
                // Only 2xx replies reach this branch. The body and its nested summary objects are
                // read without null checks.
                if (response.isSuccessful()) {

                    // Stored before branching, because countDownStart, reached through
                    // GetLiveMatchesSquads, parses this value as a UTC "yyyy-MM-dd HH:mm:ss" time.
                    EVENT_DATE_TIME = response.body().getData().getDateTime();

                    String status = response.body().getData().getSummary().getStatus();
                    if (status.equals("1")) {
                        GetLiveMatchesSquads();
                    } else {

                        // Every status other than "1" clears the spinner and any earlier error
                        // message before the reply is shown.
                        circularProgressView.setVisibility(View.GONE);
                        tvMessage.setVisibility(View.GONE);

                        String inningNumber = response.body().getData().getSummary().getLiveInningNumber();
                        String gamestate = response.body().getData().getSummary().getGameState();

                        if (gamestate.equals("0")) {
                            if (status.equals("2")){

                                llMain.setVisibility(View.VISIBLE);
                                tvStatus.setVisibility(View.GONE);
                                team_batting = response.body().getData().getSummary().getTeamBatting();
                                tvName.setText(team_batting);
                                // Inning numbers other than "1" and "2" leave the earlier inning
                                // text in place.
                                if (inningNumber.equals("1")) {
                                    tvInning.setText( "1st Inning");
                                } else if (inningNumber.equals("2")) {
                                    tvInning.setText( "2nd Inning");
                                }
                                // For example, runs "145" and wickets "3" show "145/3", and overs
                                // "17.2" show "(17.2 Ovs)".
                                tvScore.setText(response.body().getData().getSummary().getLiveScore().getRuns() + "/" + response.body().getData().getSummary().getLiveScore().getWickets());
                                tvOver.setText("(" + response.body().getData().getSummary().getLiveScore().getOvers() + " Ovs)");
                                tvRunRate.setText(response.body().getData().getSummary().getLiveScore().getRunrate());
                                tvDetail.setText(response.body().getData().getSummary().getGameStateStr() + ",  " + response.body().getData().getSummary().getStatusNote());
                                tvStatus.setText(response.body().getData().getSummary().getStatusStr());

                                if (response.body().getData().getSummary().getLiveInning().getLastWicket() != null) {

                                    lastWicket = response.body().getData().getSummary().getLiveInning().getLastWicket().getName();
                                    lastWicketScore = response.body().getData().getSummary().getLiveInning().getLastWicket().getRuns() + "(" + response.body().getData().getSummary().getLiveInning().getLastWicket().getBalls() + ")";

                                }

                                // For example, partnership runs "48" and balls "31" give "48
                                // (31)", with a space, while last-wicket runs "23" and balls "15"
                                // above give "23(15)".
                                partnerShip = response.body().getData().getSummary().getLiveInning().getCurrentPartnership().getRuns() + " (" + response.body().getData().getSummary().getLiveInning().getCurrentPartnership().getBalls() + ")";
                                last5Over = response.body().getData().getSummary().getLiveInning().getLastFiveOvers();
                                last10Over = response.body().getData().getSummary().getLiveInning().getLastTenOvers();

                                // Only the first commentary entry sets the event line. Event names
                                // other than the three checked leave tvEvent unchanged.
                                if (response.body().getData().getSummary().getCommentaries().size() > 0) {
                                    if (response.body().getData().getSummary().getCommentaries().get(0).getEvent().equals("ball")) {
                                        tvEvent.setText(response.body().getData().getSummary().getCommentaries().get(0).getScore());
                                    } else if (response.body().getData().getSummary().getCommentaries().get(0).getEvent().equals("overend")){
                                        tvEvent.setText("Over End");
                                    }else if (response.body().getData().getSummary().getCommentaries().get(0).getEvent().equals("wicket")){
                                        tvEvent.setText("Wicket");
                                    }

                                }
                                recentArrayList.clear();
                                // getRecentScores must be non-null. Splitting on "," turns
                                // "1,4,W,0" into four entries.
                                String[] recentScores = response.body().getData().getSummary().getLiveInning().getRecentScores().split(",");
                                recentArrayList.addAll(Arrays.asList(recentScores));

                                if (response.body().getData().getSummary().getCommentaries().size() > 0) {

                                    // Joins over and ball of the first commentary entry; over "17"
                                    // and ball "2" give "17.2".
                                    recentBall = response.body().getData().getSummary().getCommentaries().get(0).getOver() + "." + response.body().getData().getSummary().getCommentaries().get(0).getBall();

                                    // overEnd becomes the event name "overend" only when that
                                    // entry is an over end. Otherwise the fixed string "123" is
                                    // passed to LiveScoreAdapter1.
                                    if (response.body().getData().getSummary().getCommentaries().get(0).getEvent().equals("overend")) {
                                        overEnd = response.body().getData().getSummary().getCommentaries().get(0).getEvent();
                                    } else {
                                        overEnd = "123";
                                    }

                                }

                                // Both data adapters and the merged adapter are built anew on
                                // every reply, so the ListView always shows the latest data. Each
                                // ListTitleAdapter below wraps the same instance that is added
                                // after it.
                                liveScoreAdapter = new LiveScoreAdapter(getActivity(), response.body().getData().getSummary().getBatsmen(),
                                        response.body().getData().getSummary().getBowlers(),
                                        recentArrayList, recentBall, partnerShip, lastWicket, lastWicketScore, last5Over, last10Over);
                                liveScoreAdapter1 = new LiveScoreAdapter1(getActivity(), response.body().getData().getSummary().getCommentaries(),
                                        response.body().getData().getSummary().getPlayers(),
                                        team_batting, overEnd);
                                mergeAdapter = new MergeAdapter();
                                mergeAdapter.addAdapter(new ListTitleAdapter(getActivity(), liveScoreAdapter));
                                mergeAdapter.addAdapter(new ListTitleAdapter(getActivity(), liveScoreAdapter1));
                                mergeAdapter.addAdapter(liveScoreAdapter);
                                mergeAdapter.addAdapter(liveScoreAdapter1);
                                listView.setAdapter(mergeAdapter);
                                refreshLayout.setRefreshing(false);

                            }else{
                                // Game state "0" with any status other than "2" shows only the
                                // status note. The score card and list keep whatever they showed
                                // before.
                                refreshLayout.setRefreshing(false);
                                tvStatus.setVisibility(View.VISIBLE);
                                tvStatus.setText(response.body().getData().getSummary().getStatusNote());
                                circularProgressView.setVisibility(View.GONE);
                            }
                        } else if (gamestate.equals("1")) {
                            // Game state "1" leaves the card and list as they were and shows fixed
                            // text.
                            refreshLayout.setRefreshing(false);
                            tvStatus.setVisibility(View.VISIBLE);
                            tvStatus.setText("Starting Shortly");
                        } else if (gamestate.equals("2")) {
                            refreshLayout.setRefreshing(false);
                            tvStatus.setVisibility(View.VISIBLE);
                            tvStatus.setText(response.body().getData().getSummary().getStatusNote());
                        }else{

                            // Same card and list building as the status "2" branch. The one
                            // difference is that an over-end event shows "# " and the over, e.g.
                            // "# 17", instead of "Over End".
                            llMain.setVisibility(View.VISIBLE);
                            tvStatus.setVisibility(View.GONE);
                            team_batting = response.body().getData().getSummary().getTeamBatting();
                            tvName.setText(team_batting);
                            if (inningNumber.equals("1")) {
                                tvInning.setText( "1st Inning");
                            } else if (inningNumber.equals("2")) {
                                tvInning.setText( "2nd Inning");
                            }
                            tvScore.setText(response.body().getData().getSummary().getLiveScore().getRuns() + "/" + response.body().getData().getSummary().getLiveScore().getWickets());
                            tvOver.setText("(" + response.body().getData().getSummary().getLiveScore().getOvers() + " Ovs)");
                            tvRunRate.setText(response.body().getData().getSummary().getLiveScore().getRunrate());
                            tvDetail.setText(response.body().getData().getSummary().getGameStateStr() + ",  " + response.body().getData().getSummary().getStatusNote());
                            tvStatus.setText(response.body().getData().getSummary().getStatusStr());

                            if (response.body().getData().getSummary().getLiveInning().getLastWicket() != null) {

                                lastWicket = response.body().getData().getSummary().getLiveInning().getLastWicket().getName();
                                lastWicketScore = response.body().getData().getSummary().getLiveInning().getLastWicket().getRuns() + "(" + response.body().getData().getSummary().getLiveInning().getLastWicket().getBalls() + ")";

                            }

                            partnerShip = response.body().getData().getSummary().getLiveInning().getCurrentPartnership().getRuns() + " (" + response.body().getData().getSummary().getLiveInning().getCurrentPartnership().getBalls() + ")";
                            last5Over = response.body().getData().getSummary().getLiveInning().getLastFiveOvers();
                            last10Over = response.body().getData().getSummary().getLiveInning().getLastTenOvers();

                            if (response.body().getData().getSummary().getCommentaries().size() > 0) {
                                if (response.body().getData().getSummary().getCommentaries().get(0).getEvent().equals("ball")) {
                                    tvEvent.setText(response.body().getData().getSummary().getCommentaries().get(0).getScore());
                                } else if (response.body().getData().getSummary().getCommentaries().get(0).getEvent().equals("overend")){
                                    tvEvent.setText("# "+response.body().getData().getSummary().getCommentaries().get(0).getOver());
                                }else if (response.body().getData().getSummary().getCommentaries().get(0).getEvent().equals("wicket")){
                                    tvEvent.setText("Wicket");
                                }

                            }
                            recentArrayList.clear();
                            String[] recentScores = response.body().getData().getSummary().getLiveInning().getRecentScores().split(",");
                            recentArrayList.addAll(Arrays.asList(recentScores));

                            if (response.body().getData().getSummary().getCommentaries().size() > 0) {

                                recentBall = response.body().getData().getSummary().getCommentaries().get(0).getOver() + "." + response.body().getData().getSummary().getCommentaries().get(0).getBall();

                                if (response.body().getData().getSummary().getCommentaries().get(0).getEvent().equals("overend")) {
                                    overEnd = response.body().getData().getSummary().getCommentaries().get(0).getEvent();
                                } else {
                                    overEnd = "123";
                                }

                            }

                            liveScoreAdapter = new LiveScoreAdapter(getActivity(), response.body().getData().getSummary().getBatsmen(),
                                    response.body().getData().getSummary().getBowlers(),
                                    recentArrayList, recentBall, partnerShip, lastWicket, lastWicketScore, last5Over, last10Over);
                            liveScoreAdapter1 = new LiveScoreAdapter1(getActivity(), response.body().getData().getSummary().getCommentaries(),
                                    response.body().getData().getSummary().getPlayers(),
                                    team_batting, overEnd);
                            mergeAdapter = new MergeAdapter();
                            mergeAdapter.addAdapter(new ListTitleAdapter(getActivity(), liveScoreAdapter));
                            mergeAdapter.addAdapter(new ListTitleAdapter(getActivity(), liveScoreAdapter1));
                            mergeAdapter.addAdapter(liveScoreAdapter);
                            mergeAdapter.addAdapter(liveScoreAdapter1);
                            listView.setAdapter(mergeAdapter);
                            refreshLayout.setRefreshing(false);
                        }


                    }

                } else {
                    // A non-2xx reply clears the refresh indicator and the spinner, so the screen
                    // does not stay in the loading state.
                    refreshLayout.setRefreshing(false);
                    if (!match_status.equals("3")) {
                        tvMessage.setVisibility(View.VISIBLE);
                        tvMessage.setText("Something went wrong. Try again later!");
                    }

                    circularProgressView.setVisibility(View.GONE);

                }
            }

            @Override
            public void onFailure(Call<LiveScorePojo> call, Throwable t) {
                // Network or conversion failure, handled the same way as a non-2xx reply.
                isLoading = false;
                refreshLayout.setRefreshing(false);
                circularProgressView.setVisibility(View.GONE);
                if (!match_status.equals("3")) {
                    tvMessage.setVisibility(View.VISIBLE);
                    tvMessage.setText("Something went wrong. Try again later!");
                }
            }
        });

    }


    @Override
    public void onRefresh() {
        // While a request is in flight, the pull is refused with a toast. The refresh indicator
        // this pull started keeps spinning until the running request's callback clears it.
        if (isLoading) {

            Toast.makeText(getActivity(), "Refreshing please wait", Toast.LENGTH_SHORT).show();
        } else {

            GetLiveMatchesData();
        }

    }

    /**
     * Fetches both team names and squads for an upcoming match and switches the screen to
     * countdown mode. In this class it is called only from GetLiveMatchesData, after
     * EVENT_DATE_TIME has been set from the same live reply.
     */
    public void GetLiveMatchesSquads() {
        isLoading = true;

        circularProgressView.setVisibility(View.VISIBLE);
        circularProgressView.startAnimation();

        ApiInterface apiInterface = RetroClient.getRetroClient().create(ApiInterface.class);
        Map<String, String> objectMap = new HashMap<>();
        objectMap.put("match_id", mid);
        Call<SquadPojo> squadPojoCall = apiInterface.getLiveMatchesSquads(objectMap);
        squadPojoCall.enqueue(new Callback<SquadPojo>() {
            @Override
            public void onResponse(Call<SquadPojo> call, Response<SquadPojo> response) {
                isLoading = false;
                if (response.isSuccessful()) {
                    circularProgressView.setVisibility(View.GONE);
                    tvMessage.setVisibility(View.GONE);
                    // Team A fills the first team column and team B the second.
                    tvTeam1.setText(response.body().getData().getTeams().getTeama().getTitle());
                    tvTeam2.setText(response.body().getData().getTeams().getTeamb().getTitle());
                    tvTeam1p.setText(response.body().getData().getTeams().getTeama().getSquad());
                    tvTeam2p.setText(response.body().getData().getTeams().getTeamb().getSquad());
                    // countDownStart replaces mRunnable with the countdown ticker and posts it, so
                    // calls on mRunnable from here on act on that ticker.
                    countDownStart();
                    // Swaps the score card for the countdown and team rows. tvStatus is shown, but
                    // this method sets no text on it, so it keeps any earlier text.
                    tvStatus.setVisibility(View.VISIBLE);
                    llMain.setVisibility(View.GONE);
                    llCountdown.setVisibility(View.VISIBLE);
                    llTeams.setVisibility(View.VISIBLE);
                    refreshLayout.setRefreshing(false);

                } else {
                    // Squad failures always show the error text, unlike the live request, which
                    // hides it for match status "3".
                    refreshLayout.setRefreshing(false);
                    tvMessage.setVisibility(View.VISIBLE);
                    tvMessage.setText("Something went wrong. Try again later!");
                    circularProgressView.setVisibility(View.GONE);

                }
            }

            @Override
            public void onFailure(Call<SquadPojo> call, Throwable t) {
                isLoading = false;
                refreshLayout.setRefreshing(false);
                circularProgressView.setVisibility(View.GONE);
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText("Something went wrong. Try again later!");

            }
        });

    }

    /**
     * Builds and starts a one-second ticker that counts down to EVENT_DATE_TIME and, near the
     * start time, begins 20-second live polling.
     */
    private void countDownStart() {

        Date date1 = null;
        // Locale.ENGLISH keeps digit parsing independent of the device locale.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));

        try {
            // Parse errors are logged and not rethrown.
            date1 = formatter.parse(EVENT_DATE_TIME);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Convert the UTC event time to the device's local time zone
        formatter.setTimeZone(TimeZone.getDefault());
        // The ticker parses this local-time string again with a formatter on the device's default
        // zone, so the round trip yields the same instant as the UTC value.
        final String formattedDate = formatter.format(date1);

        // Each poll that still finds the match upcoming comes here again: the previous ticker is
        // removed so only one ticks.
        mHandler.removeCallbacks(mRunnable);
        mRunnable = new Runnable() {

            @Override
            public void run() {
                try {
                    // The next tick is scheduled before any work, so an exception caught below
                    // does not stop the ticker. Once the event time has passed, the else branch
                    // removes this pending post.
                    mHandler.postDelayed(this, 1000);
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                    Date date1 = dateFormat.parse(formattedDate);
                    Date date2 = new Date();

                    // Counting continues while now is not after the event time, including the
                    // exact instant.
                    if (!date2.after(date1)) {
                        // Worked example: a diff of 93,784,000 ms gives 1 day, 26 % 24 = 2 hours,
                        // 1,563 % 60 = 3 minutes and 93,784 % 60 = 4 seconds, shown as 01, 02, 03,
                        // 04.
                        long diff = date1.getTime() - date2.getTime();
                        long days = diff / (24 * 60 * 60 * 1000);
                        long hours = diff / (60 * 60 * 1000) % 24;
                        long minutes = diff / (60 * 1000) % 60;
                        long seconds = diff / 1000 % 60;

                        tv_days.setText(String.format("%02d", days));
                        tv_hour.setText(String.format("%02d", hours));
                        tv_minute.setText(String.format("%02d", minutes));
                        tv_second.setText(String.format("%02d", seconds));

                        // Start polling the live data once, when 30 minutes or less remain
                        String minute = String.format("%02d", minutes);
                        // refreshTriggered is set to 1 on the first match and never reset in this
                        // class. The 20-second polling loop therefore starts at most once per
                        // fragment instance. It is kept in mPollRunnable, so onPause removes it
                        // and onResume posts it again.
                        if (refreshTriggered == 0 && days == 0 && hours == 0 && Integer.parseInt(minute) <= 30 ) {
                            // The parsed minute string equals minutes, so with days and hours at
                            // zero the window opens at any remaining time up to 30:59. For
                            // example, 30 minutes 59 seconds triggers it, while 31:00 does not.
                            refreshTriggered = 1;

                            mPollRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    GetLiveMatchesData();
                                    mHandler.postDelayed(this, 20000);
                                }
                            };
                            mHandler.post(mPollRunnable);
                        }

                        // The days box is hidden once fewer than 24 hours remain.
                        if (days == 0) {
                            llDays.setVisibility(View.GONE);
                        } else {
                            llDays.setVisibility(View.VISIBLE);
                        }
                    } else {

                        // Once the event time is reached, this removes the pending post of
                        // mRunnable, so the countdown ends and the last shown values remain.
                        mHandler.removeCallbacks(mRunnable);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        mHandler.postDelayed(mRunnable, 0);
    }

    /**
     * Leaving the screen cancels the countdown or polling held in mRunnable and the live polling
     * in mPollRunnable. Requests already enqueued still deliver their callbacks.
     */
    @Override
    public void onPause() {
        super.onPause();
        mHandler.removeCallbacks(mRunnable);
        mHandler.removeCallbacks(mPollRunnable);
        circularProgressView.setVisibility(View.GONE);

        // With the flag set, ScoreSpeakService is started for the time off screen, and the match
        // id is stored under key "mid" in the "mid" preferences file.
        if (isServiceStarted) {
            Intent startIntent = new Intent(getActivity(), ScoreSpeakService.class);
            getActivity().startService(startIntent);
            SharedPreferences.Editor editor = getActivity().getSharedPreferences("mid", Context.MODE_PRIVATE).edit();
            editor.putString("mid", mid);
            editor.apply();
            FancyToast.makeText(getActivity(), "Commentary start", FancyToast.LENGTH_LONG, FancyToast.DEFAULT, false).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the screen resumes, the current mRunnable and the live polling, if started, are
        // posted again (once each), and the service is stopped again if the flag was set.
        mHandler.removeCallbacks(mRunnable);
        mHandler.post(mRunnable);
        if (mPollRunnable != null) {
            mHandler.removeCallbacks(mPollRunnable);
            mHandler.post(mPollRunnable);
        }
        // Stops the service started in the last onPause. The flag is the value read in
        // onCreateView, not re-read here.
        if (isServiceStarted) {
            Intent stopIntent = new Intent(getActivity(), ScoreSpeakService.class);
            getActivity().stopService(stopIntent);
            FancyToast.makeText(getActivity(), "Commentary stop", FancyToast.LENGTH_LONG, FancyToast.DEFAULT, false).show();
        }
    }
}
