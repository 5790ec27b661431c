/*
 * Shows a list of Text_Modal rows with an ad row mixed in at a fixed interval taken from
 * ApiResources.text_list_ads. getItemViewType decides each position by arithmetic alone, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder then either loads a fresh ad
 * request into the row's AdView or fills in the text and wires its buttons. Share, wapp and copy
 * taps all go to the one OnItemClickListener with the position, the item and the tapped view.
 */
package com.alvimex.video.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.alvimex.video.Model.Text_Modal;
import com.alvimex.video.R;
import com.alvimex.video.Util.ApiResources;

import java.util.List;

public class TextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int ITEM_VIEW_TYPE_CONTENT = 1;
    public static final int ITEM_VIEW_TYPE_AD = 0;
    /**
     * Content positions must hold Text_Modal objects, since binding casts them. Entries at ad
     * positions are never read, but the list still needs an entry there so the count and the
     * positions line up.
     */
    private List<Object> items;
    private final OnItemClickListener listener;
    private Context context;

    public TextAdapter(List<Object> items, Context context, OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, Text_Modal text_modal, View view);
    }


    @Override
    public int getItemViewType(int position) {
        // With n = text_list_ads = 20 the modulus is 21, so positions 20, 41 and 62 are ads and
        // all others are content. If n is 0, every position becomes an ad.
        return position % (ApiResources.text_list_ads + 1) == ApiResources.text_list_ads ? ITEM_VIEW_TYPE_AD : ITEM_VIEW_TYPE_CONTENT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == ITEM_VIEW_TYPE_AD) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ad, parent, false);
            return new AdViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text, parent, false);
            return new MyOwnViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The type is recomputed from the position rather than read from the holder; this relies
        // on RecyclerView passing in a holder created for that same type.
        if (getItemViewType(position) == ITEM_VIEW_TYPE_AD) {
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            // A new request is sent each time an ad row is bound, including when a recycled ad row
            // scrolls back into view.
            AdRequest adRequest = new AdRequest.Builder().build();
            adViewHolder.adView.loadAd(adRequest);
        } else {
            MyOwnViewHolder viewHolder = (MyOwnViewHolder) holder;
            Text_Modal textModal = (Text_Modal) items.get(position);

            viewHolder.bind(position, textModal, listener);

            viewHolder.textQuotes.setText(textModal.getText());
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class AdViewHolder extends RecyclerView.ViewHolder {
        AdView adView;

        AdViewHolder(View view) {
            super(view);
            adView = view.findViewById(R.id.adView);
        }
    }

    public static class MyOwnViewHolder extends RecyclerView.ViewHolder {
        public TextView textQuotes;
        public RelativeLayout share, wapp, copy;

        public MyOwnViewHolder(@NonNull View itemView) {
            super(itemView);
            this.textQuotes = itemView.findViewById(R.id.textQuotes);
            this.share = itemView.findViewById(R.id.share);
            this.wapp = itemView.findViewById(R.id.wapp);
            this.copy = itemView.findViewById(R.id.copy);
        }

        /**
         * All three buttons share one listener, and the view passed on tells them apart; pos is
         * fixed at bind time.
         */
        public void bind(int pos, Text_Modal textModal, OnItemClickListener listener) {
            share.setOnClickListener(view -> listener.onItemClick(pos, textModal, view));
            wapp.setOnClickListener(view -> listener.onItemClick(pos, textModal, view));
            copy.setOnClickListener(view -> listener.onItemClick(pos, textModal, view));
        }
    }
}
