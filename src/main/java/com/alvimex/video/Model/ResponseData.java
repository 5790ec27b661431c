/*
 * Holds the reply of the banner endpoint as Gson fills it from the statuscode, data and message
 * JSON keys; there are only getters, so every value comes from deserialization.
 */
package com.alvimex.video.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseData {

    @SerializedName("statuscode")
    private int statuscode;
    @SerializedName("data")
    private List<HomeBannerResponse> data;
    @SerializedName("message")
    private String message;

    public int getStatuscode() {
        return statuscode;
    }

    public List<HomeBannerResponse> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
