package com.fenvolio.video.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Hears cancel_video (CancelConfirmOkListener) and ends the making of the video. */
final class ProActCancelReceiver extends BroadcastReceiver {
    final ProActVideoMaker maker;

    ProActCancelReceiver(ProActVideoMaker videoMaker) {
        this.maker = videoMaker;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        maker.cancel();
    }
}
