/*
 * Shows one category's text entries in a single-column list, paged from the server. The first page
 * loads on create when online, and the next page loads at the exact bottom of the
 * NestedScrollView, guarded by isLoading. Pages are merged into items and dispatched to the
 * adapter as DiffUtil updates. Each row's share, WhatsApp and copy buttons reach this activity
 * through the adapter's click callback. All three build the same text: the entry, a blank line,
 * share_content, a newline and share_link.
 */
package com.alvimex.video;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.MobileAds;
import com.alvimex.video.Adapter.TextAdapter;
import com.alvimex.video.Helper.PrefManager;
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

public class CategoryTextActivity extends AppCompatActivity{
    private RecyclerView recyclerView;
    private TextAdapter adapter;
    private Api api;
    private final List<Object> items = new ArrayList<>();

    private String category_id;
    private TextView txtResponseError;
    private ProgressBar mRotateloading;
    private NestedScrollView nestedScrollView;
    private int page = 1;
    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_text);
        LottieAnimationView ln_no_internet = findViewById(R.id.ln_no_internet);
        if (ApiResources.ads_status.equals("1") && ApiResources.subscription.equals("0")) {
            MobileAds.initialize(this,initializationStatus -> {});
        }

        txtResponseError=findViewById(R.id.txtResponseError);
        mRotateloading=findViewById(R.id.mRotateloading);
        nestedScrollView = findViewById(R.id.nestedScrollView);

        recyclerView = findViewById(R.id.recyclerViewText);

        api = ApiClient.getClient().create(Api.class);
        page = 1;

        // getExtras() must be non-null, and category_id is reused for every page request.
        category_id = getIntent().getExtras().getString("category_id");
        String category_name = getIntent().getExtras().getString("category_name");

        findViewById(R.id.Goback).setOnClickListener(view -> onBackPressed());

        TextView txtVideoTitle=findViewById(R.id.txtVideoTitle);
        txtVideoTitle.setText(category_name);
        // A span count of one makes the grid a plain vertical list, so no span lookup is set here.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The callback picks an action by the clicked view's id; ids other than share, wapp and
        // copy do nothing.
        adapter = new TextAdapter(items, this, (position, model, view) -> {
            if (view.getId() == R.id.share) {
                shareToDefault(model);
            }
            if (view.getId() == R.id.wapp) {
                shareWhatsapp(model);
            }
            if (view.getId() == R.id.copy) {
                copyToClipBoard(model);
            }
        });
        recyclerView.setAdapter(adapter);
        if (CheckConnection.isConnectionAvailable(this)) {
            ln_no_internet.setVisibility(View.GONE);
            loadMoreData();
        }else {
            ln_no_internet.setVisibility(View.VISIBLE);
            mRotateloading.setVisibility(View.GONE);
        }

        // The lambda parameter shadows the nestedScrollView field but is the same view that fired.
        // Only a scrollY equal to content height minus view height loads more, for example 1800
        // for 3000 px of content in a 1200 px view.
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (nestedScrollView, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY == (nestedScrollView.getChildAt(0).getMeasuredHeight()-nestedScrollView.getMeasuredHeight()) && !isLoading) {
                mRotateloading.setVisibility(View.VISIBLE);
                page++;
                loadMoreData();
            }else {
                mRotateloading.setVisibility(View.GONE);
            }
        });
    }

    private void loadMoreData(){
        isLoading = true;
        // The request runs asynchronously and sends page as it stands after any increment by the
        // scroll listener.
        api.getcategory_shayari_text(page,category_id,ApiResources.user_id).enqueue(new Callback<List<Text_Modal>>() {
            @Override
            public void onResponse(Call<List<Text_Modal>> call, Response<List<Text_Modal>> response) {
                if(response.isSuccessful() && response.body()!=null){
                    // Copy the old list before AdSlots.append changes items in place. Without the
                    // copy, DiffUtil compares a list with itself and dispatches nothing.
                    List<Object> oldItems = new ArrayList<>(items);
                    AdSlots.append(items, response.body(), ApiResources.text_list_ads);
                    DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new MyDiffCallback(oldItems, items));
                    diffResult.dispatchUpdatesTo(adapter);
                }
                // Reached for any response, so a failed status or a null body leaves page advanced
                // and still frees the next load.
                isLoading = false;
                mRotateloading.setVisibility(View.GONE);
            }
            @Override
            public void onFailure(Call<List<Text_Modal>> call, Throwable t) {
                // Failures hide the spinner, and the failed page is asked for again at the next
                // bottom of scroll. No message is shown on this screen.
                page--;
                isLoading = false;
                mRotateloading.setVisibility(View.GONE);
            }
        });
    }

    public void shareToDefault(Text_Modal model) {
        String textPhrase = model.getText();
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/*");
        // For an entry whose text is Hello, the shared string is Hello, a blank line,
        // share_content, a line break, then share_link.
        sendIntent.putExtra(Intent.EXTRA_TEXT, textPhrase + "\n\n" + ApiResources.share_content + "\n" + ApiResources.share_link);
        startActivity(Intent.createChooser(sendIntent, "Share to"));
    }

    public void shareWhatsapp(Text_Modal model){
        String textPhrase = model.getText();
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/*");
        sendIntent.putExtra(Intent.EXTRA_TEXT, textPhrase + "\n\n" + ApiResources.share_content + "\n" + ApiResources.share_link);
        // setPackage returns the same intent, so this line both limits the intent to WhatsApp and
        // checks that some activity there can handle it. A null match shows the toast instead.
        if (sendIntent.setPackage("com.whatsapp").resolveActivity(getPackageManager()) != null) {
            startActivity(Intent.createChooser(sendIntent, "Share to"));
        } else {
            Toast.makeText(this, R.string.Whatsapp_app_not_installed_in_your_phone, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Copies the same composed string as the share actions under the clip label "label", then
     * confirms with the copyToClipBoard string through PrefManager.
     */
    public void copyToClipBoard(Text_Modal model) {
        String textPhrase = model.getText();
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", textPhrase + "\n\n" + ApiResources.share_content + "\n" + ApiResources.share_link);
        clipboard.setPrimaryClip(clip);
        PrefManager.ShowToast(this, getString(R.string.copyToClipBoard), true);
    }
}
