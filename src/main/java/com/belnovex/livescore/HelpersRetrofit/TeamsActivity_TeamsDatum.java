/*
 * One team: tid and title, which TeamsAdapter_Retrofit shows and passes on when the row is tapped.
 */
package com.belnovex.livescore.HelpersRetrofit;

public class TeamsActivity_TeamsDatum {

    private String tid;
    private String title;

    public String getTid() {
        return tid;
    }

    public String getTitle() {
        return title;
    }
}
