/*
 * Holds app-wide settings as mutable public static fields with built-in defaults. Adapters and ad
 * helpers read them directly, and any code can overwrite them at runtime. Flags are strings such
 * as "1" and "0", ad intervals and counters are ints, and ad unit ids are strings handed to the ad
 * classes.
 */
package com.alvimex.video.Util;

public class ApiResources {

    /**
     * Each ad placement below repeats one pattern: an on/off string, a type string, a count with a
     * _temp partner, and an r count with a _temp partner, defaulting to "1", "0" and 0.
     */
    public static String app_open_ads = "1";
    public static String app_open_ads_type = "0";

    public static String video_open_ads = "1";
    public static String video_open_ads_type = "0";
    public static int video_open_ads_count = 0;
    public static int video_open_ads_count_temp = 0;
    public  static int video_open_r_ads_count = 0;
    public  static  int video_open_r_ads_count_temp = 0;

    public static String video_download_ads = "1";
    public static String video_download_ads_type = "0";
    public static int video_download_ads_count = 0;
    public static int video_download_ads_count_temp = 0;
    public static int video_download_r_ads_count = 0;
    public static int video_download_r_ads_count_temp = 0;

    public static String video_swipe_ads = "1";
    public static String video_swipe_ads_type = "0";
    public static int video_swipe_ads_count = 0 ;
    public static int video_swipe_ads_count_temp = 0;
    public static int video_swipe_r_ads_count = 0;
    public static int video_swipe_r_ads_count_temp = 0;

    public static String reels_open_ads = "1";
    public static String reels_open_ads_type = "0";
    public static int reels_open_ads_count = 0;
    public static int reels_open_ads_count_temp = 0;
    public static  int reels_open_r_ads_count = 0;
    public static  int reels_open_r_ads_count_temp = 0;

    public static String reels_download_ads = "1";
    public static String reels_download_ads_type = "0";
    public static int reels_download_ads_count = 0;
    public static int reels_download_ads_count_temp = 0;
    public static int reels_download_r_ads_count = 0;
    public static int reels_download_r_ads_count_temp = 0;

    public static String reels_swipe_ads = "1";
    public static String reels_swipe_ads_type = "0";
    public static int reels_swipe_ads_count = 0 ;
    public static int reels_swipe_ads_count_temp = 0;
    public static int reels_swipe_r_ads_count = 0;
    public static int reels_swipe_r_ads_count_temp = 0;

    public static String image_open_ads = "1";
    public static String image_open_ads_type = "0";
    public static int image_open_ads_count = 0;
    public static int image_open_ads_count_temp = 0;
    public  static int image_open_r_ads_count = 0;
    public  static  int image_open_r_ads_count_temp = 0;

    public static String image_download_ads = "1";
    public static String image_download_ads_type = "0";
    public static int image_download_ads_count = 0;
    public static int image_download_ads_count_temp = 0;
    public static int image_download_r_ads_count = 0;
    public static int image_download_r_ads_count_temp = 0;

    public static String swipe_video_banner_ads = "1";

    public static String share_link = "https://play.google.com/store/apps/details?id=com.alvimex.video";

    public static String subscription = "0";

    /**
     * admob_b_id feeds BannerAds and AdmobBannerAds, admob_i_id feeds AdmobInterstitial,
     * admob_r_id feeds AdmobRewarded and admob_m_id feeds PopBannerAds; each id is passed to the
     * ad SDK unchanged.
     */
    public static String admob_p_id = "ca-app-pub-0000000000000000~0000000000";
    public static String admob_a_id = "ca-app-pub-0000000000000000/0000000000";
    public static String admob_b_id = "ca-app-pub-0000000000000000/0000000000";
    public static String admob_i_id = "ca-app-pub-0000000000000000/0000000000";
    public static String admob_r_id = "ca-app-pub-0000000000000000/0000000000";
    public static String admob_n_id = "ca-app-pub-0000000000000000/0000000000";
    public static String admob_m_id = "ca-app-pub-0000000000000000/0000000000";

    public static String reels_status = "0";
    public static String ads_status = "1";

    /**
     * Ad spacing for lists. TextAdapter uses text_list_ads as n in position % (n + 1) == n, so 20
     * puts an ad at every 21st row. It must not be -1, since n + 1 would then be zero and the
     * modulus would throw.
     */
    public static int image_list_ads = 20;
    public static int text_list_ads = 20;
    public static int home_list_ads = 20;

    public static String update_url = "0";
    public static String update_status = "0";

    /**
     * Empty by default, so it names no user until code assigns one.
     */
    public static String user_id = "";
    public static String share_content = "";
}
