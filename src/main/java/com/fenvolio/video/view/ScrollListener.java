package com.fenvolio.video.view;

/**
 * What the waveform reports: a finger going down, moving, lifting or flinging on it (x in pixels
 * of the view), and each time it has drawn itself.
 */
public interface ScrollListener {
    void onScrollBegin(float x);

    void onScrollMove(float x);

    void onScrollEnd();

    void onScrollFling(float velocityX);

    void onWaveformChanged();
}
