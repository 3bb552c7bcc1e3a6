/*
 * Marks SongActEdit's end marker as visible and makes it fully opaque by setting its alpha to 255.
 */
package com.fenvolio.video.activity;

final class ShowEndMarkerRunnable implements Runnable {

    ShowEndMarkerRunnable(SongActEdit songActEdit) {
        edit = songActEdit;
    }

    final SongActEdit edit;

    @Override
    public final void run() {
        SongActEdit.markEndMarkerVisible(edit);
        edit.endMarker.setAlpha(255);
    }
}
