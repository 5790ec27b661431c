/*
 * Shows a vertical reel of videos in which every row holder owns its own ExoPlayer with a
 * buffering spinner. The video list, context and user id sit in static fields, so building a new
 * adapter replaces them for all instances. Holders must also be built after the constructor,
 * because the static context builds their players. Binding loads a video and its user details into
 * a holder. playVideo and pauseVideo on a holder start and stop it, and release() frees the
 * players of all holders this instance made. The share button calls back to the caller through
 * OnItemClickListener.
 */
package com.alvimex.video.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.alvimex.video.Model.Reels_Model;
import com.alvimex.video.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class Exo_video_adapter extends RecyclerView.Adapter<Exo_video_adapter.ViewHolder> {

    private final OnItemClickListener listener;
    /**
     * Static and shared by every instance; the latest constructor call wins.
     */
    static List<Reels_Model> video_modals;
    /**
     * Static so the static ViewHolder class can build players without a reference to the adapter.
     */
    private static Context context;
    static String user_id;


    public SimpleExoPlayer currentPlayer;
    /** Every holder made, each with its own player, so that release() reaches them all. */
    private final List<ViewHolder> holders = new ArrayList<>();


    /**
     * Must run before any ViewHolder is created, since the holder constructor reads the static
     * context.
     */
    public Exo_video_adapter(List<Reels_Model> video_modals, Context context, String user_id, OnItemClickListener listener) {
        Exo_video_adapter.context = context;
        Exo_video_adapter.video_modals = video_modals;
        Exo_video_adapter.user_id = user_id;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_swipe_reels_video, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Recorded so release() can reach the player of every holder, including ones scrolled off
        // screen.
        holders.add(holder);
        return holder;
    }

    /** Releases the player of every holder made; the list plays nothing after this. */
    public void release() {
        // After this loop the players are released, so these holders cannot play again; the
        // adapter should not bind more rows afterwards.
        for (ViewHolder holder : holders) {
            holder.exoPlayer.release();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Reels_Model modal = video_modals.get(position);

        // bind goes first so the player gets this row's media before the text and image are filled
        // in.
        holder.bind(position, modal, listener);

        holder.txtname.setText(modal.getName());
        holder.txt_username.setText(modal.getUsername());
        holder.txt_description.setText(modal.getDescription());
        holder.txt_like.setText(modal.getLikes());

        // The thumbnail request shows the placeholder drawable while the user image loads.
        Glide.with(context)
                .load(modal.getUser_image())
                .thumbnail(Glide.with(context).load(R.drawable.placeholder))
                .into(holder.imgUserImage);

        // Each bind sets a new listener, replacing the previous one on a recycled holder. The URL
        // is fixed and does not depend on the row.
        holder.btn_download_app.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.reels"));
            context.startActivity(intent);
        });


    }

    @Override
    public int getItemCount() {
        // The count comes from the static list, which may belong to the most recently built
        // adapter.
        return video_modals.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progress_bar;
        public PlayerView playerView;
        public SimpleExoPlayer exoPlayer;
        public RelativeLayout btn_download_app;
        public TextView txtname, txt_username, txt_description;
        public RoundedImageView imgUserImage;


        public TextView txt_like;
        public RelativeLayout btn_share;
        /** The spinner listener of the current bind; a new bind replaces it. */
        private Player.EventListener stateListener;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            progress_bar = itemView.findViewById(R.id.progress_bar);
            btn_download_app = itemView.findViewById(R.id.btn_download_app);
            btn_share = itemView.findViewById(R.id.btn_share);

            imgUserImage = itemView.findViewById(R.id.imgUserImage);
            txt_like = itemView.findViewById(R.id.txt_like);
            txtname = itemView.findViewById(R.id.txtname);
            txt_username = itemView.findViewById(R.id.txt_username);
            txt_description = itemView.findViewById(R.id.txt_description);



            playerView = itemView.findViewById(R.id.playerview);
            // One player per holder, built once and reused across every bind of this holder.
            exoPlayer = new SimpleExoPlayer.Builder(context).build();
            playerView.setPlayer(exoPlayer);
            // Keeps the screen awake while this player view is on screen.
            playerView.setKeepScreenOn(true);


        }

        /**
         * Swaps in the new video and prepares it, but leaves playWhenReady as it was; playback
         * starts or stops only through playVideo and pauseVideo.
         */
        public void bind(int position, Reels_Model modal, OnItemClickListener listener) {
            MediaItem item = MediaItem.fromUri(Uri.parse(modal.getVideo()));
            exoPlayer.setMediaItem(item);
            // REPEAT_MODE_ALL loops the single item, so the video restarts after it ends.
            exoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
            exoPlayer.prepare();

            // On the first bind stateListener is still null; on later binds this drops the
            // listener of the previous bind.
            exoPlayer.removeListener(stateListener);
            exoPlayer.addListener(stateListener = new Player.EventListener() {
                @Override
                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

                }

                @Override
                public void onLoadingChanged(boolean isLoading) {

                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    // Only buffering and ready change the spinner; in the idle or ended states it
                    // keeps whatever state it had last.
                    if (playbackState == Player.STATE_BUFFERING) {
                        progress_bar.setVisibility(View.VISIBLE);
                    } else if (playbackState == Player.STATE_READY) {
                        progress_bar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onRepeatModeChanged(int repeatMode) {

                }

                @Override
                public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

                }

                @Override
                public void onPositionDiscontinuity(int reason) {

                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

                }

                @Override
                public void onSeekProcessed() {

                }
            });

            // The position is the one captured at bind time; if rows move without a rebind, it can
            // be out of date.
            btn_share.setOnClickListener(v -> listener.onItemClick(position, modal, v));


        }

        public void playVideo() {
            // The null check guards only the field; calling this after release() still reaches a
            // released player.
            if (exoPlayer != null) {
                exoPlayer.setPlayWhenReady(true);

            }
        }

        public void pauseVideo() {
            if (exoPlayer != null) {
                exoPlayer.setPlayWhenReady(false);

            }
        }
    }


    public interface OnItemClickListener {
        /**
         * Called when the share button is tapped, with the row's bind position, its model and the
         * tapped view.
         */
        void onItemClick(int position, Reels_Model model, View v);
    }
}
