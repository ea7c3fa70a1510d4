/*
 * Lists bowlers in a score card. Each row shows name, overs, maidens, runs conceded, wickets and
 * economy, and tapping a name opens PlayerInfoActivity for that bowler. The first row is the only
 * one that keeps ll1 of custom_score_card2 showing, so that section appears once, above the
 * others. The list is referenced rather than copied by this class, and each getView call inflates
 * a new row.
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

public class ScoreCardBowlerAdapter3 extends BaseAdapter {
    List<Bowler> scoreCardList;
    /**
     * Must be an Activity, because getView casts it for the inflater and it also launches the
     * player screen.
     */
    Context context;

    public ScoreCardBowlerAdapter3(Context context, List<Bowler> scoreCardList) {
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

        // Each row is built fresh, so hiding ll1 for positions 1 and up cannot carry over into row
        // 0, and nothing needs to show it again.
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

        // Only the name view is clickable. The intent carries this row's name as "player" and
        // getBowlerId() as "pid".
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
