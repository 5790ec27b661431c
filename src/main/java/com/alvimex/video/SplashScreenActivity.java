/*
 * Shows a splash screen while it fetches a Firebase Cloud Messaging token, then sends that token
 * with the device's ANDROID_ID to a settings endpoint. If the response's version_code matches
 * Config.APP_VERSION, the returned sharing, ad and id settings are copied into static fields of
 * ApiResources for other screens to read, MainActivity is opened and the splash is finished.
 * Otherwise a non-cancelable dialog shows the update_description and a button that opens
 * update_url. The dialog is built in onCreate, before any request, so the network callback only
 * has to fill it in and show it. If the token fetch fails, no settings request is ever sent.
 */
package com.alvimex.video;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;
import com.alvimex.video.Util.Api;
import com.alvimex.video.Util.ApiClient;
import com.alvimex.video.Util.ApiResources;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashScreenActivity extends AppCompatActivity {
    /**
     * Built once in onCreate and shown only on a version mismatch.
     */
    private AlertDialog updateDialog;
    /**
     * Both views belong to the inflated update layout and are filled and wired in the loadSettings
     * callback.
     */
    private Button btnUpdate;
    private TextView txtUpdatemsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        // No parent is given because the view is placed in a dialog rather than an existing view
        // hierarchy.
        View updateView = LayoutInflater.from(this).inflate(R.layout.layout_update, null);
        updateDialog = new AlertDialog.Builder(this).create();
        updateDialog.setView(updateView);
        // Back presses and touches outside the dialog do not dismiss it.
        updateDialog.setCancelable(false);
        txtUpdatemsg = updateView.findViewById(R.id.txtUpdatemsg);
        btnUpdate = updateView.findViewById(R.id.btnUpdate);
        // The default Firebase app must exist before FirebaseMessaging.getInstance() is called, or
        // that call throws IllegalStateException.
        FirebaseApp.initializeApp(this);
        // The token arrives asynchronously, and only a successful task leads on to loadSettings,
        // so a failed token fetch leaves the splash screen with nothing further to do.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (task.isSuccessful()) {
                    loadSettings(task.getResult());
                }
            }
        });
    }

    public void loadSettings(String fcm_id) {
        // The call is enqueued so the request runs off the main thread, and Retrofit delivers the
        // callbacks on the main thread, where views and dialogs can be touched.
        ApiClient.getClient().create(Api.class).setting(fcm_id, Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A response with a non-2xx status is ignored, leaving the splash screen as it is.
                if (response.isSuccessful()) {
                    // The Gson JsonObject is turned back into JSON text and reparsed as an
                    // org.json JSONObject so that optString can be used.
                    String body = response.body().toString();
                    try {
                        JSONObject responseObject = new JSONObject(body);
                        // The comparison is exact string equality, so with APP_VERSION "5" a
                        // version_code of "5" proceeds, while "6" or "5.0" leads to the update
                        // dialog.
                        if (responseObject.optString("version_code").equals(Config.APP_VERSION)) {
                            // String settings are stored exactly as received, and a missing key
                            // yields the string that optString returns instead of an exception.
                            ApiResources.user_id = responseObject.optString("user_id");
                            ApiResources.ads_status = responseObject.optString("ads_status");
                            ApiResources.share_content = responseObject.optString("share_content");
                            ApiResources.share_link = responseObject.optString("share_link");
                            ApiResources.subscription = responseObject.optString("subscription");
                            ApiResources.update_status = responseObject.optString("update_status");
                            ApiResources.reels_status = responseObject.optString("reels_status");
                            ApiResources.app_open_ads = responseObject.optString("app_open_ads");
                            ApiResources.app_open_ads_type = responseObject.optString("app_open_ads_type");
                            // Each count must arrive as integer text. A missing or non-numeric
                            // value makes parseInt throw NumberFormatException, which the handler
                            // below treats like a body that is not valid JSON.
                            ApiResources.home_list_ads = Integer.parseInt(responseObject.optString("home_list_ads"));
                            // Assignments run top to bottom, so if a later count fails to parse,
                            // the fields already set keep their new values, the later ones keep
                            // their old values, and neither MainActivity nor the dialog is shown.
                            ApiResources.image_list_ads = Integer.parseInt(responseObject.optString("image_list_ads"));
                            ApiResources.text_list_ads = Integer.parseInt(responseObject.optString("text_list_ads"));
                            ApiResources.video_open_ads = responseObject.optString("video_open_ads");
                            ApiResources.video_open_ads_type = responseObject.optString("video_open_ads_type");
                            ApiResources.video_open_ads_count = Integer.parseInt(responseObject.optString("video_open_ads_count"));
                            ApiResources.video_open_r_ads_count = Integer.parseInt(responseObject.optString("video_open_r_ads_count"));
                            ApiResources.video_download_ads = responseObject.optString("video_download_ads");
                            ApiResources.video_download_ads_type = responseObject.optString("video_download_ads_type");
                            ApiResources.video_download_ads_count = Integer.parseInt(responseObject.optString("video_download_ads_count"));
                            ApiResources.video_download_r_ads_count = Integer.parseInt(responseObject.optString("video_download_r_ads_count"));
                            ApiResources.video_swipe_ads = responseObject.optString("video_swipe_ads");
                            ApiResources.video_swipe_ads_type = responseObject.optString("video_swipe_ads_type");
                            ApiResources.video_swipe_ads_count = Integer.parseInt(responseObject.optString("video_swipe_ads_count"));
                            ApiResources.video_swipe_r_ads_count = Integer.parseInt(responseObject.optString("video_swipe_r_ads_count"));
                            ApiResources.image_open_ads = responseObject.optString("image_open_ads");
                            ApiResources.image_open_ads_type = responseObject.optString("image_open_ads_type");
                            ApiResources.image_open_ads_count = Integer.parseInt(responseObject.optString("image_open_ads_count"));
                            ApiResources.image_open_r_ads_count = Integer.parseInt(responseObject.optString("image_open_r_ads_count"));
                            ApiResources.image_download_ads = responseObject.optString("image_download_ads");
                            ApiResources.image_download_ads_type = responseObject.optString("image_download_ads_type");
                            ApiResources.image_download_ads_count = Integer.parseInt(responseObject.optString("image_download_ads_count"));
                            ApiResources.image_download_r_ads_count = Integer.parseInt(responseObject.optString("image_download_r_ads_count"));
                            ApiResources.reels_open_ads = responseObject.optString("reels_open_ads");
                            ApiResources.reels_open_ads_type = responseObject.optString("reels_open_ads_type");
                            ApiResources.reels_open_ads_count = Integer.parseInt(responseObject.optString("reels_open_ads_count"));
                            ApiResources.reels_open_r_ads_count = Integer.parseInt(responseObject.optString("reels_open_r_ads_count"));
                            ApiResources.reels_download_ads = responseObject.optString("reels_download_ads");
                            ApiResources.reels_download_ads_type = responseObject.optString("reels_download_ads_type");
                            ApiResources.reels_download_ads_count = Integer.parseInt(responseObject.optString("reels_download_ads_count"));
                            ApiResources.reels_download_r_ads_count = Integer.parseInt(responseObject.optString("reels_download_r_ads_count"));
                            ApiResources.reels_swipe_ads = responseObject.optString("reels_swipe_ads");
                            ApiResources.reels_swipe_ads_type = responseObject.optString("reels_swipe_ads_type");
                            ApiResources.reels_swipe_ads_count = Integer.parseInt(responseObject.optString("reels_swipe_ads_count"));
                            ApiResources.reels_swipe_r_ads_count = Integer.parseInt(responseObject.optString("reels_swipe_r_ads_count"));
                            ApiResources.swipe_video_banner_ads = responseObject.optString("swipe_video_banner_ads");
                            // The seven ids are stored as plain strings, and admob_p_id is reused
                            // just below.
                            ApiResources.admob_p_id = responseObject.optString("admob_p_id");
                            ApiResources.admob_b_id = responseObject.optString("admob_b_id");
                            ApiResources.admob_m_id = responseObject.optString("admob_m_id");
                            ApiResources.admob_n_id = responseObject.optString("admob_n_id");
                            ApiResources.admob_i_id = responseObject.optString("admob_i_id");
                            ApiResources.admob_r_id = responseObject.optString("admob_r_id");
                            ApiResources.admob_a_id = responseObject.optString("admob_a_id");
                            try {
                                // GET_META_DATA is needed for metaData to be filled in. The
                                // AdMob application id written here is the admob_p_id value just
                                // read.
                                getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.putString("com.google.android.gms.ads.APPLICATION_ID", ApiResources.admob_p_id);
                            } catch (PackageManager.NameNotFoundException e) {
                                // Not finding the app's own package is only logged, and
                                // MainActivity is still started.
                                e.printStackTrace();
                            }
                            // MainActivity is started before finish(), so the splash screen leaves
                            // the back stack and Back from MainActivity does not return here.
                            startActivity(new Intent(SplashScreenActivity.this, MainActivity.class));
                            finish();
                            // Returning here keeps the matching-version path from reaching the
                            // update dialog below.
                            return;
                        }
                        // Reached whenever version_code differs from Config.APP_VERSION.
                        updateDialog.show();
                        // update_description is rendered as HTML.
                        txtUpdatemsg.setText(Html.fromHtml(responseObject.optString("update_description"), Html.FROM_HTML_MODE_COMPACT));
                        // Each response sets a new listener, replacing any earlier one, and it
                        // captures this response's update_url.
                        btnUpdate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Nothing dismisses the dialog after the click, so it is still
                                // showing when the user comes back to the app.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(responseObject.optString("update_url"))));
                            }
                        });
                    } catch (JSONException | NumberFormatException e) {
                        // A body that is not valid JSON, or a count that is no number, is only
                        // logged, and the splash screen stays on.
                        e.printStackTrace();
                    }
                }
            }

            // A network or conversion failure is ignored, and the splash screen stays on.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }
}
