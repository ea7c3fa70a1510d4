package com.belnovex.livescore.Apis;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetroClient {

    /** A Retrofit for the backend at ApiInterface.BASE_URL, converting with Gson. */
    public static Retrofit getRetroClient() {
        return new Retrofit.Builder()
                .baseUrl(ApiInterface.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
