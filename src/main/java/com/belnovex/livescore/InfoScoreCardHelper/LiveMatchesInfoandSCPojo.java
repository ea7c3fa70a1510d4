package com.belnovex.livescore.InfoScoreCardHelper;

/**
 * Reply of match/scorecard: the match info and the scorecard of every innings under data.score.
 */
public class LiveMatchesInfoandSCPojo {

    private Data data;

    public Data getData() {
        return data;
    }
}
