/*
 * Ties the visibility of PreAct's ad image to the ad's load state. The image is shown when an ad
 * loads and hidden when the ad closes or fails. After a close, a fresh request goes through
 * rewardAd so another ad can load.
 */
package com.fenvolio.video.activity;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

final class AdVisibilityListener extends AdListener {
    AdVisibilityListener(PreAct preAct) {
        super();
        act = preAct;
    }

    @Override
    public final void onAdLoaded() {
        act.adsImageView.setVisibility(View.VISIBLE);
        super.onAdLoaded();
    }

    /**
     * A new request is built for each call rather than reused.
     */
    @Override
    public final void onAdClosed() {
        act.adsImageView.setVisibility(View.GONE);
        act.rewardAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        act.adsImageView.setVisibility(View.GONE);
    }

    final PreAct act;
}
