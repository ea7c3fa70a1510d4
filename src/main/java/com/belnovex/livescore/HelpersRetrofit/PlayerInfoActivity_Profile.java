/*
 * Player profile that Gson reads from data.data of player/profile. It is read-only, and every
 * value is kept as the string sent, so dob is not parsed as a date.
 */
package com.belnovex.livescore.HelpersRetrofit;

import com.google.gson.annotations.SerializedName;

public class PlayerInfoActivity_Profile {

    private String name;
    /**
     * Only the snake_case keys need SerializedName; name, picture and dob match their fields
     * directly.
     */
    @SerializedName("short_name")
    private String shortName;
    private String picture;
    private String dob;
    @SerializedName("playing_role")
    private String playingRole;
    @SerializedName("batting_style")
    private String battingStyle;
    @SerializedName("bowling_style")
    private String bowlingStyle;

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public String getPicture() {
        return picture;
    }

    public String getDob() {
        return dob;
    }

    public String getPlayingRole() {
        return playingRole;
    }

    public String getBattingStyle() {
        return battingStyle;
    }

    public String getBowlingStyle() {
        return bowlingStyle;
    }
}
