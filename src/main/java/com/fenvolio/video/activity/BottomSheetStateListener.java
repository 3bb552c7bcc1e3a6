/*
 * Swaps the selection screen's panel toggle icon each time the sliding panel changes state, so the
 * arrow points the way the panel can move next.
 */
package com.fenvolio.video.activity;

import com.fenvolio.video.editor.R;
import com.fenvolio.video.view.PanelState;
import com.fenvolio.video.view.PanelStateListener;

final class BottomSheetStateListener implements PanelStateListener {

    // Update the bottom sheet button to match the bottom sheets state.

    final ImaActSelection outerSelection;
    final ImaActSelection selection;

    BottomSheetStateListener(ImaActSelection outerselection, ImaActSelection selection) {
        this.outerSelection = outerselection;
        this.selection = selection;
    }

    @Override
    public final void onPanelStateChanged(PanelState newState) {
        // Collapsed and anchored both get the up arrow; every other state, expanded included, gets
        // the down icon.
        if (newState == PanelState.COLLAPSED || newState == PanelState.ANCHORED) {
            selection.panelToggle.setImageResource(R.drawable.ic_arrow_drop_up_black_24dp);
        } else {
            selection.panelToggle.setImageResource(R.drawable.ic_down);
        }
    }

}
