package com.fenvolio.video.activity;

// Listener attached to the color bar to apply color changes
// to the selected text view

final class ColorChangeListener implements com.rtugeek.android.colorseekbar.a {

    final ImaActEditor editor;

    ColorChangeListener( ImaActEditor activity ){
        this.editor = activity;
    }

    @Override public final void a( int color ) {
        // With no text selected, color changes are ignored.
        if( editor.selectedText != null ){
            editor.selectedText.setTextColor( color );
        }
    }
}
