package com.belnovex.livescore.Helpers;

/**
 * One finished over: its number and runs, what each of its six balls gave ("w" for a wicket),
 * the two batsmen at its end and its bowler.
 */
public class Overs {
    String over, runs, ball1, ball2, ball3, ball4, ball5, ball6, bat1, bat2, bowler;

    public Overs(String over, String runs, String ball1, String ball2, String ball3, String ball4, String ball5,
                 String ball6, String bat1, String bat2, String bowler) {
        this.over = over;
        this.runs = runs;
        this.ball1 = ball1;
        this.ball2 = ball2;
        this.ball3 = ball3;
        this.ball4 = ball4;
        this.ball5 = ball5;
        this.ball6 = ball6;
        this.bat1 = bat1;
        this.bat2 = bat2;
        this.bowler = bowler;
    }

    public String getOver() {
        return over;
    }

    public String getRuns() {
        return runs;
    }

    public String getBall1() {
        return ball1;
    }

    public String getBall2() {
        return ball2;
    }

    public String getBall3() {
        return ball3;
    }

    public String getBall4() {
        return ball4;
    }

    public String getBall5() {
        return ball5;
    }

    public String getBall6() {
        return ball6;
    }

    public String getBat1() {
        return bat1;
    }

    public String getBat2() {
        return bat2;
    }

    public String getBowler() {
        return bowler;
    }
}
