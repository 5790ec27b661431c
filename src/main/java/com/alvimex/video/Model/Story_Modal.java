package com.alvimex.video.Model;

import com.google.gson.annotations.SerializedName;

/**
 * A story in the home row, read by Gson from the Story call; the url opens in a custom tab.
 */
public class Story_Modal {

    @SerializedName("image")
    private String image;
    @SerializedName("url")
    private String url;

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

}
