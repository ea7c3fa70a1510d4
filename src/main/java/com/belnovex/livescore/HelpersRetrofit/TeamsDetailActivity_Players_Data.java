/*
 * Wraps the players array of a team reply; getPlayers returns null if the key is missing.
 */
package com.belnovex.livescore.HelpersRetrofit;

import java.util.List;

public class TeamsDetailActivity_Players_Data {

    private List<TeamsDetailActivity_Players_Player> players;

    public List<TeamsDetailActivity_Players_Player> getPlayers() {
        return players;
    }
}
