/*
 * Holds what Gson reads from the scorecard reply: the match text fields, the nested Match, Toss,
 * Team and Venue objects, and the per-innings list. Nothing here converts or checks values: dates,
 * umpires and the innings number stay strings exactly as sent, and any key missing from the JSON
 * leaves its field null.
 */
package com.belnovex.livescore.InfoScoreCardHelper;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Match info and scorecard. The innings come newest first, as ScoreCardFragment pairs them.
 */
public class Score {

    private String subtitle;
    private Match match;
    @SerializedName("date_end")
    private String dateEnd;
    /**
     * Umpires and referee are single strings, not lists.
     */
    private String umpires;
    private String referee;
    private Toss toss;
    private Team team1;
    private Team team2;
    private Venue venue;
    @SerializedName("status_note")
    private String statusNote;
    /**
     * Kept as text, so using it to index innings means parsing it first.
     */
    @SerializedName("latest_inning_number")
    private String latestInningNumber;
    private List<Inning> innings;

    public String getSubtitle() {
        return subtitle;
    }

    public Match getMatch() {
        return match;
    }

    public String getDateEnd() {
        return dateEnd;
    }

    public String getUmpires() {
        return umpires;
    }

    public String getReferee() {
        return referee;
    }

    public Toss getToss() {
        return toss;
    }

    public Team getTeam1() {
        return team1;
    }

    public Team getTeam2() {
        return team2;
    }

    public Venue getVenue() {
        return venue;
    }

    public String getStatusNote() {
        return statusNote;
    }

    public String getLatestInningNumber() {
        return latestInningNumber;
    }

    public List<Inning> getInnings() {
        return innings;
    }
}
