package com.fenvolio.video.activity;

import android.view.View;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.e;

final class AdVisibilityListener extends a_2 {
    AdVisibilityListener(PreAct preAct) {
        super();
        act = preAct;
    }

    /**
     * adsImageView is shown here and hidden by both other callbacks.
     */
    @Override
    public final void a() {
        act.adsImageView.setVisibility(View.VISIBLE);
        super.a();
    }

    /**
     * A new e is built for each call rather than reused.
     */
    @Override
    public final void c() {
        act.adsImageView.setVisibility(View.GONE);
        act.rewardAd.a(new e().a());
    }

    /**
     * The int argument is ignored; the image is hidden whatever its value.
     */
    @Override
    public final void a(int i) {
        act.adsImageView.setVisibility(View.GONE);
    }

    final PreAct act;
}
