package com.fenvolio.video.view;

/**
 * What a marker reports: a finger going down on it, dragging it and lifting (x is the raw screen
 * x), a nudge left or right by the arrow keys (by a number of pixels that grows while the key is
 * held), the key being released, and the marker taking the focus.
 */
public interface MarkerListener {
    void onMarkerDown(float x);

    void onMarkerDrag(MarkerView marker, float x);

    void onMarkerRelease(MarkerView marker);

    void onMarkerNudgeLeft(MarkerView marker, int pixels);

    void onMarkerNudgeRight(MarkerView marker, int pixels);

    void onDragFinished();

    void onMarkerTapped(MarkerView marker);
}
