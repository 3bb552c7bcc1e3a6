// Stand-in for the ad SDK (Google Mobile Ads): an ad request. It carries nothing, as no ad is
// ever fetched.
package com.google.android.gms.ads;

public final class AdRequest {

    AdRequest() {
    }

    // AdRequest.Builder is the real name of the obfuscated builder e.
    public static final class Builder extends e {

        public AdRequest build() {
            return a();
        }
    }
}
