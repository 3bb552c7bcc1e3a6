/*
 * Marks SongActEdit's start marker as visible and makes it fully opaque by setting its alpha to
 * 255.
 */
package com.fenvolio.video.activity;

final class ShowStartMarkerRunnable implements Runnable {

    ShowStartMarkerRunnable(SongActEdit songActEdit) {
        edit = songActEdit;
    }

    @Override
    public final void run() {
        SongActEdit.markStartMarkerVisible(edit);
        edit.startMarker.setAlpha(255);
    }

    final SongActEdit edit;
}
