package com.fenvolio.video.activity;

// Runnable to resize the edit layer to the measured
// width and height of the image view.

final class ResizeToMeasuredRunnable implements Runnable {

    final ImaActEditor editor;

    ResizeToMeasuredRunnable( ImaActEditor activity ){
        this.editor = activity;
    }

    @Override public final void run() {
        // Measured sizes stay 0 until a measure pass has run.
        editor.editLayer.getLayoutParams().height  = editor.imageView.getMeasuredHeight();
        editor.editLayer.getLayoutParams().width = editor.imageView.getMeasuredWidth();

        // Changing layout param fields alone does not trigger a new layout.
        editor.editLayer.requestLayout();
    }
}
