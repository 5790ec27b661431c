/*
 * Pages a ViewPager through home banners, each an image loaded with Picasso that performs a
 * banner-specific action when tapped. Each page's view is its own key, so isViewFromObject
 * compares by identity, and destroyItem removes that same view. The tap handler switches on the
 * banner's btn_action string. It can open a token-bearing user form in WebviewActivity, open the
 * URL in the browser or a Chrome custom tab, or open a status video in SwipeVideoActivity.
 * getMd5Hash builds the form token as a 32-character lowercase hex MD5.
 */
package com.alvimex.video.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.viewpager.widget.PagerAdapter;

import com.alvimex.video.Model.HomeBannerResponse;
import com.alvimex.video.R;
import com.alvimex.video.SwipeVideoActivity;
import com.alvimex.video.Util.ApiResources;
import com.alvimex.video.WebviewActivity;
import com.squareup.picasso.Picasso;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class HomeSliderAdapter extends PagerAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private ArrayList<HomeBannerResponse> sliderImageResponseArrayList;


    public HomeSliderAdapter(Context context, ArrayList<HomeBannerResponse> sliderImageResponseArrayList) {
        this.context = context;
        this.sliderImageResponseArrayList = sliderImageResponseArrayList;
        // The inflater is taken once from the context and reused for every page.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return sliderImageResponseArrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity equality is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = layoutInflater.inflate(R.layout.item_banner_image, container, false);
        ImageView image_slider = view.findViewById(R.id.imageView);


        final HomeBannerResponse dataItem = sliderImageResponseArrayList.get(position);

        String image = dataItem.getImage();
        // Read at inflate time; a null value throws NullPointerException when the page is tapped,
        // because a switch on a null String throws.
        String btn_action = dataItem.getBtn_action();


        Picasso.get().load(image).placeholder(R.drawable.placeholder).into(image_slider);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (btn_action) {
                    case "USER_FORM": {

                        // If MD5 is unavailable, the hash is null and the URL ends in the text
                        // "null".
                        String token = getMd5Hash(ApiResources.user_id);

                        String url = "https://portal.example/Userform?token=" + token;

                        Intent intent = new Intent(context, WebviewActivity.class);

                        intent.putExtra("url", url);
                        context.startActivity(intent);
                        break;
                    }
                    case "BROWSER": {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(dataItem.getUrl()));
                        context.startActivity(i);
                        break;
                    }
                    case "CUSTOME_TAB": {

                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();


                        // The cast requires the adapter to be built with an Activity context; any
                        // other Context throws ClassCastException on tap.
                        openCustomTab((Activity) context,
                                builder.build(),
                                Uri.parse(dataItem.getUrl()));
                        break;
                    }
                    case "STATUS_VIDEO": {
                        Intent intent = new Intent(context, SwipeVideoActivity.class);

                        intent.putExtra("id", dataItem.getVideoId());
                        context.startActivity(intent);

                        break;
                    }
                    // Unknown action strings do nothing on tap.
                    default:
                        break;

                }
            }
        });

        // ViewPager expects instantiateItem to add the page to the container itself before
        // returning its key.
        container.addView(view);
        return view;
    }

    public static String getMd5Hash(String input) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, and a null input throws
            // NullPointerException.
            byte[] messageDigest = md.digest(input.getBytes());
            // Signum 1 reads the 16 digest bytes as a positive number, so the hex form never has a
            // minus sign.
            BigInteger number = new BigInteger(1, messageDigest);
            String md5 = number.toString(16);

            // toString(16) drops leading zeros. For example, a digest whose first byte is 0x0a
            // gives 31 hex digits, and one "0" is prepended to reach 32.
            while (md5.length() < 32)
                md5 = "0" + md5;

            return md5;
        } catch (NoSuchAlgorithmException e) {
            Log.e("MD5", e.getLocalizedMessage());
            return null;
        }
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast assumes the root of item_banner_image is a LinearLayout; any other root throws
        // ClassCastException here.
        container.removeView((LinearLayout) object);
    }

    // Method to open the URL in a Custom Tab
    public static void openCustomTab(Activity activity, CustomTabsIntent customTabsIntent, Uri uri) {
        // Pins the custom tab intent to the Chrome package, so the URL opens in Chrome rather than
        // in a browser the user chooses.
        customTabsIntent.intent.setPackage("com.android.chrome");

        customTabsIntent.launchUrl(activity, uri);
    }


}
