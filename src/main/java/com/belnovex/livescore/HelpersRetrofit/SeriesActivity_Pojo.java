package com.belnovex.livescore.HelpersRetrofit;

/**
 * Reply of cricket_series/index: data.series_data[0] holds the current, upcoming and recent series.
 */
public class SeriesActivity_Pojo {

    private SeriesActivity_Data data;

    public SeriesActivity_Data getData() {
        return data;
    }
}
