/*
 * Fills a schedule list with one row per match. Each row shows both team names and flags, the
 * venue, the date and time strings as given, and a local clock time derived from the match's UTC
 * date-time. getView binds the fields and calls getTime for the conversion. The list is held by
 * reference, and each getView call inflates a new row from schedule_custom_layout.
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

import com.belnovex.livescore.HelpersRetrofit.ScheduleActivity_ScheduleDatum;
import com.belnovex.livescore.R;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class ScheduleAdapter_Retrofit extends BaseAdapter {
    List<ScheduleActivity_ScheduleDatum> matchesList;
    /**
     * Cast to Activity in getView for its layout inflater, so it must be one.
     */
    Context context;

    public ScheduleAdapter_Retrofit(Context context, List<ScheduleActivity_ScheduleDatum> matchesList) {
        this.matchesList = matchesList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return matchesList.size();
    }

    @Override
    public Object getItem(int position) {
        return matchesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater;
        inflater = ((Activity)context).getLayoutInflater();
        @SuppressLint("ViewHolder") View view = inflater.inflate(R.layout.schedule_custom_layout, parent, false);
        final ScheduleActivity_ScheduleDatum match = matchesList.get(position);

        TextView tvTeam1 = (TextView) view.findViewById(R.id.tvTeam1);
        TextView tvTeam2 = (TextView) view.findViewById(R.id.tvTeam2);
        TextView tvDate = (TextView) view.findViewById(R.id.tvDate);
        TextView tvTime = (TextView) view.findViewById(R.id.tvTime);
        TextView tvMatchTime = (TextView) view.findViewById(R.id.tvMatchTime);
        TextView tvVenue = (TextView) view.findViewById(R.id.tvVenue);
        ImageView ivTeam1 = (ImageView) view.findViewById(R.id.ivTeam1);
        ImageView ivTeam2 = (ImageView) view.findViewById(R.id.ivTeam2);

        tvTeam1.setText(match.getTeam1Name());
        tvTeam2.setText(match.getTeam2Name());
        // tvMatchTime gets the converted device-local time, while tvTime below shows the raw time
        // string exactly as the item holds it.
        tvMatchTime.setText(getTime(match.getDateTime()));
        tvDate.setText(match.getDate());
        tvVenue.setText(match.getVenue());
        tvTime.setText(match.getTime());

        // Each flag must be non-null for equals to run. An empty flag leaves that ImageView as the
        // layout set it, and the two flags are checked independently.
        if (!match.getTeam1Flag().equals("")) {
            Picasso.with(context).load(match.getTeam1Flag()).into(ivTeam1);
        }
        if (!match.getTeam2Flag().equals("")) {
            Picasso.with(context).load(match.getTeam2Flag()).into(ivTeam2);
        }
        return view;
    }
    /**
     * Reads the input as "yyyy-MM-dd HH:mm:ss" in UTC and returns it as a 12-hour "hh:mm aa"
     * string in the device's default zone. For example, a value with 14:30:00 UTC on a device at
     * UTC+05:30 comes out as "08:00 PM". Any exception, such as from a null or misformatted input,
     * is swallowed and the placeholder "00-00-0000 00:00" is returned.
     */
    private String getTime(String time){
        String s = "00-00-0000 00:00";
        try {

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC")); // explicitly handle time as UTC time
            Date matchTime = sdf.parse(time);

            // Locale.US fixes the AM/PM markers whatever the device language.
            SimpleDateFormat sdf2 = new SimpleDateFormat("hh:mm aa", Locale.US);
            sdf2.setTimeZone(TimeZone.getDefault());
            s =sdf2.format(matchTime);
        } catch (Exception e) {
        }
        return  s;
    }
}
