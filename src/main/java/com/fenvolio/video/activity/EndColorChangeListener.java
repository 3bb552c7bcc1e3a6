/*
 * Colour seek bar callback for the end frame: each chosen colour is applied to the selected text,
 * and is ignored while no text is selected.
 */
package com.fenvolio.video.activity;

final class EndColorChangeListener implements com.rtugeek.android.colorseekbar.a {
    final EndFrameFrag endFrag;

    EndColorChangeListener(EndFrameFrag endFrag) {
        this.endFrag = endFrag;
    }

    @Override
    public final void a(int color) {
        if (this.endFrag.selectedText != null) {
            this.endFrag.selectedText.setTextColor(color);
        }
    }
}
