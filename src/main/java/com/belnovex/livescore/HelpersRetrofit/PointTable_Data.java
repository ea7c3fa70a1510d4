/*
 * Holds data.teams_data of cricket_series/standing, one row per team, in the server's order.
 */
package com.belnovex.livescore.HelpersRetrofit;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PointTable_Data {

    @SerializedName("teams_data")
    private List<PointTable_Datum> teamsData;

    public List<PointTable_Datum> getTeamsData() {
        return teamsData;
    }
}
