package com.belnovex.livescore.HelpersRetrofit;

/**
 * Reply of cricket_series/matches: the series' matches under data.matches_data, each in the shape
 * of the home match lists.
 */
public class CricketSeriesActivity_Pojo {

    private CricketSeriesActivity_Data data;

    public CricketSeriesActivity_Data getData() {
        return data;
    }
}
