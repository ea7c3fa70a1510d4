/*
 * One series as Gson reads it: the id and name come from snake_case keys, and dates is kept as one
 * unparsed string.
 */
package com.belnovex.livescore.HelpersRetrofit;

import com.google.gson.annotations.SerializedName;

public class SeriesActivity_Series {

    @SerializedName("series_id")
    private String seriesId;
    @SerializedName("series_name")
    private String seriesName;
    private String dates;

    public String getSeriesId() {
        return seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getDates() {
        return dates;
    }
}
