package com.alvimex.video.Model;

import com.google.gson.annotations.SerializedName;

/**
 * A shayari category, read by Gson from the Shayari_category call.
 */
public class Shayari_Category_Modal {

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("image")
    private String image;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

}
