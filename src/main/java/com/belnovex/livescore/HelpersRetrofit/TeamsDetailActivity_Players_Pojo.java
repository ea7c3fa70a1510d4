package com.belnovex.livescore.HelpersRetrofit;

/**
 * Reply of team/players: the team's players under data.players.
 */
public class TeamsDetailActivity_Players_Pojo {

    private TeamsDetailActivity_Players_Data data;

    public TeamsDetailActivity_Players_Data getData() {
        return data;
    }
}
