// Stand-in for the ad SDK (Google Mobile Ads): the interstitial ad. It never has an ad: loading
// fetches nothing, isLoaded() is always false, showing has nothing to show and the listener is
// never called.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    // Loads an ad: none ever arrives.
    public void loadAd(AdRequest request) {
    }

    // Sets the listener: no ad event ever reaches it.
    public void setAdListener(AdListener listener) {
    }

    // Whether an ad is loaded: never.
    public boolean isLoaded() {
        return false;
    }

    // Shows the loaded ad: there never is one.
    public void show() {
    }
}
