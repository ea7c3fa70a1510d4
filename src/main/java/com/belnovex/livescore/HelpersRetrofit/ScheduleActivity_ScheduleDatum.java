/*
 * Gson maps only the keys declared here and skips the rest of the match record. Every value is a
 * string as sent. TeamResultAdapter_Retrofit shows the team names, both scores and match_result
 * from it.
 */
package com.belnovex.livescore.HelpersRetrofit;

import com.google.gson.annotations.SerializedName;

/**
 * One scheduled match; the same match record as MainActivity_MatchesDatum, read for its schedule
 * fields.
 */
public class ScheduleActivity_ScheduleDatum {

    @SerializedName("team1_name")
    private String team1Name;
    @SerializedName("team2_name")
    private String team2Name;
    @SerializedName("team1_flag")
    private String team1Flag;
    @SerializedName("team2_flag")
    private String team2Flag;
    /**
     * date, time and venue need no SerializedName because their keys equal the field names.
     */
    private String date;
    private String time;
    /**
     * date_time is read separately from date and time; the three are never combined or checked
     * against each other here.
     */
    @SerializedName("date_time")
    private String dateTime;
    private String venue;
    @SerializedName("team1_score")
    private String team1Score;
    @SerializedName("team2_score")
    private String team2Score;
    /**
     * This is the text a result row shows as its status line.
     */
    @SerializedName("match_result")
    private String matchResult;

    public String getTeam1Name() {
        return team1Name;
    }

    public String getTeam2Name() {
        return team2Name;
    }

    public String getTeam1Flag() {
        return team1Flag;
    }

    public String getTeam2Flag() {
        return team2Flag;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getVenue() {
        return venue;
    }

    public String getTeam1Score() {
        return team1Score;
    }

    public String getTeam2Score() {
        return team2Score;
    }

    public String getMatchResult() {
        return matchResult;
    }
}
