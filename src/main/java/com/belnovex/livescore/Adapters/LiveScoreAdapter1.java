package com.belnovex.livescore.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnovex.livescore.LiveScore.LiveScorePojo.Commentary;
import com.belnovex.livescore.LiveScore.LiveScorePojo.Player;
import com.belnovex.livescore.R;

import java.util.List;

/**
 * The commentary rows of the live screen, newest first: a delivery shows "over.ball", its score
 * and "bowler to batsman, commentary"; the end of an over shows the runs in it and the batting
 * side's score.
 */
public class LiveScoreAdapter1 extends BaseAdapter {
    Context context;
    List<Commentary> commentaryList;
    List<Player> playerList;
    String teamBatting;

    /**
     * overEnd is the newest entry's event as the live screen passes it ("overend" or "123"); each
     * row reads its own event, so it is not kept.
     */
    public LiveScoreAdapter1(Context context, List<Commentary> commentaryList, List<Player> playerList,
                             String teamBatting, String overEnd) {
        this.context = context;
        this.commentaryList = commentaryList;
        this.playerList = playerList;
        this.teamBatting = teamBatting;
    }

    @Override
    public int getCount() {
        return commentaryList.size();
    }

    @Override
    public Object getItem(int i) {
        return commentaryList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Commentary commentary = commentaryList.get(i);
        if (commentary.getEvent().equals("overend")) {
            view = LayoutInflater.from(context).inflate(R.layout.live_over_end_row, viewGroup, false);
            TextView tvOverEnd = view.findViewById(R.id.tvOverEnd);
            TextView tvTeamScore = view.findViewById(R.id.tvTeamScore);
            tvOverEnd.setText("End of over " + commentary.getOver() + " (" + commentary.getRuns() + " runs)");
            tvTeamScore.setText(teamBatting + " " + commentary.getScore());
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.live_commentary_row, viewGroup, false);
            TextView tvOverBall = view.findViewById(R.id.tvOverBall);
            TextView tvScore = view.findViewById(R.id.tvScore);
            TextView tvCommentary = view.findViewById(R.id.tvCommentary);
            tvOverBall.setText(commentary.getOver() + "." + commentary.getBall());
            tvScore.setText(commentary.getScore());
            if (commentary.getEvent().equals("wicket")) {
                tvScore.setBackgroundResource(R.drawable.texview_design_w);
            }
            tvCommentary.setText(getName(commentary.getBowlerId()) + " to " + getName(commentary.getBatsmanId())
                    + ", " + commentary.getCommentary());
        }
        return view;
    }

    /** The short name of the player with this pid, as the summary lists them. */
    private String getName(String pid) {
        for (Player player : playerList) {
            if (player.getPid().equals(pid)) {
                return player.getShortName();
            }
        }
        return "";
    }
}
