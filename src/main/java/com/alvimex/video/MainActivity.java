/*
 * Builds the main screen. It starts the Mobile Ads SDK and, depending on string flags read from
 * `ApiResources`, creates either an interstitial or a rewarded ad helper. It then shows or hides
 * the reels button and builds a bottom-sheet menu whose rows open the store page, web pages or a
 * share chooser. Finally it wires the bottom navigation to swap fragments inside `flFragment`,
 * with the home fragment placed first. Every flag is checked with `equals` on an `ApiResources`
 * field, so those fields must be non-null before `onCreate` runs.
 */
package com.alvimex.video;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.MobileAds;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.alvimex.video.Util.AdmobInterstitial;
import com.alvimex.video.Util.AdmobRewarded;
import com.alvimex.video.Util.ApiResources;

import java.util.Objects;

public class MainActivity extends AppCompatActivity {

    BottomSheetDialog bottomSheetDialog;
    ImageView imgMenu;

    RelativeLayout rlBtnReels;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);



        // The completion callback ignores the status, and the ad code below runs straight away
        // without waiting for it.
        MobileAds.initialize(this, initializationStatus -> {
        });

        // An ad helper is created only when `ads_status` is "1", `subscription` is "0" and
        // `app_open_ads` is "1". For example, `ads_status` "1" with `subscription` "1" creates
        // nothing.
        if (ApiResources.ads_status.equals("1")) {

            if (ApiResources.subscription.equals("0") && ApiResources.app_open_ads.equals("1")) {

                // Only "0" selects the interstitial. Any other type value, including an empty
                // string, falls through to the rewarded helper.
                if (ApiResources.app_open_ads_type.equals("0")) {

                    // The helper is not kept in a field, so everything it does must start from its
                    // constructor.
                    new AdmobInterstitial(this, new AdmobInterstitial.AdmobInterstitialCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onFailure() {

                        }
                    });

                } else {

                    new AdmobRewarded(this, new AdmobRewarded.AdmobRewardedCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onFailure() {

                        }
                    });
                }
            }
        }


        rlBtnReels = findViewById(R.id.rlBtnReels);
        // The listener is set whether or not the button ends up visible; the check below decides
        // that.
        rlBtnReels.setOnClickListener(v -> startActivity(new Intent(this, ReelsActivity.class)));

        // Any value other than "1" hides the button with `GONE`, which also removes the space it
        // takes in the layout.
        if (ApiResources.reels_status.equals("1")) {
            rlBtnReels.setVisibility(View.VISIBLE);
        } else {
            rlBtnReels.setVisibility(View.GONE);
        }

        imgMenu = findViewById(R.id.imgMenu);
        bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetStyle);
        View bottomsheet = LayoutInflater
                .from(this)
                .inflate(R.layout.bottom_sheet_menu_dialog,
                        findViewById(R.id.bottomSheetContainer));
        bottomSheetDialog.setContentView(bottomsheet);

        // These lookups run on the dialog after its content is set. A row id missing from the menu
        // layout returns null, and the matching `setOnClickListener` below then throws.
        RelativeLayout rate_layout = bottomSheetDialog.findViewById(R.id.menu_rate_5_star);
        RelativeLayout privacy_layout = bottomSheetDialog.findViewById(R.id.menu_privacy_policy);
        RelativeLayout termcondition_layout = bottomSheetDialog.findViewById(R.id.menu_term_condition);
        RelativeLayout feedback_layout = bottomSheetDialog.findViewById(R.id.menu_feedback);
        RelativeLayout shareapp_layout = bottomSheetDialog.findViewById(R.id.menu_share_app);


        // Each handler dismisses the sheet before starting anything, so it is closed when the user
        // comes back.
        rate_layout.setOnClickListener(view -> {

            bottomSheetDialog.dismiss();

            // The store link uses the runtime package name, so it follows whatever application id
            // the build produces.
            startActivity(
                    new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
        });

        privacy_layout.setOnClickListener(v -> {

            bottomSheetDialog.dismiss();

            // `WebviewActivity` gets the page title under "name" and the address under "url"; the
            // next two rows use the same keys.
            Intent goWeb = new Intent(this, WebviewActivity.class);

            goWeb.putExtra("name", "Privacy Policy");
            goWeb.putExtra("url", "https://app-pages.example/privacy-policy");
            startActivity(goWeb);

        });

        termcondition_layout.setOnClickListener(v -> {

            bottomSheetDialog.dismiss();

            Intent goWeb = new Intent(this, WebviewActivity.class);

            goWeb.putExtra("name", "Terms and Conditions");
            goWeb.putExtra("url", "https://app-pages.example/terms-and-conditions");
            startActivity(goWeb);

        });

        feedback_layout.setOnClickListener(v -> {

            bottomSheetDialog.dismiss();

            Intent goWeb = new Intent(this, WebviewActivity.class);

            goWeb.putExtra("name", "Feedback & Contact Us");
            goWeb.putExtra("url", "https://app-pages.example/feedback");
            startActivity(goWeb);


        });

        shareapp_layout.setOnClickListener(v -> {

            bottomSheetDialog.dismiss();


            // Java string concatenation turns a null field into the text "null" instead of
            // failing.
            String shareBody = ApiResources.share_content + "\n" + ApiResources.share_link;

            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Download App");
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sendIntent, "Share link!"));
        });


        imgMenu.setOnClickListener(v -> {
            bottomSheetDialog.show();
        });

        // handle bottomNavigationView under 3 tab
        BottomNavigationView bottomNavigationView = findViewById(R.id.bottomNavigationView);
        // A null tint list keeps each icon's own colours instead of tinting them.
        bottomNavigationView.setItemIconTintList(null);
        // The listener is not attached yet, so this selection does not load a fragment; the home
        // fragment is added explicitly further down.
        bottomNavigationView.setSelectedItemId(R.id.menu_home);
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {

            // An item id matching none of the three leaves this null, and `requireNonNull` below
            // then throws.
            Fragment fragment = null;

            if (item.getItemId() == R.id.menu_home) {
                fragment = Home_Fragment.newInstance();
            }


            if (item.getItemId() == R.id.menu_image) {
                fragment = Image_Fragment.newInstance();
            }

            if (item.getItemId() == R.id.menu_text) {
                fragment = Text_Fragment.newInstance();
            }


            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // `replace` drops the previous fragment and nothing is added to the back stack, so
            // Back does not return to the earlier tab.
            transaction.replace(R.id.flFragment, Objects.requireNonNull(fragment));
            transaction.commit();
            return true;


        });
        // This runs on every `onCreate`, so after the activity is recreated any restored fragment
        // is replaced by a fresh home fragment.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.flFragment, Home_Fragment.newInstance());
        transaction.commit();


    }


}
