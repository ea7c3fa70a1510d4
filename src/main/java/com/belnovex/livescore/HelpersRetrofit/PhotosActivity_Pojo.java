package com.belnovex.livescore.HelpersRetrofit;

/**
 * Answer of news/photos: {"data": {"news": [...]}}.
 */
public class PhotosActivity_Pojo {
    private PhotosActivity_Data data;

    public PhotosActivity_Data getData() {
        return data;
    }
}
