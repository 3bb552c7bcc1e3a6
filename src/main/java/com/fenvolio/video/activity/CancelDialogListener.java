/*
 * Dialog button handler for PreAct whose only action is to dismiss the dialog that was clicked.
 */
package com.fenvolio.video.activity;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {

    CancelDialogListener(PreAct preAct) {
        act = preAct;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    final PreAct act;
}
