/*
 * Dialog button handler that reopens the preview from the image editor whichever button was
 * pressed, since which is never checked.
 */
package com.fenvolio.video.activity;

import android.content.DialogInterface;

final class ImaRetryDialogListener implements DialogInterface.OnClickListener {
    final ImaActEdit imaEdit;

    ImaRetryDialogListener(ImaActEdit activity) {
        imaEdit = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.imaEdit.openPreview();
    }
}
