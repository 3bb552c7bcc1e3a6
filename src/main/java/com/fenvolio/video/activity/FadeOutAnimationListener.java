/*
 * Animation callback set by VideoCompletionListener: when the icon fade begins, it makes the
 * play/pause icon visible through the owner's player screen; repeat and end do nothing.
 */
package com.fenvolio.video.activity;

import android.view.View;
import android.view.animation.Animation;

final class FadeOutAnimationListener implements Animation.AnimationListener {
    final VideoCompletionListener owner;

    FadeOutAnimationListener(VideoCompletionListener listener) {
        owner = listener;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        owner.videoPlay.playPauseIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }
}
