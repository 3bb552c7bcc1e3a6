package com.fenvolio.video.activity;

import com.google.android.gms.ads.AdListener;
import com.fenvolio.video.editor.R;

final class EditorAdListener extends AdListener {

    // Runs the pending done action, if any, and then
    // continues in the editor.

    final ImaActEditor editor;

    EditorAdListener( ImaActEditor activity ){
        this.editor = activity;
    }

    /**
     * The done action runs only when pending; continueAfterAd always runs afterwards, whatever was
     * pending.
     */
    @Override public final void onAdClosed() {

        // Finish the done action if that was pending
        if( editor.pendingAction == R.id.action_done ){
            editor.onDoneAction();
        }

        // Then continue
        editor.continueAfterAd();
    }
}
