/*
 * Moves the player to the next video in the album list and shows it. From the last index,
 * videoCount - 1, it wraps to firstIndex; for example, with 3 videos and firstIndex 0, index 2
 * goes to 0.
 */
package com.fenvolio.video.activity;

import android.view.View;

import com.fenvolio.video.data.VideoEntry;

final class PlaVidNextClickListener implements View.OnClickListener {
    final VideoActPlay activity;

    PlaVidNextClickListener(VideoActPlay playVid) {
        this.activity = playVid;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.currentIndex != this.activity.videoCount - 1) {
            this.activity.currentIndex += 1;
        } else {
            this.activity.currentIndex = this.activity.firstIndex;
        }
        this.activity.showVideo(((VideoEntry) this.activity.videos.get(this.activity.currentIndex)).path);
    }
}
