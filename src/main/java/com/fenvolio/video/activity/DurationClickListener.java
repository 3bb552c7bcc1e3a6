/*
 * Applies a chosen per-image duration to PreAct and the app. It then resizes the seek bar, updates
 * the end-time label, redraws the list so the check moves, and restarts the preview.
 */
package com.fenvolio.video.activity;

import android.view.View;

import com.fenvolio.video.MyApplication;

final class DurationClickListener implements View.OnClickListener {

    DurationClickListener(DurationAdapter durationAdapter, float value) {
        adapter = durationAdapter;
        this.value = value;
    }

    @Override
    public void onClick(View view) {
        adapter.act.secondsPerImage = value;
        adapter.act.app.setSecondsPerImage(adapter.act.secondsPerImage);
        // Each image but the last adds framesPerImage + 21 steps, and the last adds only
        // framesPerImage. For example, 5 images at 30 frames give 4*51+30 = 234.
        adapter.act.seekBar.setMax((adapter.act.imagePaths.size() - 1) * (MyApplication.framesPerImage + 21) + MyApplication.framesPerImage);
        int duration = (int) (adapter.act.imagePaths.size() * adapter.act.secondsPerImage - MyApplication.frameDuration * 21.0F);
        if (adapter.act.endTimeText != null) {
            adapter.act.endTimeText.setText(String.format("%02d:%02d", duration / 60, duration % 60));
        }
        adapter.notifyDataSetChanged();
        adapter.act.playbackController.reset();
    }

    final DurationAdapter adapter;
    final float value;
}
