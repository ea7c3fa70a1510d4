/*
 * Maps each Overs entry to one inflated row, copying into text views the over number, its run
 * total, six ball slots, the pair of batsmen and the bowler. Positions index straight into the
 * list given to the constructor, which is kept by reference.
 */
package com.belnovex.livescore.Adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnovex.livescore.Helpers.Overs;
import com.belnovex.livescore.R;

import java.util.List;

/**
 * One row per over: over number and runs, the six balls, the batsmen and the bowler.
 */
public class OversAdapter extends BaseAdapter {
    Context context;
    List<Overs> oversList;

    /**
     * context must be an Activity, because getView casts it to get the inflater.
     */
    public OversAdapter(Context context, List<Overs> oversList) {
        this.context = context;
        this.oversList = oversList;
    }

    @Override
    public int getCount() {
        return oversList.size();
    }

    @Override
    public Object getItem(int position) {
        return oversList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated per call without convertView, so none is reused and every view below
        // is filled each time.
        @SuppressLint("ViewHolder") View view = ((Activity) context).getLayoutInflater().inflate(R.layout.overs_custom_layout, parent, false);
        Overs overs = oversList.get(position);

        TextView tvOver = (TextView) view.findViewById(R.id.tvOver);
        TextView tvRuns = (TextView) view.findViewById(R.id.tvRuns);
        TextView tvBall1 = (TextView) view.findViewById(R.id.tvBall1);
        TextView tvBall2 = (TextView) view.findViewById(R.id.tvBall2);
        TextView tvBall3 = (TextView) view.findViewById(R.id.tvBall3);
        TextView tvBall4 = (TextView) view.findViewById(R.id.tvBall4);
        TextView tvBall5 = (TextView) view.findViewById(R.id.tvBall5);
        TextView tvBall6 = (TextView) view.findViewById(R.id.tvBall6);
        TextView tvBatsmen = (TextView) view.findViewById(R.id.tvBatsmen);
        TextView tvBowler = (TextView) view.findViewById(R.id.tvBowler);

        // Over 7 with 12 runs shows "Over 7" and "12 runs".
        tvOver.setText("Over " + overs.getOver());
        tvRuns.setText(overs.getRuns() + " runs");
        // There are exactly six ball slots, and each takes its getter's text as it stands.
        tvBall1.setText(overs.getBall1());
        tvBall2.setText(overs.getBall2());
        tvBall3.setText(overs.getBall3());
        tvBall4.setText(overs.getBall4());
        tvBall5.setText(overs.getBall5());
        tvBall6.setText(overs.getBall6());
        // Batsmen "X" and "Y" read as "X & Y".
        tvBatsmen.setText(overs.getBat1() + " & " + overs.getBat2());
        tvBowler.setText(overs.getBowler());
        return view;
    }
}
