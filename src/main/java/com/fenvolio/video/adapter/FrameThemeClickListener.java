/*
 * Applies a frame on tap. It sets the frame on the activity, then renders the frame drawable at
 * the application's output width and height and saves it as a PNG to FfmpegFiles.frameFile.
 * Tapping the frame that is already selected does nothing. Afterwards the bitmap is released and
 * every row is rebound so the check mark moves.
 */
package com.fenvolio.video.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.videolib.libffmpeg.FfmpegFiles;
import com.fenvolio.video.MyApplication;
import com.fenvolio.video.editor.R;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class FrameThemeClickListener implements View.OnClickListener {
    final FrameThemeAdapter adapter;
    final int frameRes;
    final int position;

    FrameThemeClickListener(FrameThemeAdapter frameThemeAdapter, int frameRes, int position) {
        this.adapter = frameThemeAdapter;
        this.frameRes = frameRes;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Skips a repeat tap on the current frame, as well as the id -1.
        if (this.frameRes != this.adapter.activity.app.selectedFrame && this.frameRes != -1) {
            this.adapter.activity.setFrame(this.frameRes);
            FfmpegFiles.prepareFile(FfmpegFiles.frameFile);
            // Position 0 always decodes ic_trans, which is also that row's id. With filter set to
            // false the resize is unfiltered, stretched to MyApplication.width by
            // MyApplication.height.
            Bitmap createScaledBitmap = Bitmap.createScaledBitmap(this.position == 0 ? BitmapFactory.decodeResource(this.adapter.activity.getResources(), R.drawable.ic_trans) : BitmapFactory.decodeResource(this.adapter.activity.getResources(), this.frameRes), MyApplication.width, MyApplication.height, false);
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(FfmpegFiles.frameFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // A frame file that cannot be opened is not written; the video is then made without it.
            if (fileOutputStream != null) {
                // PNG is lossless, so the encoder ignores the quality value of 100.
                createScaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                try {
                    fileOutputStream.flush();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
                try {
                    fileOutputStream.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
            // The scaled bitmap is freed right after saving, whether or not the file was written.
            createScaledBitmap.recycle();
            System.gc();
            // All rows are rebound so each one compares its id against selectedFrame again.
            this.adapter.notifyDataSetChanged();
        }
    }
}
