/*
 * Keeps the play/pause control and PreAct's isPlaying in step with PlaybackController's fade
 * animations.
 */
package com.fenvolio.video.activity;

import android.view.View;
import android.view.animation.Animation;

final class FadeAnimationListener implements Animation.AnimationListener {

    FadeAnimationListener(PlaybackController playbackController, PlaybackController playbackController2) {
        controller = playbackController;
        controllerRef = playbackController2;
    }

    /**
     * Show and hide share this listener: the control stays shown after show's fade and hidden
     * after hide's.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        controller.act.playPauseView.setVisibility(controller.visible ? View.VISIBLE : View.INVISIBLE);
        controller.act.isPlaying = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // While a fade runs, the control is visible and isPlaying is false. At the end, isPlaying
        // becomes true for both fades, and only the final visibility depends on
        // controller.visible.
        controller.act.playPauseView.setVisibility(View.VISIBLE);
        controller.act.isPlaying = false;
    }

    final PlaybackController controller;
    final PlaybackController controllerRef;
}
