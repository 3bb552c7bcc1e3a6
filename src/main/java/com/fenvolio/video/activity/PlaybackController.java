/*
 * Drives PreAct's slideshow preview. run advances one frame and reposts itself on act.handler
 * while the controls are hidden. show pauses playback and fades the play/pause control in; setting
 * visible stops the loop at its next run. hide fades the control out, resumes playback and starts
 * the loop again. reset shows the controls and rewinds progress, indices, music and the time label
 * to zero.
 */
package com.fenvolio.video.activity;

import android.content.Intent;
import android.view.animation.AlphaAnimation;

import com.fenvolio.video.MyApplication;
import com.fenvolio.video.service.SerCreatorIma;
import com.fenvolio.video.util.SettingsStore;

import java.util.ArrayList;

public final class PlaybackController implements Runnable {
    PlaybackController(PreAct preAct) {
        act = preAct;
        items = new ArrayList();
        visible = false;
    }

    final PreAct act;
    ArrayList items;
    boolean visible;

    public final void show() {
        visible = true;
        act.pausePlayback();
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(500L);
        alphaAnimation.setFillAfter(true);
        act.playPauseView.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new FadeAnimationListener(this, this));
    }

    public final void hide() {
        visible = false;
        act.resumePlayback();
        // The first frame after hiding waits secondsPerImage*50 ms rather than the frame interval
        // that run uses; for example, 2.5 s per image gives 125 ms.
        act.handler.postDelayed(act.playbackController, Math.round(act.secondsPerImage * 50.0f));
        act.imageIndex = 0;
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(500L);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setAnimationListener(new FadeAnimationListener(this, this));
        act.playPauseView.startAnimation(alphaAnimation);
        act.app.isPreviewPaused = false;
        // If the image service is running, STOP is reset to false and the service gets a new start
        // intent carrying the selected theme.
        if (SerCreatorIma.isRunning) {
            SettingsStore.getInstance().put("STOP", false);
            Intent intent = new Intent(act.getApplicationContext(), SerCreatorIma.class);
            intent.putExtra("selected_theme", act.app.getSelectedTheme());
            act.startService(intent);
        }
    }

    @Override
    public void run() {
        act.advancePreview();
        // For example, a frameDuration of 0.04 gives a 40 ms repost.
        long delay = (long) (MyApplication.frameDuration * 1000.0f);
        if (!visible) {
            act.handler.postDelayed(act.playbackController, delay);
        }
    }


    public final void reset() {
        show();
        act.progress = 0;
        act.subIndex = 0;
        act.imageIndex = 0;
        if (act.player != null) {
            act.player.stop();
        }
        act.restartMusic();
        act.seekBar.setProgress(act.progress);
        act.currentTimeText.setText("00:00");
    }
}
