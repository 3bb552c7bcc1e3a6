package com.fenvolio.video.activity;

final class SongResetRunnable implements Runnable {

    SongResetRunnable(SongActEdit songActEdit) {
        edit = songActEdit;
    }

    @Override
    public final void run() {
        edit.resetLeftMarker();
        // 255 is full opacity, restoring the left marker after the reset.
        edit.leftMarker.setAlpha(255);
    }

    final SongActEdit edit;
}
