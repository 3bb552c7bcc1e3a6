/*
 * Handles a tap on the whole thumbnail of a picked image with the same checks and action as the
 * edit button. It shows a wait message while isProcessing is set or the row's progress bar is
 * visible; otherwise it sets editPosition and opens the editor on that image's path.
 */
package com.fenvolio.video.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.fenvolio.video.MyApplication;
import com.fenvolio.video.editor.R;
import com.fenvolio.video.util.ImageEditLauncher;

final class SelectedGridPathListener implements View.OnClickListener {
    final SelectedGridAdapter adapter;
    final SelectedGridViewHolder holder;
    final int position;

    SelectedGridPathListener(SelectedGridAdapter selectedGridAdapter, SelectedGridViewHolder selectedGridViewHolder, int i) {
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
            MyApplication.editPosition = this.position;
            // ImageEditLauncher.start takes an Activity, so the adapter must have been built with
            // an Activity context or this cast throws.
            ImageEditLauncher.from(this.adapter.app.selectedImages.get(this.position).imagePath).start((Activity) this.adapter.context);
        }
    }
}
