package com.fenvolio.video.view;

/**
 * Where a SlidingPanelLayout's panel stands: only its header (COLLAPSED), header and body below
 * the content (ANCHORED), or over the whole layout (EXPANDED).
 */
public enum PanelState {
    COLLAPSED,
    ANCHORED,
    EXPANDED
}
