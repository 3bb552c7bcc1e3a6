/*
 * Interstitial ad listener for the player screen that shows the gift icon while an ad is loaded
 * and ready to show.
 */
package com.fenvolio.video.activity;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

final class VideoAdListener extends AdListener {
    final VideoActPlay videoPlay;

    VideoAdListener(VideoActPlay videoPlay) {
        this.videoPlay = videoPlay;
    }

    @Override
    public final void onAdLoaded() {
        // giftAdIcon shown here is hidden again in onAdClosed() and on load failure.
        this.videoPlay.giftAdIcon.setVisibility(View.VISIBLE);
        super.onAdLoaded();
    }

    @Override
    public final void onAdClosed() {
        this.videoPlay.giftAdIcon.setVisibility(View.GONE);
        // The next ad is requested at once, so the icon returns when onAdLoaded fires again.
        this.videoPlay.interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        // No new request is made here, so the icon stays hidden.
        this.videoPlay.giftAdIcon.setVisibility(View.GONE);
    }
}
