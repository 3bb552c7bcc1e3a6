/*
 * Removes a picked image when its remove button is tapped, unless the row is still loading. It
 * lowers the application's maxIndex, sets the needRefresh flag, removes the image, tags the view
 * with the removed position as text, and passes the view to the adapter's listener before
 * rebinding the grid.
 */
package com.fenvolio.video.adapter;

import android.view.View;
import android.widget.Toast;

import com.fenvolio.video.MyApplication;
import com.fenvolio.video.data.ImageItem;
import com.fenvolio.video.editor.R;

final class SelectedGridItemClickListener implements View.OnClickListener {
    final SelectedGridAdapter adapter;
    final SelectedGridViewHolder holder;
    final int position;
    final ImageItem item;

    SelectedGridItemClickListener(SelectedGridAdapter selectedGridAdapter, SelectedGridViewHolder selectedGridViewHolder, int i, ImageItem imageItem) {
        this.adapter = selectedGridAdapter;
        this.holder = selectedGridViewHolder;
        this.position = i;
        this.item = imageItem;
    }

    @Override
    public final void onClick(View view) {
        if (this.holder.progressBar.getVisibility() == View.VISIBLE) {
            Toast.makeText(this.adapter.context, R.string.please_wait_untill_this_process_compelete, Toast.LENGTH_SHORT).show();
            return;
        }
        // Caps maxIndex at one below the removed position, but not below 0. Removing position 3
        // with maxIndex 5 gives 2, and removing position 0 gives 0 for any non-negative maxIndex.
        this.adapter.app.maxIndex = Math.min(this.adapter.app.maxIndex, Math.max(0, this.position - 1));
        MyApplication.needRefresh = true;
        this.adapter.app.removeSelectedImage(this.position);
        // The removed position travels to the listener as a String tag on the clicked view.
        view.setTag(this.position + "");
        if (this.adapter.listener != null) {
            this.adapter.listener.onItemClick(view);
        }
        this.adapter.notifyDataSetChanged();
    }
}
