/*
 * On video completion, marks the player screen completed, stops the progress loop, sets both time
 * labels to the full duration and fades the play/pause icon in.
 */
package com.fenvolio.video.activity;

import android.media.MediaPlayer;
import android.view.animation.AlphaAnimation;

import com.videolib.libffmpeg.FfmpegFiles;

final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoActPlay videoPlay;

    VideoCompletionListener(VideoActPlay activity) {
        this.videoPlay = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        this.videoPlay.isCompleted = true;
        this.videoPlay.handler.removeCallbacks(this.videoPlay.progressRunnable);
        this.videoPlay.currentTimeText.setText(FfmpegFiles.formatTime(mp.getDuration()));
        this.videoPlay.durationText.setText(FfmpegFiles.formatTime(mp.getDuration()));
        if (!(this.videoPlay.handler == null || this.videoPlay.progressRunnable == null)) {
            this.videoPlay.handler.removeCallbacks(this.videoPlay.progressRunnable);
        }
        // A 500 ms fade from transparent to opaque; fill-after keeps the icon opaque once it ends,
        // and FadeOutAnimationListener makes the icon visible when the fade starts.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(500);
        alphaAnimation.setFillAfter(true);
        this.videoPlay.playPauseIcon.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new FadeOutAnimationListener(this));
    }
}
