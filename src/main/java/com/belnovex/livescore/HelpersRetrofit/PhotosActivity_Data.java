/*
 * Inner object of news/photos: Gson fills news from the "news" array.
 */
package com.belnovex.livescore.HelpersRetrofit;

import java.util.List;

public class PhotosActivity_Data {
    private List<NewsActivity_NewsDatum> news;

    public List<NewsActivity_NewsDatum> getNews() {
        return news;
    }
}
