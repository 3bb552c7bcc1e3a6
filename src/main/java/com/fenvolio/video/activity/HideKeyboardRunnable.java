/*
 * Runnable for the image editor; the stored view supplies both the context for the input method
 * service and the window token that the hide request targets.
 */
package com.fenvolio.video.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

// Hides the soft keyboard that belongs to the given view.
final class HideKeyboardRunnable implements Runnable {

    final ImaActEditor editor;
    final View view;

    HideKeyboardRunnable( ImaActEditor activity, View view ){
        this.editor = activity;
        this.view = view;
    }

    /**
     * HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED open.
     */
    @Override
    public final void run() {
        ((InputMethodManager) ( view.getContext()
                .getSystemService( Context.INPUT_METHOD_SERVICE ) ) )
                .hideSoftInputFromWindow( view.getWindowToken(),
                                          InputMethodManager.HIDE_NOT_ALWAYS );
    }
}
