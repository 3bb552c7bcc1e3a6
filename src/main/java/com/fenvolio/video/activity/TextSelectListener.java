/*
 * Makes a clicked TextView the EndFrameFrag's selected text and swaps the default panel for the
 * edit panel and its controls. The default panel becomes INVISIBLE, so it keeps its layout space.
 */
package com.fenvolio.video.activity;

import android.view.View;
import android.widget.TextView;

final class TextSelectListener implements View.OnClickListener {
    TextSelectListener(EndFrameFrag endFrameFrag) {
        frag = endFrameFrag;
    }

    final EndFrameFrag frag;

    @Override
    public final void onClick(View view) {
        frag.selectedText = (TextView) view;
        frag.defaultPanel.setVisibility(View.INVISIBLE);
        frag.editPanel.setVisibility(View.VISIBLE);
        frag.editControls.setVisibility(View.VISIBLE);
    }

}
