/*
 * Backs a list view with finished matches: the list view asks for the count and for rows, and
 * getView binds one ScheduleActivity_ScheduleDatum to a row of team names, scores and result. The
 * list is kept by reference, not copied.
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

import com.belnovex.livescore.HelpersRetrofit.ScheduleActivity_ScheduleDatum;
import com.belnovex.livescore.R;

import java.util.List;

/**
 * Lists a team's finished matches: both teams with their scores, and the result.
 */
public class TeamResultAdapter_Retrofit extends BaseAdapter {
    /**
     * Held as passed and never null-checked, so a null list makes getCount throw.
     */
    List<ScheduleActivity_ScheduleDatum> resultsList;
    /**
     * Must be an Activity: getView casts it to get a layout inflater, so any other Context throws
     * ClassCastException.
     */
    Context context;

    public TeamResultAdapter_Retrofit(Context context, List<ScheduleActivity_ScheduleDatum> resultsList) {
        this.resultsList = resultsList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return resultsList.size();
    }

    @Override
    public Object getItem(int position) {
        return resultsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is its position, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater;
        inflater = ((Activity) context).getLayoutInflater();
        // attachToRoot is false, so the row takes the list's layout params without being added to
        // it; the list view adds it itself.
        @SuppressLint("ViewHolder") View view = inflater.inflate(R.layout.team_result_custom_layout, parent, false);
        ScheduleActivity_ScheduleDatum match = resultsList.get(position);

        TextView tvTeam1 = (TextView) view.findViewById(R.id.tvTeam1);
        TextView tvTeam2 = (TextView) view.findViewById(R.id.tvTeam2);
        TextView tvScore1 = (TextView) view.findViewById(R.id.tvScore1);
        TextView tvScore2 = (TextView) view.findViewById(R.id.tvScore2);
        TextView tvStatus = (TextView) view.findViewById(R.id.tvStatus);

        tvTeam1.setText(match.getTeam1Name());
        tvTeam2.setText(match.getTeam2Name());
        tvScore1.setText(match.getTeam1Score());
        tvScore2.setText(match.getTeam2Score());
        tvStatus.setText(match.getMatchResult());
        return view;
    }
}
