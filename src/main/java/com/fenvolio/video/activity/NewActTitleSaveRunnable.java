/*
 * Saves the start and end frames on a background thread started by NewActTitleSaveClickListener.
 * Each fragment has its static isEditing cleared before its saveFrame, and its MyApplication saved
 * flag is set after. The title activity is then told through onFramesSaved, the screen is
 * refreshed, and the progress dialog is dismissed. Steps run in sequence on this thread.
 */
package com.fenvolio.video.activity;

import android.app.ProgressDialog;

import com.videolib.libffmpeg.FfmpegFiles;
import com.fenvolio.video.MyApplication;

final class NewActTitleSaveRunnable implements Runnable {
    final NewActTitleSaveClickListener listener;
    final ProgressDialog dialog;

    NewActTitleSaveRunnable(NewActTitleSaveClickListener newActTitleSaveClickListener, ProgressDialog progressDialog) {
        this.listener = newActTitleSaveClickListener;
        this.dialog = progressDialog;
    }

    @Override
    public final void run() {
        // The frames directory is created before either frame is saved.
        FfmpegFiles.framesDir.mkdirs();
        StartFrameFrag.isEditing = false;
        StartFrameFrag.getInstance().saveFrame();
        MyApplication.startFrameSaved = true;
        EndFrameFrag.isEditing = false;
        EndFrameFrag.getInstance().saveFrame();
        MyApplication.endFrameSaved = true;
        NewActTitle.onFramesSaved(this.listener.activity);
        NewActTitle.refresh();
        this.dialog.dismiss();
    }
}
