/*
 * A side in the scorecard reply: its name and the id Gson reads from the JSON key team_id.
 */
package com.belnovex.livescore.InfoScoreCardHelper;

import com.google.gson.annotations.SerializedName;

public class Team {

    private String name;
    @SerializedName("team_id")
    private String teamId;

    public String getName() {
        return name;
    }

    public String getTeamId() {
        return teamId;
    }
}
