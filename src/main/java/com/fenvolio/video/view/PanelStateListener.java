package com.fenvolio.video.view;

/**
 * Told by a SlidingPanelLayout each time its panel changes state.
 */
public interface PanelStateListener {
    void onPanelStateChanged(PanelState newState);
}
