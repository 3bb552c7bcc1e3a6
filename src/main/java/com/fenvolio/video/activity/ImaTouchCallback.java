package com.fenvolio.video.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.fenvolio.video.MyApplication;
import com.fenvolio.video.adapter.SelectedGridAdapter;

final class ImaTouchCallback extends ItemTouchHelper.Callback {
    final ImaActEdit imaEdit;

    ImaTouchCallback(ImaActEdit record) {
        this.imaEdit = record;
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, ViewHolder viewHolder, ViewHolder target) {
        // Always approves; the locking rules and the actual move live in onMoved.
        return true;
    }

    /**
     * Movement flags allow only dragging, so no swipe reaches here.
     */
    @Override
    public final void onSwiped(ViewHolder viewHolder, int swipeDir) {
    }

    @Override
    public final void onSelectedChanged(ViewHolder viewHolder, int actionState) {
        // 0 is ItemTouchHelper.ACTION_STATE_IDLE: a full refresh runs once the drag ends.
        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            this.imaEdit.selectedAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onMoved(RecyclerView recyclerView, ViewHolder viewHolder, int fromPos, ViewHolder target, int toPos, int x, int y) {
        // With frames enabled, the first item is locked when isStartFrameLocked() holds and the
        // last when isEndFrameLocked() holds: nothing moves from or onto them.
        if (MyApplication.framesEnabled && ImaActEdit.isStartFrameLocked() && fromPos == 0) {
            return;
        }
        if (!MyApplication.framesEnabled || !ImaActEdit.isEndFrameLocked() || fromPos != this.imaEdit.application.selectedImages.size() - 1) {
            if (!MyApplication.framesEnabled || !ImaActEdit.isStartFrameLocked() || toPos != 0) {
                if (!MyApplication.framesEnabled || !ImaActEdit.isEndFrameLocked() || toPos != this.imaEdit.application.selectedImages.size() - 1) {
                    SelectedGridAdapter selectedGridAdapter = this.imaEdit.selectedAdapter;
                    // The move uses adapter positions, while fromPos and toPos feed
                    // minChangedPosition.
                    int fromIdx = viewHolder.getAdapterPosition();
                    int toIdx = target.getAdapterPosition();
                    // The list moves the photo as the grid does (the others shift, as in a grid
                    // drag onto the row below), together with the move notice under the adapter's lock.
                    synchronized (selectedGridAdapter) {
                        selectedGridAdapter.app.selectedImages.add(toIdx, selectedGridAdapter.app.selectedImages.remove(fromIdx));
                        selectedGridAdapter.notifyItemMoved(fromIdx, toIdx);
                    }
                    // Keeps the lowest index touched, e.g. a move from 5 to 3 lowers a value of 7
                    // to 3.
                    this.imaEdit.application.minChangedPosition = Math.min(this.imaEdit.application.minChangedPosition, Math.min(fromPos, toPos));
                    MyApplication.imagesChanged = true;
                }
            }
        }
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, ViewHolder viewHolder) {
        // 2 is ACTION_STATE_DRAG; 51 = 1|2|16|32 permits UP, DOWN, START and END.
        return ItemTouchHelper.Callback.makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END);
    }
}
