package com.fenvolio.video.view;

/**
 * Told by MyVideoView whenever playback is started or paused.
 */
public interface PlayPauseListener {
    void onVideoPlay();

    void onVideoPause();
}
