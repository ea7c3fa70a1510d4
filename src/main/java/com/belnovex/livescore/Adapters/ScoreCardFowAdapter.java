package com.belnovex.livescore.Adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnovex.livescore.InfoScoreCardHelper.Fow;
import com.belnovex.livescore.R;

import java.util.List;

/**
 * Fall-of-wicket rows of one scorecard innings: the score and over at each wicket and the batsman
 * out. Like the batting and bowling rows, the first row carries the column titles.
 */
public class ScoreCardFowAdapter extends BaseAdapter {
    List<Fow> fowList;
    Context context;

    public ScoreCardFowAdapter(Context context, List<Fow> fowList) {
        this.fowList = fowList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return fowList.size();
    }

    @Override
    public Object getItem(int position) {
        return fowList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        @SuppressLint("ViewHolder") View view = inflater.inflate(R.layout.custom_score_card3, parent, false);
        Fow fow = fowList.get(position);

        LinearLayout ll1 = (LinearLayout) view.findViewById(R.id.ll1);
        if (position >= 1) {
            ll1.setVisibility(View.GONE);
        }

        TextView tvScore = (TextView) view.findViewById(R.id.tvScore);
        TextView tvName = (TextView) view.findViewById(R.id.tvName);
        TextView tvOver = (TextView) view.findViewById(R.id.tvOver);

        // "45-2" is the team's score when the second wicket fell.
        tvScore.setText(fow.getScoreAtDismissal() + "-" + fow.getNumber());
        tvName.setText(fow.getName());
        tvOver.setText(fow.getOversAtDismissal());
        return view;
    }
}
