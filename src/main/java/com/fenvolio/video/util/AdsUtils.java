package com.fenvolio.video.util;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Builds the banners and interstitials of the screens and starts their loading.
 */
public final class AdsUtils {

    // The screens pass themselves; loading a banner needs nothing from them
    public AdsUtils(Context context) {
    }

    // Starts loading the banner that the screen's layout holds
    public void loadBanner(AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }

    // A banner made in code, for the given ad unit, already loading; the listener hears its events
    public static AdView createBannerAd(Context context, String adUnitId, AdListener listener) {
        AdView adView = new AdView(context);
        adView.setAdUnitId(adUnitId);
        adView.setAdListener(listener);
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }

    // An interstitial for the given ad unit, already loading
    public static InterstitialAd createInterstitial(Context context, String adUnitId) {
        InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.loadAd(new AdRequest.Builder().build());
        return interstitialAd;
    }
}
