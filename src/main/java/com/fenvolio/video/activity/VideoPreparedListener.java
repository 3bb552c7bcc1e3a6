/*
 * Once the video is prepared, seeks to 100 ms and sets the seek bar range and both time labels
 * from the player.
 */
package com.fenvolio.video.activity;

import android.media.MediaPlayer;

import com.videolib.libffmpeg.FfmpegFiles;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoActPlay videoPlay;

    VideoPreparedListener(VideoActPlay record) {
        this.videoPlay = record;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        try {
            mp.seekTo(100);
            // The max is the duration in ms, the same unit PlayProgressRunnable feeds in as
            // progress.
            this.videoPlay.seekBar.setMax(mp.getDuration());
            this.videoPlay.currentTimeText.setText(FfmpegFiles.formatTime(mp.getCurrentPosition()));
            this.videoPlay.durationText.setText(FfmpegFiles.formatTime(mp.getDuration()));
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
