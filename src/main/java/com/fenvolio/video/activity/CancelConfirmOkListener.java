/*
 * On confirmation, sets the shared STOP flag to true, broadcasts the "cancel_video" action and
 * finishes the ProAct held by the second listener it was given.
 */
package com.fenvolio.video.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.fenvolio.video.util.SettingsStore;

final class CancelConfirmOkListener implements DialogInterface.OnClickListener {

    CancelConfirmOkListener(CancelConfirmClickListener cancelConfirmClickListener, CancelConfirmClickListener cancelConfirmClickListener2) {
        this.clickListener = cancelConfirmClickListener;
        this.confirmListener = cancelConfirmClickListener2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // PlaybackController.hide sets this same STOP key back to false before it restarts
        // SerCreatorIma.
        SettingsStore.getInstance().put("STOP", true);
        confirmListener.proAct.sendBroadcast(new Intent("cancel_video"));
        confirmListener.proAct.finish();
    }

    final CancelConfirmClickListener clickListener;
    final CancelConfirmClickListener confirmListener;
}
