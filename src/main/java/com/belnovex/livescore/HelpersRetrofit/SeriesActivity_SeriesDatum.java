/*
 * The three series groups of the index reply, each a list of SeriesActivity_Series. Gson leaves a
 * group null, not empty, when its key is absent, so any getter may return null.
 */
package com.belnovex.livescore.HelpersRetrofit;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SeriesActivity_SeriesDatum {

    @SerializedName("current_series")
    private List<SeriesActivity_Series> currentSeries;
    @SerializedName("upcoming_series")
    private List<SeriesActivity_Series> upcomingSeries;
    @SerializedName("recent_series")
    private List<SeriesActivity_Series> recentSeries;

    public List<SeriesActivity_Series> getCurrentSeries() {
        return currentSeries;
    }

    public List<SeriesActivity_Series> getUpcomingSeries() {
        return upcomingSeries;
    }

    public List<SeriesActivity_Series> getRecentSeries() {
        return recentSeries;
    }
}
