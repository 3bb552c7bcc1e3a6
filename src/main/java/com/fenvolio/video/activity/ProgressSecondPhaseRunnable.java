/*
 * Maps a second-phase percentage onto the remaining 25 to 100 range as 25 + 75 * fraction / 100,
 * so 40 gives 55.
 */
package com.fenvolio.video.activity;

final class ProgressSecondPhaseRunnable implements Runnable {

    ProgressSecondPhaseRunnable(final ProAct proAct, float fraction) {
        this.act = proAct;
        this.fraction = fraction;
    }

    @Override
    public final void run() {
        int progress = (int) (25.0f + 75.0f * fraction / 100.0f);
        act.Progress.setProgress(progress);
    }

    final ProAct act;
    final float fraction;
}
