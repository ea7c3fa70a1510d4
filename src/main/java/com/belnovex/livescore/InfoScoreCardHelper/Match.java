/*
 * Basic match fields inside the scorecard's score object: the start date text, the title and cid,
 * all as sent.
 */
package com.belnovex.livescore.InfoScoreCardHelper;

public class Match {

    private String datestart;
    private String title;
    private String cid;

    public String getDatestart() {
        return datestart;
    }

    public String getTitle() {
        return title;
    }

    public String getCid() {
        return cid;
    }
}
