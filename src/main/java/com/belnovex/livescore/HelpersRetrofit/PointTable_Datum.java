/*
 * One team's row in the points table. Every figure, including played, win, loss and points,
 * arrives as a string and is shown as sent, so sorting or adding them needs parsing first.
 */
package com.belnovex.livescore.HelpersRetrofit;

import com.google.gson.annotations.SerializedName;

public class PointTable_Datum {

    @SerializedName("team_code")
    private String teamCode;
    /**
     * flag through nrr map by field name, so their JSON keys must match these names exactly.
     */
    private String flag;
    private String played;
    private String win;
    private String loss;
    private String points;
    private String nrr;

    public String getTeamCode() {
        return teamCode;
    }

    public String getFlag() {
        return flag;
    }

    public String getPlayed() {
        return played;
    }

    public String getWin() {
        return win;
    }

    public String getLoss() {
        return loss;
    }

    public String getPoints() {
        return points;
    }

    public String getNrr() {
        return nrr;
    }
}
