/*
 * Shows one image full screen and lets the user save it, share it, or send it to WhatsApp. The id
 * and image URL arrive as intent extras in onCreate, and each of the three buttons calls
 * downloadImage with a type string of "download", "share" or "wp". downloadImage checks storage
 * permission and whether <id>image.png already exists. An existing file goes straight to the
 * chosen action; otherwise startDownload fetches it while a bottom sheet shows progress, then
 * shares by type. Ad frequency is paced by counters kept as static fields in ApiResources,
 * advanced once per screen open and once per new download.
 */
package com.alvimex.video;

import static com.alvimex.video.Util.ApiResources.*;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.alvimex.video.Helper.PrefManager;
import com.alvimex.video.Util.AdmobInterstitial;
import com.alvimex.video.Util.AdmobRewarded;
import com.alvimex.video.Util.PopBannerAds;
import com.squareup.picasso.Picasso;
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
import java.util.List;

public class ImageViewActivity extends AppCompatActivity {
    RelativeLayout adViewPopub;
    ImageView imgView;
    /**
     * imageId names the saved file, and image is the URL that Picasso displays and Fetch
     * downloads; both come from the intent extras "id" and "image".
     */
    private String imageId, image;
    LinearLayout lrWapp, lrDownload, lrShare;
    /**
     * One bottom sheet is built in onCreate and reused for every download; txt_title,
     * progressDownload and adViewPopub are views inside it, so startDownload and the banner code
     * rely on onCreate having run.
     */
    private BottomSheetDialog bottomSheetDialog;
    private TextView txt_title;
    private ProgressBar progressDownload;
    /**
     * Only the most recently created ad objects are kept; each new one replaces the reference.
     */
    private AdmobInterstitial admobInterstitialAd;
    private AdmobRewarded admobRewarded;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);

        // Show Ads

        if (ads_status.equals("1") && subscription.equals("0")) {
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {

                }
            });
            // Called once per onCreate, so every opening of this screen advances the image-open ad
            // counter.
            image_open_ads();
        }

        findViewById(R.id.Goback).setOnClickListener(v -> onBackPressed());

        // getExtras() must be non-null here, so the starting intent has to carry both extras.
        imageId = getIntent().getExtras().getString("id");
        image = getIntent().getExtras().getString("image");

        imgView =  findViewById(R.id.imgView);
        lrWapp = findViewById(R.id.lrWapp);
        lrDownload = findViewById(R.id.lrDownload);
        lrShare = findViewById(R.id.lrShare);

        // All three actions share downloadImage; the type string decides what happens once the
        // file exists.
        lrDownload.setOnClickListener(v -> {
            downloadImage(imageId, image,"download");
        });
        lrWapp.setOnClickListener(v -> {
            downloadImage(imageId, image,"wp");
        });
        lrShare.setOnClickListener(v -> {
            downloadImage(imageId, image,"share");
        });

        Picasso.get()
                .load(image)
                .placeholder(R.drawable.placeholder)
                .into(imgView);

        // Show Dialog
        bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetStyle);
        View bottomSheetView = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_dialog, findViewById(R.id.bottomSheetContainer));
        bottomSheetDialog.setContentView(bottomSheetView);
        // Not cancelable, so back presses and taps outside leave the sheet open; only btnClose
        // dismisses it.
        bottomSheetDialog.setCancelable(false);

        Button btnClose = bottomSheetDialog.findViewById(R.id.btnDialogClose);

        txt_title = bottomSheetDialog.findViewById(R.id.txt_title);
        progressDownload = bottomSheetDialog.findViewById(R.id.progressDownload);

        adViewPopub = bottomSheetDialog.findViewById(R.id.adViewPopub);

        // Closing also empties the banner container that AdmobPopupBanner filled.
        btnClose.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            // Remove banner Ads
            if (ads_status.equals("1") && subscription.equals("0")) {
                adViewPopub.removeAllViews();
            }
        });
    }

    // Use Ads Function
    public void image_open_ads() {
        // Paces ads on screen opens with two counters. image_open_ads_count_temp counts opens, and
        // an ad object is created only when it equals image_open_ads_count, which also resets it.
        // With a count of 2 and the counter at 0, the first two calls only increment it and the
        // third creates an ad. With type "0", interstitials are created while
        // image_open_r_ads_count_temp climbs, and a rewarded ad is created once it reaches
        // image_open_r_ads_count. With r count 1 the two kinds alternate. Any other type always
        // creates a rewarded ad.
        if (ads_status.equals("1") && subscription.equals("0")) {
            if (image_open_ads.equals("1")) {
                if (image_open_ads_count_temp == image_open_ads_count) {
                    image_open_ads_count_temp = 0;
                    if (image_open_ads_type.equals("0")) {
                        if (image_open_r_ads_count_temp == image_open_r_ads_count) {
                            image_open_r_ads_count_temp=0;
                            admobRewarded = new AdmobRewarded(this, new AdmobRewarded.AdmobRewardedCallback() {
                                @Override
                                public void onSuccess() {

                                }

                                @Override
                                public void onFailure() {

                                }
                            });
                        } else {
                            admobInterstitialAd = new AdmobInterstitial(this, new AdmobInterstitial.AdmobInterstitialCallback() {
                                @Override
                                public void onSuccess() {

                                }

                                @Override
                                public void onFailure() {

                                }
                            });
                            image_open_r_ads_count_temp++;
                        }
                    } else {
                        admobRewarded = new AdmobRewarded(this, new AdmobRewarded.AdmobRewardedCallback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onFailure() {

                            }
                        });
                    }
                } else {
                    image_open_ads_count_temp++;
                }
            }
        }
    }

    /**
     * The file check and the banner load run before the permission check, so the banner is
     * requested even when permission is missing. With permission and an existing file, "wp" and
     * "share" open the matching share, while "download" only reports that the file is already
     * saved. Otherwise the download ad counters advance in the same way as in image_open_ads, and
     * startDownload is called; any sharing then happens after the download completes.
     */
    public void downloadImage(String id, String image, String type){
        boolean file_check = hasCurrentImage(id);

        AdmobPopupBanner();

        if (checkPer()) {
            if (file_check) {
                if (type.equals("wp")) {
                    shareToWhatsapp(id);
                }
                if (type.equals("share")) {
                    shareToDefault(id);
                }
                if (type.equals("download")) {
                    PrefManager.ShowToast(ImageViewActivity.this, getString(R.string.msg_Image_Alreay_Download), false);
                }
            } else {
                if (ads_status.equals("1") && subscription.equals("0")) {
                    if (image_download_ads.equals("1")) {
                        if (image_download_ads_count_temp == image_download_ads_count) {
                            image_download_ads_count_temp = 0;
                            if (image_download_ads_type.equals("0")) {
                                if (image_download_r_ads_count_temp == image_download_r_ads_count) {
                                    image_download_r_ads_count_temp=0;
                                    admobRewarded = new AdmobRewarded(this, new AdmobRewarded.AdmobRewardedCallback() {
                                        @Override
                                        public void onSuccess() {

                                        }

                                        @Override
                                        public void onFailure() {

                                        }
                                    });
                                } else {
                                    admobInterstitialAd = new AdmobInterstitial(this, new AdmobInterstitial.AdmobInterstitialCallback() {
                                        @Override
                                        public void onSuccess() {

                                        }

                                        @Override
                                        public void onFailure() {

                                        }
                                    });
                                    image_download_r_ads_count_temp++;
                                }
                            } else {
                                admobRewarded = new AdmobRewarded(this, new AdmobRewarded.AdmobRewardedCallback() {
                                    @Override
                                    public void onSuccess() {

                                    }

                                    @Override
                                    public void onFailure() {

                                    }
                                });
                            }
                        } else {
                            image_download_ads_count_temp++;
                        }
                    }
                }
                startDownload(id, image, type);
            }
        } else {
            // Nothing resumes the action after the request; the user must tap the button again
            // once permission is granted.
            Toast.makeText(this, "Please allow Permission to continue..", Toast.LENGTH_SHORT).show();
            requestPer();
        }
    }

    /**
     * Shows the progress sheet and saves the image to <download folder>/<id>image.png. Each call
     * has its own Fetch instance and listener, and closes them when its download ends.
     */
    public void startDownload(String id, String image, String type){
        final FetchConfiguration fetchConfiguration = new FetchConfiguration.Builder(this)
                .setDownloadConcurrentLimit(3).build();
        Fetch fetch = Fetch.Impl.getInstance(fetchConfiguration);

        // Resets the reused sheet, which may still show the previous download's progress and
        // title.
        bottomSheetDialog.show();
        progressDownload.setProgress(0);
        txt_title.setText("Downloading is start...");

        File file;
        // On API 30 and above the file goes under the public Downloads directory, and below that
        // under the storage root. hasCurrentImage, shareToDefault and shareToWhatsapp build this
        // path separately, so all four must change together.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + getString(R.string.download_folder));
        } else {
            file = new File(Environment.getExternalStorageDirectory() + getString(R.string.download_folder));
        }

        // For example, id 42 gives <folder>/42image.png.
        final String paths = file + "/" + id + "image.png";
        final Request request = new Request(image, paths);
        request.setPriority(Priority.HIGH);
        // NetworkType.ALL lets the download run on any connection, metered or not.
        request.setNetworkType(NetworkType.ALL);

        // The first lambda receives the enqueued request and does nothing. The second runs if
        // enqueueing itself fails: it closes this instance and reports the error in the sheet and
        // in a toast.
        fetch.enqueue(request, updatedRequest -> {
                }, error -> {
                    fetch.close();
                    txt_title.setText(getString(R.string.msg_Download_error_try_again));
                    PrefManager.ShowToast(ImageViewActivity.this, getString(R.string.msg_Download_error_try_again), false);
                }
        );
        // The listener captures this call's fetch, paths, id and type, so each call's callbacks
        // act on their own file and action.
        fetch.addListener(new FetchListener() {
            @Override
            public void onQueued(@NotNull Download download, boolean waitingOnNetwork) {

            }

            @Override
            public void onWaitingNetwork(@NotNull Download download) {

            }

            @Override
            public void onCompleted(@NotNull Download download) {
                fetch.close();
                // Registers the new file with the media scanner so gallery apps can list it; the
                // scan result is ignored.
                MediaScannerConnection.scanFile(ImageViewActivity.this, new String[]{paths}, null,
                        (path, uri) -> {

                        });

                // Waits 1000 ms before showing completion and sharing; the "download" type stops
                // after the toast.
                new Handler().postDelayed(() -> {
                    txt_title.setText(ImageViewActivity.this.getString(R.string.text_Download_Complate));
                    PrefManager.ShowToast(ImageViewActivity.this, getString(R.string.text_Download_Complate), true);
                    if (type.equals("wp")) {
                        shareToWhatsapp(id);
                    }
                    if (type.equals("share")) {
                        shareToDefault(id);
                    }
                }, 1000);
            }

            @Override
            public void onError(@NotNull Download download, @NotNull com.tonyodev.fetch2.Error error, @Nullable Throwable throwable) {
                // Reports the error the same way as the enqueue error callback; the sheet stays
                // open until the user closes it.
                fetch.close();
                txt_title.setText(getString(R.string.msg_Download_error_try_again));
                PrefManager.ShowToast(ImageViewActivity.this, getString(R.string.msg_Download_error_try_again), false);
            }

            @Override
            public void onDownloadBlockUpdated(@NotNull Download download, @NotNull DownloadBlock downloadBlock, int totalBlocks) {

            }

            @Override
            public void onStarted(@NotNull Download download, @NotNull List<? extends DownloadBlock> downloadBlocks, int totalBlocks) {

            }

            @Override
            public void onProgress(@NotNull Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
                // getProgress is a percentage, so 45 sets the bar to 45 and the title to the
                // downloading text followed by "... 45%".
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

            @Override
            public void onAdded(@NotNull Download download) {

            }
        });
    }

    /**
     * Builds the same file path as hasCurrentImage and offers it through a general chooser.
     * FileProvider turns the file into a content URI under the authority string from resources.
     * FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read that URI, and the text extra is
     * share_content and share_link on two lines. If no app accepts ACTION_SEND for images, a toast
     * is shown instead.
     */
    private void shareToDefault(String id){
        File file;
        String download_path;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            download_path = getString(R.string.download_folder);
            file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + download_path + id + "image.png");
        } else {
            download_path = getString(R.string.download_folder);
            file = new File(Environment.getExternalStorageDirectory() + download_path + id + "image.png");
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        Uri fileUri = FileProvider.getUriForFile(
                this,
                getString(R.string.authority),
                file);
        intent.putExtra(Intent.EXTRA_STREAM, fileUri);
        intent.putExtra(Intent.EXTRA_TEXT, share_content + "\n" + share_link);

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(Intent.createChooser(intent, "Share to"));
        } else {
            PrefManager.ShowToast(ImageViewActivity.this, getString(R.string.msg_try_later), false);
        }
    }


    /**
     * Works like shareToDefault, except that the intent is pinned to the WhatsApp package.
     */
    public void shareToWhatsapp(String id) {
        File file;
        String download_path;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            download_path = getString(R.string.download_folder);
            file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + download_path + id + "image.png");
        } else {
            download_path = getString(R.string.download_folder);
            file = new File(Environment.getExternalStorageDirectory() + download_path + id + "image.png");
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        Uri fileUri = FileProvider.getUriForFile(
                this,
                getString(R.string.authority),
                file);
        intent.putExtra(Intent.EXTRA_STREAM, fileUri);
        intent.putExtra(Intent.EXTRA_TEXT, share_content + "\n" + share_link);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // setPackage returns the same intent, so resolveActivity finds an activity only if
        // WhatsApp is installed; a null result shows the not-installed toast.
        if (intent.setPackage("com.whatsapp").resolveActivity(getPackageManager()) != null) {
            startActivity(Intent.createChooser(intent, "Share to"));
        } else {
            PrefManager.ShowToast(ImageViewActivity.this, getString(R.string.msg_wp_not_install), false);
        }
    }

    /**
     * Checks whether the image file from startDownload is already there, using the same folder and
     * <id>image.png name.
     */
    private boolean hasCurrentImage(String id) {
        File file;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + getString(R.string.download_folder) + id + "image.png");
        } else {
            file = new File(Environment.getExternalStorageDirectory() + getString(R.string.download_folder) + id + "image.png");
        }
        return file.exists();
    }

    /**
     * Sums two permission results. PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum
     * is 0 only when both are granted; one denial gives -1 and two give -2, and both return false.
     * API 33 and up checks the media read permissions, and lower versions check the external
     * storage pair.
     */
    boolean checkPer() {
        int permissionSum = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionSum = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) + ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO);
        } else {
            permissionSum = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) + ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        return permissionSum == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for the same pair that checkPer tests, using request code 200, which
     * onRequestPermissionsResult matches.
     */
    void requestPer() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissions(new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}, 200);
        } else {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is inspected. Any other request code, an empty result array (an
        // interrupted request) or a denied first permission shows the denial toast.
        if (requestCode != 200 || grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
        }
    }

    // Show Banner Ads in Dialog
    private void AdmobPopupBanner() {
        if (ads_status.equals("1") && subscription.equals("0")) {
            // Looks up the container in the sheet again before PopBannerAds fills it.
            adViewPopub = bottomSheetDialog.findViewById(R.id.adViewPopub);
            PopBannerAds.ShowBannerAds(this, adViewPopub);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
