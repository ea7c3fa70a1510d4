/*
 * Mirrors the match summary reply as nested static classes that Gson fills by reflection. Data
 * holds the start time and a Summary. Summary branches into the running total (Score), the innings
 * details (LiveInning with LastWicket and CurrentPartnership), commentary entries with the players
 * they name, and the batsmen and bowlers in play. Every leaf value is a String as sent, so any
 * number must be parsed by the caller. Any key missing from the reply leaves its field null rather
 * than empty. ScoreSpeakService reads the batting team and live score from Summary and skips a
 * reply that has no live score.
 */
package com.belnovex.livescore.LiveScore;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of match/summary: the start time and the live state of one match.
 */
public class LiveScorePojo {

    /**
     * Null when the reply has no data key.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        /** Start of the match, "yyyy-MM-dd HH:mm:ss" in UTC. */
        @SerializedName("date_time")
        private String dateTime;
        /**
         * The live state; ScoreSpeakService takes the batting team and score from here.
         */
        private Summary summary;

        public String getDateTime() {
            return dateTime;
        }

        public Summary getSummary() {
            return summary;
        }
    }

    public static class Summary {

        /** "1" upcoming, "2" result, "3" live. */
        private String status;
        @SerializedName("status_str")
        private String statusStr;
        @SerializedName("status_note")
        private String statusNote;
        @SerializedName("game_state")
        private String gameState;
        @SerializedName("game_state_str")
        private String gameStateStr;
        /**
         * Innings number as text; parse it before using it as an index.
         */
        @SerializedName("live_inning_number")
        private String liveInningNumber;
        /**
         * Spoken by ScoreSpeakService at the start of its announcement, exactly as sent.
         */
        @SerializedName("team_batting")
        private String teamBatting;
        /**
         * Bound from live_score; when the key is absent this is null and ScoreSpeakService returns
         * without speaking.
         */
        @SerializedName("live_score")
        private Score liveScore;
        @SerializedName("live_inning")
        private LiveInning liveInning;
        /** Newest first. */
        private List<Commentary> commentaries;
        /**
         * Each entry carries a pid and short_name; this class does no lookup by id.
         */
        private List<Player> players;
        /** The two at the crease, the striker first. */
        private List<Batsman> batsmen;
        /** The current bowler first. */
        private List<Bowler> bowlers;

        public String getStatus() {
            return status;
        }

        public String getStatusStr() {
            return statusStr;
        }

        public String getStatusNote() {
            return statusNote;
        }

        public String getGameState() {
            return gameState;
        }

        public String getGameStateStr() {
            return gameStateStr;
        }

        public String getLiveInningNumber() {
            return liveInningNumber;
        }

        public String getTeamBatting() {
            return teamBatting;
        }

        public Score getLiveScore() {
            return liveScore;
        }

        public LiveInning getLiveInning() {
            return liveInning;
        }

        public List<Commentary> getCommentaries() {
            return commentaries;
        }

        public List<Player> getPlayers() {
            return players;
        }

        public List<Batsman> getBatsmen() {
            return batsmen;
        }

        public List<Bowler> getBowlers() {
            return bowlers;
        }
    }

    /** The batting side's total. */
    public static class Score {

        /**
         * Runs, wickets and overs are the three values ScoreSpeakService joins into its sentence,
         * e.g. "113", "3" and "14.4".
         */
        private String runs;
        private String wickets;
        private String overs;
        /**
         * The JSON key runrate has no underscore, so plain name matching binds it without
         * SerializedName.
         */
        private String runrate;

        public String getRuns() {
            return runs;
        }

        public String getWickets() {
            return wickets;
        }

        public String getOvers() {
            return overs;
        }

        public String getRunrate() {
            return runrate;
        }
    }

    public static class LiveInning {

        /** Absent before the first wicket. */
        @SerializedName("last_wicket")
        private LastWicket lastWicket;
        /**
         * Bound from current_partnership; runs and balls as strings.
         */
        @SerializedName("current_partnership")
        private CurrentPartnership currentPartnership;
        /**
         * Summary texts for the last five and ten overs, kept as sent; their format is not parsed
         * here.
         */
        @SerializedName("last_five_overs")
        private String lastFiveOvers;
        @SerializedName("last_ten_overs")
        private String lastTenOvers;
        /** Comma-separated ball results, newest first, such as "4,1,w,0". */
        @SerializedName("recent_scores")
        private String recentScores;

        public LastWicket getLastWicket() {
            return lastWicket;
        }

        public CurrentPartnership getCurrentPartnership() {
            return currentPartnership;
        }

        public String getLastFiveOvers() {
            return lastFiveOvers;
        }

        public String getLastTenOvers() {
            return lastTenOvers;
        }

        public String getRecentScores() {
            return recentScores;
        }
    }

    public static class LastWicket {

        /**
         * Name, runs and balls of the batsman in lastWicket, all strings.
         */
        private String name;
        private String runs;
        private String balls;

        public String getName() {
            return name;
        }

        public String getRuns() {
            return runs;
        }

        public String getBalls() {
            return balls;
        }
    }

    public static class CurrentPartnership {

        private String runs;
        private String balls;

        public String getRuns() {
            return runs;
        }

        public String getBalls() {
            return balls;
        }
    }

    /**
     * One commentary entry. Event "ball" or "wicket" is one delivery (over, ball, its score and
     * the batsman and bowler ids); "overend" closes an over (over, runs in it, the side's score).
     */
    public static class Commentary {

        /**
         * Plain text; this class gives no meaning to any value and fills every field the JSON
         * supplies, whether or not it fits the event.
         */
        private String event;
        private String over;
        private String ball;
        private String score;
        private String runs;
        /**
         * The commentary sentence itself, as sent.
         */
        private String commentary;
        @SerializedName("batsman_id")
        private String batsmanId;
        @SerializedName("bowler_id")
        private String bowlerId;

        public String getEvent() {
            return event;
        }

        public String getOver() {
            return over;
        }

        public String getBall() {
            return ball;
        }

        public String getScore() {
            return score;
        }

        public String getRuns() {
            return runs;
        }

        public String getCommentary() {
            return commentary;
        }

        public String getBatsmanId() {
            return batsmanId;
        }

        public String getBowlerId() {
            return bowlerId;
        }
    }

    /** A player named in the commentary. */
    public static class Player {

        /**
         * Unannotated, so the JSON key must be exactly pid.
         */
        private String pid;
        @SerializedName("short_name")
        private String shortName;

        public String getPid() {
            return pid;
        }

        public String getShortName() {
            return shortName;
        }
    }
}
