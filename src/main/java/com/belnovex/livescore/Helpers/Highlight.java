package com.belnovex.livescore.Helpers;

/**
 * One highlight of an innings (a four, a six or a wicket): who batted and bowled, what the ball
 * gave, its over and ball number and the commentary line.
 */
public class Highlight {
    String batsmen, bowler, scores, overs, balls, commentary;

    public Highlight(String batsmen, String bowler, String scores, String overs, String balls, String commentary) {
        this.batsmen = batsmen;
        this.bowler = bowler;
        this.scores = scores;
        this.overs = overs;
        this.balls = balls;
        this.commentary = commentary;
    }

    public String getBatsmen() {
        return batsmen;
    }

    public String getBowler() {
        return bowler;
    }

    public String getScores() {
        return scores;
    }

    public String getOvers() {
        return overs;
    }

    public String getBalls() {
        return balls;
    }

    public String getCommentary() {
        return commentary;
    }
}
