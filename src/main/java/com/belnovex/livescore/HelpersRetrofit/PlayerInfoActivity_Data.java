/*
 * Middle layer of player/profile: the profile sits under a second data key.
 */
package com.belnovex.livescore.HelpersRetrofit;

public class PlayerInfoActivity_Data {

    private PlayerInfoActivity_Profile data;

    public PlayerInfoActivity_Profile getData() {
        return data;
    }
}
