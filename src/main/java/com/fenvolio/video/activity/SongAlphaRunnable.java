package com.fenvolio.video.activity;

final class SongAlphaRunnable implements Runnable {

    SongAlphaRunnable(SongActEdit songActEdit) {
        edit = songActEdit;
    }

    final SongActEdit edit;

    @Override
    public final void run() {
        edit.resetRightMarker();
        // 255 is full opacity, restoring the right marker after the reset.
        edit.rightMarker.setAlpha(255);
    }
}
