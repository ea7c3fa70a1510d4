/*
 * Lists one innings' batsmen in a score card. Each row shows name, dismissal, runs, balls, fours,
 * sixes and strike rate, and tapping the name opens PlayerInfoActivity for that batsman. Only the
 * first row keeps the ll1 section of custom_score_card1 visible; later rows hide it, so its
 * contents appear once at the top. The caller's list is held by reference, and each getView call
 * inflates a fresh row.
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

import com.belnovex.livescore.InfoScoreCardHelper.Batsman;
import com.belnovex.livescore.PlayerInfoActivity;
import com.belnovex.livescore.R;

import java.util.List;

public class ScoreCardBatAdapter extends BaseAdapter {
    List<Batsman> batsmanList;
    /**
     * Must be an Activity, because getView casts it for the inflater and it also launches the
     * player screen.
     */
    Context context;

    public ScoreCardBatAdapter(Context context, List<Batsman> batsmanList) {
        this.batsmanList = batsmanList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return batsmanList.size();
    }

    @Override
    public Object getItem(int position) {
        return batsmanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater;
        inflater = ((Activity) context).getLayoutInflater();
        @SuppressLint("ViewHolder") View view = inflater.inflate(R.layout.custom_score_card1, parent, false);
        final Batsman batsman = batsmanList.get(position);

        LinearLayout ll1 = (LinearLayout) view.findViewById(R.id.ll1);

        // Rows are never recycled, so hiding ll1 here cannot carry over to row 0, and nothing has
        // to set it back to VISIBLE. Position 0 shows ll1, while positions 1 and up drop it from
        // the layout.
        if (position>=1) {
            ll1.setVisibility(View.GONE);
        }

        TextView tvBatsmen = (TextView) view.findViewById(R.id.tvBatsmen);
        TextView tvOut = (TextView) view.findViewById(R.id.tvOut);
        TextView tvRun = (TextView) view.findViewById(R.id.tvRun);
        TextView tvBall = (TextView) view.findViewById(R.id.tvBall);
        TextView tv4s = (TextView) view.findViewById(R.id.tv4s);
        TextView tv6s = (TextView) view.findViewById(R.id.tv6s);
        TextView tvSr = (TextView) view.findViewById(R.id.tvSr);

        tvBatsmen.setText(batsman.getPlayerName());
        tvOut.setText(batsman.getHowOut());
        tvRun.setText(batsman.getRuns());
        tvBall.setText(batsman.getBallsFaced());
        tv4s.setText(batsman.getFours());
        tv6s.setText(batsman.getSixes());
        tvSr.setText(batsman.getStrikeRate());



        // Only the name text responds to taps, not the whole row. The intent carries the display
        // name as "player" and the batsman's id as "pid".
        tvBatsmen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PlayerInfoActivity.class);
                intent.putExtra("player", batsman.getPlayerName());
                intent.putExtra("pid", batsman.getBatsmanId());
                context.startActivity(intent);
            }
        });

        return view;
    }
}
