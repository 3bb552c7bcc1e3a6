package com.fenvolio.video.activity;

import com.google.android.gms.ads.AdListener;
import com.fenvolio.video.editor.R;

final class SelectionAdListener extends AdListener {

    // Runs the pending done action, if any, and then
    // continues in the selection screen.

    final ImaActSelection selection;

    SelectionAdListener(ImaActSelection activity) {
        this.selection = activity;
    }

    /**
     * The pending menu_done action runs first; continueAfterAd always runs afterwards, whatever
     * the pending action was.
     */
    @Override
    public final void onAdClosed() {

        // Finish the done action if that was pending
        if (selection.pendingAction == R.id.menu_done) {
            selection.onDoneAction();
        }

        // Then continue
        selection.continueAfterAd();
    }
}
