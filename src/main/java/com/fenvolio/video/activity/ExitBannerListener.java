/*
 * Ad listener that makes MainAct's secondGiftIcon visible once a banner ad finishes loading, doing
 * nothing when the icon is still null.
 */
package com.fenvolio.video.activity;

import android.view.View;

import com.google.android.gms.ads.AdListener;

final class ExitBannerListener extends AdListener {
    final MainAct activity;

    ExitBannerListener(MainAct mainAct) {
        this.activity = mainAct;
    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
        if (this.activity.secondGiftIcon != null) {
            this.activity.secondGiftIcon.setVisibility(View.VISIBLE);
        }
    }
}
