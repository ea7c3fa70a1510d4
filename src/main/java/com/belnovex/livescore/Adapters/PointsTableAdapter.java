/*
 * Supplies the rows of a points table list. Each row shows a team's code, played, won, lost,
 * points and net run rate, plus a flag image that Picasso loads in the background. The list passed
 * in is held by reference, and getCount follows its size. Every getView call inflates a fresh row
 * from points_table_custom_layout without reusing convertView.
 */
package com.belnovex.livescore.Adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnovex.livescore.HelpersRetrofit.PointTable_Datum;
import com.belnovex.livescore.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PointsTableAdapter extends BaseAdapter {
    List<PointTable_Datum> pointsTableList;
    /**
     * Has to be an Activity, because getView casts it to reach getLayoutInflater; any other
     * Context makes that cast throw ClassCastException.
     */
    Context context;

    public PointsTableAdapter(Context context, List<PointTable_Datum> pointsTableList) {
        this.pointsTableList = pointsTableList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return pointsTableList.size();
    }

    @Override
    public Object getItem(int position) {
        return pointsTableList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the row id, so ids shift when entries are inserted or removed ahead
        // of a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater;
        inflater = ((Activity)context).getLayoutInflater();
        @SuppressLint("ViewHolder") View view = inflater.inflate(R.layout.points_table_custom_layout, parent, false);

        final PointTable_Datum pointsTable = pointsTableList.get(position);

        TextView tvTeam = (TextView) view.findViewById(R.id.tvTeam);
        TextView tvMatch = (TextView) view.findViewById(R.id.tvMatch);
        TextView tvWin = (TextView) view.findViewById(R.id.tvWin);
        TextView tvLose = (TextView) view.findViewById(R.id.tvLose);
        TextView tvPoints = (TextView) view.findViewById(R.id.tvPoints);
        TextView tvNRR = (TextView) view.findViewById(R.id.tvNRR);
        ImageView ivTeam = (ImageView) view.findViewById(R.id.ivTeam);


        tvTeam.setText(pointsTable.getTeamCode());
        tvMatch.setText(pointsTable.getPlayed());
        tvWin.setText(pointsTable.getWin());
        tvLose.setText(pointsTable.getLoss());
        tvPoints.setText(pointsTable.getPoints());
        tvNRR.setText(pointsTable.getNrr());

        // getFlag() must not be null or equals throws. An empty flag skips the Picasso load, and
        // ivTeam keeps whatever the layout gives it.
        if (!pointsTable.getFlag().equals("")) {
            Picasso.with(context).load(pointsTable.getFlag()).into(ivTeam);
        }

        return view;
    }
}
