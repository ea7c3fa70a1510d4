/*
 * Shows a list of Highlight entries, inflating one row per entry and filling it from the entry at
 * the same position. The list is kept by reference, and getView builds the over label and the
 * players line by string concatenation.
 */
package com.belnovex.livescore.Adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnovex.livescore.Helpers.Highlight;
import com.belnovex.livescore.R;

import java.util.List;

/**
 * One row per highlight: over.ball, what the ball gave, bowler to batsman and the commentary.
 */
public class HighlightAdapter extends BaseAdapter {
    Context context;
    List<Highlight> highlightList;

    /**
     * context must be an Activity, because getView casts it to reach the layout inflater.
     */
    public HighlightAdapter(Context context, List<Highlight> highlightList) {
        this.context = context;
        this.highlightList = highlightList;
    }

    @Override
    public int getCount() {
        return highlightList.size();
    }

    @Override
    public Object getItem(int position) {
        return highlightList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not used, so every field below is
        // set fresh each time.
        @SuppressLint("ViewHolder") View view = ((Activity) context).getLayoutInflater().inflate(R.layout.highlight_custom_layout, parent, false);
        Highlight highlight = highlightList.get(position);

        TextView tvOver = (TextView) view.findViewById(R.id.tvOver);
        TextView tvScore = (TextView) view.findViewById(R.id.tvScore);
        TextView tvPlayers = (TextView) view.findViewById(R.id.tvPlayers);
        TextView tvCommentary = (TextView) view.findViewById(R.id.tvCommentary);

        // Overs 12 and balls 3 give "12.3".
        tvOver.setText(highlight.getOvers() + "." + highlight.getBalls());
        tvScore.setText(highlight.getScores());
        // A bowler "A" and a batsman "B" read as "A to B".
        tvPlayers.setText(highlight.getBowler() + " to " + highlight.getBatsmen());
        tvCommentary.setText(highlight.getCommentary());
        return view;
    }
}
