/*
 * Lists PreAct's durationOptions as checkable rows, one per value, and checks the row equal to the
 * activity's secondsPerImage. Clicking a row goes through DurationClickListener, which updates the
 * activity and refreshes this adapter.
 */
package com.fenvolio.video.activity;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.fenvolio.video.editor.R;

final class DurationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    DurationAdapter(PreAct preAct) {
        act = preAct;
    }

    @Override
    public int getItemCount() {
        return act.durationOptions.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DurationViewHolder holder = (DurationViewHolder) viewHolder;
        float seconds = act.durationOptions[position];
        // The label is the value to one decimal followed by the localized seconds string; for
        // example, 2 gives "2.0 " and then that string.
        holder.checkbox.setText(String.format("%.1f "+ act.getString(R.string.st_second), seconds));
        // This is an exact float comparison. A value picked here matches because the click copies
        // it straight from this array.
        holder.checkbox.setChecked(seconds == act.secondsPerImage);
        holder.checkbox.setOnClickListener(new DurationClickListener(this, seconds));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DurationViewHolder(this, act.layoutInflater.inflate(R.layout.item_list_dur, parent, false));
    }

    final PreAct act;
}
