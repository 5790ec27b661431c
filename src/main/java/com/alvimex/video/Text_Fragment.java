/*
 * Shows a paged list of text items under a horizontal strip of categories. onCreateView resets the
 * page counter and the shared items list, then, if a connection is available, requests the
 * categories and the first page. Scrolling the NestedScrollView to its exact bottom increments
 * page and calls loadMoreData, guarded by isLoading. Each page is appended through AdSlots.append
 * with ApiResources.text_list_ads, and a DiffUtil pass over a before/after snapshot updates the
 * adapter. The share, com.whatsapp and copy actions on each row all build the same text: the item
 * text, a blank line, share_content, a newline, then share_link.
 */
package com.alvimex.video;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.alvimex.video.Adapter.Shayari_Category_Adapter;
import com.alvimex.video.Adapter.TextAdapter;
import com.alvimex.video.Helper.PrefManager;
import com.alvimex.video.Model.Shayari_Category_Modal;
import com.alvimex.video.Model.Text_Modal;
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

public class Text_Fragment extends Fragment {
    /**
     * Holds the same items list and is told about changes only through DiffUtil dispatches.
     */
    private TextAdapter adapter;
    private Api api;
    /**
     * This list is shared with the adapter and, while the view lives, only ever appended to, so
     * page results accumulate in place.
     */
    private final List<Object> items = new ArrayList<>();
    private ProgressBar mRotateloading;
    private NestedScrollView nestedScrollView;
    /**
     * The number of the last requested page, starting at 1; it is incremented before a
     * scroll-triggered request and decremented again when that request fails.
     */
    private int page = 1;
    /**
     * Set at the start of each request and cleared in both callbacks, so the scroll listener never
     * starts a second page while one is pending.
     */
    private boolean isLoading = false;
    private RecyclerView recyclerView;
    private RecyclerView recyclerViewCategory;
    /**
     * Kept so that get_shayari_category can look up its view after inflation.
     */
    View root_view;

    public static Text_Fragment newInstance() {
        return new Text_Fragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root_view = inflater.inflate(R.layout.fragment_text, container, false);
        nestedScrollView = root_view.findViewById(R.id.nestedScrollView);
        mRotateloading = root_view.findViewById(R.id.mRotateloading);
        recyclerView = root_view.findViewById(R.id.recyclerViewImage);
        LottieAnimationView lottieAnimationView = root_view.findViewById(R.id.ln_no_internet);
        api = ApiClient.getClient().create(Api.class);
        // The fragment instance can outlive its view, so a recreated view restarts at page 1 with
        // an empty list instead of appending to the old rows.
        page = 1;
        items.clear();
        // A span count of 1 lays the items out in a single column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The clicked view's id selects the action, and a click on a view with any other id does
        // nothing.
        adapter = new TextAdapter(items, requireContext(), (position, text_modal, view) -> {
            if (view.getId() == R.id.share) {
                shareToDefault(text_modal);
            }
            if (view.getId() == R.id.wapp) {
                shareWhatsapp(text_modal);
            }
            if (view.getId() == R.id.copy) {
                copyToClipBoard(text_modal);
            }
        });
        recyclerView.setAdapter(adapter);
        // Connectivity is checked only once, here; when offline, neither the categories nor the
        // first page are requested.
        if (CheckConnection.isConnectionAvailable(requireContext())) {
            lottieAnimationView.setVisibility(View.GONE);
            get_shayari_category();
            loadMoreData();
        } else {
            lottieAnimationView.setVisibility(View.VISIBLE);
            mRotateloading.setVisibility(View.GONE);
        }
        // Load the next page once the scroll reaches the bottom of the content
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fires only when the scroll lands exactly on the bottom. For example, content
                // 3000 px tall in a 1200 px viewport triggers at scrollY 1800. Each hit advances
                // page by one and requests it, unless a page is still loading.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight() && !isLoading) {
                    mRotateloading.setVisibility(View.VISIBLE);
                    page++;
                    loadMoreData();
                    return;
                }
                // Any other scroll position hides the spinner, even while a request is still
                // pending.
                mRotateloading.setVisibility(View.GONE);
            }
        });
        return root_view;
    }

    public void get_shayari_category() {
        // This relies on root_view already being inflated, which onCreateView does before calling
        // this method.
        recyclerViewCategory = root_view.findViewById(R.id.recyclerViewCategory);
        // This tells the RecyclerView that adapter changes do not alter its own size.
        recyclerViewCategory.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewCategory.setLayoutManager(linearLayoutManager);
        api.get_shayari_category().enqueue(new Callback<List<Shayari_Category_Modal>>() {
            @Override
            public void onResponse(Call<List<Shayari_Category_Modal>> call, Response<List<Shayari_Category_Modal>> response) {
                if (response.isSuccessful() && isAdded()) {
                    // The adapter is set only on a successful response, while the fragment is
                    // still shown. On failure the category strip stays empty.
                    recyclerViewCategory.setAdapter(new Shayari_Category_Adapter(response.body(), requireContext(), "2"));
                }
            }

            @Override
            public void onFailure(Call<List<Shayari_Category_Modal>> call, Throwable t) {
            }
        });
    }

    /**
     * Requests the current page number and merges the result into items; callers set page
     * beforehand.
     */
    private void loadMoreData() {
        isLoading = true;
        api.getShayari_text(page).enqueue(new Callback<List<Text_Modal>>() {
            @Override
            public void onResponse(Call<List<Text_Modal>> call, Response<List<Text_Modal>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // A copy is taken before appending, because items is changed in place and
                    // DiffUtil needs the old contents to compute the insertions.
                    List<Object> oldList = new ArrayList<>(items);
                    // How the count shapes the appended rows is decided inside AdSlots.append.
                    AdSlots.append(items, response.body(), ApiResources.text_list_ads);
                    // The diff runs on the main thread, and its cost grows with the length of the
                    // list.
                    DiffUtil.calculateDiff(new MyDiffCallback(oldList, items)).dispatchUpdatesTo(adapter);
                }
                // Cleared for every response, but a non-2xx status does not undo the earlier page
                // increment, unlike onFailure.
                isLoading = false;
                mRotateloading.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<List<Text_Modal>> call, Throwable t) {
                // A failed page is asked for again at the next bottom of scroll.
                page--;
                isLoading = false;
                mRotateloading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * With text "Hello", share_content "Get it" and share_link "L", the shared text is
     * "Hello\n\nGet it\nL".
     */
    public void shareToDefault(Text_Modal modal) {
        String text = modal.getText();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/*");
        intent.putExtra(Intent.EXTRA_TEXT, text + "\n\n" + ApiResources.share_content + "\n" + ApiResources.share_link);
        startActivity(Intent.createChooser(intent, "Share to"));
    }

    public void shareWhatsapp(Text_Modal modal) {
        String text = modal.getText();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/*");
        intent.putExtra(Intent.EXTRA_TEXT, text + "\n\n" + ApiResources.share_content + "\n" + ApiResources.share_link);
        // setPackage returns the same intent, and resolveActivity checks whether an activity in
        // the com.whatsapp package can handle it before the chooser is shown.
        if (intent.setPackage("com.whatsapp").resolveActivity(requireActivity().getPackageManager()) != null) {
            startActivity(Intent.createChooser(intent, "Share to"));
            return;
        }
        // Reached only when no activity in the com.whatsapp package handles the send intent.
        Toast.makeText(getContext(), R.string.Whatsapp_app_not_installed_in_your_phone, Toast.LENGTH_SHORT).show();
    }

    public void copyToClipBoard(Text_Modal modal) {
        ((ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("label", modal.getText() + "\n\n" + ApiResources.share_content + "\n" + ApiResources.share_link));
        PrefManager.ShowToast((Activity) requireContext(), getString(R.string.copyToClipBoard), true);
    }
}
