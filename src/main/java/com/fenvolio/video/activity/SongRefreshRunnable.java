package com.fenvolio.video.activity;

final class SongRefreshRunnable implements Runnable{
    SongRefreshRunnable(SongActEdit songActEdit) {
        edit = songActEdit;
    }

    final SongActEdit edit;

    @Override
    public final void run() {
        // Wraps refreshMarkers so it can be passed where a Runnable is needed.
        edit.refreshMarkers();
    }
}
