// Stand-in for the ad SDK (Google Mobile Ads): the ad listener under its obfuscated name.
// This stand-in never has an ad, so none of these callbacks is ever called.
package com.google.android.gms.ads;

public abstract class a_2 {

    // An ad has loaded.
    public void a() {
    }

    // An ad failed to load, with the SDK's error code.
    public void a(int errorCode) {
    }

    // A shown ad was closed.
    public void c() {
    }
}
