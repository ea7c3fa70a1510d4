package com.belnovex.livescore.HelpersRetrofit;

/**
 * Answer type of ApiInterface.getFeed(), which nothing calls.
 */
public class Feed_Pojo {
}
