/*
 * Plays a vertical, page-snapping feed of full-screen videos loaded page by page from the server,
 * with like, download and share actions on each item and ads placed by counters. Volley requests
 * from getData land in parseData, which appends to videoItems, the list the adapter shows.
 * Scrolling computes the visible index, swaps the single live ExoPlayer held in current_player and
 * reports a view. Item buttons route to like_video or downloadVideo, which either shares a file
 * saved earlier or starts a Fetch download whose completion shares it. The ad counters are static
 * fields of ApiResources, so their progress carries across screens, and p_bar is shared by page
 * loading and video buffering.
 */
package com.alvimex.video;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonObject;
import com.alvimex.video.Adapter.Swipe_Adapter;
import com.alvimex.video.Helper.PrefManager;
import com.alvimex.video.Model.Video_modal;
import com.alvimex.video.Util.AdmobInterstitial;
import com.alvimex.video.Util.AdmobRewarded;
import com.alvimex.video.Util.Api;
import com.alvimex.video.Util.ApiClient;
import com.alvimex.video.Util.ApiResources;
import com.alvimex.video.Util.BannerAds;
import com.alvimex.video.Util.PopBannerAds;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2.Priority;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2core.DownloadBlock;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements Player.EventListener so the activity itself is added to every player it builds and
 * receives onPlayerStateChanged for the current video.
 */
public class SwipeVideoActivity extends AppCompatActivity implements Player.EventListener {

    RecyclerView recyclerView;
    /**
     * Next server page to ask for, starting at 1; getData advances it and a failed request moves
     * it back.
     */
    private int page = 1;
    /**
     * True from the moment a page request is queued until it answers, with success or error; the
     * scroll-change listener asks for no page while it is set.
     */
    private boolean isLoading = false;
    int position = 0;
    LinearLayoutManager layoutManager;
    /**
     * Index of the page whose video is playing; it starts at -1 so that the first computed index,
     * 0, counts as a change and starts the first video.
     */
    int currentPage = -1;
    /**
     * The one live player, for the page at currentPage; each page change replaces it, and every ad
     * callback resumes it after the ad closes.
     */
    SimpleExoPlayer current_player;
    /**
     * The same spinner serves page loads and video buffering, so whichever of them updates it last
     * decides whether it shows.
     */
    ProgressBar p_bar;
    private Swipe_Adapter adapter;
    private BottomSheetDialog bottomSheetDialog;
    private TextView  txt_title;
    private List<Video_modal> videoItems;
    private RequestQueue requestQueue;
    private ProgressBar progressDownload;
    private AdmobInterstitial admobInterstitialAd;
    private AdmobRewarded admobRewarded;
    private AlertDialog adsDialog;
    private LinearLayout lrSkipsAds, lrSkipsAdsDone;
    private TextView txt_skip_sec;
    private CountDownTimer countDownTimer;
    /**
     * Milliseconds left on the skip countdown of the banner dialog; onTick stores the remainder
     * and onFinish puts back 10000, so each dialog starts from ten seconds.
     */
    private long timeLeftInMillis = 10000;

    private static final int DOWNLOAD_TIME_OUT = 5000;
    RelativeLayout adView, adViewPopub, adViewPopubDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swipe_video);

        adView = findViewById(R.id.adView);
        // Ads run only when the server flags say ads are on ("1") and the user has no subscription
        // ("0"); the flags are strings compared with equals, and this same pair of checks guards
        // every ad path below.
        if (ApiResources.ads_status.equals("1") && ApiResources.subscription.equals("0")) {

            MobileAds.initialize(SwipeVideoActivity.this, initializationStatus -> {
            });

            // The bottom banner has its own flag inside the ads gate, so it can be off while other
            // ads stay on.
            if (ApiResources.swipe_video_banner_ads.equals("1")) {
                BannerAds.ShowBannerAds(SwipeVideoActivity.this, adView);
            }
            // Opening the screen counts toward the open-ad counter, which may show an ad before
            // any video plays.
            video_open_ads();
        }

        LayoutInflater factory = LayoutInflater.from(SwipeVideoActivity.this);
        final View view = factory.inflate(R.layout.layout_banner_ads, null);
        // The banner-ad dialog is built once here, even with ads off, and reused by each
        // bannerAdsDialog call; it is not cancelable, so only the done button, shown when the
        // countdown ends, closes it.
        adsDialog = new AlertDialog.Builder(SwipeVideoActivity.this).create();
        adsDialog.setCancelable(false);
        adsDialog.setView(view);

        lrSkipsAds = view.findViewById(R.id.lrSkipsAds);
        lrSkipsAdsDone = view.findViewById(R.id.lrSkipsAdsDone);
        adViewPopubDialog = view.findViewById(R.id.adViewPopubDialog);
        txt_skip_sec = view.findViewById(R.id.txt_skip_sec);
        // Removing the banner views on close keeps the next PopBannerAds call from adding a second
        // banner into the same container.
        lrSkipsAdsDone.setOnClickListener(v -> {
            adsDialog.dismiss();
            if (ApiResources.ads_status.equals("1") && ApiResources.subscription.equals("0")) {
                adViewPopubDialog.removeAllViews();
            }
        });

        p_bar = findViewById(R.id.progress_bar);

        findViewById(R.id.Goback).setOnClickListener(v -> onBackPressed());

        // The download progress sheet is also built once and reused for every download; it is not
        // cancelable, so it stays up until the user taps its close button.
        bottomSheetDialog = new BottomSheetDialog(SwipeVideoActivity.this, R.style.BottomSheetStyle);
        View dialog = LayoutInflater.from(SwipeVideoActivity.this).inflate(R.layout.bottom_sheet_dialog, findViewById(R.id.bottomSheetContainer));
        bottomSheetDialog.setContentView(dialog);
        bottomSheetDialog.setCancelable(false);
        Button btnDialogClose = bottomSheetDialog.findViewById(R.id.btnDialogClose);
        txt_title = bottomSheetDialog.findViewById(R.id.txt_title);
        progressDownload = bottomSheetDialog.findViewById(R.id.progressDownload);
        adViewPopub = bottomSheetDialog.findViewById(R.id.adViewPopub);
        btnDialogClose.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            if (ApiResources.ads_status.equals("1") && ApiResources.subscription.equals("0")) {
                adViewPopub.removeAllViews();
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        // A vertical LinearLayoutManager with PagerSnapHelper makes each fling settle on exactly
        // one item, which the index computation in onScrolled relies on.
        layoutManager = new LinearLayoutManager(SwipeVideoActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(recyclerView);
        videoItems = new ArrayList<>();
        requestQueue = Volley.newRequestQueue(SwipeVideoActivity.this);

        // Clicks are dispatched by the id of the clicked view: the like button toggles the like,
        // and the download, WhatsApp and share buttons all go through downloadVideo with a status
        // of "download", "wp" or "share" that decides what happens once the file is on the device.
        adapter = new Swipe_Adapter(videoItems, SwipeVideoActivity.this, new Swipe_Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Video_modal videoItem, View view) {
                if (view.getId() == R.id.btn_like) {
                    like_video(position, videoItem);
                }
                if (view.getId() == R.id.btn_download) {
                    downloadVideo(videoItem, "download");
                }
                if (view.getId() == R.id.btn_whatsapp) {
                    downloadVideo(videoItem, "wp");
                }
                if (view.getId() == R.id.btn_share) {
                    downloadVideo(videoItem, "share");
                }
            }
        });

        recyclerView.setAdapter(adapter);
        // This listener does the page-change work: play the new item, report a view, and advance
        // the swipe-ad counter.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);

                // Each item fills the screen, so the scroll offset divided by the height is the visible index
                final int scrollY = rv.computeVerticalScrollOffset();
                final int widgetHeight = rv.getHeight();
                // Example: with a height of 2000 px and an offset of 4100 px the index is 2.
                // Because the division rounds down, a forward swipe changes the index only when
                // the new item reaches the top, while a backward swipe changes it as soon as the
                // top item starts to move.
                int index = scrollY / widgetHeight;
                if (index != currentPage) {
                    currentPage = index;
                    // The old player must be released before Set_Player runs, because Set_Player
                    // overwrites current_player and the old instance could no longer be
                    // reached.
                    Release_Player();
                    Set_Player(currentPage);
                    // A view is reported on every change of index, including a return to a page
                    // seen before.
                    video_view_count(currentPage, "view");

                    if (ApiResources.ads_status.equals("1") && ApiResources.subscription.equals("0")) {
                        if (ApiResources.video_swipe_ads.equals("1")) {
                            // Each page change without an ad adds one to the counter, and an ad
                            // runs when it equals video_swipe_ads_count, which resets it. Example:
                            // from 0 with a count of 2, changes one and two raise it to 1 and 2,
                            // and change three shows an ad, so one ad per three page changes.
                            if (ApiResources.video_swipe_ads_count_temp == ApiResources.video_swipe_ads_count) {
                                ApiResources.video_swipe_ads_count_temp = 0;

                                if (ApiResources.video_swipe_ads_type.equals("0")) {
                                    // Type "0" alternates by a second counter: interstitials run
                                    // until it reaches video_swipe_r_ads_count, then one rewarded
                                    // ad runs and it resets. Example: from 0 with a count of 2 the
                                    // sequence is interstitial, interstitial, rewarded.
                                    if (ApiResources.video_swipe_r_ads_count_temp == ApiResources.video_swipe_r_ads_count) {
                                        ApiResources.video_swipe_r_ads_count_temp = 0;
                                        // Both callbacks, success or failure, only restart the
                                        // current player if one exists, so the video resumes
                                        // whether or not the ad was shown.
                                        admobRewarded = new AdmobRewarded(SwipeVideoActivity.this, new AdmobRewarded.AdmobRewardedCallback() {
                                            @Override
                                            public void onSuccess() {
                                                if (current_player != null) {
                                                    current_player.setPlayWhenReady(true);
                                                }
                                            }

                                            @Override
                                            public void onFailure() {
                                                if (current_player != null) {
                                                    current_player.setPlayWhenReady(true);
                                                }
                                            }
                                        });
                                    } else {

                                        admobInterstitialAd = new AdmobInterstitial(SwipeVideoActivity.this, new AdmobInterstitial.AdmobInterstitialCallback() {
                                            @Override
                                            public void onSuccess() {
                                                if (current_player != null) {
                                                    current_player.setPlayWhenReady(true);
                                                }
                                            }

                                            @Override
                                            public void onFailure() {
                                                if (current_player != null) {
                                                    current_player.setPlayWhenReady(true);
                                                }
                                            }
                                        });

                                        // The interstitial branch advances the second counter; the
                                        // rewarded branch above resets it.
                                        ApiResources.video_swipe_r_ads_count_temp++;
                                    }

                                } else if (ApiResources.video_swipe_ads_type.equals("3")) {
                                    if (ApiResources.video_swipe_r_ads_count_temp == ApiResources.video_swipe_r_ads_count) {
                                        ApiResources.video_swipe_r_ads_count_temp = 0;
                                        admobRewarded = new AdmobRewarded(SwipeVideoActivity.this, new AdmobRewarded.AdmobRewardedCallback() {
                                            @Override
                                            public void onSuccess() {
                                                if (current_player != null) {
                                                    current_player.setPlayWhenReady(true);
                                                }
                                            }

                                            @Override
                                            public void onFailure() {
                                                if (current_player != null) {
                                                    current_player.setPlayWhenReady(true);
                                                }
                                            }
                                        });

                                    } else {
                                        // Type "3" uses the same alternation, with the skippable
                                        // banner dialog in place of the interstitial.
                                        bannerAdsDialog();

                                        ApiResources.video_swipe_r_ads_count_temp++;
                                    }
                                } else {
                                    // Any other type shows a rewarded ad every time the outer
                                    // counter fires.
                                    admobRewarded = new AdmobRewarded(SwipeVideoActivity.this, new AdmobRewarded.AdmobRewardedCallback() {
                                        @Override
                                        public void onSuccess() {
                                            if (current_player != null) {
                                                current_player.setPlayWhenReady(true);
                                            }
                                        }

                                        @Override
                                        public void onFailure() {
                                            if (current_player != null) {
                                                current_player.setPlayWhenReady(true);
                                            }
                                        }
                                    });
                                }
                            } else {
                                // No ad on this change; the counter moves one step closer to
                                // video_swipe_ads_count.
                                ApiResources.video_swipe_ads_count_temp++;
                            }
                        }
                    }
                }
            }
        });

        // This second listener, on the view's scroll-change event, handles only paging, apart from
        // the page-change work in onScrolled.
        recyclerView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Asks for the next server page and shows the spinner until that request answers;
            // scroll events while a page is loading ask for nothing more.
            if (isLastItemDisplaying(recyclerView) && !isLoading) {
                p_bar.setVisibility(View.VISIBLE);
                getData();
            }
        });

        // position is 0, so the list starts at its first item; getData then queues page 1, which
        // fills the list.
        recyclerView.scrollToPosition(position);
        getData();

    }

    /**
     * Shows the opening ad with the same counter scheme as the swipe ads: after a reset the outer
     * counter fires every video_open_ads_count + 1 openings, type "0" alternates interstitials
     * with a rewarded ad by the second counter, and every other type shows a rewarded ad. The
     * callbacks resume current_player only if it has been set by the time the ad closes.
     */
    public void video_open_ads() {
        if (ApiResources.ads_status.equals("1") && ApiResources.subscription.equals("0")) {
            if (ApiResources.video_open_ads.equals("1")) {
                if (ApiResources.video_open_ads_count_temp == ApiResources.video_open_ads_count) {
                    ApiResources.video_open_ads_count_temp = 0;

                    if (ApiResources.video_open_ads_type.equals("0")) {
                        if (ApiResources.video_open_r_ads_count_temp == ApiResources.video_open_r_ads_count) {
                            ApiResources.video_open_r_ads_count_temp = 0;
                            admobRewarded = new AdmobRewarded(SwipeVideoActivity.this, new AdmobRewarded.AdmobRewardedCallback() {
                                @Override
                                public void onSuccess() {
                                    if (current_player != null) {
                                        current_player.setPlayWhenReady(true);
                                    }
                                }

                                @Override
                                public void onFailure() {
                                    if (current_player != null) {
                                        current_player.setPlayWhenReady(true);
                                    }
                                }
                            });
                        } else {
                            admobInterstitialAd = new AdmobInterstitial(SwipeVideoActivity.this, new AdmobInterstitial.AdmobInterstitialCallback() {
                                @Override
                                public void onSuccess() {
                                    if (current_player != null) {
                                        current_player.setPlayWhenReady(true);
                                    }
                                }

                                @Override
                                public void onFailure() {
                                    if (current_player != null) {
                                        current_player.setPlayWhenReady(true);
                                    }
                                }
                            });
                            ApiResources.video_open_r_ads_count_temp++;
                        }

                    } else {
                        admobRewarded = new AdmobRewarded(SwipeVideoActivity.this, new AdmobRewarded.AdmobRewardedCallback() {
                            @Override
                            public void onSuccess() {
                                if (current_player != null) {
                                    current_player.setPlayWhenReady(true);
                                }
                            }

                            @Override
                            public void onFailure() {
                                if (current_player != null) {
                                    current_player.setPlayWhenReady(true);
                                }
                            }
                        });

                    }
                } else {
                    ApiResources.video_open_ads_count_temp++;
                }
            }
        }
    }

    /**
     * Shows the reused banner dialog with a skip countdown: the skip area with the seconds left
     * shows first, and the done button replaces it when the timer ends. A new CountDownTimer is
     * made on every call and stored in countDownTimer, so onDestroy cancels only the most recent
     * one.
     */
    public void bannerAdsDialog() {
        adsDialog.show();
        lrSkipsAds.setVisibility(View.VISIBLE);
        lrSkipsAdsDone.setVisibility(View.GONE);
        PopBannerAds.ShowBannerAds(this, adViewPopubDialog);

        countDownTimer = new CountDownTimer(timeLeftInMillis, 1000) {
            public void onTick(long millisUntilFinished) {
                timeLeftInMillis = millisUntilFinished;
                // Integer division truncates, so 7400 ms left shows "7s".
                int secondsRemaining = (int) (timeLeftInMillis / 1000);
                txt_skip_sec.setText(String.valueOf(secondsRemaining) + "s");
            }

            public void onFinish() {
                timeLeftInMillis = 10000;
                txt_skip_sec.setText("0s");
                lrSkipsAds.setVisibility(View.GONE);
                lrSkipsAdsDone.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    /**
     * Returns true only when the adapter is not empty and the last completely visible position is
     * the final index. Example: with 10 items the position must be 9, and a partly visible last
     * item gives false. An empty list gives false, so the first page is loaded by the direct
     * getData call in onCreate, not by this check.
     */
    private boolean isLastItemDisplaying(RecyclerView recyclerView) {
        if (Objects.requireNonNull(recyclerView.getAdapter()).getItemCount() != 0) {
            // The cast assumes the LinearLayoutManager set in onCreate; requireNonNull throws if
            // no adapter or layout manager is attached.
            int lastVisibleItemPosition = ((LinearLayoutManager) Objects.requireNonNull(recyclerView.getLayoutManager())).findLastCompletelyVisibleItemPosition();
            if (lastVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition == recyclerView.getAdapter().getItemCount() - 1)
                return true;
        }
        return false;
    }

    /**
     * Reports an event for the video at the given list index; both callbacks are empty, so a
     * failed report is dropped with no retry or message.
     */
    public void video_view_count(int position, String status) {
        String video_id = videoItems.get(position).getId();
        // A Retrofit service is created from ApiClient's client on each call, and enqueue runs the
        // call asynchronously, so the scroll listener does not wait for it.
        Api apiInterface = ApiClient.getClient().create(Api.class);
        Call<JsonObject> call = apiInterface.set_video_view(video_id, status);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }

    /**
     * Sends the same set_video_view call for a given item, with a status of "download", "share" or
     * "wp" from the download and share paths; the response is ignored.
     */
    public void share_count(String status, Video_modal videoItem) {
        String video_id = videoItem.getId();
        Api apiInterface = ApiClient.getClient().create(Api.class);
        Call<JsonObject> call = apiInterface.set_video_view(video_id, status);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }

    /**
     * Toggles the like locally first and then tells the server, whose answer is ignored, so the
     * count shown does not wait on the network. Example: is_like "like" with like "10" becomes
     * like "9" and sends "unlike"; any other is_like adds one and sends "like". The count must be
     * a decimal integer string, since Integer.parseInt throws otherwise.
     */
    public void like_video(int position, Video_modal videoItem) {
        String status;
        if (videoItem.getIs_like().equals("like")) {
            videoItem.setLike(String.valueOf(Integer.parseInt(videoItem.getLike()) - 1));
            status = "unlike";
        } else {
            videoItem.setLike(String.valueOf(Integer.parseInt(videoItem.getLike()) + 1));
            status = "like";
        }

        // The item is taken out and put back at the same index after the status change, and then
        // the whole list is redrawn, which rebinds that item's like button and count.
        videoItems.remove(position);
        videoItem.setIs_like(status);
        videoItems.add(position, videoItem);
        adapter.notifyDataSetChanged();

        Api apiInterface = ApiClient.getClient().create(Api.class);
        Call<JsonObject> call = apiInterface.set_like(ApiResources.user_id, videoItem.getId(), status);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }

    /**
     * Looks for the saved file, then branches. Without storage permission it only asks for it, and
     * the user has to tap again after granting. With permission, an existing file is shared
     * directly for "wp" and "share" or reported as already downloaded for "download"; a missing
     * file gets the popup banner, a download, and a step of the download-ad counter.
     */
    public void downloadVideo(Video_modal item, String download_status) {

        boolean video_exists = hasCurrentVideo(item);

        // Nothing is downloaded on this branch.
        if (!checkPer()) {
            Toast.makeText(SwipeVideoActivity.this, "Please allow Permission to continue..", Toast.LENGTH_SHORT).show();
            requestPer();
        } else {
            if (video_exists) {
                if (download_status.equals("wp")) {
                    shareByStatus(item, download_status);
                }
                if (download_status.equals("share")) {
                    shareByStatus(item, download_status);
                }
                if (download_status.equals("download")) {
                    PrefManager.ShowToast(SwipeVideoActivity.this, getString(R.string.msg_Video_already_download), false);
                }
            } else {
                // The banner is loaded into the download sheet before startDownload shows that
                // sheet.
                AdmobPopupBanner();
                startDownload(item, download_status);

                if (ApiResources.ads_status.equals("1") && ApiResources.subscription.equals("0")) {
                    if (ApiResources.video_download_ads.equals("1")) {
                        // Same scheme as the swipe ads, with the download counters: after a reset
                        // the outer counter fires every video_download_ads_count + 1 downloads,
                        // type "0" alternates interstitials with a rewarded ad, and any other type
                        // always shows a rewarded ad.
                        if (ApiResources.video_download_ads_count_temp == ApiResources.video_download_ads_count) {
                            ApiResources.video_download_ads_count_temp = 0;

                            if (ApiResources.video_download_ads_type.equals("0")) {
                                if (ApiResources.video_download_r_ads_count_temp == ApiResources.video_download_r_ads_count) {
                                    ApiResources.video_download_r_ads_count_temp = 0;
                                    admobRewarded = new AdmobRewarded(SwipeVideoActivity.this, new AdmobRewarded.AdmobRewardedCallback() {
                                        @Override
                                        public void onSuccess() {
                                            if (current_player != null) {
                                                current_player.setPlayWhenReady(true);
                                            }
                                        }

                                        @Override
                                        public void onFailure() {
                                            if (current_player != null) {
                                                current_player.setPlayWhenReady(true);
                                            }
                                        }
                                    });
                                } else {

                                    admobInterstitialAd = new AdmobInterstitial(SwipeVideoActivity.this, new AdmobInterstitial.AdmobInterstitialCallback() {
                                        @Override
                                        public void onSuccess() {
                                            if (current_player != null) {
                                                current_player.setPlayWhenReady(true);
                                            }
                                        }

                                        @Override
                                        public void onFailure() {
                                            if (current_player != null) {
                                                current_player.setPlayWhenReady(true);
                                            }
                                        }
                                    });

                                    ApiResources.video_download_r_ads_count_temp++;
                                }

                            } else {
                                admobRewarded = new AdmobRewarded(SwipeVideoActivity.this, new AdmobRewarded.AdmobRewardedCallback() {
                                    @Override
                                    public void onSuccess() {
                                        if (current_player != null) {
                                            current_player.setPlayWhenReady(true);
                                        }
                                    }

                                    @Override
                                    public void onFailure() {
                                        if (current_player != null) {
                                            current_player.setPlayWhenReady(true);
                                        }
                                    }
                                });

                            }
                        } else {
                            ApiResources.video_download_ads_count_temp++;
                        }
                    }
                }
            }
        }
    }

    /**
     * Downloads the item's video with a Fetch configuration that allows three downloads at once,
     * showing the reused progress sheet reset to 0. The listener updates the sheet as bytes
     * arrive; on completion it scans the file into the media library and, after one second, counts
     * the download and shares for "wp" or "share".
     */
    public void startDownload(Video_modal item, String status) {
        FetchConfiguration fetchConfiguration = new FetchConfiguration.Builder(SwipeVideoActivity.this)
                .setDownloadConcurrentLimit(3)
                .build();
        // Each download has its own instance and listener, closed when that download ends.
        Fetch fetch = Fetch.Impl.getInstance(fetchConfiguration);
        bottomSheetDialog.show();
        progressDownload.setProgress(0);
        txt_title.setText("Downloading is start...");

        File downloadFolder;
        // From API level R up the folder sits under the public Downloads directory, and below that
        // under the root of external storage; the folder name comes from the download_folder
        // string resource.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            downloadFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + getString(R.string.download_folder));
        } else {
            downloadFolder = new File(Environment.getExternalStorageDirectory() + getString(R.string.download_folder));
        }
        // Example: for id "42" the target is the folder followed by "/42.mp4", so downloading the
        // same id again targets the same file.
        String filePath = downloadFolder + "/" + item.getId() + ".mp4";

        // The remote source is the item's video field, the same URL the player streams.
        Request request = new Request(item.getVideo(), filePath);
        request.setPriority(Priority.HIGH);
        request.setNetworkType(NetworkType.ALL);

        // The success callback of enqueue is empty, because progress and completion arrive through
        // the listener added below; the error callback handles a request that could not be queued
        // and reports it the same way onError does.
        fetch.enqueue(request, updatedRequest -> {

        }, error -> {
            fetch.close();
            txt_title.setText(getString(R.string.msg_Download_error_try_again));
            PrefManager.ShowToast(SwipeVideoActivity.this, getString(R.string.msg_Download_error_try_again), false);
        });

        // Only onProgress, onCompleted and onError do work; the other callbacks are empty.
        FetchListener fetchListener = new FetchListener() {
            @Override
            public void onWaitingNetwork(@NotNull Download download) {

            }

            @Override
            public void onAdded(@NotNull Download download) {

            }

            @Override
            public void onQueued(@NotNull Download download, boolean waitingOnNetwork) {

            }

            @Override
            public void onCompleted(@NotNull Download download) {
                fetch.close();

                // Scans the downloaded file, so that it shows in the media library.
                MediaScannerConnection.scanFile(SwipeVideoActivity.this,
                        new String[]{filePath},
                        null, new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                Log.i("ExternalStorage", "Scanned " + path + ":");
                                Log.i("ExternalStorage", "-> uri=" + uri);
                            }
                        });

                // The Handler built here posts the final title, toast, count and share one second
                // later, without waiting for the media scan to finish.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        txt_title.setText(getString(R.string.text_Download_Complate));
                        share_count("download", item);
                        PrefManager.ShowToast(SwipeVideoActivity.this, getString(R.string.text_Download_Complate), true);
                        // For "download" this does nothing, because shareByStatus only handles
                        // "wp" and "share".
                        shareByStatus(item, status);
                    }
                }, 1000);
            }

            @Override
            public void onError(@NotNull Download download, @NotNull com.tonyodev.fetch2.Error error, @Nullable Throwable throwable) {
                fetch.close();
                txt_title.setText(getString(R.string.msg_Download_error_try_again));
                PrefManager.ShowToast(SwipeVideoActivity.this, getString(R.string.msg_Download_error_try_again), false);
            }

            @Override
            public void onDownloadBlockUpdated(@NotNull Download download, @NotNull DownloadBlock downloadBlock, int totalBlocks) {

            }

            @Override
            public void onStarted(@NotNull Download download, @NotNull List<? extends DownloadBlock> downloadBlocks, int totalBlocks) {

            }

            @Override
            public void onProgress(@NotNull Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
                // The sheet follows Fetch's progress value; example: 42 sets the bar to 42 and
                // shows the downloading text followed by "... 42%".
                int progress = download.getProgress();
                progressDownload.setProgress(progress);
                txt_title.setText(getString(R.string.text_Downloading) + "... " + progress + "%");
            }

            @Override
            public void onPaused(@NotNull Download download) {

            }

            @Override
            public void onResumed(@NotNull Download download) {

            }

            @Override
            public void onCancelled(@NotNull Download download) {

            }

            @Override
            public void onRemoved(@NotNull Download download) {

            }

            @Override
            public void onDeleted(@NotNull Download download) {

            }
        };
        // The listener is added after enqueue, and its callbacks capture this call's item, file
        // path, status and Fetch instance.
        fetch.addListener(fetchListener);
    }

    /**
     * Tells downloadVideo whether the video was saved before, by checking for a file named by the
     * video id plus ".mp4" under the base directory chosen by API level, as in startDownload.
     */
    private boolean hasCurrentVideo(Video_modal item) {
        String videoFileName = item.getId() + ".mp4";
        File videoFile;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            videoFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + getString(R.string.download_folder) + videoFileName);
        } else {
            videoFile = new File(Environment.getExternalStorageDirectory() + getString(R.string.download_folder) + videoFileName);
        }
        return videoFile.exists();
    }

    /**
     * A permission check gives 0 for granted and -1 for denied, so the sum equals
     * PERMISSION_GRANTED only when both are granted. From API level TIRAMISU up it checks the
     * media read permissions, below that the external storage ones.
     */
    boolean checkPer() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return ActivityCompat.checkSelfPermission(SwipeVideoActivity.this, android.Manifest.permission.READ_MEDIA_IMAGES) + ActivityCompat.checkSelfPermission(SwipeVideoActivity.this, android.Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED;
        } else {
            return ActivityCompat.checkSelfPermission(SwipeVideoActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) + ActivityCompat.checkSelfPermission(SwipeVideoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Asks for the same pair that checkPer tests, under request code 200, which
     * onRequestPermissionsResult matches.
     */
    void requestPer() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissions(new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}, 200);
        } else {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, and a grant triggers nothing, so the action that asked
        // for it is not retried.
        if (requestCode != 200 || grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(SwipeVideoActivity.this, "Permission Denied", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shares the saved file through the system chooser, as a content URI from FileProvider with
     * the authority string resource, plus the share text and link. Read access to the URI is
     * granted to the receiving app. The share is counted only when some app can handle the intent;
     * otherwise a try-later toast shows.
     */
    private void shareToDefault(Video_modal item) {

        String videoFileName = item.getId() + ".mp4";
        File videoFile;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            videoFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + getString(R.string.download_folder) + videoFileName);
        } else {
            videoFile = new File(Environment.getExternalStorageDirectory() + getString(R.string.download_folder) + videoFileName);
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(SwipeVideoActivity.this, getString(R.string.authority), videoFile));
        intent.putExtra(Intent.EXTRA_TEXT, ApiResources.share_content + "\n" + ApiResources.share_link);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (intent.resolveActivity(getPackageManager()) != null) {
            share_count("share", item);
            startActivity(Intent.createChooser(intent, "Share to"));
        } else {
            PrefManager.ShowToast(SwipeVideoActivity.this, getString(R.string.msg_try_later), false);
        }
    }

    public void shareToWhatsapp(Video_modal item) {

        String videoFileName = item.getId() + ".mp4";
        File videoFile;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            videoFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + getString(R.string.download_folder) + videoFileName);
        } else {
            videoFile = new File(Environment.getExternalStorageDirectory() + getString(R.string.download_folder) + videoFileName);
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(SwipeVideoActivity.this, getString(R.string.authority), videoFile));
        intent.putExtra(Intent.EXTRA_TEXT, ApiResources.share_content + "\n" + ApiResources.share_link);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // setPackage returns the same intent, now limited to WhatsApp's package, so
        // resolveActivity returns null when that app is not installed and the not-installed toast
        // shows instead.
        if (intent.setPackage("com.whatsapp").resolveActivity(getPackageManager()) != null) {
            share_count("wp", item);
            startActivity(Intent.createChooser(intent, "Share to"));
        } else {
            PrefManager.ShowToast(SwipeVideoActivity.this, getString(R.string.msg_wp_not_install), false);
        }
    }

    /**
     * Called from downloadVideo when the file already exists and from startDownload once the file
     * is saved; each status matches at most one branch.
     */
    private void shareByStatus(Video_modal item, String status) {
        if (status.equals("wp")) {
            shareToWhatsapp(item);
        }
        if (status.equals("share")) {
            shareToDefault(item);
        }
    }

    /**
     * Fills the banner container of the download sheet when ads are on; the sheet's close button
     * empties it again.
     */
    private void AdmobPopupBanner() {
        if (ApiResources.ads_status.equals("1") && ApiResources.subscription.equals("0")) {
            adViewPopub = bottomSheetDialog.findViewById(R.id.adViewPopub);
            PopBannerAds.ShowBannerAds(SwipeVideoActivity.this, adViewPopub);
        }
    }

    /**
     * Builds a new player for the given list index, plays that item's URL in a loop and attaches
     * it to the PlayerView inside the item's row. The row must be laid out, because requireNonNull
     * throws when findViewByPosition finds no view for the index.
     */
    public void Set_Player(int currentPage) {
        Video_modal item = videoItems.get(currentPage);

        SimpleExoPlayer simpleExoPlayer = new SimpleExoPlayer.Builder(this).build();
        View view = Objects.requireNonNull(layoutManager.findViewByPosition(currentPage));
        PlayerView playerView = view.findViewById(R.id.playerview);
        MediaItem mediaItem = MediaItem.fromUri(Uri.parse(item.getVideo()));
        simpleExoPlayer.setMediaItem(mediaItem);
        // REPEAT_MODE_ALL loops the single item, so the video restarts instead of ending.
        simpleExoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
        // The activity listens to each player so onPlayerStateChanged can show the spinner while
        // it buffers.
        simpleExoPlayer.addListener(this);
        playerView.setPlayer(simpleExoPlayer);
        simpleExoPlayer.prepare();
        simpleExoPlayer.play();
        simpleExoPlayer.setPlayWhenReady(true);
        // Assigned last, so ad callbacks and lifecycle methods reach the player only after it is
        // prepared and playing.
        current_player = simpleExoPlayer;
    }

    /**
     * Removes the activity as listener before release, so the old player sends no more state
     * changes to onPlayerStateChanged; with no player yet it does nothing.
     */
    public void Release_Player() {
        if (current_player != null) {
            current_player.removeListener(this);
            current_player.release();
        }
    }

    /**
     * Builds, but does not queue, the request for one page. The video id, type and category come
     * from the launching intent's extras, which must be present because getExtras() is used
     * without a null check.
     */
    private JsonArrayRequest getDataFromServer(int requestCount) {
        String id = getIntent().getExtras().getString("id");
        String videoType = getIntent().getExtras().getString("videoType");
        String categoryId = getIntent().getExtras().getString("categoryId");
        // The page number is appended right after Config.SWIPE_VIDEO, followed by the other values
        // as query parameters.
        String url = Config.SWIPE_VIDEO + requestCount+"&videoid="+id+"&videoType="+videoType+"&categoryId="+categoryId+"&user_id="+ApiResources.user_id;
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url, response -> {
            // The spinner is hidden on success and on error, so a failed page does not leave it
            // showing. A failed page is asked for again at the next end of the list.
            isLoading = false;
            p_bar.setVisibility(View.GONE);
            // The response is appended rather than replacing the list, so earlier pages stay in
            // place.
            parseData(response);
        }, error -> {
            // Example: a failed page 3 puts page back to 3, after getData had raised it to 4.
            page = page - 1;
            isLoading = false;
            p_bar.setVisibility(View.GONE);
        });
        return jsonArrayRequest;
    }

    /**
     * Example: the first call from onCreate queues page 1 and leaves page at 2.
     */
    private void getData() {
        // page is advanced right after queuing, so the next call asks for the following page; a
        // failed request moves it back.
        isLoading = true;
        JsonArrayRequest jsonArrayRequest = getDataFromServer(page);
        requestQueue.add(jsonArrayRequest);
        page = page + 1;
    }

    /**
     * Appends one Video_modal per array element, in server order, and redraws the list once at the
     * end; an empty array adds nothing. If a key is missing, getString throws and the rest of that
     * element's fields stay unset.
     */
    private void parseData(JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            Video_modal modal = new Video_modal();
            try {
                JSONObject json = array.getJSONObject(i);
                modal.setId(json.getString("id"));
                modal.setName(json.getString("name"));
                modal.setImage(json.getString("image"));
                modal.setVideo(json.getString("video"));
                modal.setView(json.getString("view"));
                modal.setLike(json.getString("like"));
                modal.setIs_like(json.getString("is_like"));
                modal.setDownload(json.getString("download"));
                modal.setWp_share(json.getString("wp_share"));
                modal.setShare(json.getString("share"));
                modal.setIs_watermark(json.getString("is_watermark"));
                modal.setPro_status(json.getString("pro_status"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The add sits outside the try, so each array element yields one list entry, filled or
            // not.
            videoItems.add(modal);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Pausing only clears playWhenReady; the player keeps its position and is not released.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Before the first page change no player exists yet.
        if (current_player != null) {
            current_player.setPlayWhenReady(false);
        }
    }

    /**
     * Same as onPause, so playback also stays stopped while the activity is hidden.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (current_player != null) {
            current_player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (current_player != null) {
            // Releases the last player, because Release_Player only runs on page changes.
            current_player.release();
        }
        // Cancels the latest skip countdown so its callbacks stop touching the dialog after the
        // activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Other states, such as idle or ended, leave the spinner as it is.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playbackState == Player.STATE_BUFFERING) {
            p_bar.setVisibility(View.VISIBLE);
        } else if (playbackState == Player.STATE_READY) {
            p_bar.setVisibility(View.GONE);
        }
    }

    /**
     * Only calls the superclass; the Goback button set in onCreate also ends here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
