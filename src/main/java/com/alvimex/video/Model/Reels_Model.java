/*
 * Carries one reel as strings: id, poster image, video address, display name, username,
 * description and like count. Each field has a getter and a setter, so a record can come from Gson
 * through the JSON keys or be built field by field.
 */
package com.alvimex.video.Model;

import com.google.gson.annotations.SerializedName;

/**
 * A reel, filled by ReelsActivity.parseData from the reels server's JSON.
 */
public class Reels_Model {

    @SerializedName("id")
    private String id;
    @SerializedName("user_image")
    private String user_image;
    @SerializedName("video")
    private String video;
    @SerializedName("name")
    private String name;
    @SerializedName("username")
    private String username;
    @SerializedName("description")
    private String description;
    /**
     * Likes stay text as received; parse the value before doing any arithmetic with the count.
     */
    @SerializedName("likes")
    private String likes;

    public String getId() {
        return id;
    }

    /**
     * Gson writes the fields directly and does not call these setters; they serve code that builds
     * a reel by hand.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getUser_image() {
        return user_image;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }
}
