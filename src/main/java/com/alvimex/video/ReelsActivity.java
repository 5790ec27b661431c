/*
 * Shows a vertically paged feed of short videos loaded page by page from a JSON endpoint, plays
 * only the item on screen, and can download a video and open a share chooser for it. Scrolling
 * drives three things in order: a count of page changes that can trigger an ad, a swap of
 * adapter.currentPlayer to the first visible holder, and a next-page request when the last item is
 * fully visible. Ad frequency is kept in shared counters on ApiResources, so counts carry on
 * across screens. Each rewarded or interstitial callback resumes whatever player is current.
 * Downloads go through the Fetch library into a folder under external storage, and the lifecycle
 * methods pause, resume and release the current player.
 */
package com.alvimex.video;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.google.android.exoplayer2.Player;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.alvimex.video.Adapter.Exo_video_adapter;
import com.alvimex.video.Helper.PrefManager;
import com.alvimex.video.Model.Reels_Model;
import com.alvimex.video.Util.AdmobInterstitial;
import com.alvimex.video.Util.AdmobRewarded;
import com.alvimex.video.Util.ApiResources;
import com.alvimex.video.Util.PopBannerAds;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2.Priority;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2core.DownloadBlock;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen holding the reel list, the page-loading state, the skip-ad dialog and the download bottom
 * sheet; the adapter field is used by every ad callback and lifecycle method to reach the playing
 * video.
 */
public class ReelsActivity extends AppCompatActivity {

    private RecyclerView rvReels;
    /**
     * Backing list shared with the adapter; parseData appends to it and never clears it, so pages
     * accumulate in request order.
     */
    private List<Reels_Model> videoItems;
    /**
     * Next page number to request, starting at 1; getData advances it and the error handler steps
     * it back.
     */
    int page = 1;
    private boolean isLoading = false;
    /**
     * Index of the last page reported by onScrolled; starting at -1 makes the first onScrolled
     * call, at index 0, count as a page change.
     */
    int currentPage = -1;
    /**
     * Start position passed to scrollToPosition in onCreate; it is 0 here.
     */
    int position = 0;
    private RequestQueue requestQueue;

    private ProgressBar progress_bar;
    private AdmobRewarded admobRewarded;
    private AdmobInterstitial admobInterstitialAd;
    private Exo_video_adapter adapter;
    /** The listener on adapter.currentPlayer; it moves with the current player. */
    private Player.Listener playerListener;
    /**
     * Remaining time of the skip countdown; onTick lowers it and onFinish sets it back to 10000 so
     * the next dialog counts from 10 seconds again.
     */
    private long timeLeftInMillis = 10000; // 10 seconds

    //-----------------------Bottom Sheet----------------
    private BottomSheetDialog bottomSheetDialog;
    private TextView txt_title;
    private ProgressBar progressDownload;
    private AlertDialog adsDialog;
    RelativeLayout adViewPopubDialog;
    RelativeLayout adViewPopub;

    /**
     * lrSkipsAds holds the seconds counter while the countdown runs; lrSkipsAdsDone is the close
     * control shown only once it ends.
     */
    private LinearLayout lrSkipsAds, lrSkipsAdsDone;

    private TextView txt_skip_sec;
    private CountDownTimer countDownTimer;

    LinearLayoutManager layoutManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reels);

        // Ads run only when ads are on ("1") and the user has no subscription ("0"); the same pair
        // of checks guards every ad path in this class.
        if(ApiResources.ads_status.equals("1") && ApiResources.subscription.equals("0")) {
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                }
            });

            reels_open_ads();
        }

        //---------------------------- Skip Ads dialog ---------------
        LayoutInflater layoutInflater = LayoutInflater.from(ReelsActivity.this);
        // The skip dialog is built once here and reused; bannerAdsDialog only shows it and resets
        // its two layouts.
        View skip_dialog_view = layoutInflater.inflate(R.layout.layout_banner_ads, null);
        AlertDialog.Builder adb = new AlertDialog.Builder(ReelsActivity.this);
        adsDialog = adb.create();
        // With cancelling off, back or an outside tap cannot close the dialog, so it closes only
        // through lrSkipsAdsDone after the countdown.
        adsDialog.setCancelable(false);
        adsDialog.setView(skip_dialog_view);

        lrSkipsAds = skip_dialog_view.findViewById(R.id.lrSkipsAds);
        lrSkipsAdsDone = skip_dialog_view.findViewById(R.id.lrSkipsAdsDone);
        adViewPopubDialog = skip_dialog_view.findViewById(R.id.adViewPopubDialog);
        txt_skip_sec = skip_dialog_view.findViewById(R.id.txt_skip_sec);

        lrSkipsAdsDone.setOnClickListener(view -> {
            // Removing the banner views on close lets the next bannerAdsDialog call place a fresh
            // banner.
            adsDialog.dismiss();
            if(ApiResources.ads_status.equals("1") && ApiResources.subscription.equals("0")) {
                adViewPopubDialog.removeAllViews();
            }
        });

        //---- Swipe Progressbar
        progress_bar = findViewById(R.id.progress_bar);

        // ----- Dialog for Download
        bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetStyle);

        // Inflating into the container view rather than null gives the sheet layout its layout
        // params.
        @SuppressLint("InflateParams") View bottomSheetView = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_dialog, findViewById(R.id.bottomSheetContainer));
        bottomSheetDialog.setContentView(bottomSheetView);

        // The download sheet stays up during a download and is closed only by its close button.
        bottomSheetDialog.setCancelable(false);

        Button btnDialogClose = bottomSheetDialog.findViewById(R.id.btnDialogClose);
        txt_title = bottomSheetDialog.findViewById(R.id.txt_title);
        progressDownload = bottomSheetDialog.findViewById(R.id.progressDownload);
        adViewPopub = bottomSheetDialog.findViewById(R.id.adViewPopub);

        btnDialogClose.setOnClickListener(view -> {
            bottomSheetDialog.dismiss();
            if(ApiResources.ads_status.equals("1") && ApiResources.subscription.equals("0")) {
                adViewPopub.removeAllViews();
            }
        });

        //-------recycler--------------------

        rvReels = findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(this);
        rvReels.setLayoutManager(layoutManager);
        // Items can differ in size, so the list does not assume a fixed size.
        rvReels.setHasFixedSize(false);

        // PagerSnapHelper settles each fling on a single item, which makes the list behave as one
        // reel per page.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rvReels);

        videoItems = new ArrayList<>();
        requestQueue = Volley.newRequestQueue(this);

        // Adapter

        adapter = new Exo_video_adapter(videoItems,this,"0",  (position, item, view) -> {
            if (view.getId() == R.id.btn_share) {
                downloadVideo(item, "share");
            }
        });

        rvReels.setAdapter(adapter);

        rvReels.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Integer division of the scroll offset by the list height gives the page index,
                // e.g. offset 4500 and height 2000 give 2; any change of that index counts as one
                // swipe for the ad counter.
                int position = recyclerView.computeVerticalScrollOffset() / recyclerView.getHeight();

                // onScrolled fires many times per swipe, so the ad logic runs only when the
                // computed index changes.
                if (position != currentPage) {
                    currentPage = position;

                    if(ApiResources.ads_status.equals("1") && ApiResources.subscription.equals("0") && ApiResources.reels_swipe_ads.equals("1")) {
                        // The temp counter rises by one per page change until it equals the
                        // configured count, then an ad shows and it resets; with a count of 3 the
                        // ad comes on the fourth change after a reset, and on every fourth change
                        // after that.
                        if (ApiResources.reels_swipe_ads_count_temp == ApiResources.reels_swipe_ads_count) {
                            ApiResources.reels_swipe_ads_count_temp = 0;

                            // Type "0" mixes interstitials and rewarded ads, type "3" mixes popup
                            // banners and rewarded ads, and any other type always shows a rewarded
                            // ad.
                            if(ApiResources.reels_swipe_ads_type.equals("0")) { //Admob

                                // A second counter picks the kind of ad: while it is below its
                                // target an interstitial shows and it goes up by one; once equal,
                                // a rewarded ad shows and it resets. With a target of 2 the
                                // pattern is interstitial, interstitial, rewarded.
                                if (ApiResources.reels_swipe_r_ads_count_temp == ApiResources.reels_swipe_r_ads_count) {
                                    ApiResources.reels_swipe_r_ads_count_temp = 0;

                                    // Both callbacks resume the current player, so playback
                                    // restarts whether the ad was shown or failed to load.
                                    admobRewarded = new AdmobRewarded(ReelsActivity.this, new AdmobRewarded.AdmobRewardedCallback() {
                                        @Override
                                        public void onSuccess() {
                                            if (adapter.currentPlayer != null) {
                                                adapter.currentPlayer.play();
                                            }
                                        }

                                        @Override
                                        public void onFailure() {
                                            if (adapter.currentPlayer != null) {
                                                adapter.currentPlayer.play();
                                            }
                                        }
                                    });
                                } else {
                                    // Same resume rule as the rewarded branch: success and failure
                                    // both call play on the current player.
                                    admobInterstitialAd = new AdmobInterstitial(ReelsActivity.this, new AdmobInterstitial.AdmobInterstitialCallback() {
                                        @Override
                                        public void onSuccess() {
                                            if (adapter.currentPlayer != null) {
                                                adapter.currentPlayer.play();
                                            }
                                        }

                                        @Override
                                        public void onFailure() {
                                            if (adapter.currentPlayer != null) {
                                                adapter.currentPlayer.play();
                                            }
                                        }
                                    });
                                    // Counted only on the interstitial path; the rewarded path
                                    // above resets it instead.
                                    ApiResources.reels_swipe_r_ads_count_temp++;
                                }

                            } else if(ApiResources.reels_swipe_ads_type.equals("3")) { //Popup + Admob

                                // Same alternation as type "0", but the non-rewarded turns show
                                // the banner dialog in place of an interstitial.
                                if (ApiResources.reels_swipe_r_ads_count_temp == ApiResources.reels_swipe_r_ads_count) {
                                    ApiResources.reels_swipe_r_ads_count_temp = 0;
                                    admobRewarded = new AdmobRewarded(ReelsActivity.this, new AdmobRewarded.AdmobRewardedCallback() {
                                        @Override
                                        public void onSuccess() {
                                            if (adapter.currentPlayer != null) {
                                                adapter.currentPlayer.play();
                                            }
                                        }

                                        @Override
                                        public void onFailure() {
                                            if (adapter.currentPlayer != null) {
                                                adapter.currentPlayer.play();
                                            }
                                        }
                                    });
                                } else {
                                    // The dialog has no player callback, so playback is not
                                    // resumed from here.
                                    bannerAdsDialog();
                                    ApiResources.reels_swipe_r_ads_count_temp++;
                                }

                            } else {
                                // For any other type every ad turn is rewarded, and the second
                                // counter is neither read nor changed.
                                admobRewarded = new AdmobRewarded(ReelsActivity.this, new AdmobRewarded.AdmobRewardedCallback() {
                                    @Override
                                    public void onSuccess() {
                                        if (adapter.currentPlayer != null) {
                                            adapter.currentPlayer.play();
                                        }
                                    }

                                    @Override
                                    public void onFailure() {
                                        if (adapter.currentPlayer != null) {
                                            adapter.currentPlayer.play();
                                        }
                                    }
                                });
                            }

                        } else {
                            // Not an ad turn yet; the count carries over to the next page change
                            // and, being static, across visits to this screen.
                            ApiResources.reels_swipe_ads_count_temp++;
                        }
                    }

                }

                // Play the video of the first visible item
                int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
                int lastVisiblePos = layoutManager.findLastVisibleItemPosition();

                // A holder position is only looked up when the layout manager reports a real
                // visible range, as both ends are NO_POSITION while the list is empty.
                if (firstVisiblePos != RecyclerView.NO_POSITION && lastVisiblePos != RecyclerView.NO_POSITION && lastVisiblePos >= firstVisiblePos) {
                    // Only the first visible item plays. When another item comes first, the
                    // previous player is paused and loses the listener before the holder's player
                    // becomes adapter.currentPlayer, and the lifecycle methods below act on that
                    // player. Scrolling within the same item changes nothing.
                    Exo_video_adapter.ViewHolder viewHolder = (Exo_video_adapter.ViewHolder) recyclerView.findViewHolderForAdapterPosition(firstVisiblePos);
                    if (viewHolder != null && viewHolder.exoPlayer != adapter.currentPlayer) {
                        if (adapter.currentPlayer != null) {
                            adapter.currentPlayer.pause();
                            adapter.currentPlayer.removeListener(playerListener);
                        }

                        viewHolder.playVideo();
                        adapter.currentPlayer = viewHolder.exoPlayer;

                        // The listener is stored in playerListener so it can be removed from this
                        // player when the next swap happens.
                        adapter.currentPlayer.addListener(playerListener = new Player.Listener() {
                            @Override
                            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                                // The progress bar is the same one used for page loading, so
                                // buffering and page requests both show and hide it.
                                if (playbackState == Player.STATE_BUFFERING) {
                                    // Handle video buffering
                                    progress_bar.setVisibility(View.VISIBLE);

                                } else if (playbackState == Player.STATE_READY) {
                                    // Handle video ready to play
                                    if (playWhenReady) {
                                        // Handle video playback started
                                        progress_bar.setVisibility(View.GONE);
                                    }
                                }
                            }

                            @Override
                            public void onPlaybackStateChanged(int playbackState) {
                                Player.Listener.super.onPlaybackStateChanged(playbackState);

                            }
                        });
                    }
                }


            }
        });

        // Loads the next page whenever a scroll change leaves the last item fully visible, unless
        // a page is still loading. The spinner shown here is hidden again by the request's
        // response or error handler.
        rvReels.setOnScrollChangeListener((view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (isLastItemDisplaying(rvReels) && !isLoading) {
                progress_bar.setVisibility(View.VISIBLE);
                getData();
            }
        });


        // The list is still empty at this point, so with position 0 this leaves the list at the
        // top and the first getData call fills it.
        rvReels.scrollToPosition(position);
        getData();
    }


    /**
     * Shows the banner in the skip dialog and runs a 10 second countdown, ticking once a second,
     * before the close control appears.
     */
    public void bannerAdsDialog() {

        // Showing first lets the views below be reset on the visible dialog; the previous banner
        // was removed when it was last closed.
        adsDialog.show();

        lrSkipsAds.setVisibility(View.VISIBLE);
        lrSkipsAdsDone.setVisibility(View.GONE);

        // Places the banner into the dialog container, which the close handler empties again.
        PopBannerAds.ShowBannerAds(this, adViewPopubDialog);
        // Reassigning countDownTimer keeps only the latest timer reachable, which is the one
        // onDestroy cancels.
        countDownTimer = new CountDownTimer(timeLeftInMillis, 1000) {
            public void onTick(long millisUntilFinished) {
                timeLeftInMillis = millisUntilFinished;
                // Whole seconds are truncated, so 9400 ms left shows "9s".
                int secondsLeft = (int) (timeLeftInMillis / 1000);
                txt_skip_sec.setText(String.valueOf(secondsLeft) + "s");
            }

            // At the end the seconds view gives way to the close control; until then the dialog
            // cannot be left.
            public void onFinish() {
                timeLeftInMillis = 10000;  // Reset timeLeftInMillis
                txt_skip_sec.setText("0s");

                lrSkipsAds.setVisibility(View.GONE);
                lrSkipsAdsDone.setVisibility(View.VISIBLE);

            }
        }.start();

    }


    /**
     * Runs once per opening of this screen when ads are on, using its own pair of counters in the
     * same pattern as the swipe ads.
     */
    public void reels_open_ads() {

        if (ApiResources.ads_status.equals("1") && ApiResources.subscription.equals("0") && ApiResources.reels_open_ads.equals("1")) {
            // Equal counters mean this opening gets an ad; otherwise the opening is only counted.
            // With a count of 2, every third opening shows one.
            if (ApiResources.reels_open_ads_count_temp == ApiResources.reels_open_ads_count) {

                ApiResources.reels_open_ads_count_temp = 0;

                // Only type "0" mixes interstitials and rewarded ads here; every other type always
                // shows a rewarded ad.
                if(ApiResources.reels_open_ads_type.equals("0")) { //Admob

                    // While the second counter is below its target an interstitial shows and the
                    // counter goes up; at the target a rewarded ad shows and the counter resets.
                    if (ApiResources.reels_open_r_ads_count_temp == ApiResources.reels_open_r_ads_count) {
                        ApiResources.reels_open_r_ads_count_temp = 0;
                        admobRewarded = new AdmobRewarded(this, new AdmobRewarded.AdmobRewardedCallback() {
                            @Override
                            public void onSuccess() {
                                if (adapter.currentPlayer != null) {
                                    adapter.currentPlayer.play();
                                }
                            }

                            @Override
                            public void onFailure() {
                                if (adapter.currentPlayer != null) {
                                    adapter.currentPlayer.play();
                                }
                            }
                        });
                    } else {
                        admobInterstitialAd = new AdmobInterstitial(this, new AdmobInterstitial.AdmobInterstitialCallback() {
                            @Override
                            public void onSuccess() {
                                if (adapter.currentPlayer != null) {
                                    adapter.currentPlayer.play();
                                }
                            }

                            @Override
                            public void onFailure() {
                                if (adapter.currentPlayer != null) {
                                    adapter.currentPlayer.play();
                                }
                            }
                        });
                        ApiResources.reels_open_r_ads_count_temp++;
                    }

                } else {
                    // Like the other ad paths, both outcomes resume whatever player is current
                    // when the callback runs.
                    admobRewarded = new AdmobRewarded(this, new AdmobRewarded.AdmobRewardedCallback() {
                        @Override
                        public void onSuccess() {
                            if (adapter.currentPlayer != null) {
                                adapter.currentPlayer.play();
                            }
                        }

                        @Override
                        public void onFailure() {
                            if (adapter.currentPlayer != null) {
                                adapter.currentPlayer.play();
                            }
                        }
                    });
                }

            } else {
                // No ad this time; the opening is counted toward the next one.
                ApiResources.reels_open_ads_count_temp++;
            }
        }
    }


    /**
     * True only when the list has items and its final item is fully on screen, which is the
     * trigger for loading the next page.
     */
    private boolean isLastItemDisplaying(RecyclerView rvReels) {
        // An empty list returns false, so the initial load relies on the direct getData call in
        // onCreate rather than on scrolling.
        if (Objects.requireNonNull(rvReels.getAdapter()).getItemCount() != 0) {
            int lastVisibleItemPosition = ((LinearLayoutManager) Objects.requireNonNull(rvReels.getLayoutManager())).findLastCompletelyVisibleItemPosition();
            // A partly visible last item gives a lower or missing position, so the next page waits
            // until it is fully shown.
            return lastVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition == rvReels.getAdapter().getItemCount() - 1;
        }
        return false;
    }

    /**
     * Builds the request for one page; the page number is appended to the base URL, so page 3 asks
     * for REELS_URL + "3".
     */
    private JsonArrayRequest getDataFromServer(int requestCount) {

        // Clearing isLoading before parsing lets the next scroll change request another page.
        return new JsonArrayRequest(Config.REELS_URL + requestCount, response -> {
            isLoading = false;
            progress_bar.setVisibility(View.GONE);
            parseData(response);
        }, error -> {
            // Undoes the advance made in getData, so the failed page is asked for again by the
            // next scroll that reaches the end.
            page = page - 1;
            isLoading = false;
            progress_bar.setVisibility(View.GONE);
        });
    }

    /**
     * The page number advances as soon as the request is queued, not when it is answered. A
     * failed request moves it back, so that page is asked for again.
     */
    private void getData() {
        isLoading = true;
        requestQueue.add(getDataFromServer(page));
        page = page + 1;
    }


    /**
     * Appends one item per array entry in server order, then refreshes the whole adapter once.
     */
    private void parseData(JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            Reels_Model videoItem = new Reels_Model();
            try {
                JSONObject json = array.getJSONObject(i);

                videoItem.setId(json.getString("id"));
                videoItem.setUser_image(json.getString("user_image"));
                videoItem.setVideo(json.getString("video"));
                videoItem.setName(json.getString("name"));
                videoItem.setUsername(json.getString("username"));
                videoItem.setDescription(json.getString("description"));
                videoItem.setLikes(json.getString("likes"));

            } catch (JSONException e) {
                // A missing or wrong-typed field stops filling that item, but the item is still
                // appended below with the fields set before the failure.
                e.printStackTrace();
            }
            // An empty array adds nothing, yet notifyDataSetChanged still runs.
            videoItems.add(videoItem);
        }
        // A full refresh also rebinds the items already shown, not only the appended ones.
        adapter.notifyDataSetChanged();
    }



    //------------------  Download Video --------------
    public void downloadVideo(Reels_Model videoItem, String shareTo) {
        // The local-file check is taken before the permission check and is used only when
        // permission is already granted.
        boolean hasVideo = hasCurrentVideo(videoItem);
        // Without permission nothing is shared or downloaded; the user is asked, and must tap
        // share again after granting.
        if (!checkPer()) {
            PrefManager.ShowToast(this, "Please allow Permission to continue..", false);
            requestPer();
        } else {

            // A file already on disk is shared at once, with no banner, no ad and no download.
            if (hasVideo) {
                shareToDefault(videoItem);
            } else {
                // If video not present, download video and share
                AdmobPopupBanner();

                //----------------------

                if(ApiResources.ads_status.equals("1") && ApiResources.subscription.equals("0") && ApiResources.reels_download_ads.equals("1")) {
                    // Download ads use their own counters in the same pattern as swipe ads: with a
                    // count of 1, every second download without a local copy shows one.
                    if (ApiResources.reels_download_ads_count_temp == ApiResources.reels_download_ads_count) {
                        ApiResources.reels_download_ads_count_temp = 0;

                        if(ApiResources.reels_download_ads_type.equals("0")) { //Admob

                            // While the second counter is below its target an interstitial shows
                            // and the counter goes up; at the target a rewarded ad shows and the
                            // counter resets.
                            if (ApiResources.reels_download_r_ads_count_temp == ApiResources.reels_download_r_ads_count) {
                                ApiResources.reels_download_r_ads_count_temp = 0;
                                admobRewarded = new AdmobRewarded(ReelsActivity.this, new AdmobRewarded.AdmobRewardedCallback() {
                                    @Override
                                    public void onSuccess() {
                                        if (adapter.currentPlayer != null) {
                                            adapter.currentPlayer.play();
                                        }
                                    }

                                    @Override
                                    public void onFailure() {
                                        if (adapter.currentPlayer != null) {
                                            adapter.currentPlayer.play();
                                        }
                                    }
                                });
                            } else {
                                // The download starts right after this block whichever ad is
                                // chosen; the ad does not hold it back.
                                admobInterstitialAd = new AdmobInterstitial(ReelsActivity.this, new AdmobInterstitial.AdmobInterstitialCallback() {
                                    @Override
                                    public void onSuccess() {
                                        if (adapter.currentPlayer != null) {
                                            adapter.currentPlayer.play();
                                        }
                                    }

                                    @Override
                                    public void onFailure() {
                                        if (adapter.currentPlayer != null) {
                                            adapter.currentPlayer.play();
                                        }
                                    }
                                });
                                ApiResources.reels_download_r_ads_count_temp++;
                            }

                        }  else {
                            // For any type other than "0" every ad turn is rewarded.
                            admobRewarded = new AdmobRewarded(ReelsActivity.this, new AdmobRewarded.AdmobRewardedCallback() {
                                @Override
                                public void onSuccess() {
                                    if (adapter.currentPlayer != null) {
                                        adapter.currentPlayer.play();
                                    }
                                }

                                @Override
                                public void onFailure() {
                                    if (adapter.currentPlayer != null) {
                                        adapter.currentPlayer.play();
                                    }
                                }
                            });
                        }

                    } else {
                        // Not an ad turn; only the count moves on.
                        ApiResources.reels_download_ads_count_temp++;
                    }
                }

                //---------------------------

                startDownload(videoItem, shareTo);
            }
        }
    }


    /**
     * Shows the bottom sheet, queues one high-priority download to Reels_<id>.mp4 and, on
     * completion, shares the file.
     */
    public void startDownload(Reels_Model videoItem, String shareTo) {

        // The limit allows up to three downloads at once within this Fetch instance.
        FetchConfiguration fetchConfiguration = new FetchConfiguration.Builder(this)
                .setDownloadConcurrentLimit(3)
                .build();

        // Each download has its own instance and listener, closed when that download ends.
        Fetch fetch = Fetch.Impl.getInstance(fetchConfiguration);

        // The sheet is reset to zero progress each time, since it is reused for every download.
        bottomSheetDialog.show();
        progressDownload.setProgress(0);
        txt_title.setText("Downloading is start...");

        String destinationDirectory;

        File folder;
        // From Android 11 (R) the target folder lies under the public Downloads directory; before
        // that it lies under the root of external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            destinationDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + getString(R.string.download_folder);
            folder = new File(destinationDirectory);
        } else {
            destinationDirectory = Environment.getExternalStorageDirectory() + getString(R.string.download_folder);
            folder = new File(destinationDirectory);
        }


        // The file name comes only from the reel id, e.g. id "42" gives Reels_42.mp4, so the same
        // reel always maps to the same file.
        String destinationFilePath = folder + "/Reels_" + videoItem.getId() + ".mp4";

        // NetworkType.ALL lets the download run over any connection, not only Wi-Fi.
        Request request = new Request(videoItem.getVideo(), destinationFilePath);
        request.setPriority(Priority.HIGH);
        request.setNetworkType(NetworkType.ALL);

        // Enqueue errors close the instance, update the sheet title and show a toast. Progress
        // and completion arrive through the listener added below.
        fetch.enqueue(request, updatedRequest -> {

        }, error -> {
            fetch.close();
            txt_title.setText(getString(R.string.msg_Download_error_try_again));
            PrefManager.ShowToast(this, getString(R.string.msg_Download_error_try_again), false);

        });


        // The listener drives the sheet: progress updates the bar and title, completion shares,
        // and an error shows a retry message; the other callbacks do nothing.
        fetch.addListener(new FetchListener() {
            @Override
            public void onCompleted(@NonNull Download download) {
                fetch.close();
                //Scan file
                MediaScannerConnection.scanFile(ReelsActivity.this, new String[]{destinationFilePath}, null, (path, uri) -> {
                });

                // The title, toast and share wait one second after completion and the media scan
                // request.
                new Handler().postDelayed(() -> {
                    txt_title.setText(getString(R.string.text_Download_Complate));
                    PrefManager.ShowToast(ReelsActivity.this, getString(R.string.text_Download_Complate), true);

                    shareToDefault(videoItem);

                }, 1000);
            }

            @Override
            public void onDownloadBlockUpdated(@NonNull Download download, @NonNull DownloadBlock downloadBlock, int totalBlocks) {

            }

            @Override
            public void onError(@NonNull Download download, @NonNull com.tonyodev.fetch2.Error error, Throwable throwable) {
                fetch.close();
                // The error message is posted with a one second delay, the same delay used after
                // completion.
                new Handler().postDelayed(() -> {
                    txt_title.setText(getString(R.string.msg_Download_error_try_again));
                    PrefManager.ShowToast(ReelsActivity.this, getString(R.string.msg_Download_error_try_again), false);
                }, 1000);
            }

            @Override
            public void onProgress(@NonNull Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {

                // Progress is a percentage, shown both on the bar and in the title, e.g.
                // "Downloading... 40%".
                int progress = download.getProgress();
                progressDownload.setProgress(progress);
                txt_title.setText(getString(R.string.text_Downloading) + "... " + progress + "%");
            }


            @Override
            public void onAdded(@NonNull Download download) {

            }

            @Override
            public void onCancelled(@NonNull Download download) {

            }

            @Override
            public void onDeleted(@NonNull Download download) {

            }


            @Override
            public void onPaused(@NonNull Download download) {

            }

            @Override
            public void onQueued(@NonNull Download download, boolean waitingOnNetwork) {

            }

            @Override
            public void onRemoved(@NonNull Download download) {

            }

            @Override
            public void onResumed(@NonNull Download download) {

            }

            @Override
            public void onStarted(@NonNull Download download, @NonNull List<? extends DownloadBlock> downloadBlocks, int totalBlocks) {

            }

            @Override
            public void onWaitingNetwork(@NonNull Download download) {

            }

        });
    }


    /**
     * Places a banner in the download sheet while ads are on; the sheet's close button removes it
     * again.
     */
    private void AdmobPopupBanner() {
        if(ApiResources.ads_status.equals("1") && ApiResources.subscription.equals("0")) {
            // Looked up again from the sheet each time, so the banner always goes into the sheet's
            // current container.
            adViewPopub = bottomSheetDialog.findViewById(R.id.adViewPopub);
            PopBannerAds.ShowBannerAds(this, adViewPopub);
        }
    }

    //-------Share part
    @SuppressLint("QueryPermissionsNeeded")
    private void shareToDefault(Reels_Model videoItem) {

        String destinationDirectory;

        // Uses the same Reels_<id>.mp4 name that startDownload writes.
        String filename = "Reels_" + videoItem.getId() + ".mp4";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            destinationDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + getString(R.string.download_folder);
        } else {
            destinationDirectory = Environment.getExternalStorageDirectory() + getString(R.string.download_folder);
        }

        // The full path is the folder string followed directly by the file name, the same way
        // hasCurrentVideo builds it.
        File newFile = new File(destinationDirectory + filename);

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("video/*");

        // The file is exposed through the FileProvider authority in R.string.authority, and the
        // flag below lets the receiving app read it.
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ReelsActivity.this, getString(R.string.authority), newFile));
        // The share also carries a text of the configured share content and link, split by a
        // newline.
        shareIntent.putExtra(Intent.EXTRA_TEXT, ApiResources.share_content + "\n" + ApiResources.share_link);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // If no installed app accepts a video share, a "try later" toast shows instead of the
        // chooser.
        if (shareIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(Intent.createChooser(shareIntent, "Share to"));
        } else {
            PrefManager.ShowToast(this, getString(R.string.msg_try_later), false);

        }
    }

    //-----------------Check video----------------
    private boolean hasCurrentVideo(Reels_Model videoItem) {

        String destinationParentDirectory;

        // The file name and folder mirror those in startDownload, so a finished download is found
        // here and the next share skips downloading.
        String filename = "Reels_" + videoItem.getId() + ".mp4";

        File file;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            destinationParentDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + getString(R.string.download_folder);

            file = new File(destinationParentDirectory + filename);
        } else {
            destinationParentDirectory = Environment.getExternalStorageDirectory() + getString(R.string.download_folder);
            file = new File(destinationParentDirectory + filename);
        }

        // Only existence is checked, so a file that is partly written or empty also counts as
        // present.
        return file.exists();
    }


    //Check Permission
    boolean checkPer() {
        // Android 13 (TIRAMISU) and later use the media read permissions; older versions use
        // external storage read and write.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when both
            // permissions are granted.
            return ActivityCompat.checkSelfPermission(ReelsActivity.this, Manifest.permission.READ_MEDIA_IMAGES) + ActivityCompat.checkSelfPermission(ReelsActivity.this, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED;
        } else {
            return ActivityCompat.checkSelfPermission(ReelsActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) + ActivityCompat.checkSelfPermission(ReelsActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
    }

    //Request Permission
    void requestPer() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Request code 200 is the one onRequestPermissionsResult checks.
            requestPermissions(new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}, 200);
        } else {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result in the array decides which toast shows.
        if (requestCode == 200 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            PrefManager.ShowToast(this, "Permission Granted", true);
        } else {
            PrefManager.ShowToast(this, "Permission Denied", false);
        }
    }


    /**
     * Resumes the player the scroll listener last made current; before any swap there is none and
     * nothing plays.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adapter.currentPlayer != null) {
            adapter.currentPlayer.play();
        }
    }

    /**
     * Leaving the screen pauses the current video, and onResume restarts it.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (adapter.currentPlayer != null) {
            adapter.currentPlayer.pause();
        }
    }

    /**
     * Pauses again, covering a stop that is not preceded by the pause above.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (adapter.currentPlayer != null) {
            adapter.currentPlayer.pause();
        }

    }


    /**
     * Pauses the current player, then releases the players, then cancels the last countdown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter.currentPlayer != null) {
            adapter.currentPlayer.pause();
        }
        // Every reel's player goes with the screen.
        adapter.release();

        // Cancelling stops onTick and onFinish from touching the dialog views after the screen is
        // gone.
        if(countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


}
