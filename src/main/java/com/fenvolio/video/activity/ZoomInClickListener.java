/*
 * Zooms the waveform in, then copies its new start, end, maximum offset and offset into the song
 * editor before updating the zoom buttons and redrawing markers.
 */
package com.fenvolio.video.activity;

import android.view.View;

final class ZoomInClickListener implements View.OnClickListener {
    final SongActEdit songAct;

    ZoomInClickListener(SongActEdit record) {
        songAct = record;
    }

    @Override
    public final void onClick(View controls) {
        songAct.waveform.zoomIn();
        songAct.startPos = songAct.waveform.start;
        songAct.endPos = songAct.waveform.end;
        songAct.maxOffset = songAct.waveform.getMaxPos();
        songAct.scrollOffset = songAct.waveform.offset;
        // scrollTarget is set equal to scrollOffset, so no pending scroll remains.
        songAct.scrollTarget = songAct.scrollOffset;
        SongActEdit.updateZoomButtons(songAct);
        songAct.refreshMarkers();
    }
}
