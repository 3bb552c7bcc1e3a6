/*
 * Prepared listener for the theme thread's reuse path: it stores the track's length in
 * milliseconds in the MediaItem, then stops and releases the player.
 */
package com.fenvolio.video.activity;

import android.media.MediaPlayer;

import com.fenvolio.video.data.MediaItem;

final class PreActThemeTrackListener implements MediaPlayer.OnPreparedListener {
    final PreActThemeThread thread;
    final MediaItem item;

    PreActThemeTrackListener(PreActThemeThread preActThemeThread, MediaItem mediaItem) {
        this.thread = preActThemeThread;
        this.item = mediaItem;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        this.item.duration = mediaPlayer.getDuration();
        mediaPlayer.stop();
        mediaPlayer.release();
    }
}
