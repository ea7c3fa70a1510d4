/*
 * One player of a team list, holding an id, a name and a role, which Gson fills from JSON and
 * reads the role from the key playing_role.
 */
package com.belnovex.livescore.HelpersRetrofit;

import com.google.gson.annotations.SerializedName;

public class TeamsDetailActivity_Players_Player {

    /**
     * Kept as the string the reply holds; nothing here parses it.
     */
    private String pid;
    private String name;
    @SerializedName("playing_role")
    private String playingRole;

    public String getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }

    public String getPlayingRole() {
        return playingRole;
    }
}
