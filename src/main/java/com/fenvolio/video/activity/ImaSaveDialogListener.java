/*
 * Dialog button that ends editing and opens the title screen, passing whether the editor came from
 * the preview.
 */
package com.fenvolio.video.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.fenvolio.video.util.ActivityHelper;

final class ImaSaveDialogListener implements DialogInterface.OnClickListener {
    final ImaActEdit imaEdit;

    ImaSaveDialogListener(ImaActEdit activity) {
        imaEdit = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.imaEdit.application.isEditing = false;
        Intent intent = new Intent(this.imaEdit, NewActTitle.class);
        intent.putExtra("ISFROMPREVIEW", this.imaEdit.isFromPreview);
        ActivityHelper.startActivity(this.imaEdit.anchorView, intent);
        // Only then is the editor finished; otherwise it stays on the back stack behind the title
        // screen.
        if (this.imaEdit.isFromPreview) {
            this.imaEdit.finish();
        }
    }
}
