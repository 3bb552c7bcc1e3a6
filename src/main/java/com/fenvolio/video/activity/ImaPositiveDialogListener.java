/*
 * Positive dialog button for the image editor; reopening the preview is enough only when the
 * editor came from the preview and no images were edited.
 */
package com.fenvolio.video.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class ImaPositiveDialogListener implements DialogInterface.OnClickListener {
    final ImaActEdit imaEdit;

    ImaPositiveDialogListener(ImaActEdit record) {
        imaEdit = record;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.imaEdit.isFromPreview && !this.imaEdit.imagesEdited) {
            this.imaEdit.openPreview();
            return;
        }
        // Otherwise the selection screen opens, flagged as coming from the editor, and the editor
        // finishes.
        Intent backIntent = new Intent(this.imaEdit, ImaActSelection.class);
        backIntent.putExtra("isFromImageEditActivity", true);
        this.imaEdit.startActivity(backIntent);
        this.imaEdit.finish();
    }
}
