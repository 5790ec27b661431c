/*
 * Holds one video as strings: id, name, thumbnail, video address, view and like counts, the
 * viewer's like flag, download and share values, a watermark flag, category and pro status. Most
 * JSON keys are constants from Config, so changing a constant there changes what Gson reads into
 * the matching field; category_id and pro_status use literal keys.
 */
package com.alvimex.video.Model;

import com.alvimex.video.Config;

import com.google.gson.annotations.SerializedName;

/**
 * A video record: read by Gson from the list calls, or filled by SwipeVideoActivity.parseData.
 */
public class Video_modal {

    /**
     * Annotation values must be compile-time constants, so the keys are referenced as Config
     * fields rather than computed.
     */
    @SerializedName(Config.MODEL_VIDEO_ID)
    private String id;
    @SerializedName(Config.MODEL_VIDEO_NAME)
    private String name;
    @SerializedName(Config.MODEL_VIDEO_IMAGE)
    private String image;
    @SerializedName(Config.MODEL_VIDEO_VIDEO)
    private String video;
    @SerializedName(Config.MODEL_VIDEO_VIEW)
    private String view;
    @SerializedName(Config.MODEL_VIDEO_LIKE)
    private String like;
    @SerializedName(Config.MODEL_VIDEO_IS_LIKE)
    private String is_like;
    @SerializedName(Config.MODEL_VIDEO_DOWNLOAD)
    private String download;
    @SerializedName(Config.MODEL_VIDEO_WP_SHARE)
    private String wp_share;
    @SerializedName(Config.MODEL_VIDEO_SHARE)
    private String share;
    @SerializedName(Config.MODEL_VIDEO_IS_WATERMARK)
    private String is_watermark;
    @SerializedName("category_id")
    private String category_id;
    @SerializedName("pro_status")
    private String pro_status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getView() {
        return view;
    }

    /**
     * Counts such as views and likes stay strings; code that changes one must format the new
     * number back to text.
     */
    public void setView(String view) {
        this.view = view;
    }

    public String getLike() {
        return like;
    }

    public void setLike(String like) {
        this.like = like;
    }

    /**
     * The like state arrives as text like every other field, so callers compare strings rather
     * than test a boolean.
     */
    public String getIs_like() {
        return is_like;
    }

    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public String getWp_share() {
        return wp_share;
    }

    public void setWp_share(String wp_share) {
        this.wp_share = wp_share;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public void setIs_watermark(String is_watermark) {
        this.is_watermark = is_watermark;
    }

    /**
     * category_id has a getter but no setter, so only Gson fills it; a record built through the
     * setters keeps it null.
     */
    public String getCategory_id() {
        return category_id;
    }

    public void setPro_status(String pro_status) {
        this.pro_status = pro_status;
    }
}
