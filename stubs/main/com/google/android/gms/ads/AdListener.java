// Stand-in for the ad SDK (Google Mobile Ads): the ad listener. This stand-in never has an ad,
// so none of these callbacks is ever called.
package com.google.android.gms.ads;

public abstract class AdListener {

    // An ad has loaded.
    public void onAdLoaded() {
    }

    // An ad failed to load, with the SDK's error code.
    public void onAdFailedToLoad(int errorCode) {
    }

    // A shown ad was closed.
    public void onAdClosed() {
    }
}
