/*
 * Wraps the toss result as one text string from the reply.
 */
package com.belnovex.livescore.InfoScoreCardHelper;

public class Toss {

    private String text;

    public String getText() {
        return text;
    }
}
