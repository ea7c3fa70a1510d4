package com.belnovex.livescore.Adapters;

import android.content.Context;

import com.belnovex.livescore.InfoScoreCardHelper.Fow;

import java.util.List;

/**
 * Fall-of-wicket rows for ScoreCardFragment's second innings list, the same rows as
 * ScoreCardFowAdapter.
 */
public class ScoreCardFowAdapter1 extends ScoreCardFowAdapter {

    public ScoreCardFowAdapter1(Context context, List<Fow> fowList) {
        super(context, fowList);
    }
}
