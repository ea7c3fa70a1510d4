package com.belnovex.livescore.HelpersRetrofit;

/**
 * Reply of team/results and team/schedule: the team's matches under data.schedule.
 */
public class TeamsDetailActivity_Pojo {

    private TeamsDetailActivity_Data data;

    public TeamsDetailActivity_Data getData() {
        return data;
    }
}
