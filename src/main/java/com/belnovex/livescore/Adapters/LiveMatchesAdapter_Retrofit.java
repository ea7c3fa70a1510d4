/*
 * Binds a list of match records to rows of an Android list view: each row shows team names,
 * scores, venue, Picasso-loaded flags, and a time or result line chosen by the match status.
 * getView reuses a recycled row when one is given, refills every view from the record at that
 * position, and sets a click handler. The handler opens LiveMatchActivity with the fixture id,
 * status and a "code vs code" title. getTime turns a UTC timestamp into the device's local 12-hour
 * clock time for the time line.
 */
package com.belnovex.livescore.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnovex.livescore.HelpersRetrofit.MainActivity_MatchesDatum;
import com.belnovex.livescore.LiveMatchActivity;
import com.belnovex.livescore.R;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class LiveMatchesAdapter_Retrofit extends BaseAdapter {

    /**
     * The constructor stores the caller's list without copying it, and getCount and getView read
     * it on every call, so changing its size without refreshing the adapter puts the two out of
     * step.
     */
    List<MainActivity_MatchesDatum> matchesList;
    /**
     * Must be an Activity, because getView casts it to get a LayoutInflater and any other Context
     * throws ClassCastException there.
     */
    Context context;

    public LiveMatchesAdapter_Retrofit(Context context, List<MainActivity_MatchesDatum> matchesList) {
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
        // The position doubles as the id, so an id follows the slot, not the match.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // A new row is inflated only when there is none to recycle; passing parent with
        // attachToRoot false applies its layout params without adding the row to it.
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(R.layout.custom_layout_live_matches, parent, false);
        }
        MainActivity_MatchesDatum temp = matchesList.get(position);
        TextView tvTeam1 = (TextView) row.findViewById(R.id.tvTeam1);
        TextView tvTeam2 = (TextView) row.findViewById(R.id.tvTeam2);
        TextView tvStatus = (TextView) row.findViewById(R.id.tvStatus);
        TextView tvMatchStatus = (TextView) row.findViewById(R.id.tvMatchStatus);
        LinearLayout llTimeStatus = (LinearLayout) row.findViewById(R.id.llTimeStatus);
        TextView tvTime = (TextView) row.findViewById(R.id.tvTime);
        TextView tvVenue = (TextView) row.findViewById(R.id.tvVenue);
        TextView tvScore1 = (TextView) row.findViewById(R.id.tvScore1);
        TextView tvScore2 = (TextView) row.findViewById(R.id.tvScore2);
        ImageView ivTeam1 = (ImageView) row.findViewById(R.id.ivTeam1);
        ImageView ivTeam2 = (ImageView) row.findViewById(R.id.ivTeam2);
        tvTeam1.setText(temp.getTeam1Name());
        tvTeam2.setText(temp.getTeam2Name());
        tvScore1.setText(temp.getTeam1Score());
        tvScore2.setText(temp.getTeam2Score());
        tvVenue.setText(temp.getSubDescription() + " - " + temp.getVenue());
        tvStatus.setText(temp.getMatchResult());

        // Status "1" or "3" shows the time row, and "3" also shows the result there; "2" shows the
        // result line and hides the time row. Each branch sets every view it hides or shows, as a
        // recycled row keeps the last match's. A null status throws here.
        if (temp.getMatchStatus().equals("1") || temp.getMatchStatus().equals("3")) {
            tvStatus.setVisibility(View.GONE);
            llTimeStatus.setVisibility(View.VISIBLE);
            tvTime.setVisibility(View.VISIBLE);
            // The text is the date, the local time from getTime and the GMT string, separated by
            // three spaces each.
            tvTime.setText(temp.getDate() + "   " + getTime(temp.getDateTime()) + "   " + temp.getGmtDateTime());
            if (temp.getMatchStatus().equals("3")) {
                tvMatchStatus.setVisibility(View.VISIBLE);
                tvMatchStatus.setText(temp.getMatchResult());
            } else {
                tvMatchStatus.setVisibility(View.GONE);
            }
        } else if (temp.getMatchStatus().equals("2")) {
            tvStatus.setVisibility(View.VISIBLE);
            tvTime.setVisibility(View.GONE);
            llTimeStatus.setVisibility(View.GONE);
        }

        // An empty flag URL skips the image load and clears the flag a recycled row had, but a
        // null flag throws.
        if (!temp.getTeam1Flag().equals("")) {
            Picasso.with(context).load(temp.getTeam1Flag()).into(ivTeam1);
        } else {
            Picasso.with(context).cancelRequest(ivTeam1);
            ivTeam1.setImageDrawable(null);
        }
        if (!temp.getTeam2Flag().equals("")) {
            Picasso.with(context).load(temp.getTeam2Flag()).into(ivTeam2);
        } else {
            Picasso.with(context).cancelRequest(ivTeam2);
            ivTeam2.setImageDrawable(null);
        }

        // A fresh listener replaces the recycled row's on every bind. It reads matchesList at
        // click time, so it opens whatever record sits at this position when tapped.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, LiveMatchActivity.class);
                i.putExtra("id", matchesList.get(position).getFixtureId());
                i.putExtra("match_status", matchesList.get(position).getMatchStatus());
                i.putExtra("name", matchesList.get(position).getTeam1Code() + " vs " + matchesList.get(position).getTeam2Code());
                context.startActivity(i);
            }
        });

        return row;
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" as UTC and prints "hh:mm aa" in the device zone; for example, a
     * time of 18:30:00 on a device at UTC+5 prints "11:30 PM".
     */
    private String getTime(String dateTime) {
        // Returned as is when parsing fails, as with null or a string in another pattern, so a bad
        // timestamp shows this placeholder instead of throwing.
        String displayValue = "00-00-0000 00:00";
        try {
            String originalFormat = "yyyy-MM-dd HH:mm:ss";
            String format = "hh:mm aa";
            // Both formatters are built on each call, so no SimpleDateFormat, which is not
            // thread-safe, is shared between calls.
            SimpleDateFormat originalFormatter = new SimpleDateFormat(originalFormat);
            originalFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            // Locale.US keeps the AM/PM marker in English whatever the device language.
            SimpleDateFormat targetFormatter = new SimpleDateFormat(format, Locale.US);
            targetFormatter.setTimeZone(TimeZone.getDefault());
            //assigning converted date values to displayValue variable
            displayValue = targetFormatter.format(originalFormatter.parse(dateTime));
        } catch (Exception e) {
        }
        return displayValue;
    }

}
