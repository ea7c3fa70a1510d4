package com.belnovex.livescore.HelpersRetrofit;

/**
 * Reply of schedule?type=: the scheduled matches under data.schedule_data.
 */
public class ScheduleActivity_Pojo {

    private ScheduleActivity_Data data;

    public ScheduleActivity_Data getData() {
        return data;
    }
}
