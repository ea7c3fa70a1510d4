/*
 * Fills one inflated row per Ranking entry with its rank, name, detail and rating text. The
 * adapter reads the list given to the constructor in place, and a row's position serves as both
 * its index in that list and its id.
 */
package com.belnovex.livescore.Adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnovex.livescore.Helpers.Ranking;
import com.belnovex.livescore.R;

import java.util.ArrayList;

/**
 * One row per ranked team or player: rank, name, detail (points for a team, team for a player)
 * and rating.
 */
public class RankingAdapter extends BaseAdapter {
    ArrayList<Ranking> rankingArrayList;
    Context context;

    /**
     * context must be an Activity, since getView casts it to get the inflater.
     */
    public RankingAdapter(Context context, ArrayList<Ranking> rankingArrayList) {
        this.context = context;
        this.rankingArrayList = rankingArrayList;
    }

    @Override
    public int getCount() {
        return rankingArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return rankingArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater;
        inflater = ((Activity) context).getLayoutInflater();
        // A new row is inflated on every call and convertView is unused, so no text from an
        // earlier row can remain.
        @SuppressLint("ViewHolder") View view = inflater.inflate(R.layout.ranking_custom_layout, parent, false);

        Ranking ranking = rankingArrayList.get(position);

        TextView tvRank = (TextView) view.findViewById(R.id.tvRank);
        TextView tvName = (TextView) view.findViewById(R.id.tvName);
        TextView tvDetail = (TextView) view.findViewById(R.id.tvDetail);
        TextView tvRating = (TextView) view.findViewById(R.id.tvRating);

        tvRank.setText(ranking.getRank());
        tvName.setText(ranking.getName());
        // The detail is shown as given, so whether it holds points or a team depends only on how
        // the Ranking was built.
        tvDetail.setText(ranking.getDetail());
        tvRating.setText(ranking.getRating());

        return view;
    }
}
