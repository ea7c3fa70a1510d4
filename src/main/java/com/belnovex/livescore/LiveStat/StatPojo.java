package com.belnovex.livescore.LiveStat;

/**
 * Answer type of ApiInterface.getLiveMatchesStat, which nothing calls, so it has no members.
 */
public class StatPojo {
}
