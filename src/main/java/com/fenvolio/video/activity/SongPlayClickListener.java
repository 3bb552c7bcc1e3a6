/*
 * Click handler that starts song playback from the current start marker position, startPos.
 */
package com.fenvolio.video.activity;

import android.view.View;

final class SongPlayClickListener implements View.OnClickListener {
    final SongActEdit songAct;

    SongPlayClickListener(SongActEdit record) {
        songAct = record;
    }

    @Override
    public final void onClick(View controls) {
        songAct.startPlayback(songAct.startPos);
    }
}
