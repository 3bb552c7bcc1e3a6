/*
 * Each start and pause runs VideoView's own first, then calls the listener given to
 * setOnPlayPauseListner.
 */
package com.fenvolio.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that reports each start and pause to its PlayPauseListener.
 */
public class MyVideoView extends VideoView {
    private PlayPauseListener playPauseListener;

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Set this before start or pause is called, since both call the listener without checking for
     * null.
     */
    public void setOnPlayPauseListner(PlayPauseListener listener) {
        playPauseListener = listener;
    }

    @Override
    public void start() {
        super.start();
        playPauseListener.onVideoPlay();
    }

    @Override
    public void pause() {
        super.pause();
        playPauseListener.onVideoPause();
    }
}
