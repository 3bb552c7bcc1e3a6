/*
 * When the song preview finishes playing, stops playback through the song editor; the callback is
 * synchronized on this listener.
 */
package com.fenvolio.video.activity;

import android.media.MediaPlayer;

final class SongCompletionListener implements MediaPlayer.OnCompletionListener {
    final SongActEdit songAct;

    SongCompletionListener(SongActEdit record) {
        songAct = record;
    }

    @Override
    public final synchronized void onCompletion(MediaPlayer mp) {
        songAct.stopPlayback();
    }
}
