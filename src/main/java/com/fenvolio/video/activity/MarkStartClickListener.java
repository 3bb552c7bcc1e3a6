package com.fenvolio.video.activity;

import android.view.View;

final class MarkStartClickListener implements View.OnClickListener {
    final SongActEdit songAct;

    MarkStartClickListener(SongActEdit record) {
        songAct = record;
    }

    @Override
    public final void onClick(View controls) {
        // Acts only while playing; the player clock is shifted by seekBase before it is
        // mapped to a waveform position.
        if (this.songAct.playing) {
            this.songAct.startPos = this.songAct.waveform.millisecsToPixels(this.songAct.player.getCurrentPosition() + this.songAct.seekBase);
            this.songAct.refreshMarkers();
        }
    }
}
