package com.belnovex.livescore.HelpersRetrofit;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of matches/live, matches/recent and matches/upcoming: the matches under data.matches_data.
 */
public class MainActivity_Pojo {

    @SerializedName("data")
    private MainActivity_Data mainActivityData;

    public MainActivity_Data getMainActivityData() {
        return mainActivityData;
    }
}
