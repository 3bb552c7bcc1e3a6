/*
 * Maps a first-phase percentage onto the first quarter of ProAct's bar as 25 * fraction / 100, so
 * 60 gives 15.
 */
package com.fenvolio.video.activity;

final class ProgressFirstPhaseRunnable implements Runnable {

    ProgressFirstPhaseRunnable(final ProAct proAct, float fraction) {
        this.act = proAct;
        this.fraction = fraction;
    }

    @Override
    public final void run() {
        int progress = (int) (25.0f * fraction / 100.0f);
        act.Progress.setProgress(progress);
    }

    final ProAct act;
    final float fraction;
}
