/*
 * Holds one home banner's image, tap action, link and video id, written by Gson straight into the
 * private fields from the named JSON keys and read back only through getters.
 */
package com.alvimex.video.Model;

import com.google.gson.annotations.SerializedName;

/**
 * A home slider banner inside ResponseData; btn_action picks what a tap opens.
 */
public class HomeBannerResponse {

    @SerializedName("image")
    private String image;
    @SerializedName("btn_action")
    private String btn_action;
    @SerializedName("url")
    private String url;
    @SerializedName("video_id")
    private String videoId;

    public String getImage() {
        return image;
    }

    public String getBtn_action() {
        return btn_action;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoId() {
        return videoId;
    }

}
