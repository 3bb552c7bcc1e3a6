/*
 * Closes the melody dialog and starts SongActEdit for a result with request code 101. A successful
 * cut there sets RESULT_OK, which PreAct receives under that code.
 */
package com.fenvolio.video.activity;

import android.support.v7.app.AlertDialog;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class OpenSongEditListener implements View.OnClickListener {
    OpenSongEditListener(final PreAct preAct, final AlertDialog melodyDialog, final Activity activity) {
        this.act = preAct;
        this.dialog = melodyDialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        dialog.dismiss();
        // The separate activity argument serves only as the Intent's context; act is the one that
        // launches and gets the result.
        act.startActivityForResult(new Intent(activity, SongActEdit.class), 101);
    }

    final PreAct act;
    final AlertDialog dialog;
    final Activity activity;
}
