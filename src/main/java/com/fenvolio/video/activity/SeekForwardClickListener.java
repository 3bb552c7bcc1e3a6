/*
 * While playing, jumps ahead 5000 ms, clamped to playEndMs; otherwise focuses the end marker and
 * handles it as tapped.
 */
package com.fenvolio.video.activity;

import android.view.View;

final class SeekForwardClickListener implements View.OnClickListener {
    final SongActEdit songAct;

    SeekForwardClickListener(SongActEdit record) {
        songAct = record;
    }

    @Override
    public final void onClick(View controls) {
        int pos;
        if (this.songAct.playing) {
            pos = this.songAct.player.getCurrentPosition() + 5000;
            // Example: at 58000 ms with playEndMs 60000, 58000 + 5000 = 63000 is lowered to 60000.
            if (pos > this.songAct.playEndMs) {
                pos = this.songAct.playEndMs;
            }
            this.songAct.player.seekTo(pos);
            return;
        }
        this.songAct.endMarker.requestFocus();
        this.songAct.onMarkerTapped(this.songAct.endMarker);
    }
}
