package com.belnovex.livescore.InfoScoreCardHelper;

import com.google.gson.annotations.SerializedName;

/**
 * One fall of wicket: the wicket number, the batsman out and the score and over it fell at.
 */
public class Fow {

    private String number;
    private String name;
    @SerializedName("score_at_dismissal")
    private String scoreAtDismissal;
    @SerializedName("overs_at_dismissal")
    private String oversAtDismissal;

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public String getScoreAtDismissal() {
        return scoreAtDismissal;
    }

    public String getOversAtDismissal() {
        return oversAtDismissal;
    }
}
