package com.belnovex.livescore.Adapters;

/**
 * Only the type of an unused field of the series list fragments; the lists use
 * CricketSeriesListAdapter_Retrofit.
 */
public class CricketSeriesListAdapter {
}
