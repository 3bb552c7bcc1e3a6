/*
 * When the interstitial ad closes, opens the preview and then calls continueAfterAd on the image
 * editor, in that order.
 */
package com.fenvolio.video.activity;

import com.google.android.gms.ads.AdListener;

final class ImaAdListener extends AdListener {
    final ImaActEdit imaEdit;

    ImaAdListener(ImaActEdit activity) {
        imaEdit = activity;
    }

    @Override
    public final void onAdClosed() {
        this.imaEdit.openPreview();
        this.imaEdit.continueAfterAd();
    }
}
