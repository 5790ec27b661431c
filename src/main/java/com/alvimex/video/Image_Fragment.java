/*
 * Lists images in a two-column grid under a horizontal strip of categories, both filled from the
 * API through Retrofit. onCreateView resets paging and wires the grid to a shared items list. When
 * online, it also starts the category request and the first page. Later pages load when the
 * NestedScrollView reaches its bottom, and isLoading holds back a new page request while one is in
 * flight. Each page's images are merged with ad entries into items by AdSlots.append, and DiffUtil
 * compares a snapshot of the old list with the new one to update the adapter.
 */
package com.alvimex.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.alvimex.video.Adapter.Item_image_adapter;
import com.alvimex.video.Adapter.Shayari_Category_Adapter;
import com.alvimex.video.Model.Image_Modal;
import com.alvimex.video.Model.Shayari_Category_Modal;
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

public class Image_Fragment extends Fragment {

    private RecyclerView recyclerViewCategory;
    /**
     * Holds images and ad entries together, hence Object. The adapter receives this same list, so
     * every change here must be followed by a dispatch to it.
     */
    private final List<Object> items = new ArrayList<>();
    private Item_image_adapter adapter;
    private Api api;
    /**
     * Number of the last requested page, starting at 1.
     */
    private int page = 1;
    /**
     * True from the start of loadMoreData until its callback runs, which blocks a second
     * bottom-of-scroll request.
     */
    private boolean isLoading = false;
    private ProgressBar mRotateloading;

    View root_view;

    public static Image_Fragment newInstance() {
        return new Image_Fragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root_view = inflater.inflate(R.layout.fragment_image, container, false);

        NestedScrollView nestedScrollView = root_view.findViewById(R.id.nestedScrollView);
        mRotateloading = root_view.findViewById(R.id.mRotateloading);
        RecyclerView recyclerViewImage = root_view.findViewById(R.id.recyclerViewImage);
        LottieAnimationView ln_no_internet = root_view.findViewById(R.id.ln_no_internet);

        api = ApiClient.getClient().create(Api.class);

        // Paging restarts at page 1, with an empty grid, whenever the view is created.
        page = 1;
        items.clear();

        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 2);
        recyclerViewImage.setLayoutManager(layoutManager);

        adapter = new Item_image_adapter(items, requireContext(), "1");
        recyclerViewImage.setAdapter(adapter);


        // When offline, neither request is made and only the no-internet animation shows; the grid
        // stays empty until the view is created again.
        if (CheckConnection.isConnectionAvailable(requireContext())) {
            ln_no_internet.setVisibility(View.GONE);
            get_shayari_category();
            loadMoreData();
        } else {
            ln_no_internet.setVisibility(View.VISIBLE);
            mRotateloading.setVisibility(View.GONE);
        }

        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (scrollView, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Fires only when scrollY equals the maximum offset exactly. For example, a 3000 px
            // child in a 1200 px viewport triggers at scrollY 1800. Each trigger advances page
            // before the request is sent; a page still loading is not asked for again.
            if (scrollY == scrollView.getChildAt(0).getMeasuredHeight() - scrollView.getMeasuredHeight() && !isLoading) {
                mRotateloading.setVisibility(View.VISIBLE);
                // User has reached the end of the list
                page++;
                loadMoreData();
            } else {
                // Any scroll position short of the exact bottom hides the spinner.
                mRotateloading.setVisibility(View.GONE);
            }
        });

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // The 2 here matches the span count given to the GridLayoutManager above, so changing
            // one requires changing the other.
            @Override
            public int getSpanSize(int position) {
                // The ad view type spans the full row
                return adapter.getItemViewType(position) == Item_image_adapter.ITEM_VIEW_TYPE_AD ? 2 : 1;
            }
        });

        return root_view;
    }

    /**
     * Fills the category strip once per view; a failed request leaves it empty.
     */
    public void get_shayari_category() {
        recyclerViewCategory = root_view.findViewById(R.id.recyclerViewCategory);

        recyclerViewCategory.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewCategory.setLayoutManager(linearLayoutManager);

        api.get_shayari_category().enqueue(new Callback<List<Shayari_Category_Modal>>() {
            @Override
            public void onResponse(@NonNull Call<List<Shayari_Category_Modal>> call, @NonNull Response<List<Shayari_Category_Modal>> response) {
                // Skipped once the tab has been left: a detached fragment has no context.
                if (response.isSuccessful() && isAdded()) {
                    Shayari_Category_Adapter shayari_category_adapter = new Shayari_Category_Adapter(response.body(), requireContext(), "1");
                    recyclerViewCategory.setAdapter(shayari_category_adapter);
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Shayari_Category_Modal>> call, @NonNull Throwable t) {

            }
        });
    }

    /**
     * Requests whatever page currently holds, so callers set page before calling.
     */
    private void loadMoreData() {
        isLoading = true;
        api.getShayari_image(page).enqueue(new Callback<List<Image_Modal>>() {
            @Override
            public void onResponse(@NonNull Call<List<Image_Modal>> call, @NonNull Response<List<Image_Modal>> response) {
                // An empty page appends nothing and only hides the spinner.
                if (response.isSuccessful() && response.body() != null) {
                    // The copy is taken before appending because items itself is changed; diffing
                    // items against itself would find no change and the grid would not update.
                    List<Object> oldItems = new ArrayList<>(items);
                    AdSlots.append(items, response.body(), ApiResources.image_list_ads);

                    DiffUtil.Callback diffCallback = new MyDiffCallback(oldItems, items);
                    DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback);
                    diffResult.dispatchUpdatesTo(adapter);
                }
                // An unsuccessful HTTP response also ends here and keeps the advanced page number,
                // so the next scroll asks for the page after it.
                isLoading = false;
                mRotateloading.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(@NonNull Call<List<Image_Modal>> call, @NonNull Throwable t) {
                // A failed page is asked for again at the next bottom of scroll.
                page--;
                isLoading = false;
                mRotateloading.setVisibility(View.GONE);
            }
        });
    }
}
