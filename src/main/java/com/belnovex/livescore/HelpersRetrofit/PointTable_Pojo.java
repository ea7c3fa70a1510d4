package com.belnovex.livescore.HelpersRetrofit;

/**
 * Reply of cricket_series/standing: one row per team under data.teams_data.
 */
public class PointTable_Pojo {

    private PointTable_Data data;

    public PointTable_Data getData() {
        return data;
    }
}
