package com.alvimex.video.Model;

import com.google.gson.annotations.SerializedName;

/**
 * A video category, read by Gson from the Category call.
 */
public class Category_model {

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
