package com.fenvolio.video.activity;

// Runnable to resize the edit layer to the current
// width and height of the image frame.
final class ResizeToViewRunnable implements Runnable {


    final ImaActEditor editor;

    ResizeToViewRunnable( ImaActEditor activity ){
        this.editor = activity;
    }

    @Override public final void run() {
        // The frame's size is 0 until the frame has been laid out.
        editor.editLayer.getLayoutParams().height = editor.imageFrame .getHeight();
        editor.editLayer.getLayoutParams().width  = editor.imageFrame .getWidth();

        // Changing layout param fields alone does not trigger a new layout.
        editor.editLayer.requestLayout();
    }
}
