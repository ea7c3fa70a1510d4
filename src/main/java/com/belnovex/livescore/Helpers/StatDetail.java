package com.belnovex.livescore.Helpers;

/**
 * One row of a stat table. Columns 3 to 5 are the screen's: batting shows innings, runs and the
 * stat's figure; bowling shows overs or innings, wickets or runs, and the stat's figure.
 */
public class StatDetail {

    private String name;
    private String matches;
    private String column3;
    private String column4;
    private String column5;
    private String team;

    public StatDetail(String name, String matches, String column3, String column4, String column5, String team) {
        this.name = name;
        this.matches = matches;
        this.column3 = column3;
        this.column4 = column4;
        this.column5 = column5;
        this.team = team;
    }

    public String getName() {
        return name;
    }

    public String getMatches() {
        return matches;
    }

    public String getColumn3() {
        return column3;
    }

    public String getColumn4() {
        return column4;
    }

    public String getColumn5() {
        return column5;
    }

    public String getTeam() {
        return team;
    }
}
