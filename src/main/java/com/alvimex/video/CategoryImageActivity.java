/*
 * Shows one category's images in a two-column grid, fetched from the server one page at a time.
 * onCreate reads the category from the intent extras and builds the grid and adapter over the
 * shared items list. When a connection is available, it calls loadMoreData for page 1. Reaching
 * the exact bottom of the NestedScrollView raises page and loads again. isLoading stops a second
 * request from starting before the first callback returns, and each page is merged into items so
 * the adapter receives only the differences.
 */
package com.alvimex.video;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.snackbar.Snackbar;
import com.alvimex.video.Adapter.Item_image_adapter;
import com.alvimex.video.Model.Image_Modal;
import com.alvimex.video.Util.AdSlots;
import com.alvimex.video.Util.Api;
import com.alvimex.video.Util.ApiClient;
import com.alvimex.video.Util.ApiResources;
import com.alvimex.video.Util.CheckConnection;
import com.alvimex.video.Util.MyDiffCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryImageActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    private Api api;

    private final List<Object> items = new ArrayList<>();

    private String category_id;
    private Item_image_adapter adapter;
    private TextView txtResponseError;
    private ProgressBar mRotateloading;
    private int page = 1;
    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_image);

        LottieAnimationView ln_no_internet = findViewById(R.id.ln_no_internet);
        // The ads SDK starts only when ads are on and the user has no subscription. Both
        // ApiResources fields must be non-null here, since equals is called on them.
        if (ApiResources.ads_status.equals("1") && ApiResources.subscription.equals("0")) {
            MobileAds.initialize(this,initializationStatus -> {});
        }

        api = ApiClient.getClient().create(Api.class);
        page = 1;

        // The extras must be present, or getExtras() returns null and this line throws.
        // category_id is sent again with every page request.
        category_id = getIntent().getExtras().getString("category_id");
        String category_name = getIntent().getExtras().getString("category_name");

        findViewById(R.id.Goback).setOnClickListener(view -> onBackPressed());

        txtResponseError=findViewById(R.id.txtResponseError);
        mRotateloading=findViewById(R.id.mRotateloading);

        TextView txtVideoTitle=findViewById(R.id.txtVideoTitle);
        txtVideoTitle.setText(category_name);

        NestedScrollView nestedScrollView = findViewById(R.id.nestedScrollView);
        mRotateloading = findViewById(R.id.mRotateloading);

        recyclerView = findViewById(R.id.recyclerViewImage);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(CategoryImageActivity.this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new Item_image_adapter(items, CategoryImageActivity.this, "2");
        recyclerView.setAdapter(adapter);

        // Only the first page depends on this check; the scroll listener below is set up either
        // way.
        if (CheckConnection.isConnectionAvailable(this)) {
            ln_no_internet.setVisibility(View.GONE);
            loadMoreData();
        }else {
            ln_no_internet.setVisibility(View.VISIBLE);
            mRotateloading.setVisibility(View.GONE);
        }

        // The bottom test is exact: with a child 3000 px tall in a 1200 px view, only scrollY 1800
        // loads the next page. Every other scroll event hides the spinner.
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (nestedView, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY == (nestedView.getChildAt(0).getMeasuredHeight()-nestedView.getMeasuredHeight()) && !isLoading) {
                mRotateloading.setVisibility(View.VISIBLE);
                page++;
                loadMoreData();
            }else {
                mRotateloading.setVisibility(View.GONE);
            }
        });

        // getSpanSize asks the adapter for each position's view type, so column use follows
        // whatever entries end up in items.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The ad view type spans both grid columns. Every other type takes one column.
                return (adapter.getItemViewType(position) == Item_image_adapter.ITEM_VIEW_TYPE_AD) ? 2 : 1;
            }
        });
    }

    /**
     * The deprecation suppression covers Resources.getColor(int), used for the snackbar tint.
     */
    @SuppressWarnings("deprecation")
    private void loadMoreData(){
        isLoading = true;
        // The request runs asynchronously, and Retrofit delivers these callbacks on the main
        // thread, so they can touch views and items directly.
        api.getCategory_shayari_image(page,category_id,ApiResources.user_id).enqueue(new Callback<List<Image_Modal>>() {
            @Override
            public void onResponse(Call<List<Image_Modal>> call, Response<List<Image_Modal>> response) {
                if(response.isSuccessful() && response.body()!=null){
                    // The snapshot must be taken before items changes. Diffing items against
                    // itself would report no change, and the grid would not update.
                    List<Object> oldItems = new ArrayList<>(items);
                    // Adds this page's results to items in place, passing the image-list ads
                    // setting.
                    AdSlots.append(items, response.body(), ApiResources.image_list_ads);
                    DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new MyDiffCallback(oldItems, items));
                    diffResult.dispatchUpdatesTo(adapter);
                }

                // Runs for any response, so an unsuccessful status or a null body also frees the
                // next scroll. In that case page is not stepped back.
                isLoading = false;
                mRotateloading.setVisibility(View.GONE);
            }
            @Override
            public void onFailure(Call<List<Image_Modal>> call, Throwable t) {
                // Any failed request is reported as having no more items, both in the text view
                // and in a snackbar. The failed page is asked for again at the next bottom.
                page--;
                isLoading = false;
                txtResponseError.setText(getString(R.string.No_More_Video_Available));
                mRotateloading.setVisibility(View.GONE);
                Snackbar.make(findViewById(android.R.id.content), getString(R.string.No_More_Video_Available),Snackbar.LENGTH_SHORT).setBackgroundTint(getResources().getColor(R.color.warning)).show();
            }
        });
    }
}
