package com.fenvolio.video.activity;

import android.view.View;

import com.google.android.gms.ads.AdListener;

final class VideoAdListener extends AdListener {
    final VideoActPlay videoPlay;

    VideoAdListener(VideoActPlay videoPlay) {
        this.videoPlay = videoPlay;
    }

    @Override
    public final void a() {
        // giftAdIcon shown here is hidden again in c() and on load failure.
        this.videoPlay.giftAdIcon.setVisibility(View.VISIBLE);
        super.a();
    }

    @Override
    public final void c() {
        this.videoPlay.giftAdIcon.setVisibility(View.GONE);
        this.videoPlay.interstitialAd.a(new com.google.android.gms.ads.e().a());
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        // On failure the loader is hidden so it does not stay on screen.
        this.videoPlay.giftAdIcon.setVisibility(View.GONE);
    }
}
