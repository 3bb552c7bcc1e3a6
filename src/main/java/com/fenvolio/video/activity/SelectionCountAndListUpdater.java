/*
 * Item click callback that reads the size of the app's shared selected image list into the count
 * label, then redraws the image adapter; the clicked view is not used.
 */
package com.fenvolio.video.activity;

import android.view.View;

import com.fenvolio.video.adapter.ItemClickListener;

final class SelectionCountAndListUpdater implements ItemClickListener {

    // Update the selected count and refresh the image adapter

    final ImaActSelection selection;

    SelectionCountAndListUpdater(ImaActSelection activity) {
        this.selection = activity;
    }

    @Override
    public final void onItemClick(View view) {
        selection.selectedCount.setText(String.valueOf(selection.app.selectedImages.size()));
        selection.imageAdapter.notifyDataSetChanged();

    }
}
