/*
 * Holds data.schedule_data of the schedule reply. Gson leaves the list null when that key is
 * missing.
 */
package com.belnovex.livescore.HelpersRetrofit;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ScheduleActivity_Data {

    @SerializedName("schedule_data")
    private List<ScheduleActivity_ScheduleDatum> scheduleData;

    public List<ScheduleActivity_ScheduleDatum> getScheduleData() {
        return scheduleData;
    }
}
