/*
 * Holds the server addresses, the API version and fixed key strings that the rest of the app reads
 * as constants.
 */
package com.alvimex.video;

public class Config {
    // base server  url
    public static final String URL = System.getProperty("app.url", "https://app-server.example/");
    public static final String PRIVACY_POLICY = "https://pages.example/view/app-site/privacy-policy";
    public static final String TERMS_AND_CONDITION = "https://pages.example/view/app-site/terms-and-conditions";
    public static final String REFUND_POLICY = "https://pages.example/view/app-site/refund-policy";
    public static final String FEEDBACK_URL = "https://pages.example/view/app-site/feedback";

    // app api url
    public static final String MAIN_URL = URL + "api/version_28/";

    /**
     * MAIN_URL appends api/version_28/ to URL, so URL needs a trailing slash. This string ends in
     * page=, so a page number must be appended to it.
     */
    public static final String SWIPE_VIDEO = MAIN_URL + "swipe_video?page=";

    /**
     * Read once from the reels.url system property at class load, with a built-in default. It does
     * not follow URL.
     */
    public static final String REELS_URL = System.getProperty("reels.url", "https://reels-server.example/api/gujarati_1/swipe_video?page=");


    /**
     * A separate literal, so changing it does not change the version in MAIN_URL's path.
     */
    public static final String APP_VERSION = "28";

    public Config() {
    }

    /**
     * Plain key strings, each equal to a lower-case field name such as id or is_watermark.
     */
    public static final String MODEL_VIDEO_ID = "id";
    public static final String MODEL_VIDEO_VIDEO = "video";
    public static final String MODEL_VIDEO_IS_WATERMARK = "is_watermark";
    public static final String MODEL_VIDEO_DOWNLOAD = "download";
    public static final String MODEL_VIDEO_NAME = "name";
    public static final String MODEL_VIDEO_VIEW = "view";
    public static final String MODEL_VIDEO_LIKE = "like";
    public static final String MODEL_VIDEO_SHARE = "share";
    public static final String MODEL_VIDEO_WP_SHARE = "wp_share";
    public static final String MODEL_VIDEO_IS_LIKE = "is_like";
    public static final String MODEL_VIDEO_IMAGE = "image";
}
