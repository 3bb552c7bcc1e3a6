/*
 * When the title screen's interstitial closes, onDoneClicked runs only if action_done was the view
 * clicked; NewActTitle.afterInterstitialClosed runs either way.
 */
package com.fenvolio.video.activity;

import com.google.android.gms.ads.AdListener;
import com.fenvolio.video.editor.R;

final class NewActTitleAdListener extends AdListener {
    final NewActTitle activity;

    NewActTitleAdListener(NewActTitle newActTitle) {
        this.activity = newActTitle;
    }

    @Override
    public final void onAdClosed() {
        if (this.activity.clickedViewId == R.id.action_done) {
            this.activity.onDoneClicked();
        }
        NewActTitle.afterInterstitialClosed(this.activity);
    }
}
