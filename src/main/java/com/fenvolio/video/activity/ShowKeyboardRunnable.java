package com.fenvolio.video.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

// Runnable that shows the soft keyboard for the text input.

final class ShowKeyboardRunnable implements Runnable {

    final ImaActEditor editor;

    ShowKeyboardRunnable( ImaActEditor activity ){
        this.editor = activity;
    }

    /**
     * No flags are passed, so the request for textInput is not forced.
     */
    @Override public final void run() {
        // Show keyboard for the text input
        ( ( InputMethodManager ) editor.getSystemService(
                        Context.INPUT_METHOD_SERVICE ) ).showSoftInput( editor.textInput, 0 );
    }
}
