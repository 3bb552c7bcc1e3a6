package com.fenvolio.video.activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

final class MainActAdCloseListener extends AdListener {
    final MainAct activity;
    final InterstitialAd interstitialAd;

    MainActAdCloseListener(MainAct mainAct, InterstitialAd interstitialAd) {
        this.activity = mainAct;
        this.interstitialAd = interstitialAd;
    }

    /**
     * Shows the exit dialog first, then loads a fresh ad into the same InterstitialAd so the next
     * show has one ready.
     */
    @Override
    public final void onAdClosed() {
        this.activity.showExitDialog();
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
