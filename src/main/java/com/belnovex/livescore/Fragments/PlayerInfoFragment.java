/*
 * Shows one player's profile, looked up by id. onCreateView reads the "pid" extra from the hosting
 * PlayerInfoActivity's intent, binds every view into a field and then calls GetPlayerInfo.
 * GetPlayerInfo shows the spinner and sends an asynchronous Retrofit request keyed by "player_id".
 * Its callback either fills the text views, loads the picture with Picasso and derives the age
 * from the date of birth through getAge, or hides the content and shows "NO INTERNET". The fields
 * must be bound before GetPlayerInfo runs, because both it and its callback read them.
 */
package com.belnovex.livescore.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnovex.livescore.Apis.ApiInterface;
import com.belnovex.livescore.Helpers.MyApplication4;
import com.belnovex.livescore.HelpersRetrofit.PlayerInfoActivity_Pojo;
import com.belnovex.livescore.PlayerInfoActivity;
import com.belnovex.livescore.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.squareup.picasso.Picasso;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PlayerInfoFragment extends Fragment {

    /**
     * Player id taken from the activity intent; GetPlayerInfo sends it as the "player_id" request
     * field.
     */
    String pid;
    TextView tvPlayer,tvBd,tvAge,tvBp,tvH,tvW,tvPr, tvBs, tvB, tvC, tvSn, tvMessage;
    ImageView ivPlayer;
    CircularProgressView circularProgressView;
    LinearLayout llMain;


    public PlayerInfoFragment() {
    }


    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_player_info, container, false);

        // The host must be a PlayerInfoActivity whose intent carries extras; otherwise the cast or
        // the getExtras() chain throws before any view is bound.
        pid = ((PlayerInfoActivity)getActivity()).getIntent().getExtras().getString("pid");

        ivPlayer =(ImageView)view.findViewById(R.id.ivPlayer);
        tvPlayer =(TextView)view.findViewById(R.id.tvPlayer);
        tvBd =(TextView)view.findViewById(R.id.tvBd);
        tvAge =(TextView)view.findViewById(R.id.tvAge);
        tvBp =(TextView)view.findViewById(R.id.tvBp);
        tvH =(TextView)view.findViewById(R.id.tvH);
        tvW =(TextView)view.findViewById(R.id.tvW);
        tvPr =(TextView)view.findViewById(R.id.tvPr);
        tvBs =(TextView)view.findViewById(R.id.tvBs);
        tvB =(TextView)view.findViewById(R.id.tvB);
        tvC =(TextView)view.findViewById(R.id.tvC);
        tvSn =(TextView)view.findViewById(R.id.tvSn);
        tvMessage =(TextView)view.findViewById(R.id.tvMessage);
        llMain =(LinearLayout)view.findViewById(R.id.llMain);
        circularProgressView = (CircularProgressView)view.findViewById(R.id.circularProgressView);

        // Called last so every field it and its callback touch is already bound.
        GetPlayerInfo();
        return view;
    }

    public void GetPlayerInfo(){

        circularProgressView.setVisibility(View.VISIBLE);
        circularProgressView.startAnimation();
        // A fresh Retrofit instance is built on each call, and Gson turns the JSON body into a
        // PlayerInfoActivity_Pojo.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiInterface.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();


        ApiInterface apiInterface = retrofit.create(ApiInterface.class);

        Map<String, String> data = new HashMap<>();
        data.put("player_id", pid);

        Call<PlayerInfoActivity_Pojo> call = apiInterface.getPlayerInfo(data);
        // enqueue sends the request off the main thread, and on Android Retrofit hands the
        // callbacks back on the main thread, so they may touch views directly.
        call.enqueue(new Callback<PlayerInfoActivity_Pojo>() {
            @Override
            public void onResponse(Call<PlayerInfoActivity_Pojo> call, Response<PlayerInfoActivity_Pojo> response) {

                // The profile is shown only when the HTTP status is 2xx and MyApplication4 reports
                // the activity as visible; either failing falls to the else branch.
                if (response.isSuccessful() && MyApplication4.isActivityVisible()) {

                    llMain.setVisibility(View.VISIBLE);
                    circularProgressView.setVisibility(View.GONE);

                    // The profile fields sit two getData() levels below the response body.
                    tvPlayer.setText(response.body().getData().getData().getName());
                    tvBd.setText(response.body().getData().getData().getDob());
                    // tvBp and tvC are always set to empty text; no response field is shown in
                    // them.
                    tvBp.setText("");
                    tvC.setText("");
                    tvPr.setText(response.body().getData().getData().getPlayingRole());
                    tvBs.setText(response.body().getData().getData().getBattingStyle());
                    tvB.setText(response.body().getData().getData().getBowlingStyle());
                    tvSn.setText(response.body().getData().getData().getShortName());


                    // The picture is loaded only for a non-null, non-empty URL; otherwise ivPlayer
                    // keeps whatever the layout gives it.
                    if (response.body().getData().getData().getPicture() != null && !response.body().getData().getData().getPicture().equals("")) {
                        Picasso.with(getActivity()).load(response.body().getData().getData().getPicture()).into(ivPlayer);
                    }
                    if (response.body().getData().getData().getDob() != null && !response.body().getData().getData().getDob().equals("")) {
                        // A "yyyy-MM-dd" value split on "-" yields three parts, read in order as
                        // year, month and day; tvAge is left unchanged when the date of birth is
                        // null or empty.
                        String[] seperated = response.body().getData().getData().getDob().split("-");
                        tvAge.setText(getAge(Integer.parseInt(seperated[0]),Integer.parseInt(seperated[1]),Integer.parseInt(seperated[2]))+" Years");
                    }

                } else {
                    // An error status, or MyApplication4 reporting the activity as not visible,
                    // ends as onFailure does.
                    circularProgressView.setVisibility(View.GONE);
                    llMain.setVisibility(View.GONE);
                    tvMessage.setText("NO INTERNET");
                }

            }

            @Override
            public void onFailure(Call<PlayerInfoActivity_Pojo> call, Throwable t) {

                circularProgressView.setVisibility(View.GONE);
                llMain.setVisibility(View.GONE);
                tvMessage.setText("NO INTERNET");

            }
        });

    }

    /**
     * Whole years between the given date and now. The year difference drops by one while today's
     * month and day are still before the birth month and day. For example, a difference of 30 gives 29.
     */
    private String getAge(int year, int month, int day){
        // Both calendars start at the current moment; only dob's year, month and day are
        // overwritten next, and the comparison below reads only those fields.
        Calendar dob = Calendar.getInstance();
        Calendar today = Calendar.getInstance();

        // month counts from 1 as in "yyyy-MM-dd"; Calendar counts months from 0.
        dob.set(year, month - 1, day);

        // The raw year difference is corrected below when this year's birthday has not yet come.
        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);

        // && binds tighter than ||, so this reads "earlier month, or same month and earlier day";
        // on the birthday itself the full difference stands.
        if (today.get(Calendar.MONTH) < dob.get(Calendar.MONTH) || today.get(Calendar.MONTH) == dob.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH)){
            age--;
        }

        return Integer.toString(age);
    }

}
