package com.fenvolio.video.activity;

import android.content.DialogInterface;

/**
 * Closes MainAct's exitDialog whichever button was pressed, with no other action.
 */
final class MainActDismissListener implements DialogInterface.OnClickListener {
    final MainAct activity;

    MainActDismissListener(MainAct mainAct) {
        this.activity = mainAct;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.exitDialog.dismiss();
    }
}
