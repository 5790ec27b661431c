package com.alvimex.video.Model;

import com.google.gson.annotations.SerializedName;

/**
 * A shayari text, read by Gson from the text list calls.
 */
public class Text_Modal {

    @SerializedName("text")
    private String text;

    public String getText() {
        return text;
    }

}
