/*
 * One innings of the scorecard: the team's short name, its score text and its batting, bowling and
 * fall-of-wicket lists, all read by Gson.
 */
package com.belnovex.livescore.InfoScoreCardHelper;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Inning {

    @SerializedName("short_name")
    private String shortName;
    private String scores;
    /**
     * Each list is null, not empty, when its key is absent from the reply.
     */
    private List<Batsman> batsmen;
    private List<Bowler> bowlers;
    private List<Fow> fows;

    public String getShortName() {
        return shortName;
    }

    public String getScores() {
        return scores;
    }

    public List<Batsman> getBatsmen() {
        return batsmen;
    }

    public List<Bowler> getBowlers() {
        return bowlers;
    }

    public List<Fow> getFows() {
        return fows;
    }
}
