/*
 * Builds the home screen: a horizontal category row, a story row, an auto-advancing banner slider
 * and a two-column video grid that loads further pages as the scroll view reaches its bottom.
 * onCreateView wires the views and, when a connection is available, sends four independent
 * Retrofit requests whose callbacks fill each section on the main thread. The grid's adapter reads
 * the `items` list directly; each page is appended to it in place and the change is pushed through
 * a DiffUtil result computed against a copy of the old list. The `page` and `isLoading` fields are
 * shared by the scroll listener and the paging callbacks, and the slider's Timer, started only
 * from the banner callback, is cancelled in onDestroyView.
 */
package com.alvimex.video;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.MobileAds;
import com.alvimex.video.Adapter.Category_Adapter;
import com.alvimex.video.Adapter.HomeSliderAdapter;
import com.alvimex.video.Adapter.Item_video_adapter;
import com.alvimex.video.Adapter.Story_Adapter;
import com.alvimex.video.Model.Category_model;
import com.alvimex.video.Model.HomeBannerResponse;
import com.alvimex.video.Model.ResponseData;
import com.alvimex.video.Model.Story_Modal;
import com.alvimex.video.Model.Video_modal;
import com.alvimex.video.Util.AdSlots;
import com.alvimex.video.Util.Api;
import com.alvimex.video.Util.ApiClient;
import com.alvimex.video.Util.ApiResources;
import com.alvimex.video.Util.CheckConnection;
import com.alvimex.video.Util.MyDiffCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Home_Fragment extends Fragment {
    private RecyclerView recyclerView, recyclerViewCategory, recyclerViewStory;
    private Item_video_adapter adapter;
    private CardView cardViewBanner;
    private NestedScrollView nestedScrollView;
    View root_view;
    private ProgressBar mRotateloading;
    /**
     * Holds video models and ad entries in display order; the adapter is given this same list
     * instance, so it is changed in place and never reassigned.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * True from the moment a page request is sent until its callback returns, whether it succeeds
     * or fails; the scroll listener checks it so only one page request is in flight.
     */
    private boolean isLoading = false;
    private Api api;
    /**
     * 1-based number of the last requested page; it is raised before each request and lowered
     * again when a request fails.
     */
    private int page = 1;
    private Context mContext;
    private ViewPager viewPager;
    private HomeSliderAdapter myCustomPagerAdapter;
    private ResponseData responseData;
    private ArrayList<HomeBannerResponse> sliderImageResponseArrayList;
    private Timer timer;
    /**
     * Index of the next slider page to show; it wraps to 0 once it reaches the banner count.
     */
    private int currentPage = 0;
    /**
     * With these values the first slide change comes 1 s after the banner arrives and then one
     * every 3 s.
     */
    private final long DELAY_MS = 1000;//delay in milliseconds before task is to be executed
    private final long PERIOD_MS = 3000; // time in milliseconds between successive task executions.

    /**
     * No argument bundle is set, since the fragment reads no arguments.
     */
    public static Home_Fragment newInstance() {
        return new Home_Fragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stores the hosting activity rather than the passed context; the banner callback checks
        // it for null before building the slider adapter.
        mContext = getActivity();
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root_view = inflater.inflate(R.layout.fragment_home, container, false);
        // Starts Mobile Ads initialization each time the view is created; the completion listener
        // does nothing.
        MobileAds.initialize(requireContext(), initializationStatus -> {
        });
        nestedScrollView = root_view.findViewById(R.id.nestedScrollView);
        mRotateloading = root_view.findViewById(R.id.mRotateloading);
        LottieAnimationView ln_no_internet = root_view.findViewById(R.id.ln_no_internet);
        cardViewBanner = root_view.findViewById(R.id.cardViewBanner);
        viewPager = root_view.findViewById(R.id.viewPager);
        // All four loaders below use this service, so it has to exist before any of them runs.
        api = ApiClient.getClient().create(Api.class);
        // Paging starts at 1 with an empty grid, and each bottom-of-scroll event raises it by one
        // before the next request.
        page = 1;
        items.clear();
        recyclerView = root_view.findViewById(R.id.recyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The adapter receives the `items` list itself, so rows appended later in loadMoreData
        // reach it through the dispatched diff.
        adapter = new Item_video_adapter(items, requireContext(), "1");
        recyclerView.setAdapter(adapter);
        // Without a connection no request is sent here, but the scroll listener below is still
        // attached, so reaching the bottom still sends a page request.
        if (CheckConnection.isConnectionAvailable(requireContext())) {
            ln_no_internet.setVisibility(View.GONE);
            get_category();
            get_Story();
            getImageSlider();
            loadMoreData();
        } else {
            ln_no_internet.setVisibility(View.VISIBLE);
            mRotateloading.setVisibility(View.GONE);
        }

        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {

            // The bottom is reached when the scroll offset equals the content height minus the
            // viewport height. For example, with a 3000 px child in an 1800 px view this fires
            // only at scrollY 1200, not at 1199. A page still loading is not asked for again.
            if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight() && !isLoading) {
                // Load more data when reaching the bottom
                mRotateloading.setVisibility(View.VISIBLE);
                // loadMoreData reads this field when it builds the request, so it must be raised
                // first.
                page = page + 1;
                loadMoreData();
            } else {
                // Any position other than the exact bottom hides the spinner, even while a page is
                // still loading.
                mRotateloading.setVisibility(View.GONE);
            }
        });

        // Set layout manager to support dynamic span sizes
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // The ad view type spans both columns of the 2-column grid; every other type takes
            // one column.
            @Override
            public int getSpanSize(int position) {
                // The ad view type takes the full row, others take half
                return (adapter.getItemViewType(position) == Item_video_adapter.ITEM_VIEW_TYPE_AD) ? 2 : 1;
            }
        });
        return root_view;
    }

    @SuppressWarnings("rawtypes")
    public void get_category() {
        // Looks up and configures its own RecyclerView on each call, so it depends on root_view
        // having been inflated in onCreateView.
        recyclerViewCategory = root_view.findViewById(R.id.recyclerViewCategory);
        recyclerViewCategory.setHasFixedSize(true);
        LinearLayoutManager mLayoutManagerRowRecyclerView = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewCategory.setLayoutManager(mLayoutManagerRowRecyclerView);
        // On failure the row stays without an adapter and nothing is shown, since onFailure is
        // empty.
        api.get_category().enqueue(new Callback<List<Category_model>>() {
            @Override
            public void onResponse(@NonNull Call<List<Category_model>> call, @NonNull Response<List<Category_model>> response) {
                // The tab may have been left before the answer came; a detached fragment has no
                // context to show it in.
                if (response.isSuccessful() && isAdded()) {
                    List<Category_model> categories = response.body();
                    recyclerViewCategory.setAdapter(new Category_Adapter(categories, requireContext()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Category_model>> call, @NonNull Throwable t) {
            }
        });
    }

    @SuppressWarnings("rawtypes")
    public void get_Story() {
        // Follows the same steps as get_category: configure the row, then attach a new adapter
        // only on a successful response while still added.
        recyclerViewStory = root_view.findViewById(R.id.recyclerViewStory);
        recyclerViewStory.setHasFixedSize(true);
        LinearLayoutManager mLayoutManagerRowRecyclerView = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewStory.setLayoutManager(mLayoutManagerRowRecyclerView);

        api.get_Story().enqueue(new Callback<List<Story_Modal>>() {
            @Override
            public void onResponse(@NonNull Call<List<Story_Modal>> call, @NonNull Response<List<Story_Modal>> response) {
                if (response.isSuccessful() && isAdded()) {
                    List<Story_Modal> stories = response.body();
                    recyclerViewStory.setAdapter(new Story_Adapter(stories, requireContext()));
                }

            }

            @Override
            public void onFailure(@NonNull Call<List<Story_Modal>> call, @NonNull Throwable t) {
            }
        });
    }

    private void getImageSlider() {
        Call<ResponseData> request = api.homeBanner();
        request.enqueue(new Callback<ResponseData>() {
            @Override
            public void onResponse(@NonNull Call<ResponseData> call, @NonNull Response<ResponseData> response) {
                // A slider timer started after the tab was left would never be cancelled.
                if (response.body() != null && isAdded()) {
                    // Only status code 1 shows the banner card and any other code hides it; a null
                    // body or a failed call leaves the card as the layout set it.
                    if (response.body().getStatuscode() == 1) {
                        cardViewBanner.setVisibility(View.VISIBLE);
                        responseData = response.body();
                        sliderImageResponseArrayList = new ArrayList<>();
                        // The adapter gets this copied list, while the slider runnable reads its
                        // wrap limit from responseData.getData().
                        sliderImageResponseArrayList.addAll(responseData.getData());
                        if (mContext != null) {
                            myCustomPagerAdapter = new HomeSliderAdapter(mContext, sliderImageResponseArrayList);
                            viewPager.setAdapter(myCustomPagerAdapter);
                            // Every callback is empty, so a manual swipe does not change
                            // currentPage; the next tick moves to the page after the last
                            // automatic one.
                            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                }

                                @Override
                                public void onPageSelected(int position) {

                                }

                                @Override
                                public void onPageScrollStateChanged(int state) {

                                }
                            });
// Auto start of viewpager
                            final Handler handler = new Handler();
                            final Runnable Update = () -> {
                                // With 3 banners currentPage runs 0, 1, 2, then reaches 3 and
                                // resets to 0, so the pages cycle 0, 1, 2, 0 and so on.
                                if (currentPage == responseData.getData().size()) {
                                    currentPage = 0;
                                }
                                // Post-increment shows the current index and then advances it for
                                // the next tick.
                                viewPager.setCurrentItem(currentPage++, true);
                            };
                            // Only the most recent timer is kept in this field for onDestroyView
                            // to cancel.
                            timer = new Timer(); // This will create a new Thread
                            timer.schedule(new TimerTask() { // task to be scheduled
                                @Override
                                public void run() {
                                    handler.post(Update);
                                }
                            }, DELAY_MS, PERIOD_MS);
                        }
                    } else {
                        cardViewBanner.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseData> call, @NonNull Throwable t) {
            }
        });
    }

    private void loadMoreData() {
        // Set before the request is queued, so scroll events that arrive while it runs do not
        // start a second one.
        isLoading = true;
        api.getItems(page).enqueue(new Callback<List<Video_modal>>() {
            @Override
            public void onResponse(@NonNull Call<List<Video_modal>> call, @NonNull Response<List<Video_modal>> response) {
                // An unsuccessful or null response keeps page raised, unlike onFailure, so the
                // next bottom-of-scroll asks for the page after it.
                if (response.isSuccessful() && response.body() != null) {
                    // Snapshot taken before the append; DiffUtil compares it with the grown list
                    // to find the inserted rows, and the adapter is notified only for those
                    // positions.
                    List<Object> oldItems = new ArrayList<>(items);
                    // Appends the page's videos to items in place, with ad entries placed
                    // according to ApiResources.home_list_ads.
                    AdSlots.append(items, response.body(), ApiResources.home_list_ads);
                    DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new MyDiffCallback(oldItems, items));
                    diffResult.dispatchUpdatesTo(adapter);
                }
                // Cleared on every response, whether it succeeded or not, so paging can continue.
                isLoading = false;
                mRotateloading.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(@NonNull Call<List<Video_modal>> call, @NonNull Throwable t) {
                // The page that failed is asked for again at the next bottom of scroll.
                page = page - 1;
                // Cleared here as well, so a failed page does not block later scroll loads.
                isLoading = false;
                mRotateloading.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The slider's timer posts page changes to this view, so it ends with it.
        if (timer != null) {
            // Cancelling stops all future runs and ends the timer's thread; a task already posted
            // to the handler can still run once.
            timer.cancel();
        }
    }

    /**
     * Declared with a void return type, so this is an ordinary method that does nothing, not a
     * constructor; newInstance uses the implicit no-argument constructor.
     */
    public void HomeFragment() {

    }
}
