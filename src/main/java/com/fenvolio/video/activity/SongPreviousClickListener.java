package com.fenvolio.video.activity;

import android.view.View;

final class SongPreviousClickListener implements View.OnClickListener {
    final SongActEdit songAct;

    SongPreviousClickListener(SongActEdit record) {
        songAct = record;
    }

    @Override
    public final void onClick(View controls) {
        // Zooming rescales positions, so start, end, max and offset are all reread from the
        // waveform afterwards.
        songAct.waveformView.zoomIn();
        songAct.startPos = songAct.waveformView.start;
        songAct.endPos = songAct.waveformView.end;
        songAct.maxPos = songAct.waveformView.maxPos();
        songAct.offset = songAct.waveformView.offset;
        songAct.offsetGoal = songAct.offset;
        SongActEdit.access$5900(songAct);
        songAct.updateDisplay();
    }
}
