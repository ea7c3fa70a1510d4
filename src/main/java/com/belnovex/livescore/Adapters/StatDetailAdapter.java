/*
 * Builds one row per StatDetail entry: name, team and matches, then three generic columns whose
 * meaning is set by whichever screen supplies the data. Each call inflates a fresh row and reads
 * the entry at the same position in the list given to the constructor.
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

import com.belnovex.livescore.Helpers.StatDetail;
import com.belnovex.livescore.R;

import java.util.ArrayList;

/**
 * Rows of a batting or bowling stat table: player and team, matches, then the screen's three
 * figures in its header's column order.
 */
public class StatDetailAdapter extends BaseAdapter {
    ArrayList<StatDetail> statDetailList;
    Context context;

    /**
     * context must be an Activity, because getView casts it to get the inflater.
     */
    public StatDetailAdapter(Context context, ArrayList<StatDetail> statDetailList) {
        this.statDetailList = statDetailList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return statDetailList.size();
    }

    @Override
    public Object getItem(int position) {
        return statDetailList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        // convertView is ignored, so every field is set again for each row.
        @SuppressLint("ViewHolder") View view = inflater.inflate(R.layout.stat_detail_custom_layout, parent, false);
        StatDetail statDetail = statDetailList.get(position);

        TextView tvName = (TextView) view.findViewById(R.id.tvName);
        TextView tvTeam = (TextView) view.findViewById(R.id.tvTeam);
        TextView tvMatch = (TextView) view.findViewById(R.id.tvMatch);
        // These three column views carry no fixed meaning here; the screen that supplies the
        // entries decides what columns 3 to 5 hold.
        TextView tvColumn3 = (TextView) view.findViewById(R.id.tvColumn3);
        TextView tvColumn4 = (TextView) view.findViewById(R.id.tvColumn4);
        TextView tvColumn5 = (TextView) view.findViewById(R.id.tvColumn5);

        tvName.setText(statDetail.getName());
        tvTeam.setText(statDetail.getTeam());
        tvMatch.setText(statDetail.getMatches());
        // Values are shown exactly as given, with no formatting or rounding.
        tvColumn3.setText(statDetail.getColumn3());
        tvColumn4.setText(statDetail.getColumn4());
        tvColumn5.setText(statDetail.getColumn5());
        return view;
    }
}
