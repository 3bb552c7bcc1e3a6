/*
 * Asks the user to confirm before stopping ProAct's work. The yes button hands off to
 * CancelConfirmOkListener; the no button has a null listener, so it only closes the dialog.
 */
package com.fenvolio.video.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.fenvolio.video.editor.R;

final class CancelConfirmClickListener implements View.OnClickListener {
    CancelConfirmClickListener(ProAct act, ProAct proAct2) {
        this.act = act;
        this.proAct = proAct2;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(proAct).setTitle(R.string.are_you_sure).setPositiveButton(proAct.getString(R.string.st_yes), new CancelConfirmOkListener(this, this))
                .setNegativeButton(proAct.getString(R.string.st_no), null).create().show();
    }


    final ProAct act;
    final ProAct proAct;
}
