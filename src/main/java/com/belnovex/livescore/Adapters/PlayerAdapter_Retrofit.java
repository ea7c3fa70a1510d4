/*
 * Shows a team's players as rows of name and playing role, and puts a click listener on each row
 * that starts PlayerInfoActivity. Each row's listener captures the player object taken when
 * getView ran, so a tap opens the player shown in that row. getCount, getItem and getView all read
 * the list given to the constructor in place.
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

import com.belnovex.livescore.HelpersRetrofit.TeamsDetailActivity_Players_Player;
import com.belnovex.livescore.PlayerInfoActivity;
import com.belnovex.livescore.R;

import java.util.List;

/**
 * Lists a team's players. Tapping a row opens PlayerInfoActivity for that player.
 */
public class PlayerAdapter_Retrofit extends BaseAdapter {
    List<TeamsDetailActivity_Players_Player> playersList;
    Context context;

    /**
     * context must be an Activity: getView casts it to get the inflater, and the listener uses it
     * to start the activity.
     */
    public PlayerAdapter_Retrofit(Context context, List<TeamsDetailActivity_Players_Player> playersList) {
        this.playersList = playersList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return playersList.size();
    }

    @Override
    public Object getItem(int position) {
        return playersList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater;
        inflater = ((Activity) context).getLayoutInflater();
        // Each call inflates a fresh row and ignores convertView, so every new row gets its own
        // new listener.
        @SuppressLint("ViewHolder") View view = inflater.inflate(R.layout.player_custom_layout, parent, false);
        // Declared final so the anonymous listener below can capture it.
        final TeamsDetailActivity_Players_Player player = playersList.get(position);

        TextView tvPlayer = (TextView) view.findViewById(R.id.tvPlayer);
        TextView tvRole = (TextView) view.findViewById(R.id.tvRole);

        tvPlayer.setText(player.getName());
        tvRole.setText(player.getPlayingRole());

        // "player" and "pid" are the keys PlayerInfoActivity and its tabs read.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PlayerInfoActivity.class);
                intent.putExtra("player", player.getName());
                intent.putExtra("pid", player.getPid());
                context.startActivity(intent);
            }
        });

        return view;
    }
}
