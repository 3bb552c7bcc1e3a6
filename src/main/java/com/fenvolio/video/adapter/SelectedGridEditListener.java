/*
 * Opens the image editor on the picked image at this row's position when the edit button is
 * tapped. While processing runs or the row's progress bar is visible, it asks the user to wait
 * instead.
 */
package com.fenvolio.video.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.fenvolio.video.MyApplication;
import com.fenvolio.video.editor.R;
import com.fenvolio.video.util.ImageEditLauncher;

final class SelectedGridEditListener implements View.OnClickListener {
    final int position;
    final SelectedGridViewHolder holder;
    final SelectedGridAdapter adapter;

    SelectedGridEditListener(SelectedGridAdapter selectedGridAdapter, SelectedGridViewHolder selectedGridViewHolder, int i) {
        this.adapter = selectedGridAdapter;
        this.holder = selectedGridViewHolder;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        if (this.adapter.isProcessing) {
            Toast.makeText(this.adapter.context, R.string.please_wait_untill_this_process_compelete, Toast.LENGTH_SHORT).show();
        } else if (this.holder.progressBar.getVisibility() == View.VISIBLE) {
            Toast.makeText(this.adapter.context, R.string.please_wait_untill_this_process_compelete, Toast.LENGTH_SHORT).show();
        } else {
            // The tapped position is stored in a static field on MyApplication before the editor
            // starts, where other code can read which image was opened.
            MyApplication.editPosition = this.position;
            // The path is read from selectedImages at tap time. The adapter's context must be an
            // Activity, or the cast throws.
            ImageEditLauncher.from(this.adapter.app.selectedImages.get(this.position).imagePath).start((Activity) this.adapter.context);
        }
    }
}
