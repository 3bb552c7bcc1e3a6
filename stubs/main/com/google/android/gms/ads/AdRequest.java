// Stand-in for the ad SDK (Google Mobile Ads): an ad request. It carries nothing, as no ad is
// ever fetched.
package com.google.android.gms.ads;

public final class AdRequest {

    AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
