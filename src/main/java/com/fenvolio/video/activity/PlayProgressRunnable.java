/*
 * Progress loop for the video player: each run copies the current position into seekPosition and
 * the seek bar, updates both time labels, and re-posts itself 100 ms later.
 */
package com.fenvolio.video.activity;

import com.videolib.libffmpeg.FfmpegFiles;

final class PlayProgressRunnable implements Runnable {
    final VideoActPlay videoPlay;

    PlayProgressRunnable(VideoActPlay videoPlay) {
        this.videoPlay = videoPlay;
    }

    @Override
    public final void run() {
        // Once paused it does not re-post, so the loop stops until it is posted again;
        // VideoCompletionListener also removes it from the handler.
        if (!this.videoPlay.isPaused) {
            this.videoPlay.seekPosition = this.videoPlay.videoView.getCurrentPosition();
            // playTime counts ticks: each run adds 100, whatever the real delay or player time.
            this.videoPlay.playTime += 100;
            this.videoPlay.currentTimeText.setText(FfmpegFiles.formatTime(this.videoPlay.videoView.getCurrentPosition()));
            this.videoPlay.durationText.setText(FfmpegFiles.formatTime(this.videoPlay.videoView.getDuration()));
            this.videoPlay.seekBar.setProgress(this.videoPlay.seekPosition);
            this.videoPlay.handler.postDelayed(this, 100);
        }
    }
}
