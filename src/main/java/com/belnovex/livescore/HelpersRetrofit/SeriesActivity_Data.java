/*
 * Holds data.series_data; the reply puts all three series groups in its first element.
 */
package com.belnovex.livescore.HelpersRetrofit;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SeriesActivity_Data {

    @SerializedName("series_data")
    private List<SeriesActivity_SeriesDatum> seriesData;

    public List<SeriesActivity_SeriesDatum> getSeriesData() {
        return seriesData;
    }
}
