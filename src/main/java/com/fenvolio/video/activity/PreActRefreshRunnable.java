/*
 * Reloads the preview music through PreAct.prepareMusic and then hides the playback controller.
 */
package com.fenvolio.video.activity;

final class PreActRefreshRunnable implements Runnable {
    final PreAct activity;

    PreActRefreshRunnable(PreAct preAct) {
        this.activity = preAct;
    }

    @Override
    public final void run() {
        this.activity.prepareMusic();
        this.activity.playbackController.hide();
    }
}
