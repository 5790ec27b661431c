package com.alvimex.video.Model;

import com.google.gson.annotations.SerializedName;

/**
 * A shayari image, read by Gson from the image list calls.
 */
public class Image_Modal {

    @SerializedName("id")
    private String id;
    @SerializedName("image")
    private String image;

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

}
