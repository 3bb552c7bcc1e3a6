/*
 * Item click callback that reads the tapped view's tag as a decimal integer; a non-String tag or
 * non-numeric text throws.
 */
package com.fenvolio.video.activity;

import android.view.View;

import com.fenvolio.video.adapter.ItemClickListener;

final class ImaItemClickListener implements ItemClickListener {
    final ImaActEdit imaEdit;

    ImaItemClickListener(ImaActEdit record) {
        this.imaEdit = record;
    }

    @Override
    public final void onItemClick(View view) {
        Integer.parseInt((String) view.getTag());
    }
}
