package com.fenvolio.video.activity;

import android.content.DialogInterface;

/**
 * Dialog button handler that passes the choice to MainAct.exitApp. The button index is ignored.
 */
final class MainActConfirmListener implements DialogInterface.OnClickListener {
    final MainAct activity;

    MainActConfirmListener(MainAct mainAct) {
        this.activity = mainAct;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.exitApp();
    }
}
