/*
 * Save button handler: shows a progress dialog, then saves both frames on a new thread through
 * NewActTitleSaveRunnable, which receives the dialog and dismisses it when the save ends.
 */
package com.fenvolio.video.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.fenvolio.video.editor.R;

final class NewActTitleSaveClickListener implements DialogInterface.OnClickListener {
    final NewActTitle activity;

    NewActTitleSaveClickListener(NewActTitle newActTitle) {
        this.activity = newActTitle;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ProgressDialog progressDialog = new ProgressDialog(this.activity, R.style.Theme_MovieMaker_AlertDialog);
        // Not cancelable and indeterminate, so the user cannot close it while the background save
        // runs; only the runnable's dismiss removes it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(this.activity.getString(R.string.creating_your_preview_));
        progressDialog.setIndeterminate(true);
        progressDialog.show();
        new Thread(new NewActTitleSaveRunnable(this, progressDialog)).start();
    }
}
