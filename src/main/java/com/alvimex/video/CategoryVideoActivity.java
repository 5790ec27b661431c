/*
 * Shows one category's videos in a two-column grid, paged from the server. Unlike the image and
 * text screens, it requests page 1 at once, with no connection check. The NestedScrollView
 * listener loads the next page when scrollY reaches content height minus view height and isLoading
 * is false. Each response is merged into items through AdSlots with the home-list ads setting, and
 * DiffUtil pushes only the changes to the adapter.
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

import com.google.android.gms.ads.MobileAds;
import com.google.android.material.snackbar.Snackbar;
import com.alvimex.video.Adapter.Item_video_adapter;
import com.alvimex.video.Model.Video_modal;
import com.alvimex.video.Util.AdSlots;
import com.alvimex.video.Util.Api;
import com.alvimex.video.Util.ApiClient;
import com.alvimex.video.Util.ApiResources;
import com.alvimex.video.Util.MyDiffCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryVideoActivity extends AppCompatActivity {
    private String category_id;
    private TextView txtResponseError;
    private ProgressBar mRotateloading;
    private NestedScrollView nestedScrollView;
    private RecyclerView recyclerView;
    private Item_video_adapter adapter;
    private Api api;

    private List<Object> items = new ArrayList<>();

    private int page = 1;
    private boolean isLoading = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_video);
        if (ApiResources.ads_status.equals("1") && ApiResources.subscription.equals("0")) {
            MobileAds.initialize(this,initializationStatus -> {});
        }

        // The extras must be present, or getExtras() returns null and this line throws.
        // category_id is then used for every page request.
        category_id = getIntent().getExtras().getString("category_id");
        String category_name = getIntent().getExtras().getString("category_name");

        findViewById(R.id.Goback).setOnClickListener(view -> onBackPressed());

        txtResponseError=findViewById(R.id.txtResponseError);

        TextView txtVideoTitle=findViewById(R.id.txtVideoTitle);
        txtVideoTitle.setText(category_name);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        mRotateloading = findViewById(R.id.mRotateloading);
        api = ApiClient.getClient().create(Api.class);
        page = 1;

        recyclerView=findViewById(R.id.recyclerViewVideo);
        GridLayoutManager gridLayoutManager= new GridLayoutManager(CategoryVideoActivity.this,2);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new Item_video_adapter(items, CategoryVideoActivity.this, "2");
        recyclerView.setAdapter(adapter);

        // Runs after the adapter is attached, so the first page's updates have an adapter to
        // reach. isLoading becomes true at once, which blocks scroll-triggered loads until this
        // one answers.
        loadMoreData();

        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (nestedScrollView, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // For 2400 px of content in an 800 px view, only scrollY 1600 triggers. page goes from
            // 1 to 2 before the request is sent.
            if (scrollY == (nestedScrollView.getChildAt(0).getMeasuredHeight()-nestedScrollView.getMeasuredHeight()) && !isLoading) {
                mRotateloading.setVisibility(View.VISIBLE);
                page++;
                loadMoreData();
            }else {
                mRotateloading.setVisibility(View.GONE);
            }
        });

        // The lookup reads the adapter on each call, so spans track the current contents of items.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The ad view type fills both columns; other types fill one.
                return (adapter.getItemViewType(position) == Item_video_adapter.ITEM_VIEW_TYPE_AD) ? 2 : 1;
            }
        });
    }


    /**
     * The deprecation suppression covers Resources.getColor(int), used for the snackbar tint.
     */
    @SuppressWarnings("deprecation")
    private void loadMoreData(){
        isLoading = true;
        api.getCategory_video(page,category_id,ApiResources.user_id).enqueue(new Callback<List<Video_modal>>() {
            @Override
            public void onResponse(Call<List<Video_modal>> call, Response<List<Video_modal>> response) {
                if(response.isSuccessful() && response.body()!=null){
                    // Snapshot taken before items is changed in place; otherwise the diff would
                    // compare the list with itself.
                    List<Object> oldItems = new ArrayList<>(items);
                    AdSlots.append(items, response.body(), ApiResources.home_list_ads);
                    DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new MyDiffCallback(oldItems, items));
                    diffResult.dispatchUpdatesTo(adapter);
                }
                // Any response, including an unsuccessful status or a null body, frees the next
                // load without stepping page back.
                isLoading = false;
                mRotateloading.setVisibility(View.GONE);
            }
            @Override
            public void onFailure(Call<List<Video_modal>> call, Throwable t) {
                // The failed page is asked for again at the next bottom of scroll.
                page--;
                isLoading = false;
                mRotateloading.setVisibility(View.GONE);
                txtResponseError.setText(getString(R.string.No_More_Video_Available));
                Snackbar.make(findViewById(android.R.id.content), getString(R.string.No_More_Video_Available),Snackbar.LENGTH_SHORT).setBackgroundTint(getResources().getColor(R.color.warning)).show();
            }
        });
    }
}
