/*
 * Where the match is played: the ground name and its location, as sent.
 */
package com.belnovex.livescore.InfoScoreCardHelper;

public class Venue {

    private String name;
    private String location;

    public String getName() {
        return name;
    }

    public String getLocation() {
        return location;
    }
}
