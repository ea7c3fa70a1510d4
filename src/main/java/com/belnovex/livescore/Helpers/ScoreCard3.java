/*
 * Carries a single scorecard entry as strings, shaped by which constructor builds it: a batting
 * record, bowling figures or a wicket's fall. Only the fields of that shape are assigned, and the
 * rest remain null until a setter writes them. The role, dismissal, fielder and extras fields are
 * never touched by construction and are always filled, if at all, through setters. Values pass
 * through untouched, with no parsing, range checks or derived statistics.
 */
package com.belnovex.livescore.Helpers;

public class ScoreCard3 {
    /**
     * Package-private fields, so classes in the same package may bypass the accessors. The first
     * eight names here correspond to the batting constructor's parameters, in order.
     */
    String batsman_id, batsmen_name, runs, balls_faced, fours, sixes, how_out, strike_rate, role, role_str, dismissal;
    String bowler_id1, first_fielder_id, second_fielder_id, third_fielder_id;
    String bowler_id, bowler_name, wickets, overs, maidens, runs_conceded, noballs, wides, econ;
    /**
     * batsman_id_fow, fow_name, score_at_dismissal, overs_at_dismissal and number come from the
     * fall-of-wicket constructor. Every other field on this line depends on setters.
     */
    String batsman_id_fow, runs_fow, balls, how_out_fow, score_at_dismissal, overs_at_dismissal, bowler_id_fow, fow_name, dismissal_fow, number;

    /**
     * Batting constructor, chosen by its eight String arguments. strike_rate is saved verbatim: if
     * runs is "12" and balls_faced is "8", the stored rate is whatever the caller sent, not a
     * computed 150.00.
     */
    public ScoreCard3(String batsman_id, String batsmen_name, String runs, String balls_faced, String fours, String sixes, String how_out, String strike_rate) {
        this.batsman_id = batsman_id;
        this.batsmen_name = batsmen_name;
        this.runs = runs;
        this.balls_faced = balls_faced;
        this.fours = fours;
        this.sixes = sixes;
        this.how_out = how_out;
        this.strike_rate = strike_rate;
    }

    /**
     * Bowling constructor taking seven strings. Because runs_conceded precedes wickets in the
     * parameter list, those two must be passed in that order to land in the right fields.
     */
    public ScoreCard3(String bowler_id, String bowler_name, String overs, String maidens, String runs_conceded, String wickets, String econ) {
        this.bowler_id = bowler_id;
        this.bowler_name = bowler_name;
        this.overs = overs;
        this.maidens = maidens;
        this.runs_conceded = runs_conceded;
        this.wickets = wickets;
        this.econ = econ;
    }

    /**
     * Fall-of-wicket constructor taking five strings. The batting and bowling groups stay null for
     * such a row.
     */
    public ScoreCard3(String batsman_id_fow, String fow_name, String score_at_dismissal, String overs_at_dismissal, String number) {
        this.batsman_id_fow = batsman_id_fow;
        this.fow_name = fow_name;
        this.score_at_dismissal = score_at_dismissal;
        this.overs_at_dismissal = overs_at_dismissal;
        this.number = number;
    }

    public String getBatsman_id() {
        return batsman_id;
    }

    public void setBatsman_id(String batsman_id) {
        this.batsman_id = batsman_id;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    /**
     * Returns null unless setRole_str ran, because no constructor sets it.
     */
    public String getRole_str() {
        return role_str;
    }

    public void setRole_str(String role_str) {
        this.role_str = role_str;
    }

    public String getRuns() {
        return runs;
    }

    public void setRuns(String runs) {
        this.runs = runs;
    }

    public String getBalls_faced() {
        return balls_faced;
    }

    public void setBalls_faced(String balls_faced) {
        this.balls_faced = balls_faced;
    }

    public String getFours() {
        return fours;
    }

    public void setFours(String fours) {
        this.fours = fours;
    }

    public String getSixes() {
        return sixes;
    }

    public void setSixes(String sixes) {
        this.sixes = sixes;
    }

    public String getHow_out() {
        return how_out;
    }

    public void setHow_out(String how_out) {
        this.how_out = how_out;
    }

    public String getDismissal() {
        return dismissal;
    }

    public void setDismissal(String dismissal) {
        this.dismissal = dismissal;
    }

    /**
     * Returns the stored text, which can disagree with runs and balls_faced once either is changed
     * by its setter.
     */
    public String getStrike_rate() {
        return strike_rate;
    }

    public void setStrike_rate(String strike_rate) {
        this.strike_rate = strike_rate;
    }

    public String getBowler_id1() {
        return bowler_id1;
    }

    public void setBowler_id1(String bowler_id1) {
        this.bowler_id1 = bowler_id1;
    }

    public String getFirst_fielder_id() {
        return first_fielder_id;
    }

    public void setFirst_fielder_id(String first_fielder_id) {
        this.first_fielder_id = first_fielder_id;
    }

    public String getSecond_fielder_id() {
        return second_fielder_id;
    }

    public void setSecond_fielder_id(String second_fielder_id) {
        this.second_fielder_id = second_fielder_id;
    }

    /**
     * Returns null until setThird_fielder_id is called.
     */
    public String getThird_fielder_id() {
        return third_fielder_id;
    }

    public void setThird_fielder_id(String third_fielder_id) {
        this.third_fielder_id = third_fielder_id;
    }

    public String getBowler_id() {
        return bowler_id;
    }

    public void setBowler_id(String bowler_id) {
        this.bowler_id = bowler_id;
    }

    public String getOvers() {
        return overs;
    }

    public void setOvers(String overs) {
        this.overs = overs;
    }

    public String getMaidens() {
        return maidens;
    }

    public void setMaidens(String maidens) {
        this.maidens = maidens;
    }

    public String getRuns_conceded() {
        return runs_conceded;
    }

    public void setRuns_conceded(String runs_conceded) {
        this.runs_conceded = runs_conceded;
    }

    public String getWickets() {
        return wickets;
    }

    public void setWickets(String wickets) {
        this.wickets = wickets;
    }

    public String getNoballs() {
        return noballs;
    }

    public void setNoballs(String noballs) {
        this.noballs = noballs;
    }

    public String getWides() {
        return wides;
    }

    public void setWides(String wides) {
        this.wides = wides;
    }

    /**
     * Supplied by the caller, never derived from overs and runs_conceded.
     */
    public String getEcon() {
        return econ;
    }

    public void setEcon(String econ) {
        this.econ = econ;
    }

    public String getBatsman_id_fow() {
        return batsman_id_fow;
    }

    public void setBatsman_id_fow(String batsman_id_fow) {
        this.batsman_id_fow = batsman_id_fow;
    }

    /**
     * No constructor writes runs_fow, so this returns null until setRuns_fow is used.
     */
    public String getRuns_fow() {
        return runs_fow;
    }

    public void setRuns_fow(String runs_fow) {
        this.runs_fow = runs_fow;
    }

    public String getBalls() {
        return balls;
    }

    public void setBalls(String balls) {
        this.balls = balls;
    }

    /**
     * Set only through setHow_out_fow and independent of how_out on batting rows.
     */
    public String getHow_out_fow() {
        return how_out_fow;
    }

    public void setHow_out_fow(String how_out_fow) {
        this.how_out_fow = how_out_fow;
    }

    public String getScore_at_dismissal() {
        return score_at_dismissal;
    }

    public void setScore_at_dismissal(String score_at_dismissal) {
        this.score_at_dismissal = score_at_dismissal;
    }

    public String getOvers_at_dismissal() {
        return overs_at_dismissal;
    }

    public void setOvers_at_dismissal(String overs_at_dismissal) {
        this.overs_at_dismissal = overs_at_dismissal;
    }

    /**
     * Only setBowler_id_fow assigns this. It is distinct from bowler_id and bowler_id1.
     */
    public String getBowler_id_fow() {
        return bowler_id_fow;
    }

    public void setBowler_id_fow(String bowler_id_fow) {
        this.bowler_id_fow = bowler_id_fow;
    }

    public String getDismissal_fow() {
        return dismissal_fow;
    }

    public void setDismissal_fow(String dismissal_fow) {
        this.dismissal_fow = dismissal_fow;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * Set by the batting constructor, and null on bowling and fall-of-wicket rows unless assigned
     * here.
     */
    public String getBatsmen_name() {
        return batsmen_name;
    }

    public void setBatsmen_name(String batsmen_name) {
        this.batsmen_name = batsmen_name;
    }

    public String getBowler_name() {
        return bowler_name;
    }

    public void setBowler_name(String bowler_name) {
        this.bowler_name = bowler_name;
    }

    public String getFow_name() {
        return fow_name;
    }

    public void setFow_name(String fow_name) {
        this.fow_name = fow_name;
    }
}
