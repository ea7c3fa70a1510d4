/*
 * Shows the details of one match. The match id comes from the hosting LiveMatchActivity's intent,
 * and GetMatchInfo requests the info and scorecard for it through Retrofit. The asynchronous
 * callback fills the text views and stores the team and series ids. Those ids are read later by
 * the click handlers on the two team rows and the series name, which open TeamsDetailActivity or
 * CricketSeriesActivity. Because the callback writes to the views, onCreateView binds every view
 * before it starts the request.
 */
package com.belnovex.livescore.Fragments;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnovex.livescore.Apis.ApiInterface;
import com.belnovex.livescore.CricketSeriesActivity;
import com.belnovex.livescore.InfoScoreCardHelper.LiveMatchesInfoandSCPojo;
import com.belnovex.livescore.LiveMatchActivity;
import com.belnovex.livescore.R;
import com.belnovex.livescore.TeamsDetailActivity;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class InfoMatchFragment extends Fragment {
    /**
     * Text views filled by the response callback. tvSeries also works as a link to the series
     * screen.
     */
    TextView tvTeam1,tvTeam2,tvMatch,tvSeries,tvDate,tvTime,tvToss,tvVenue,tvReferee,tvStadium,tvCity,tvUmpires;
    CircularProgressView circularProgressView;
    public InfoMatchFragment() {
    }
    /**
     * id comes from the intent extras. The other five are written only by a successful response,
     * so until then they are null and the click handlers pass null extras.
     */
    String cid, id,id_team1,id_team2,team1Name, team2Name;
    RelativeLayout rlTeam1,rlTeam2;
    LinearLayout llMainInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info, container, false);
        // The host must be a LiveMatchActivity whose intent carries extras, or the cast or
        // getString call throws while the view is being created.
        id = ((LiveMatchActivity) getActivity()).getIntent().getExtras().getString("id");

        rlTeam1 = (RelativeLayout) view.findViewById(R.id.rlTeam1);
        rlTeam2 = (RelativeLayout) view.findViewById(R.id.rlTeam2);
        llMainInfo = (LinearLayout) view.findViewById(R.id.llMainInfo);
        tvTeam1 = (TextView) view.findViewById(R.id.tvTeam1);
        tvTeam2 = (TextView) view.findViewById(R.id.tvTeam2);
        tvMatch = (TextView) view.findViewById(R.id.tvMatch);
        tvSeries = (TextView) view.findViewById(R.id.tvSeries);
        tvDate = (TextView) view.findViewById(R.id.tvDate);
        tvTime = (TextView) view.findViewById(R.id.tvTime);
        tvToss = (TextView) view.findViewById(R.id.tvToss);
        tvVenue = (TextView) view.findViewById(R.id.tvVenue);
        tvUmpires = (TextView) view.findViewById(R.id.tvUmpires);
        tvReferee = (TextView) view.findViewById(R.id.tvReferee);
        tvStadium = (TextView) view.findViewById(R.id.tvStadium);
        tvCity = (TextView) view.findViewById(R.id.tvCity);

        circularProgressView = (CircularProgressView) view.findViewById(R.id.circularProgressView);

        // Both team rows pass whatever team id and name the latest successful response stored,
        // under the keys "id" and "title".
        rlTeam1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), TeamsDetailActivity.class);
                intent.putExtra("id",id_team1);
                intent.putExtra("title",team1Name);
                startActivity(intent);
            }
        });
        rlTeam2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), TeamsDetailActivity.class);
                intent.putExtra("id",id_team2);
                intent.putExtra("title",team2Name);
                startActivity(intent);
            }
        });

        // The series screen gets cid as "id" and the series title shown on screen as "name".
        // Before a response arrives, that title is whatever text the layout put in tvSeries.
        tvSeries.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               Intent intent =  new Intent(getActivity(), CricketSeriesActivity.class);
               intent.putExtra("id",cid);
               intent.putExtra("name",tvSeries.getText().toString());
               startActivity(intent);
            }
        });
        // setPaintFlags replaces the TextView's paint flags with underline only, instead of adding
        // underline to the flags already set.
        tvSeries.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Called last because the callback writes to fields bound above.
        GetMatchInfo();
        return view;
    }
    /**
     * Shows the spinner, builds a new Retrofit client on every call, and posts match_id through
     * getInfoandScorecard. enqueue returns at once, and the result arrives later in onResponse or
     * onFailure. On success the info block is revealed and the spinner is hidden. Otherwise both
     * are hidden.
     */
    public void GetMatchInfo() {
        circularProgressView.setVisibility(View.VISIBLE);
        circularProgressView.startAnimation();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(ApiInterface.BASE_URL).addConverterFactory(GsonConverterFactory.create()).build();
        ApiInterface api = retrofit.create(ApiInterface.class);
        Map<String, String> data = new HashMap<>();
        data.put("match_id",id);
        Call<LiveMatchesInfoandSCPojo> call = api.getInfoandScorecard(data);
        call.enqueue(new Callback<LiveMatchesInfoandSCPojo>() {
            @Override
            public void onResponse(Call<LiveMatchesInfoandSCPojo> call, Response<LiveMatchesInfoandSCPojo> response) {
                // A non-2xx response is handled as a failure.
                if (response.isSuccessful()) {
                    llMainInfo.setVisibility(View.VISIBLE);
                    circularProgressView.setVisibility(View.GONE);
                    // Every field is read through the chain body, data, score. A response body
                    // missing any link on the path to a value would throw here.
                    tvMatch.setText(response.body().getData().getScore().getSubtitle());
                    // The date and the time both come from the same datestart string, through two
                    // helpers that parse it differently.
                    tvDate.setText(getDate(response.body().getData().getScore().getMatch().getDatestart()));
                    tvTime.setText(getTime(response.body().getData().getScore().getMatch().getDatestart()));
                    tvUmpires.setText(response.body().getData().getScore().getUmpires());

                    tvReferee.setText(response.body().getData().getScore().getReferee());
                    tvSeries.setText(response.body().getData().getScore().getMatch().getTitle());
                    tvToss.setText(response.body().getData().getScore().getToss().getText());
                    tvTeam1.setText(response.body().getData().getScore().getTeam1().getName());
                    tvTeam2.setText(response.body().getData().getScore().getTeam2().getName());
                    tvStadium.setText(response.body().getData().getScore().getVenue().getName());
                    // Name and location are joined as "Stadium, City".
                    tvVenue.setText(response.body().getData().getScore().getVenue().getName()+", "+response.body().getData().getScore().getVenue().getLocation());
                    tvCity.setText(response.body().getData().getScore().getVenue().getLocation());
                    // Saved for the team and series click handlers, which have no other source for
                    // these ids.
                    id_team1 =response.body().getData().getScore().getTeam1().getTeamId();
                    team1Name = response.body().getData().getScore().getTeam1().getName();
                    id_team2 = response.body().getData().getScore().getTeam2().getTeamId();
                    team2Name = response.body().getData().getScore().getTeam2().getName();
                    cid = response.body().getData().getScore().getMatch().getCid();
                } else {
                    circularProgressView.setVisibility(View.GONE);
                    llMainInfo.setVisibility(View.GONE);
                }
            }
            // A network or conversion failure, like an error status, hides both the spinner and the
            // info block and shows no message.
            @Override
            public void onFailure(Call<LiveMatchesInfoandSCPojo> call, Throwable t) {
                circularProgressView.setVisibility(View.GONE);
                llMainInfo.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Parses only the leading yyyy-MM-dd part, since SimpleDateFormat.parse stops after the
     * pattern and ignores trailing text such as a time of day. It then prints the day as
     * dd-MMM-yyyy. No locale is passed, so the month abbreviation follows the device locale.
     */
    private String getDate(String DateTime){
        // Returned unchanged when parsing throws for any reason, null input included, because the
        // catch block is empty.
        String stringDate = "00-00-0000 00:00";
        try {
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
            // The parsed date is midnight UTC, so it is formatted in UTC too: in the device zone it
            // would move to the previous day in zones west of UTC.
            simpleDateFormat1.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date my_date = simpleDateFormat1.parse(DateTime);
            SimpleDateFormat simpleDateFormatnew = new SimpleDateFormat("dd-MMM-yyyy");
            simpleDateFormatnew.setTimeZone(TimeZone.getTimeZone("UTC"));
            stringDate = simpleDateFormatnew.format(my_date);
        }
        catch (Exception e)
        {}
        return stringDate;
    }
    /**
     * Reads the full timestamp as UTC and prints the hour in the device's default zone, in 12-hour
     * form. Locale.US keeps the AM/PM marker in English. For example, 14:30:00 UTC on a device at
     * UTC+05:30 prints "08:00 PM".
     */
    private String getTime(String DateTime){
        // A string missing the seconds part fails the pattern and returns this fallback unchanged.
        String stringDate = "00-00-0000 00:00";
        try {
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            simpleDateFormat1.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date my_date = simpleDateFormat1.parse(DateTime);
            SimpleDateFormat simpleDateFormatnew = new SimpleDateFormat("hh:mm aa", Locale.US);
            simpleDateFormatnew.setTimeZone(TimeZone.getDefault());
            stringDate = simpleDateFormatnew.format(my_date);
        }
        catch (Exception e)
        {   }
        return stringDate;
    }
}
