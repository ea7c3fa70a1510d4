/*
 * Backs the teams list: getView puts each TeamsActivity_TeamsDatum's title in a row and gives the
 * row a click listener that opens TeamsDetailActivity for that team.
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
import android.widget.TextView;

import com.belnovex.livescore.HelpersRetrofit.TeamsActivity_TeamsDatum;
import com.belnovex.livescore.R;
import com.belnovex.livescore.TeamsDetailActivity;

import java.util.List;

/**
 * One row per team; a tap opens the team's screen with its id and name.
 */
public class TeamsAdapter_Retrofit extends BaseAdapter {
    List<TeamsActivity_TeamsDatum> teamsList;
    /**
     * Must be an Activity: it is cast to one for the inflater, and it is also the context the
     * detail screen is started from.
     */
    Context context;

    public TeamsAdapter_Retrofit(Context context, List<TeamsActivity_TeamsDatum> teamsList) {
        this.teamsList = teamsList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return teamsList.size();
    }

    @Override
    public Object getItem(int position) {
        return teamsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it is not tied to a team and shifts if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        @SuppressLint("ViewHolder") View view = inflater.inflate(R.layout.teams_custom_layout, parent, false);
        // final so the click listener can capture it; each row's listener keeps its own team, not
        // the position.
        final TeamsActivity_TeamsDatum team = teamsList.get(position);

        TextView tvTeam = (TextView) view.findViewById(R.id.tvTeam);
        tvTeam.setText(team.getTitle());

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is an Activity, so no new-task flag is needed to start from it.
                Intent intent = new Intent(context, TeamsDetailActivity.class);
                // The tid goes under "id" and the title under "title"; a receiver must read these
                // exact keys.
                intent.putExtra("id", team.getTid());
                intent.putExtra("title", team.getTitle());
                context.startActivity(intent);
            }
        });
        return view;
    }
}
