/*
 * Binds made videos to album rows in a RecyclerView. Items are kept in a raw list and cast to
 * VideoEntry when a row is bound. Each row shows a Glide thumbnail taken from the video's path,
 * its name, and its duration formatted by NetworkUtil.formatTime. A tap starts VideoActPlay with
 * the path as EXTRA_TEXT and the whole list as EXTRA_VIDEO_LIST. After that start, the
 * interstitial is shown only if it has already loaded.
 */
package com.fenvolio.video.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvolio.video.activity.VideoActPlay;
import com.fenvolio.video.data.VideoEntry;
import com.fenvolio.video.editor.R;
import com.fenvolio.video.util.NetworkUtil;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

/**
 * The album's rows, one per made video (VideoEntry): its thumbnail, title and duration. A tap
 * opens the player with the video's path and the whole list, and shows the interstitial when one
 * has loaded.
 */
public final class VideoAlbumAdapter extends RecyclerView.Adapter<VideoAlbumAdapter.VideoViewHolder> {
    private Context context;
    /**
     * A raw list: any item that is not a VideoEntry makes the cast in onBindViewHolder throw
     * ClassCastException.
     */
    private ArrayList videos;
    private InterstitialAd interstitialAd;

    public VideoAlbumAdapter(Context context, ArrayList videos, InterstitialAd interstitialAd) {
        this.context = context;
        this.videos = videos;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public final int getItemCount() {
        return this.videos.size();
    }

    @Override
    public final VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(this.context).inflate(R.layout.row_video_album, parent, false));
    }

    @Override
    public final void onBindViewHolder(VideoViewHolder holder, int position) {
        // Final so the click listener below can read this row's entry.
        final VideoEntry video = (VideoEntry) this.videos.get(position);
        // Glide takes the thumbnail from the video file's first frame
        Glide.with(this.context).load(video.path).into(holder.thumb);
        holder.title.setText(video.name);
        holder.duration.setText(NetworkUtil.formatTime(video.duration));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, VideoActPlay.class);
                intent.putExtra(Intent.EXTRA_TEXT, video.path);
                // The raw ArrayList goes in as a Serializable extra, so its items must be
                // serializable for startActivity to succeed.
                intent.putExtra("EXTRA_VIDEO_LIST", videos);
                context.startActivity(intent);
                // Checked only after the player is started; an ad that has not loaded is skipped,
                // not waited for.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });
    }

    /**
     * Looks up the row's three views once per inflated row, so binding a recycled row does not
     * search the layout again.
     */
    static final class VideoViewHolder extends RecyclerView.ViewHolder {
        ImageView thumb;
        TextView title;
        TextView duration;

        VideoViewHolder(View view) {
            super(view);
            this.thumb = (ImageView) view.findViewById(R.id.ivVideoThumb);
            this.title = (TextView) view.findViewById(R.id.tvVideoTitle);
            this.duration = (TextView) view.findViewById(R.id.tvVideoDuration);
        }
    }
}
