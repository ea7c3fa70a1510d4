/*
 * Holds the team's matches that arrive under the JSON key schedule; the getter returns null when
 * that key is absent.
 */
package com.belnovex.livescore.HelpersRetrofit;

import java.util.List;

public class TeamsDetailActivity_Data {

    private List<ScheduleActivity_ScheduleDatum> schedule;

    public List<ScheduleActivity_ScheduleDatum> getSchedule() {
        return schedule;
    }
}
