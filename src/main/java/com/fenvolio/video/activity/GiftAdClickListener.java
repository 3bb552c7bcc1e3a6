/*
 * Click handler for the gift icon that shows the interstitial ad only when one exists and has
 * finished loading; otherwise the click does nothing.
 */
package com.fenvolio.video.activity;

import android.view.View;

final class GiftAdClickListener implements View.OnClickListener {
    final VideoActPlay videoPlay;

    GiftAdClickListener(VideoActPlay record) {
        videoPlay = record;
    }

    @Override
    public final void onClick(View controls) {
        if (this.videoPlay.interstitialAd != null && this.videoPlay.interstitialAd.isLoaded()) {
            this.videoPlay.interstitialAd.show();
        }
    }
}
