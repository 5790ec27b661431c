package com.alvimex.video;

public final class R {

    private R() {
    }

    public static final class color {
        public static int PageIndicatorselectedColor = 2131099648;
        public static int PageIndicatorunselectedColor = 2131099649;
        public static int bg_1 = 2131099683;
        public static int bg_2 = 2131099684;
        public static int bg_color = 2131099685;
        public static int bg_light_btn_color = 2131099686;
        public static int black = 2131099687;
        public static int bottomSheet = 2131099688;
        public static int btn_update_color = 2131099699;
        public static int colorAccent = 2131099708;
        public static int colorPrimary = 2131099709;
        public static int colorPrimaryDark = 2131099710;
        public static int danger = 2131099722;
        public static int divider_color = 2131099765;
        public static int gray = 2131099778;
        public static int ic_launcher_background = 2131099781;
        public static int light_white = 2131099782;
        public static int m_menu_color = 2131100218;
        public static int main_color = 2131100219;
        public static int main_color_transparent = 2131100220;
        public static int menu_bg_color = 2131100385;
        public static int purple_200 = 2131100452;
        public static int purple_500 = 2131100453;
        public static int purple_700 = 2131100454;
        public static int subColor = 2131100461;
        public static int success = 2131100462;
        public static int teal_200 = 2131100469;
        public static int teal_700 = 2131100470;
        public static int transparent = 2131100473;
        public static int transparent_black_10 = 2131100474;
        public static int transparent_white_10 = 2131100475;
        public static int warning = 2131100476;
        public static int white = 2131100477;
        public static int white_dark_bg = 2131100478;

        private color() {
        }
    }

    public static final class drawable {
        public static int back = 2131230845;
        public static int banner_ads_bg = 2131230846;
        public static int bg_ads_skip = 2131230847;
        public static int bg_bottom_menu = 2131230848;
        public static int bg_box_sadow_text = 2131230849;
        public static int bg_copy_text = 2131230850;
        public static int bg_menu_top_line = 2131230851;
        public static int bg_reels_btn = 2131230852;
        public static int bg_round = 2131230853;
        public static int bg_round_close = 2131230854;
        public static int bg_share_text = 2131230855;
        public static int bg_toast = 2131230856;
        public static int bg_toast_error = 2131230857;
        public static int bg_whatsapp_text = 2131230858;
        public static int black_gradient = 2131230859;
        public static int black_gradient_video = 2131230860;
        public static int bottom_menu_bg = 2131230861;
        public static int bottom_sheet_background = 2131230862;
        public static int bottomsheet_dialog_bg = 2131230863;
        public static int btn_app_bg = 2131230864;
        public static int btn_primary = 2131230869;
        public static int btn_update = 2131230874;
        public static int category_placeholder = 2131230875;
        public static int home_press = 2131230985;
        public static int home_unpress = 2131230986;
        public static int ic_back_icon = 2131230988;
        public static int ic_check = 2131230995;
        public static int ic_close = 2131230998;
        public static int ic_close_white = 2131230999;
        public static int ic_download_s = 2131231000;
        public static int ic_download_white = 2131231001;
        public static int ic_launcher_background = 2131231003;
        public static int ic_launcher_foreground = 2131231004;
        public static int ic_like = 2131231005;
        public static int ic_menu = 2131231009;
        public static int ic_nav_feedback = 2131231014;
        public static int ic_nav_policy = 2131231015;
        public static int ic_nav_share = 2131231016;
        public static int ic_nav_star = 2131231017;
        public static int ic_pause = 2131231018;
        public static int ic_play = 2131231019;
        public static int ic_reels = 2131231020;
        public static int ic_share = 2131231022;
        public static int icon_heart = 2131231023;
        public static int icon_heart_fill = 2131231024;
        public static int icon_share = 2131231025;
        public static int icon_view = 2131231026;
        public static int icon_whatsapp = 2131231027;
        public static int image_press = 2131231028;
        public static int image_unpress = 2131231029;
        public static int logo = 2131231031;
        public static int menu_home = 2131231053;
        public static int menu_image = 2131231054;
        public static int menu_text = 2131231055;
        public static int placeholder = 2131231109;
        public static int progress_round_bg = 2131231110;
        public static int rounded_dialog = 2131231111;
        public static int t_copy = 2131231112;
        public static int t_share = 2131231113;
        public static int t_wap = 2131231114;
        public static int text_press = 2131231116;
        public static int text_unpress = 2131231117;
        public static int white_round_bg = 2131231120;

        private drawable() {
        }
    }

    public static final class font {
        public static int baijamjuree_semi_bold = 2131296256;
        public static int main_one = 2131296257;
        public static int poppins_bold = 2131296258;
        public static int poppins_regular = 2131296259;
        public static int poppins_semi_bold = 2131296260;
        public static int product_sans_bold = 2131296261;
        public static int product_sans_regular = 2131296262;

        private font() {
        }
    }

    public static final class id {
        public static int Goback = 2131361797;
        public static int adView = 2131361864;
        public static int adViewPopub = 2131361865;
        public static int adViewPopubDialog = 2131361866;
        public static int banner_layout = 2131361887;
        public static int bottomNavigationView = 2131361895;
        public static int bottomSheetContainer = 2131361896;
        public static int bottomSheetContainer_download = 2131361897;
        public static int btnDialogClose = 2131361907;
        public static int btnUpdate = 2131361908;
        public static int btn_download = 2131361909;
        public static int btn_download_app = 2131361910;
        public static int btn_like = 2131361911;
        public static int btn_share = 2131361912;
        public static int btn_user_img_profile = 2131361913;
        public static int btn_view = 2131361914;
        public static int btn_whatsapp = 2131361915;
        public static int cardViewBanner = 2131361921;
        public static int category = 2131361923;
        public static int copy = 2131361952;
        public static int favIcon = 2131362058;
        public static int flFragment = 2131362072;
        public static int frame_layout = 2131362077;
        public static int image = 2131362103;
        public static int imageView = 2131362104;
        public static int imgCat = 2131362105;
        public static int imgClose = 2131362106;
        public static int imgMenu = 2131362107;
        public static int imgStory = 2131362108;
        public static int imgUserImage = 2131362109;
        public static int imgView = 2131362110;
        public static int img_cat = 2131362111;
        public static int img_like = 2131362112;
        public static int img_view = 2131362113;
        public static int ln_no_internet = 2131362135;
        public static int lrBottom = 2131362137;
        public static int lrCloseIcon = 2131362138;
        public static int lrDownload = 2131362139;
        public static int lrProgress = 2131362140;
        public static int lrShare = 2131362141;
        public static int lrSkipsAds = 2131362142;
        public static int lrSkipsAdsDone = 2131362143;
        public static int lrWapp = 2131362144;
        public static int mRotateloading = 2131362146;
        public static int main = 2131362147;
        public static int mainlayout = 2131362148;
        public static int menu_feedback = 2131362176;
        public static int menu_home = 2131362177;
        public static int menu_image = 2131362178;
        public static int menu_privacy_policy = 2131362179;
        public static int menu_rate_5_star = 2131362180;
        public static int menu_share_app = 2131362181;
        public static int menu_term_condition = 2131362182;
        public static int menu_text = 2131362183;
        public static int nestedScrollView = 2131362226;
        public static int playerview = 2131362274;
        public static int progressDownload = 2131362278;
        public static int progress_bar = 2131362279;
        public static int recyclerView = 2131362285;
        public static int recyclerViewCategory = 2131362286;
        public static int recyclerViewImage = 2131362287;
        public static int recyclerViewStory = 2131362288;
        public static int recyclerViewText = 2131362289;
        public static int recyclerViewVideo = 2131362290;
        public static int rlBackground = 2131362300;
        public static int rlBtnReels = 2131362301;
        public static int rlContainer = 2131362302;
        public static int share = 2131362328;
        public static int splashscreen = 2131362348;
        public static int story = 2131362367;
        public static int swipe_up_Animation = 2131362373;
        public static int text = 2131362388;
        public static int text2 = 2131362389;
        public static int textQuotes = 2131362391;
        public static int toast_layout_root = 2131362410;
        public static int topBar = 2131362413;
        public static int topbar = 2131362415;
        public static int txtName = 2131362428;
        public static int txtResponseError = 2131362429;
        public static int txtTitle = 2131362430;
        public static int txtUpdatemsg = 2131362431;
        public static int txtVideoTitle = 2131362432;
        public static int txtWebviewTitle = 2131362433;
        public static int txt_description = 2131362434;
        public static int txt_download_count = 2131362435;
        public static int txt_like = 2131362436;
        public static int txt_like_count = 2131362437;
        public static int txt_name = 2131362438;
        public static int txt_share_count = 2131362439;
        public static int txt_skip_sec = 2131362440;
        public static int txt_title = 2131362441;
        public static int txt_username = 2131362442;
        public static int txt_view_count = 2131362443;
        public static int txt_wp_share_count = 2131362444;
        public static int txtname = 2131362445;
        public static int viewPager = 2131362453;
        public static int wapp = 2131362462;
        public static int webview = 2131362463;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_category_image = 2131558428;
        public static int activity_category_text = 2131558429;
        public static int activity_category_video = 2131558430;
        public static int activity_image_view = 2131558431;
        public static int activity_main = 2131558432;
        public static int activity_reels = 2131558433;
        public static int activity_splash_screen = 2131558434;
        public static int activity_swipe_video = 2131558435;
        public static int activity_webview = 2131558436;
        public static int bottom_sheet_dialog = 2131558438;
        public static int bottom_sheet_menu_dialog = 2131558439;
        public static int fragment_home = 2131558469;
        public static int fragment_image = 2131558470;
        public static int fragment_text = 2131558471;
        public static int item_ad = 2131558474;
        public static int item_banner_image = 2131558475;
        public static int item_category = 2131558476;
        public static int item_home_video = 2131558477;
        public static int item_image = 2131558478;
        public static int item_player_controler = 2131558479;
        public static int item_shayari_cat = 2131558480;
        public static int item_story = 2131558481;
        public static int item_swipe_reels_video = 2131558482;
        public static int item_swipe_video = 2131558483;
        public static int item_text = 2131558484;
        public static int layout_banner_ads = 2131558485;
        public static int layout_download = 2131558486;
        public static int layout_update = 2131558487;
        public static int toast_error = 2131558559;
        public static int toast_success = 2131558560;

        private layout() {
        }
    }

    public static final class menu {
        public static int menu_bottom = 2131689472;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131755008;
        public static int ic_launcher_foreground = 2131755009;
        public static int ic_launcher_round = 2131755010;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int no_internet = 2131886081;
        public static int swipe_up = 2131886082;

        private raw() {
        }
    }

    public static final class string {
        public static int Are_you_sure_you_want_to_close_this_App = 2131951616;
        public static int Closing_App = 2131951617;
        public static int Error_Please_try_again = 2131951618;
        public static int No_More_Video_Available = 2131951619;
        public static int Whatsapp_app_not_installed_in_your_phone = 2131951620;
        public static int admob_AppOpen_id = 2131951648;
        public static int admob_Rewarded_id = 2131951649;
        public static int admob_app_id = 2131951650;
        public static int admob_banner_id = 2131951651;
        public static int admob_interstitial_id = 2131951652;
        public static int admob_native_id = 2131951653;
        public static int app_name = 2131951655;
        public static int authority = 2131951657;
        public static int click_here = 2131951675;
        public static int copyToClipBoard = 2131951694;
        public static int create_folder = 2131951696;
        public static int dash_line = 2131951697;
        public static int default_web_client_id = 2131951698;
        public static int download = 2131951700;
        public static int download_folder = 2131951701;
        public static int dp_image = 2131951702;
        public static int favorite = 2131951765;
        public static int funny_videos = 2131951781;
        public static int gcm_defaultSenderId = 2131951782;
        public static int get_pro_member = 2131951783;
        public static int get_subscribe = 2131951784;
        public static int google_api_key = 2131951785;
        public static int google_app_id = 2131951786;
        public static int google_crash_reporting_api_key = 2131951787;
        public static int google_storage_bucket = 2131951788;
        public static int gujarati_shayari_image = 2131951789;
        public static int gujarati_status = 2131951790;
        public static int hello_blank_fragment = 2131951791;
        public static int home = 2131951793;
        public static int image = 2131951795;
        public static int msg_Download_error_try_again = 2131951844;
        public static int msg_Image_Alreay_Download = 2131951845;
        public static int msg_Somthing_wrong = 2131951846;
        public static int msg_Video_already_download = 2131951847;
        public static int msg_try_later = 2131951848;
        public static int msg_wp_not_install = 2131951849;
        public static int payments = 2131951931;
        public static int pro = 2131951932;
        public static int project_id = 2131951933;
        public static int re_open_app = 2131951934;
        public static int refund_policy = 2131951935;
        public static int subscribe = 2131951950;
        public static int subscribed = 2131951951;
        public static int subscription_plan = 2131951952;
        public static int terms_and_conditions = 2131951953;
        public static int text = 2131951954;
        public static int text_Download_Complate = 2131951955;
        public static int text_Downloading = 2131951956;
        public static int todo = 2131951957;

        private string() {
        }
    }

    public static final class style {
        public static int AppBottomSheetDialogTheme = 2132017163;
        public static int AppModalStyle = 2132017164;
        public static int AppTheme = 2132017165;
        public static int Base_Theme_GujaratiStatus = 2132017244;
        public static int BottomSheetStyle = 2132017443;
        public static int FullscreenSwipeVideoTheme = 2132017480;
        public static int Modal = 2132017501;
        public static int RatingBar = 2132017516;
        public static int Theme_GujaratiStatus = 2132017749;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132148224;
        public static int data_extraction_rules = 2132148225;
        public static int file_paths = 2132148226;
        public static int network_security_config = 2132148229;
        public static int provider_paths = 2132148230;

        private xml() {
        }
    }
}
