/*
 * Shows a score card's bowlers one per row: name, overs, maidens, runs given, wickets and economy
 * rate. Tapping a name opens PlayerInfoActivity with that bowler's name and id. ll1 in
 * custom_score_card2 is left visible on the first row only, so its contents appear once at the
 * top. The adapter holds the caller's list by reference and inflates a fresh row for each getView
 * call.
 */
package com.belnovex.livescore.Adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnovex.livescore.InfoScoreCardHelper.Bowler;
import com.belnovex.livescore.PlayerInfoActivity;
import com.belnovex.livescore.R;

import java.util.List;

public class ScoreCardBowlerAdapter1 extends BaseAdapter {
    List<Bowler> scoreCardList;
    /**
     * Must be an Activity, since getView casts it to reach getLayoutInflater and uses it to start
     * PlayerInfoActivity.
     */
    Context context;

    public ScoreCardBowlerAdapter1(Context context, List<Bowler> scoreCardList) {
        this.scoreCardList = scoreCardList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return scoreCardList.size();
    }

    @Override
    public Object getItem(int position) {
        return scoreCardList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater;
        inflater = ((Activity)context).getLayoutInflater();
        @SuppressLint("ViewHolder") View view = inflater.inflate(R.layout.custom_score_card2, parent, false);
        final Bowler bowler = scoreCardList.get(position);

        LinearLayout ll1 = (LinearLayout) view.findViewById(R.id.ll1);

        // No convertView is reused, so hiding ll1 here stays with this row, and row 0 keeps it
        // visible without being reset.
        if (position>=1) {
            ll1.setVisibility(View.GONE);
        }

        TextView tvBowler = (TextView) view.findViewById(R.id.tvBowler);
        TextView tvOver = (TextView) view.findViewById(R.id.tvOver);
        TextView tvMaiden = (TextView) view.findViewById(R.id.tvMaiden);
        TextView tvRun = (TextView) view.findViewById(R.id.tvRun);
        TextView tvWicket = (TextView) view.findViewById(R.id.tvWicket);
        TextView tvEr = (TextView) view.findViewById(R.id.tvEr);

        tvBowler.setText(bowler.getPlayerName());
        tvOver.setText(bowler.getOvers());
        tvMaiden.setText(bowler.getMaidens());
        tvRun.setText(bowler.getRunsConceded());
        tvWicket.setText(bowler.getWickets());
        tvEr.setText(bowler.getEcon());

        // The listener is on tvBowler alone and captures this row's bowler. It sends the name as
        // "player" and the bowler id as "pid".
        tvBowler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PlayerInfoActivity.class);
                intent.putExtra("player", bowler.getPlayerName());
                intent.putExtra("pid", bowler.getBowlerId());
                context.startActivity(intent);
            }
        });

        return view;
    }
}
