/*
 * Item click callback that ignores the clicked view and changes no data; it only makes the
 * selection screen redraw its image grid.
 */
package com.fenvolio.video.activity;

import android.view.View;

import com.fenvolio.video.adapter.ItemClickListener;

final class SelectionAdapterRefresher implements ItemClickListener {

    // Refresh the image adapter

    final ImaActSelection selection;

    SelectionAdapterRefresher(ImaActSelection activity) {
        this.selection = activity;
    }

    @Override
    public final void onItemClick(View view) {
        selection.imageAdapter.notifyDataSetChanged();
    }
}
