/*
 * Lays out an image grid with a banner ad at fixed intervals. The interval comes from
 * ApiResources.image_list_ads, read each time a view type is computed. Content rows load an
 * Image_Modal picture with Picasso and open ImageViewActivity when tapped. The list is of type
 * Object, and the position pattern alone decides which index is an ad.
 */
package com.alvimex.video.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.alvimex.video.ImageViewActivity;
import com.alvimex.video.Model.Image_Modal;
import com.alvimex.video.R;
import com.alvimex.video.Util.ApiResources;
import com.squareup.picasso.Picasso;

import java.util.List;

public class Item_image_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Object> items;
    private Context context;
    /**
     * Public so other code can test a view type against it, for example when sizing grid spans.
     */
    public static final int ITEM_VIEW_TYPE_AD = 0;
    private static final int ITEM_VIEW_TYPE_CONTENT = 1;
    String videoType;

    public Item_image_adapter(List<Object> items, Context context, String videoType) {
        this.items = items;
        this.context = context;
        this.videoType = videoType;
    }

    @Override
    public int getItemViewType(int position) {
        // With N = image_list_ads, every position whose remainder mod N+1 equals N is an ad. With
        // N = 4, positions 4, 9 and 14 are ads and 0 to 3 are images. N = 0 makes every row an ad,
        // and N = -1 divides by zero.
        return position % (ApiResources.image_list_ads + 1) == ApiResources.image_list_ads ? ITEM_VIEW_TYPE_AD : ITEM_VIEW_TYPE_CONTENT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_VIEW_TYPE_AD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ad, parent, false);
            return new AdViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false);
            return new MyOwnViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The type is recomputed here instead of using the holder's class, so the pattern must not
        // change between create and bind, or the cast fails.
        if (getItemViewType(position) == ITEM_VIEW_TYPE_AD) {
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            // A fresh ad request is made on every bind, so scrolling an ad row back into view
            // loads a new ad.
            AdRequest adRequest = new AdRequest.Builder().build();
            adViewHolder.adView.loadAd(adRequest);
        } else {
            MyOwnViewHolder image_holder = (MyOwnViewHolder) holder;
            // Any non-ad position must hold an Image_Modal, or this cast throws
            // ClassCastException; the objects at ad positions are never read.
            final Image_Modal modal = (Image_Modal) items.get(position);

            Picasso.get().load(modal.getImage())
                    .placeholder(R.drawable.placeholder)
                    .into(image_holder.image);

            holder.itemView.setOnClickListener(v -> {

                Intent intent = new Intent(holder.itemView.getContext(), ImageViewActivity.class);

                // The image URL is passed along with the id, so the viewer can show the picture
                // without looking it up again.
                intent.putExtra("id", modal.getId());
                intent.putExtra("image", modal.getImage());
                holder.itemView.getContext().startActivity(intent);


            });

        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class MyOwnViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;


        public MyOwnViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
        }
    }

    public static class AdViewHolder extends RecyclerView.ViewHolder {
        AdView adView;

        AdViewHolder(View itemView) {
            super(itemView);
            adView = itemView.findViewById(R.id.adView);
        }
    }
}
