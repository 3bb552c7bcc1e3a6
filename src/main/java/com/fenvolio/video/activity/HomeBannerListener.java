/*
 * Ad listener that makes MainAct's giftIcon visible once a banner ad finishes loading, doing
 * nothing when the icon is still null.
 */
package com.fenvolio.video.activity;

import android.view.View;

import com.google.android.gms.ads.AdListener;

final class HomeBannerListener extends AdListener {
    final MainAct activity;

    HomeBannerListener(MainAct mainAct) {
        this.activity = mainAct;
    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
        if (this.activity.giftIcon != null) {
            this.activity.giftIcon.setVisibility(View.VISIBLE);
        }
    }
}
