/*
 * Holds one duration row: its CheckedTextView, found under the platform text1 id, which
 * DurationAdapter labels, checks and wires with a click listener.
 */
package com.fenvolio.video.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;

public final class DurationViewHolder extends RecyclerView.ViewHolder {
    public DurationViewHolder(DurationAdapter durationAdapter, View view) {
        super(view);
        adapter = durationAdapter;
        checkbox = (CheckedTextView) view.findViewById(android.R.id.text1);
    }

    final DurationAdapter adapter;
    CheckedTextView checkbox;
}
