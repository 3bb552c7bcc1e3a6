/*
 * Runs the action for the home button that led to an interstitial, once that ad is closed.
 * pendingButtonId picks the action: btnCreateVideo opens image selection, btnViewVideo opens the
 * video album, and any other id opens nothing. MainAct.onButtonAdClosed runs in every case.
 */
package com.fenvolio.video.activity;

import com.google.android.gms.ads.AdListener;
import com.fenvolio.video.editor.R;

final class MainActButtonAdListener extends AdListener {
    final MainAct activity;

    MainActButtonAdListener(MainAct mainAct) {
        this.activity = mainAct;
    }

    @Override
    public final void onAdClosed() {
        switch (this.activity.pendingButtonId) {
            case R.id.btnCreateVideo:
                this.activity.openImageSelection();
                break;
            case R.id.btnViewVideo:
                this.activity.openVideoAlbum();
                break;
        }
        MainAct.onButtonAdClosed(this.activity);
    }
}
