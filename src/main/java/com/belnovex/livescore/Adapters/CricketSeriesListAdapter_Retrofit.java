/*
 * Turns a flat list of SeriesListCell entries into list rows, choosing a header layout or a series
 * layout for each entry. getCount and getItem index straight into the list given to the
 * constructor, and getView reads the same position to pick the layout, so headers and series must
 * already sit in display order. isEnabled keeps header rows from being selected or clicked.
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

import com.belnovex.livescore.Helpers.SeriesListCell;
import com.belnovex.livescore.R;

import java.util.ArrayList;

/**
 * Series rows (name and dates) under section headers. A series header carries its label in the
 * title. Headers are not enabled, so a tap on one reaches no click listener.
 */
public class CricketSeriesListAdapter_Retrofit extends BaseAdapter {
    /**
     * Held by reference, not copied, so edits made by the caller show up after
     * notifyDataSetChanged.
     */
    ArrayList<SeriesListCell> seriesList;
    Context context;

    /**
     * context must be an Activity, since getView casts it to reach the layout inflater.
     */
    public CricketSeriesListAdapter_Retrofit(Context context, ArrayList<SeriesListCell> seriesList) {
        this.seriesList = seriesList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return seriesList.size();
    }

    @Override
    public Object getItem(int position) {
        return seriesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return !seriesList.get(position).isSectionHeader();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        SeriesListCell cell = seriesList.get(position);

        // A header row uses only the cell's title; its subtitle is not shown.
        if (cell.isSectionHeader()) {
            @SuppressLint("ViewHolder") View view = inflater.inflate(R.layout.section_header_custom_layout, parent, false);
            TextView tvHeader = (TextView) view.findViewById(R.id.tvHeader);
            tvHeader.setText(cell.getTitle());
            return view;
        }

        // Every call inflates a new row and ignores convertView, so no text from an earlier row
        // can carry over.
        @SuppressLint("ViewHolder") View view = inflater.inflate(R.layout.series_custom_layout, parent, false);
        TextView tvSeriesName = (TextView) view.findViewById(R.id.tvSeriesName);
        TextView tvDates = (TextView) view.findViewById(R.id.tvDates);
        tvSeriesName.setText(cell.getTitle());
        tvDates.setText(cell.getSubtitle());
        return view;
    }
}
