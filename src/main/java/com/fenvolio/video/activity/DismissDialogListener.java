package com.fenvolio.video.activity;

import android.view.View;

final class DismissDialogListener implements View.OnClickListener {
    DismissDialogListener(final PreAct preAct, final android.support.v7.app.n melodyDialog) {
        this.act = preAct;
        this.dialog = melodyDialog;
    }

    @Override
    public final void onClick(final View view) {
        dialog.dismiss();
    }

    final PreAct act;
    final android.support.v7.app.n dialog;
}
