package com.fenvolio.video.adapter;

import android.view.View;

/**
 * Told by an adapter after a tap on one of its rows changed the selection, with the tapped view.
 */
public interface ItemClickListener {
    void onItemClick(View view);
}
