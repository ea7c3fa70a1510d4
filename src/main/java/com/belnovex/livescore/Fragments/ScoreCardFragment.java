/*
 * Shows a match scorecard as up to two innings lists, each made of batsmen, bowlers and
 * fall-of-wicket rows. The match id comes from the host activity's intent. GetMatchScoreCard
 * requests the data through Retrofit and, on a successful reply, fills the list views through
 * merge adapters. The two buttons switch which list and which name and score pair is visible,
 * reading fields the network callback wrote. A Handler repeats the request every 70 seconds;
 * onPause stops the repeats and onResume starts them again.
 */
package com.belnovex.livescore.Fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.belnovex.livescore.Adapters.ListTitleAdapter;
import com.belnovex.livescore.Adapters.MergeAdapter;
import com.belnovex.livescore.Adapters.ScoreCardBatAdapter;
import com.belnovex.livescore.Adapters.ScoreCardBatAdapter1;
import com.belnovex.livescore.Adapters.ScoreCardBowlerAdapter;
import com.belnovex.livescore.Adapters.ScoreCardBowlerAdapter1;
import com.belnovex.livescore.Adapters.ScoreCardFowAdapter;
import com.belnovex.livescore.Adapters.ScoreCardFowAdapter1;
import com.belnovex.livescore.Apis.ApiInterface;
import com.belnovex.livescore.InfoScoreCardHelper.LiveMatchesInfoandSCPojo;
import com.belnovex.livescore.LiveMatchActivity;
import com.belnovex.livescore.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ScoreCardFragment extends Fragment {

    CircularProgressView circularProgressView;
    /**
     * id is set once in onCreateView and sent on every request. The other strings are written by
     * the network callback and read later by the button listeners. In the "2" case name1/score1
     * hold innings index 1 and name2/score2 hold index 0.
     */
    String id, score2, name2, score1, name1, status, latest_inning_number;

    /**
     * listView1 gets innings index 0 when the latest inning number is "1" and index 1 when it is
     * "2". listView2 is filled only in the "2" case, with index 0.
     */
    ListView listView1, listView2;

    MergeAdapter mergeAdapter;
    ScoreCardBatAdapter scoreCardBatAdapter;
    ScoreCardBowlerAdapter scoreCardBowlerAdapter;
    ScoreCardFowAdapter scoreCardFowAdapter;

    /**
     * These "1"-suffixed adapters feed listView2 only, so its adapters stay apart from the
     * listView1 set.
     */
    ScoreCardBatAdapter1 scoreCardBatAdapter1;
    ScoreCardBowlerAdapter1 scoreCardBowlerAdapter1;
    ScoreCardFowAdapter1 scoreCardFowAdapter1;

    Button btnInning1, btnInning2;
    TextView tvNotes, tvName, tvScore;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment, and the
     * refresh runnable runs on that thread.
     */
    private Handler mHandler = new Handler();
    private Runnable mRunnable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.score_card_fragment, container, false);
        // Casts the host to LiveMatchActivity and expects an "id" extra in its launching intent.
        // The value is sent as "match_id".
        id = ((LiveMatchActivity) getActivity()).getIntent().getExtras().getString("id");

        circularProgressView = (CircularProgressView) v.findViewById(R.id.circularProgressView);
        listView1 = (ListView) v.findViewById(R.id.listView1);
        listView2 = (ListView) v.findViewById(R.id.listView2);
        btnInning1 = (Button) v.findViewById(R.id.btnInning1);
        btnInning2 = (Button) v.findViewById(R.id.btnInning2);
        tvNotes = (TextView) v.findViewById(R.id.tvNotes);

        tvName = (TextView) v.findViewById(R.id.tvName);
        tvScore = (TextView) v.findViewById(R.id.tvScore);

        // Shows listView1 with name1/score1 and marks button 1 as selected (colorPrimary
        // background, white text). Button 2 gets the inverse colours, so exactly one button looks
        // active.
        btnInning1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listView1.setVisibility(View.VISIBLE);
                listView2.setVisibility(View.GONE);

                tvName.setText(name1);
                tvScore.setText(score1);

                btnInning1.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                btnInning1.setTextColor(Color.WHITE);

                btnInning2.setBackgroundColor(Color.WHITE);
                btnInning2.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        });

        // Mirror of the button 1 listener: shows listView2 with name2/score2 and swaps the two
        // buttons' colours.
        btnInning2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvName.setText(name2);
                tvScore.setText(score2);
                listView2.setVisibility(View.VISIBLE);
                listView1.setVisibility(View.GONE);

                btnInning2.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                btnInning2.setTextColor(Color.WHITE);

                btnInning1.setBackgroundColor(Color.WHITE);
                btnInning1.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        });
        // Starts a first request at once. The repeating chain below is started separately by
        // posting the runnable.
        GetMatchScoreCard();

        // The runnable reposts itself every 70000 ms (70 seconds) and stays in the field, so
        // onPause can remove it.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                GetMatchScoreCard();
                mHandler.postDelayed(this, 70000);
            }
        };
        // post queues the runnable rather than running it inline, so its first fetch happens on a
        // later pass of the message queue.
        mHandler.post(mRunnable);
        return v;
    }

    /**
     * Shows the spinner, then builds a new Retrofit instance and ApiInterface on each call. The
     * only request parameter is the match id.
     */
    public void GetMatchScoreCard() {
        circularProgressView.setVisibility(View.VISIBLE);
        circularProgressView.startAnimation();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiInterface.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ApiInterface apiInterface = retrofit.create(ApiInterface.class);

        Map<String, String> map = new HashMap<String, String>();
        map.put("match_id",id);
        Call<LiveMatchesInfoandSCPojo> call = apiInterface.getInfoandScorecard(map);
        // enqueue runs the request in the background and returns at once; the callback methods run
        // later, after this method has finished.
        call.enqueue(new Callback<LiveMatchesInfoandSCPojo>() {
            @Override
            public void onResponse(Call<LiveMatchesInfoandSCPojo> call, Response<LiveMatchesInfoandSCPojo> response) {
                // Only a successful reply changes the lists; any reply hides the spinner.
                if (response.isSuccessful()) {
                    circularProgressView.setVisibility(View.GONE);
                    // The status note is updated on every successful reply, whatever the inning
                    // number.
                    tvNotes.setText(response.body().getData().getScore().getStatusNote());
                    latest_inning_number = response.body().getData().getScore().getLatestInningNumber();


                    // The layout is chosen by the inning number string. Only "1" and "2" are
                    // handled; for any other value the status note changes but the lists, buttons
                    // and name/score stay as they were.
                    if (latest_inning_number.equals("1")) {

                        listView1.setVisibility(View.VISIBLE);
                        btnInning1.setVisibility(View.VISIBLE);

                        // getResources needs the fragment to be attached. The button colours are
                        // therefore set only when the fragment is added, visible and marked
                        // visible to the user.
                        if (isAdded() && isVisible() && getUserVisibleHint()) {
                            btnInning1.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                            btnInning1.setTextColor(Color.WHITE);
                        }



                        // With one innings, index 0 supplies both the header text and the three
                        // lists.
                        name1 = response.body().getData().getScore().getInnings().get(0).getShortName();
                        score1 = response.body().getData().getScore().getInnings().get(0).getScores();
                        tvName.setText(name1);
                        tvScore.setText(score1);
                        // Each refresh builds a fresh MergeAdapter and fresh part adapters and
                        // then replaces the list's adapter, instead of updating the old data.
                        mergeAdapter = new MergeAdapter(); // 1. Create MergeAdapter object

                        scoreCardBatAdapter = new ScoreCardBatAdapter(getActivity(), response.body().getData().getScore().getInnings().get(0).getBatsmen());
                        scoreCardBowlerAdapter = new ScoreCardBowlerAdapter(getActivity(), response.body().getData().getScore().getInnings().get(0).getBowlers());

                        scoreCardFowAdapter = new ScoreCardFowAdapter(getActivity(), response.body().getData().getScore().getInnings().get(0).getFows());


                        // 2. Add title adapters, then the list adapters

                        mergeAdapter.addAdapter(new ListTitleAdapter(getActivity(), scoreCardBatAdapter));
                        mergeAdapter.addAdapter(new ListTitleAdapter(getActivity(), scoreCardBowlerAdapter));
                        mergeAdapter.addAdapter(new ListTitleAdapter(getActivity(), scoreCardFowAdapter));
                        // The list parts follow in the same batsmen, bowlers, fall-of-wicket order
                        // as their title adapters.
                        mergeAdapter.addAdapter(scoreCardBatAdapter);

                        mergeAdapter.addAdapter(scoreCardBowlerAdapter);
                        mergeAdapter.addAdapter(scoreCardFowAdapter);

                        // 3. Set MergeAdapter object to listView.setAdapter()
                        listView1.setAdapter(mergeAdapter);
                        // Hides listView2 so that only the single innings list is visible.
                        listView2.setVisibility(View.GONE);

                    } else if (latest_inning_number.equals("2")) {
                        // listView2 (index 0) is shown first and button 2 is marked selected, so
                        // the header shows name2/score2, which match that list.
                        listView2.setVisibility(View.VISIBLE);
                        btnInning1.setVisibility(View.VISIBLE);
                        btnInning2.setVisibility(View.VISIBLE);

                        if (isAdded() && isVisible() && getUserVisibleHint()) {
                            btnInning1.setBackgroundColor(Color.WHITE);
                            btnInning1.setTextColor(getResources().getColor(R.color.colorPrimary));

                            btnInning2.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                            btnInning2.setTextColor(Color.WHITE);
                        }





                        // The indexes cross over: button 1 and listView1 get index 1, and button 2
                        // and listView2 get index 0. For example, a reply with two innings puts
                        // innings[1]'s short name in name1 and innings[0]'s in name2.
                        name1 = response.body().getData().getScore().getInnings().get(1).getShortName();
                        score1 = response.body().getData().getScore().getInnings().get(1).getScores();
                        name2 = response.body().getData().getScore().getInnings().get(0).getShortName();
                        score2 = response.body().getData().getScore().getInnings().get(0).getScores();

                        tvName.setText(name2);
                        tvScore.setText(score2);
                        mergeAdapter = new MergeAdapter(); // 1. Create MergeAdapter object

                        // Innings index 1 fills the listView1 adapters.
                        scoreCardBatAdapter = new ScoreCardBatAdapter(getActivity(), response.body().getData().getScore().getInnings().get(1).getBatsmen());
                        scoreCardBowlerAdapter = new ScoreCardBowlerAdapter(getActivity(), response.body().getData().getScore().getInnings().get(1).getBowlers());

                        scoreCardFowAdapter = new ScoreCardFowAdapter(getActivity(), response.body().getData().getScore().getInnings().get(1).getFows());


                        // 2. Add title adapters, then the list adapters

                        mergeAdapter.addAdapter(new ListTitleAdapter(getActivity(), scoreCardBatAdapter));
                        mergeAdapter.addAdapter(new ListTitleAdapter(getActivity(), scoreCardBowlerAdapter));
                        mergeAdapter.addAdapter(new ListTitleAdapter(getActivity(), scoreCardFowAdapter));
                        mergeAdapter.addAdapter(scoreCardBatAdapter);

                        mergeAdapter.addAdapter(scoreCardBowlerAdapter);
                        mergeAdapter.addAdapter(scoreCardFowAdapter);

                        // 3. Set MergeAdapter object to listView.setAdapter()
                        listView1.setAdapter(mergeAdapter);



                        // Reassigning the field does not change listView1, which keeps the adapter
                        // it was just given; the new instance is built for listView2.
                        mergeAdapter = new MergeAdapter(); // 1. Create MergeAdapter object

                        // Innings index 0 goes into the "1"-suffixed adapters for listView2.
                        scoreCardBatAdapter1 = new ScoreCardBatAdapter1(getActivity(), response.body().getData().getScore().getInnings().get(0).getBatsmen());
                        scoreCardBowlerAdapter1 = new ScoreCardBowlerAdapter1(getActivity(), response.body().getData().getScore().getInnings().get(0).getBowlers());

                        scoreCardFowAdapter1 = new ScoreCardFowAdapter1(getActivity(), response.body().getData().getScore().getInnings().get(0).getFows());


                        // 2. Add title adapters, then the list adapters

                        mergeAdapter.addAdapter(new ListTitleAdapter(getActivity(), scoreCardBatAdapter1));
                        mergeAdapter.addAdapter(new ListTitleAdapter(getActivity(), scoreCardBowlerAdapter1));
                        mergeAdapter.addAdapter(new ListTitleAdapter(getActivity(), scoreCardFowAdapter1));
                        mergeAdapter.addAdapter(scoreCardBatAdapter1);

                        mergeAdapter.addAdapter(scoreCardBowlerAdapter1);
                        mergeAdapter.addAdapter(scoreCardFowAdapter1);

                        // 3. Set MergeAdapter object to listView.setAdapter()
                        listView2.setAdapter(mergeAdapter);



                        // Hides listView1 so the first view matches the selected button 2 and the
                        // name2/score2 header.
                        listView1.setVisibility(View.GONE);
                    }

                } else {
                    // A non-successful HTTP reply only hides the spinner, leaving earlier lists
                    // and text in place until a later tick succeeds.
                    circularProgressView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<LiveMatchesInfoandSCPojo> call, Throwable t) {
                // On a network or parsing failure the spinner is hidden, and the lists keep their
                // last contents.
                circularProgressView.setVisibility(View.GONE);
            }
        });

    }


    @Override
    public void onPause() {
        super.onPause();
        // Removes the queued runnable so no further requests are scheduled while paused. A call
        // that is already enqueued is not touched and can still deliver its callback.
        mHandler.removeCallbacks(mRunnable);
        // Hides the spinner in case a request was still running when the fragment paused.
        circularProgressView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the refresh again, as the only chain, when the fragment is shown again.
        mHandler.removeCallbacks(mRunnable);
        // The posted runnable fetches once straight away and then reschedules itself every 70
        // seconds.
        mHandler.post(mRunnable);
    }

    @Override
    public void onStop() {
        // onStop adds nothing beyond the superclass, because the refresh chain has already been
        // stopped in onPause.
        super.onStop();
    }
}
