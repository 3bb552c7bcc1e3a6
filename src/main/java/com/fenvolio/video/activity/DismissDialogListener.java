/*
 * Closes an AlertDialog when a view is clicked. A view listener gets no dialog argument, so the
 * dialog is supplied at construction and held.
 */
package com.fenvolio.video.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener {
    DismissDialogListener(final PreAct preAct, final AlertDialog melodyDialog) {
        this.act = preAct;
        this.dialog = melodyDialog;
    }

    @Override
    public final void onClick(final View view) {
        dialog.dismiss();
    }

    final PreAct act;
    final AlertDialog dialog;
}
