/*
 * Shows a row of story images loaded with Picasso. Tapping a story opens its URL in a Chrome
 * custom tab. The adapter holds the caller's list, and each tap reads the URL from the model
 * captured when that row was bound.
 */
package com.alvimex.video.Adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.RecyclerView;

import com.alvimex.video.Model.Story_Modal;
import com.alvimex.video.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class Story_Adapter extends RecyclerView.Adapter<Story_Adapter.ViewHolder> {

    private Context context;
    List<Story_Modal> items;

    public Story_Adapter(List<Story_Modal> items, Context context) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public Story_Adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_story, parent, false);
        return new Story_Adapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Story_Adapter.ViewHolder holder, int position) {

        final Story_Modal modal = items.get(position);

        // fit() resizes the image to the ImageView's measured size, so Picasso waits until the
        // view is laid out before decoding.
        Picasso.get().load(modal.getImage())

                .fit()
                .into(holder.imgStory);

        // Casting the stored context requires the adapter to be built with an Activity; another
        // Context type throws ClassCastException on tap.
        holder.itemView.setOnClickListener(v -> openCustomTab((Activity) context,
                new CustomTabsIntent.Builder().build(),
                Uri.parse(modal.getUrl())));


    }


    @Override
    public int getItemCount() {
        // Follows the size of the caller's list.
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public RoundedImageView imgStory;
        public TextView txtName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Only the image view is looked up; txtName is left null.
            imgStory = itemView.findViewById(R.id.imgStory);
        }
    }

    // Method to open the URL in a Custom Tab
    public static void openCustomTab(Activity activity, CustomTabsIntent customTabsIntent, Uri uri) {
        // Setting the package sends the custom tab to Chrome instead of a browser the user picks.
        customTabsIntent.intent.setPackage("com.android.chrome");

        customTabsIntent.launchUrl(activity, uri);
    }
}
