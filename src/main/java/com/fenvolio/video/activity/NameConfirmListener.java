/*
 * Validates the name typed for a new video when the dialog button is pressed. An empty name, or
 * one whose .mp4 already exists in videoDir, shows a toast and keeps the field selected. Otherwise
 * PreAct.onVideoNameConfirmed takes over.
 */
package com.fenvolio.video.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.videolib.libffmpeg.FfmpegFiles;
import com.fenvolio.video.editor.R;

import java.io.File;

final class NameConfirmListener implements DialogInterface.OnClickListener {
    NameConfirmListener(final PreAct preAct, final View renameEditText) {
        this.act = preAct;
        this.view = renameEditText;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        // The text is stored on PreAct before any check, so pendingVideoName holds a rejected
        // entry too.
        act.pendingVideoName = ((EditText) this.view).getText().toString();
        if (act.pendingVideoName.equals("")) {
            Toast.makeText(act, R.string.please_enter_story_name_, Toast.LENGTH_SHORT).show();
            view.setFocusable(true);
            view.setSelected(true);
        } else if (new File(FfmpegFiles.videoDir.getAbsolutePath(), act.pendingVideoName + ".mp4").exists()) {
            Toast.makeText(act, R.string.video_name_already_exist_, Toast.LENGTH_SHORT).show();
            view.setFocusable(true);
            view.setSelected(true);
        } else {
            act.onVideoNameConfirmed((EditText) this.view);
        }
    }

    final PreAct act;
    final View view;
}
