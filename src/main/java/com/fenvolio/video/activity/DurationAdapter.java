package com.fenvolio.video.activity;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.fenvolio.video.editor.R;

final class DurationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private DurationAdapter(PreAct preAct) {
        act = preAct;
    }

    @Override
    public int getItemCount() {
        return act.durationOptions.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        DurationViewHolder viewHolder2 = (DurationViewHolder) viewHolder;
        // The label shows one decimal, e.g. 2.5 gives "2.5 <st_second>".
        float f = act.durationOptions[i];
        viewHolder2.checkbox.setText(String.format("%.1f "+ act.getString(R.string.st_second), f));
        // Exact float equality: only an option equal to secondsPerImage is shown checked.
        viewHolder2.checkbox.setChecked(f == act.secondsPerImage);
        viewHolder2.checkbox.setOnClickListener(new DurationClickListener(this, f));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new DurationViewHolder(this, act.layoutInflater.inflate(R.layout.item_list_dur, parent, false));
    }

    /**
     * The byte argument is ignored.
     */
    DurationAdapter(PreAct preAct, byte b) {
        this(preAct);
    }

    final PreAct act;
}
