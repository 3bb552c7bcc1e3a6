// Stand-in for the ad SDK (Google Mobile Ads): AdListener, the real name of the obfuscated a_2.
// The real-named callbacks are the same events as a_2's, so each passes on to its a_2 name.
// This stand-in never has an ad, so none of them is ever called.
package com.google.android.gms.ads;

public abstract class AdListener extends a_2 {

    public void onAdLoaded() {
        a();
    }

    public void onAdFailedToLoad(int errorCode) {
        a(errorCode);
    }

    public void onAdClosed() {
        c();
    }
}
