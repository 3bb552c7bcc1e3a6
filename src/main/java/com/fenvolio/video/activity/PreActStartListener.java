/*
 * Starts PreAct's audioPlayer when a MediaPlayer reports it is prepared; it starts
 * act.audioPlayer, not the player passed in.
 */
package com.fenvolio.video.activity;

import android.media.MediaPlayer;

public final class PreActStartListener implements MediaPlayer.OnPreparedListener {

    final PreAct act;

    public PreActStartListener(PreAct preAct) {
        act = preAct;
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        act.audioPlayer.start();
    }

}
