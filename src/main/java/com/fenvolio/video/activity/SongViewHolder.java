/*
 * Row holder for the song list that finds the title and duration text views and attaches a click
 * listener that selects the row's song.
 */
package com.fenvolio.video.activity;

import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;
import android.widget.TextView;

import com.fenvolio.video.editor.R;

public final class SongViewHolder extends ViewHolder {
    final SongListAdapter adapter;
    TextView titleView;
    TextView timeView;
    final SongListAdapter parentAdapter;

    /**
     * SongListAdapter passes itself as both adapter and parentAdapter.
     */
    public SongViewHolder(SongListAdapter adapter, SongListAdapter parentAdapter, View view) {
        super(view);
        this.adapter = adapter;
        this.parentAdapter = parentAdapter;
        this.titleView = (TextView) view.findViewById(R.id.tv_name_song);
        this.timeView = (TextView) view.findViewById(R.id.tv_time);
        view.setOnClickListener(new SongItemClickListener(this, adapter));
    }
}
