/*
 * Colour seek bar callback for the start frame: colours the text chosen by
 * ColorSelectClickListener, and does nothing while no text is selected.
 */
package com.fenvolio.video.activity;

final class StartColorChangeListener implements com.rtugeek.android.colorseekbar.a {
    final StartFrameFrag startFrag;

    StartColorChangeListener(StartFrameFrag fragment) {
        startFrag = fragment;
    }

    @Override
    public final void a(int color) {
        if (this.startFrag.selectedText != null) {
            this.startFrag.selectedText.setTextColor(color);
        }
    }
}
