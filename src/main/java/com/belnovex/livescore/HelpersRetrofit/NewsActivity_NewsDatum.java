/*
 * One news or photo item, read by Gson: title and content map by field name and the two image keys
 * through SerializedName. PhotosActivity_Data reuses it for the photo feed.
 */
package com.belnovex.livescore.HelpersRetrofit;

import com.google.gson.annotations.SerializedName;

/**
 * One news or photo item. content is HTML.
 */
public class NewsActivity_NewsDatum {
    private String title;
    private String content;
    @SerializedName("featured_image_thumbs")
    private String featuredImageThumbs;
    @SerializedName("featured_image_full")
    private String featuredImageFull;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getFeaturedImageThumbs() {
        return featuredImageThumbs;
    }

    public String getFeaturedImageFull() {
        return featuredImageFull;
    }
}
