package com.belnovex.livescore.HelpersRetrofit;

/**
 * Reply of teams and cricket_series/teams: the teams under data.teams_data.
 */
public class TeamsActivity_Pojo {

    private TeamsActivity_Data data;

    public TeamsActivity_Data getData() {
        return data;
    }
}
