/*
 * Resizes the start frame's overlay to the frame view's measured width and height, then requests
 * layout; measurements read zero before measuring, so it must run after layout.
 */
package com.fenvolio.video.activity;

final class StartLayoutSyncRunnable implements Runnable {
    final StartFrameFrag startFrag;

    StartLayoutSyncRunnable(StartFrameFrag startFrag) {
        this.startFrag = startFrag;
    }

    @Override
    public final void run() {
        this.startFrag.overlayView.getLayoutParams().height = this.startFrag.frameView.getMeasuredHeight();
        this.startFrag.overlayView.getLayoutParams().width = this.startFrag.frameView.getMeasuredWidth();
        this.startFrag.overlayView.requestLayout();
    }
}
