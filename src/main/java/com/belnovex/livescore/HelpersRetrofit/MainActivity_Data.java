/*
 * Inner object of MainActivity_Pojo. Gson fills matchesData from the matches_data array and leaves
 * it null if the key is absent.
 */
package com.belnovex.livescore.HelpersRetrofit;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MainActivity_Data {

    @SerializedName("matches_data")
    private List<MainActivity_MatchesDatum> matchesData;

    public List<MainActivity_MatchesDatum> getMatchesData() {
        return matchesData;
    }
}
