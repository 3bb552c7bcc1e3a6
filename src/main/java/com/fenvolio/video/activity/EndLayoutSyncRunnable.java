/*
 * Sizes the end frame's overlay to the frame view's measured size and requests layout; measured
 * sizes read zero until the view is measured, so this must run after layout.
 */
package com.fenvolio.video.activity;

final class EndLayoutSyncRunnable implements Runnable {
    final EndFrameFrag endFrag;

    EndLayoutSyncRunnable(EndFrameFrag fragment) {
        endFrag = fragment;
    }

    @Override
    public final void run() {
        this.endFrag.overlayView.getLayoutParams().height = this.endFrag.frameView.getMeasuredHeight();
        this.endFrag.overlayView.getLayoutParams().width = this.endFrag.frameView.getMeasuredWidth();
        this.endFrag.overlayView.requestLayout();
    }
}
