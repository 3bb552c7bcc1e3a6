/*
 * Uses a MediaPlayer only to measure a track: once prepared, the track's length in milliseconds is
 * stored in the MediaItem and the player is stopped and released.
 */
package com.fenvolio.video.activity;

import android.media.MediaPlayer;

import com.fenvolio.video.data.MediaItem;

final class PreActPreparedListener implements MediaPlayer.OnPreparedListener {
    final PreAct activity;
    final MediaItem item;

    PreActPreparedListener(PreAct preAct, MediaItem mediaItem) {
        this.activity = preAct;
        this.item = mediaItem;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        this.item.duration = mediaPlayer.getDuration();
        mediaPlayer.stop();
        mediaPlayer.release();
    }
}
