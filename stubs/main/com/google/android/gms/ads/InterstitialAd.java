// Stand-in for the ad SDK (Google Mobile Ads): the interstitial ad. It never has an ad: loading
// fetches nothing, a.a() (is loaded) is always false, showing has nothing to show and the
// listener is never called. The files call it by its real names and by its obfuscated ones
// (h is the obfuscated class name); each real name passes on to its obfuscated one.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    // The ad's state; a.a() says whether an ad is loaded.
    public final State a = new State();

    public InterstitialAd(Context context) {
    }

    // Sets the ad unit id.
    public void a(String adUnitId) {
    }

    // Loads an ad: none ever arrives.
    public void a(AdRequest request) {
    }

    // Sets the listener: no ad event ever reaches it.
    public void a(a_2 listener) {
    }

    // Shows the loaded ad: there never is one.
    public void a() {
    }

    public void setAdUnitId(String adUnitId) {
        a(adUnitId);
    }

    public void loadAd(AdRequest request) {
        a(request);
    }

    public void setAdListener(AdListener listener) {
        a(listener);
    }

    public static final class State {

        // Whether an ad is loaded: never.
        public boolean a() {
            return false;
        }
    }
}
