/*
 * Click handler that makes the tapped text the target for colour changes and swaps the options row
 * for the colour controls.
 */
package com.fenvolio.video.activity;

import android.view.View;
import android.widget.TextView;

final class ColorSelectClickListener implements View.OnClickListener {
    final StartFrameFrag startFrag;

    ColorSelectClickListener(StartFrameFrag fragment) {
        startFrag = fragment;
    }

    @Override
    public final void onClick(View view) {
        // StartColorChangeListener colours this view when the seek bar moves.
        this.startFrag.selectedText = (TextView) view;
        this.startFrag.colorLayout.setVisibility(View.VISIBLE);
        this.startFrag.colorSeekBar.setVisibility(View.VISIBLE);
        this.startFrag.optionsLayout.setVisibility(View.INVISIBLE);
    }
}
