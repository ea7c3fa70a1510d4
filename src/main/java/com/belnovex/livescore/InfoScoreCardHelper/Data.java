/*
 * Middle layer of the scorecard reply, holding the Score object found under data.
 */
package com.belnovex.livescore.InfoScoreCardHelper;

public class Data {

    private Score score;

    public Score getScore() {
        return score;
    }
}
