/*
 * Animation callback that keeps the play/pause icon visible only while the animation runs: it
 * shows the icon at start and makes it invisible, keeping its layout space, at end.
 */
package com.fenvolio.video.activity;

import android.view.View;
import android.view.animation.Animation;

final class FadeOutEndAnimationListener implements Animation.AnimationListener {
    final VideoActPlay videoAct;

    FadeOutEndAnimationListener(VideoActPlay record) {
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
        videoAct.playPauseIcon.setVisibility(View.INVISIBLE);
    }
}
