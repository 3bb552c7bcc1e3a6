/*
 * While playing, jumps back 5000 ms, clamped to playStartMs; otherwise focuses the start marker
 * and handles it as tapped.
 */
package com.fenvolio.video.activity;

import android.view.View;

final class SeekBackClickListener implements View.OnClickListener {
    final SongActEdit songAct;

    SeekBackClickListener(SongActEdit record) {
        songAct = record;
    }

    @Override
    public final void onClick(View controls) {
        int pos;
        if (this.songAct.playing) {
            pos = this.songAct.player.getCurrentPosition() - 5000;
            // Example: at 3200 ms with playStartMs 1000, 3200 - 5000 = -1800 is raised to 1000.
            if (pos < this.songAct.playStartMs) {
                pos = this.songAct.playStartMs;
            }
            this.songAct.player.seekTo(pos);
            return;
        }
        this.songAct.startMarker.requestFocus();
        this.songAct.onMarkerTapped(this.songAct.startMarker);
    }
}
