package com.belnovex.livescore.HelpersRetrofit;

/**
 * Reply of player/profile: the player's profile under data.data.
 */
public class PlayerInfoActivity_Pojo {

    private PlayerInfoActivity_Data data;

    public PlayerInfoActivity_Data getData() {
        return data;
    }
}
