/*
 * One batting row of an innings scorecard, filled by Gson, with snake_case JSON keys bound to
 * camelCase fields through SerializedName.
 */
package com.belnovex.livescore.InfoScoreCardHelper;

import com.google.gson.annotations.SerializedName;

public class Batsman {

    @SerializedName("batsman_id")
    private String batsmanId;
    @SerializedName("player_name")
    private String playerName;
    @SerializedName("how_out")
    private String howOut;
    /**
     * Every figure, numeric or not, stays the raw string from the reply, so a caller must parse it
     * before any arithmetic, and a key missing from the JSON leaves its field null.
     */
    private String runs;
    @SerializedName("balls_faced")
    private String ballsFaced;
    private String fours;
    private String sixes;
    @SerializedName("strike_rate")
    private String strikeRate;

    public String getBatsmanId() {
        return batsmanId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getHowOut() {
        return howOut;
    }

    public String getRuns() {
        return runs;
    }

    public String getBallsFaced() {
        return ballsFaced;
    }

    public String getFours() {
        return fours;
    }

    public String getSixes() {
        return sixes;
    }

    public String getStrikeRate() {
        return strikeRate;
    }
}
