// Stand-in for the ad SDK (Google Mobile Ads): the ad request builder under its obfuscated name
// (AdRequest.Builder); a() builds the request.
package com.google.android.gms.ads;

public class e {

    public AdRequest a() {
        return new AdRequest();
    }
}
