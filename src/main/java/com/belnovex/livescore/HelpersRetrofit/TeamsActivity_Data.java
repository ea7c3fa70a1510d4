/*
 * Holds data.teams_data, shared by the teams and cricket_series/teams replies.
 */
package com.belnovex.livescore.HelpersRetrofit;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TeamsActivity_Data {

    @SerializedName("teams_data")
    private List<TeamsActivity_TeamsDatum> teamsData;

    public List<TeamsActivity_TeamsDatum> getTeamsData() {
        return teamsData;
    }
}
