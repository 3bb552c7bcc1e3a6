/*
 * Row click that selects the song at the holder's adapter position, read at click time, through
 * the song editor, passing true.
 */
package com.fenvolio.video.activity;

import android.view.View;

final class SongItemClickListener implements View.OnClickListener {
    final SongViewHolder holder;
    final SongListAdapter adapter;

    SongItemClickListener(SongViewHolder holder, SongListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        holder.adapter.songAct.selectSong(holder.getAdapterPosition(), true);
    }
}
