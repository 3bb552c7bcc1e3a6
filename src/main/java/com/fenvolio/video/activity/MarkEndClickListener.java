/*
 * Sets the end marker at the playing position, shifted by seekBase and mapped to waveform pixels,
 * then redraws markers and stops playback; nothing happens unless playing.
 */
package com.fenvolio.video.activity;

import android.view.View;

final class MarkEndClickListener implements View.OnClickListener {
    final SongActEdit songAct;

    MarkEndClickListener(SongActEdit record) {
        songAct = record;
    }

    @Override
    public final void onClick(View controls) {
        if (this.songAct.playing) {
            this.songAct.endPos = this.songAct.waveform.millisecsToPixels(this.songAct.player.getCurrentPosition() + this.songAct.seekBase);
            this.songAct.refreshMarkers();
            this.songAct.stopPlayback();
        }
    }
}
