/*
 * RecyclerView adapter for the song list: allItems is a copy of the editor's songs made at
 * construction, visibleItems is the caller's list that rows are drawn from, and setFilter rebuilds
 * visibleItems from allItems for a search query.
 */
package com.fenvolio.video.activity;

import android.support.v7.widget.RecyclerView.Adapter;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.fenvolio.video.data.MediaItem;
import com.fenvolio.video.editor.R;
import com.fenvolio.video.util.NetworkUtil;
import com.fenvolio.video.util.SelectionCallback;

import java.util.ArrayList;
import java.util.Locale;

public final class SongListAdapter extends Adapter<SongViewHolder> {
    /**
     * Starts with position 0 marked; SongLoadTask likewise makes the first song current.
     */
    SparseBooleanArray selectedPositions = new SparseBooleanArray();
    final SongActEdit songAct;
    ArrayList visibleItems;
    ArrayList allItems = new ArrayList();
    final SongActEdit host;
    private SelectionCallback selectionCallback;

    static void setFilter(SongListAdapter adapter, String query) {
        String lowerQuery = query.toLowerCase(Locale.getDefault());
        // visibleItems is cleared in place, so the list object the caller passed in changes too.
        adapter.visibleItems.clear();
        // An empty query restores every song.
        if (lowerQuery.length() == 0) {
            adapter.visibleItems.addAll(adapter.allItems);
        } else {
            // Case-insensitive substring match in the default locale: query "Rock" keeps "Classic
            // rock" and drops "Jazz".
            for (MediaItem item : (ArrayList<MediaItem>) adapter.allItems) {
                if (item.name.toLowerCase(Locale.getDefault()).contains(lowerQuery)) {
                    adapter.visibleItems.add(item);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    public SongListAdapter(SongActEdit songAct, SongActEdit host, ArrayList visibleItems, SelectionCallback selectionCallback) {
        this.songAct = songAct;
        this.host = host;
        this.visibleItems = visibleItems;
        // Songs added to songAct.songs afterwards do not reach this copy, so setFilter never shows
        // them.
        this.allItems.addAll(songAct.songs);
        this.selectedPositions.put(0, true);
        this.selectionCallback = selectionCallback;
    }

    @Override
    public final int getItemCount() {
        return this.visibleItems.size();
    }

    @Override
    public final void onBindViewHolder(SongViewHolder holder, int position) {
        holder.titleView.setText(((MediaItem) this.visibleItems.get(position)).name);
        holder.timeView.setText(NetworkUtil.formatTime(((MediaItem) this.visibleItems.get(position)).duration));
    }

    @Override
    public final SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SongViewHolder(this, this, LayoutInflater.from(parent.getContext()).inflate(R.layout.music_list_items, parent, false));
    }
}
