/*
 * Opens the preview screen PreAct, launched through ActivityLauncher with the title screen's
 * hostActivity, then finishes the title screen so it leaves the back stack.
 */
package com.fenvolio.video.activity;

import android.content.Intent;

import com.fenvolio.video.util.ActivityLauncher;

final class NewActTitleOpenPreviewRunnable implements Runnable {
    final NewActTitle activity;

    NewActTitleOpenPreviewRunnable(NewActTitle newActTitle) {
        this.activity = newActTitle;
    }

    @Override
    public final void run() {
        ActivityLauncher.start(this.activity.hostActivity, new Intent(this.activity, PreAct.class));
        this.activity.finish();
    }
}
