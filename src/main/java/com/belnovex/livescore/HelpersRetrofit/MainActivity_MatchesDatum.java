/*
 * A match record that Gson fills by reflection. snake_case keys go through SerializedName, and
 * venue and date map by field name. Every value, including scores and status, is kept as the
 * string sent, and nothing is parsed. There are no setters, so only deserialization writes these
 * fields.
 */
package com.belnovex.livescore.HelpersRetrofit;

import com.google.gson.annotations.SerializedName;

/**
 * One match of a match list. match_status is "1" upcoming, "2" result, "3" live.
 */
public class MainActivity_MatchesDatum {

    @SerializedName("fixture_id")
    private String fixtureId;
    @SerializedName("team1_name")
    private String team1Name;
    @SerializedName("team2_name")
    private String team2Name;
    @SerializedName("team1_code")
    private String team1Code;
    @SerializedName("team2_code")
    private String team2Code;
    /**
     * Scores are shown as the server writes them. Any arithmetic needs parsing first.
     */
    @SerializedName("team1_score")
    private String team1Score;
    @SerializedName("team2_score")
    private String team2Score;
    @SerializedName("team1_flag")
    private String team1Flag;
    @SerializedName("team2_flag")
    private String team2Flag;
    @SerializedName("sub_description")
    private String subDescription;
    private String venue;
    @SerializedName("match_result")
    private String matchResult;
    /**
     * Kept as a String, so the status codes are compared with equals against "1", "2" or "3", not
     * as ints.
     */
    @SerializedName("match_status")
    private String matchStatus;
    private String date;
    /**
     * date_time and gmt_date_time are two separate strings; neither is converted here.
     */
    @SerializedName("date_time")
    private String dateTime;
    @SerializedName("gmt_date_time")
    private String gmtDateTime;

    public String getFixtureId() {
        return fixtureId;
    }

    public String getTeam1Name() {
        return team1Name;
    }

    public String getTeam2Name() {
        return team2Name;
    }

    public String getTeam1Code() {
        return team1Code;
    }

    public String getTeam2Code() {
        return team2Code;
    }

    public String getTeam1Score() {
        return team1Score;
    }

    public String getTeam2Score() {
        return team2Score;
    }

    public String getTeam1Flag() {
        return team1Flag;
    }

    public String getTeam2Flag() {
        return team2Flag;
    }

    public String getSubDescription() {
        return subDescription;
    }

    public String getVenue() {
        return venue;
    }

    public String getMatchResult() {
        return matchResult;
    }

    public String getMatchStatus() {
        return matchStatus;
    }

    public String getDate() {
        return date;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getGmtDateTime() {
        return gmtDateTime;
    }
}
