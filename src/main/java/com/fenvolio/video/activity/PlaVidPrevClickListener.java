/*
 * Moves the player to the previous video in the album list and shows it. At or below firstIndex it
 * wraps to the last index; for example, with 3 videos and firstIndex 0, index 0 goes to 2.
 */
package com.fenvolio.video.activity;

import android.view.View;

import com.fenvolio.video.data.VideoEntry;

final class PlaVidPrevClickListener implements View.OnClickListener {
    final VideoActPlay activity;

    PlaVidPrevClickListener(VideoActPlay playVid) {
        this.activity = playVid;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.currentIndex > this.activity.firstIndex) {
            this.activity.currentIndex -= 1;
        } else {
            this.activity.currentIndex = this.activity.videoCount - 1;
        }
        this.activity.showVideo(((VideoEntry) this.activity.videos.get(this.activity.currentIndex)).path);
    }
}
