package com.belnovex.livescore.HelpersRetrofit;

/**
 * Answer type of ApiInterface.getAllNews(), which nothing calls.
 */
public class NewsActivity_Pojo {
}
