/*
 * Once a MediaPlayer is prepared, copies its duration into the given MediaItem, then stops and
 * releases the player, so the player serves only to measure the track.
 */
package com.fenvolio.video.activity;

import android.media.MediaPlayer;

import com.fenvolio.video.data.MediaItem;

final class DurationPreparedListener implements MediaPlayer.OnPreparedListener {
    DurationPreparedListener(final PreAct preAct, MediaItem mediaItem) {
        this.act = preAct;
        this.info = mediaItem;
    }

    @Override
    public final void onPrepared(final MediaPlayer mediaPlayer) {
        info.duration = mediaPlayer.getDuration();
        mediaPlayer.stop();
        mediaPlayer.release();
    }

    final PreAct act;
    final MediaItem info;
}
