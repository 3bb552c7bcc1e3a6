/*
 * Posted by PreActThemeThread to the UI thread after the music choice: it reloads the preview
 * music and hides the playback controller.
 */
package com.fenvolio.video.activity;

final class PreActThemeUiRunnable implements Runnable {
    final PreActThemeThread thread;

    PreActThemeUiRunnable(PreActThemeThread preActThemeThread) {
        this.thread = preActThemeThread;
    }

    @Override
    public final void run() {
        this.thread.activity.prepareMusic();
        this.thread.activity.playbackController.hide();
    }
}
