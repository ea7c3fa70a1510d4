/*
 * A crease batsman's live figures, which Gson maps from snake_case keys such as balls_faced into
 * these string fields.
 */
package com.belnovex.livescore.LiveScore;

import com.google.gson.annotations.SerializedName;

/** A batsman at the crease, in match/summary. */
public class Batsman {

    @SerializedName("player_name")
    private String playerName;
    /**
     * Runs and the other counts stay strings as sent; parse them before comparing or summing.
     */
    private String runs;
    @SerializedName("balls_faced")
    private String ballsFaced;
    private String fours;
    private String sixes;
    @SerializedName("strike_rate")
    private String strikeRate;

    public String getPlayerName() {
        return playerName;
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
