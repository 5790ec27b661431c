/*
 * Shows a list of Video_modal items in item_swipe_video rows, with one view type for every
 * position. onCreateViewHolder inflates a row, and MyOwnViewHolder looks up its text, image and
 * button views once. onBindViewHolder then fills those views from the item at that position and
 * wires the four buttons through bind. Every button tap goes to the single OnItemClickListener
 * given to the constructor, with the row position, the item and the tapped view, so the caller
 * tells the actions apart by the view.
 */
package com.alvimex.video.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvimex.video.Model.Video_modal;
import com.alvimex.video.R;

import java.util.List;

public class Swipe_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list is stored by reference and read by position on every bind and for the item count,
     * so changes the caller makes to it show up only after the adapter is notified.
     */
    List<Video_modal> videoModals;
    private final Context context;
    private OnItemClickListener listener;

    public Swipe_Adapter(List<Video_modal> videoModals, Context context, OnItemClickListener listener) {
        this.videoModals = videoModals;
        this.context = context;
        this.listener = listener;
    }

    /**
     * One callback is shared by btn_like, btn_download, btn_whatsapp and btn_share; the view
     * argument is the button that was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, Video_modal video_modal, View view);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_swipe_video, parent, false);
        return new MyOwnViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates MyOwnViewHolder.
        MyOwnViewHolder swipe_holder = (MyOwnViewHolder) holder;

        Video_modal video_modal = videoModals.get(position);
        // Listeners are set again on each bind and replace those from the row's previous item, so
        // a recycled row never reports the item it showed before.
        swipe_holder.bind(position, video_modal, listener);


        // Only the exact string "like" selects the filled heart; any other value, including a
        // different case, gets the outline. Both branches set a drawable, so a recycled row never
        // keeps the previous item's heart.
        if (video_modal.getIs_like().equals("like")) {
            swipe_holder.img_like.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_heart_fill));
        } else {
            swipe_holder.img_like.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_heart));
        }

        swipe_holder.txt_like_count.setText(video_modal.getLike());
        swipe_holder.txt_view_count.setText(video_modal.getView());
        swipe_holder.txt_download_count.setText(video_modal.getDownload());
        swipe_holder.txt_wp_share_count.setText(video_modal.getWp_share());
        swipe_holder.txt_share_count.setText(video_modal.getShare());

        // The name field shows the item's id.
        swipe_holder.txtname.setText(video_modal.getId());
    }

    @Override
    public int getItemCount() {
        return videoModals.size();
    }

    /**
     * Holds one row's views, found once when the row is inflated so that later binds skip the
     * findViewById lookups.
     */
    public static class MyOwnViewHolder extends RecyclerView.ViewHolder {

        TextView txtname, txt_like_count, txt_view_count, txt_download_count, txt_wp_share_count, txt_share_count;
        ImageView img_like;

        RelativeLayout btn_like, btn_download, btn_whatsapp, btn_share;

        public MyOwnViewHolder(View view) {
            super(view);

            txtname = view.findViewById(R.id.txtname);

            txt_like_count = view.findViewById(R.id.txt_like_count);
            txt_view_count = view.findViewById(R.id.txt_view_count);
            txt_download_count = view.findViewById(R.id.txt_download_count);
            txt_wp_share_count = view.findViewById(R.id.txt_wp_share_count);
            txt_share_count = view.findViewById(R.id.txt_share_count);

            img_like = view.findViewById(R.id.img_like);

            btn_like = view.findViewById(R.id.btn_like);
            btn_download = view.findViewById(R.id.btn_download);
            btn_whatsapp = view.findViewById(R.id.btn_whatsapp);
            btn_share = view.findViewById(R.id.btn_share);
        }

        /**
         * pos and video_modal are captured in the lambdas as they are at bind time, so a tap
         * reports the position the row had when it was last bound.
         */
        public void bind(int pos, Video_modal video_modal, OnItemClickListener listener) {
            btn_like.setOnClickListener(view -> listener.onItemClick(pos, video_modal, view));
            btn_download.setOnClickListener(view -> listener.onItemClick(pos, video_modal, view));
            btn_whatsapp.setOnClickListener(view -> listener.onItemClick(pos, video_modal, view));
            btn_share.setOnClickListener(view -> listener.onItemClick(pos, video_modal, view));
        }
    }
}
