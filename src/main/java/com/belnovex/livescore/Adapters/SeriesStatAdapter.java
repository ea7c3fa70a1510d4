/*
 * Renders stat entries as header rows or stat rows, and for stat rows wires a tap to the matching
 * detail screen. The category string drives both choices: a header prints it, and a stat row uses
 * it to pick the activity. A tap sends the cell's stat type, title, series id and subtitle as
 * extras, so the chosen activity gets all of its inputs from that cell.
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

import com.belnovex.livescore.Helpers.SeriesListCell;
import com.belnovex.livescore.R;
import com.belnovex.livescore.StatDetailBatActivity;
import com.belnovex.livescore.StatDetailBowlActivity;

import java.util.ArrayList;

/**
 * Stat types under Batting, Bowling and Team headers; a stat header carries its label in the
 * category. A Batting or Bowling row opens that stat's table; Team rows have no table screen.
 */
public class SeriesStatAdapter extends BaseAdapter {
    ArrayList<SeriesListCell> statList;
    Context context;

    /**
     * context must be an Activity: getView casts it for the inflater, and the listener uses it to
     * start the activity.
     */
    public SeriesStatAdapter(Context context, ArrayList<SeriesListCell> statList) {
        this.statList = statList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return statList.size();
    }

    @Override
    public Object getItem(int position) {
        return statList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        final SeriesListCell cell = statList.get(position);

        // There is no isEnabled override, so header rows stay enabled under BaseAdapter's default;
        // they simply get no listener.
        if (cell.isSectionHeader()) {
            @SuppressLint("ViewHolder") View view = inflater.inflate(R.layout.section_header_custom_layout, parent, false);
            TextView tvHeader = (TextView) view.findViewById(R.id.tvHeader);
            tvHeader.setText(cell.getCategory());
            return view;
        }

        @SuppressLint("ViewHolder") View view = inflater.inflate(R.layout.series_stat_custom_layout, parent, false);
        TextView tvStat = (TextView) view.findViewById(R.id.tvStat);
        tvStat.setText(cell.getTitle());

        // Declared final so the listener can capture it; the category must not be null, because
        // equals is called on it.
        final Class<?> detailActivity;
        if (cell.getCategory().equals("Batting")) {
            detailActivity = StatDetailBatActivity.class;
        } else if (cell.getCategory().equals("Bowling")) {
            detailActivity = StatDetailBowlActivity.class;
        } else {
            // Any other category, such as "Team", leaves the row without a listener, so a tap on
            // it does nothing.
            return view;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, detailActivity);
                intent.putExtra("stat_type", cell.getStat_type());
                intent.putExtra("title", cell.getTitle());
                intent.putExtra("series_id", cell.getSeries_id());
                // The cell's subtitle travels as the "format" extra, so stat cells must carry the
                // format there.
                intent.putExtra("format", cell.getSubtitle());
                context.startActivity(intent);
            }
        });
        return view;
    }
}
