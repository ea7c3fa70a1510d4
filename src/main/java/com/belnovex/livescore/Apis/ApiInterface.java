/*
 * Declares the Retrofit endpoints of the live-score backend as GET requests resolved against
 * BASE_URL. Callers build a Retrofit instance with this base URL and a converter, create the
 * interface, and run the returned Call synchronously or with enqueue. The fragment below does this
 * once per request with the Gson converter. Methods that take a parameter map send each entry as a
 * query-string parameter, so one endpoint can serve several lookups. Methods without a map request
 * fixed resources.
 */
package com.belnovex.livescore.Apis;

import com.belnovex.livescore.HelpersRetrofit.CricketSeriesActivity_Pojo;
import com.belnovex.livescore.HelpersRetrofit.Feed_Pojo;
import com.belnovex.livescore.HelpersRetrofit.MainActivity_Pojo;
import com.belnovex.livescore.HelpersRetrofit.NewsActivity_Pojo;
import com.belnovex.livescore.HelpersRetrofit.PhotosActivity_Pojo;
import com.belnovex.livescore.HelpersRetrofit.PlayerInfoActivity_Pojo;
import com.belnovex.livescore.HelpersRetrofit.PointTable_Pojo;
import com.belnovex.livescore.HelpersRetrofit.ScheduleActivity_Pojo;
import com.belnovex.livescore.HelpersRetrofit.SeriesActivity_Pojo;
import com.belnovex.livescore.HelpersRetrofit.TeamsActivity_Pojo;
import com.belnovex.livescore.HelpersRetrofit.TeamsDetailActivity_Players_Pojo;
import com.belnovex.livescore.HelpersRetrofit.TeamsDetailActivity_Pojo;
import com.belnovex.livescore.InfoScoreCardHelper.LiveMatchesInfoandSCPojo;
import com.belnovex.livescore.LiveMatchesSquadHelper.SquadPojo;
import com.belnovex.livescore.LiveScore.LiveScorePojo;
import com.belnovex.livescore.LiveStat.StatPojo;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The paths carry no leading slash, so Retrofit resolves them under BASE_URL's own path.
 * Retrofit's baseUrl rejects a base URL whose path does not end in "/", so a value set through the
 * system property must keep that trailing slash.
 */
public interface ApiInterface {

    // Base URLs

    /** Points at the backend; the system property livescore.base_url sets another one. */
    String BASE_URL = System.getProperty("livescore.base_url", "https://livescore.example/apis/");


    // Matches

    @GET("matches/live")
    Call<MainActivity_Pojo> getAllLiveMatches();

    /**
     * The live, recent and upcoming endpoints all decode into MainActivity_Pojo, so one parsing
     * routine can handle any of the three lists.
     */
    @GET("matches/recent")
    Call<MainActivity_Pojo> getAllRecentMatches();

    /**
     * Returns the same response type as the live and recent calls, so only the request path
     * differs.
     */
    @GET("matches/upcoming")
    Call<MainActivity_Pojo> getAllUpcomingMatches();

    /**
     * Takes no query parameters; the feed is requested as a whole.
     */
    @GET("psl/feed")
    Call<Feed_Pojo> getFeed();

    // Match summary and scorecard

    @GET("match/summary")
    Call<LiveScorePojo> getLiveMatchesData(@QueryMap Map<String, String> params);

    /**
     * The map's entries are appended as query parameters, so the caller decides which match is
     * requested by what it puts in the map.
     */
    @GET("match/scorecard")
    Call<LiveMatchesInfoandSCPojo> getInfoandScorecard(@QueryMap Map<String, String> params);

    // Player profile

    @GET("player/profile")
    Call<PlayerInfoActivity_Pojo> getPlayerInfo(@QueryMap Map<String, String> params);

    // Series stats

    @GET("cricket_series/stats")
    Call<StatPojo> getLiveMatchesStat(@QueryMap Map<String, String> params);

    // Match squads
    @GET("match/teams")
    Call<SquadPojo> getLiveMatchesSquads(@QueryMap Map<String, String> params);

    // Series

    @GET("cricket_series/index")
    Call<SeriesActivity_Pojo> getAllSeries(@QueryMap Map<String, String> params);


    // Teams

    @GET("teams")
    Call<TeamsActivity_Pojo> getAllTeams(@QueryMap Map<String, String> params);

    // Schedule

    @GET("schedule")
    Call<ScheduleActivity_Pojo> getAllMatchesSchedule(@QueryMap Map<String, String> params);

    // Series matches

    @GET("cricket_series/matches")
    Call<CricketSeriesActivity_Pojo> getAllMatches(@QueryMap Map<String, String> params);


    // Point Table

    @GET("cricket_series/standing")
    Call<PointTable_Pojo> getPointTableData(@QueryMap Map<String, String> params);

    // Squads

    @GET("cricket_series/teams")
    Call<TeamsActivity_Pojo> getTeamSquads(@QueryMap Map<String, String> params);

    // TeamDetail

    @GET("team/results")
    Call<TeamsDetailActivity_Pojo> getAllResults(@QueryMap Map<String, String> params);

    /**
     * Shares TeamsDetailActivity_Pojo with team/results, so both tabs of a team screen can be
     * parsed the same way.
     */
    @GET("team/schedule")
    Call<TeamsDetailActivity_Pojo> getAllSchedules(@QueryMap Map<String, String> params);

    /**
     * Team players decode into a separate type, unlike the results and schedule calls above.
     */
    @GET("team/players")
    Call<TeamsDetailActivity_Players_Pojo> getAllTeamPlayers(@QueryMap Map<String, String> params);

    /**
     * News and photos take no parameters and return their whole lists in one response each.
     */
    @GET("news")
    Call<NewsActivity_Pojo> getAllNews();

    /**
     * Photos use their own response type, separate from news, though both live under the news
     * path.
     */
    @GET("news/photos")
    Call<PhotosActivity_Pojo> getAllPhotos();
}
