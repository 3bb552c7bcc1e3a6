/*
 * Item click callback that sets the count label from the app's selected image list size, then
 * redraws the selection adapter rather than the image grid.
 */
package com.fenvolio.video.activity;

import android.view.View;

import com.fenvolio.video.adapter.ItemClickListener;

final class SelectionCountUpdater implements ItemClickListener {

    // Update the selected count and refresh the selection adapter

    final ImaActSelection selection;

    SelectionCountUpdater(ImaActSelection activity) {
        this.selection = activity;
    }

    @Override
    public final void onItemClick(View view) {
        selection.selectedCount.setText(String.valueOf(selection.app.selectedImages.size()));
        selection.selectionAdapter.notifyDataSetChanged();

    }
}
