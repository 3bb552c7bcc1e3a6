/*
 * Once the player is prepared, starts the preview player fetched from the song editor rather than
 * the mp argument it was given.
 */
package com.fenvolio.video.activity;

import android.media.MediaPlayer;

final class SongPreparedAutoPlay implements MediaPlayer.OnPreparedListener {
    final SongActEdit host;
    final SongActEdit songAct;

    SongPreparedAutoPlay(SongActEdit record, SongActEdit activity) {
        host = record;
        songAct = activity;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        SongActEdit.getPreviewPlayer(songAct).start();
    }
}
