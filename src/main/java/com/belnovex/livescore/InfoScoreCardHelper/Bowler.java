/*
 * One bowling row of an innings scorecard, filled by Gson, with runs_conceded and the other
 * snake_case keys bound through SerializedName.
 */
package com.belnovex.livescore.InfoScoreCardHelper;

import com.google.gson.annotations.SerializedName;

public class Bowler {

    @SerializedName("bowler_id")
    private String bowlerId;
    @SerializedName("player_name")
    private String playerName;
    private String overs;
    private String maidens;
    @SerializedName("runs_conceded")
    private String runsConceded;
    private String wickets;
    /**
     * Economy is taken as sent; nothing in this class derives it from runs and overs.
     */
    private String econ;

    public String getBowlerId() {
        return bowlerId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getOvers() {
        return overs;
    }

    public String getMaidens() {
        return maidens;
    }

    public String getRunsConceded() {
        return runsConceded;
    }

    public String getWickets() {
        return wickets;
    }

    public String getEcon() {
        return econ;
    }
}
