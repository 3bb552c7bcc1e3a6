/*
 * Animation callback that makes the play/pause icon visible as the animation starts, so the fade
 * can be seen; repeat and end do nothing, leaving the icon visible.
 */
package com.fenvolio.video.activity;

import android.view.View;
import android.view.animation.Animation;

final class FadeInAnimationListener implements Animation.AnimationListener {
    final VideoActPlay videoAct;

    FadeInAnimationListener(VideoActPlay record) {
        videoAct = record;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        videoAct.playPauseIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }
}
