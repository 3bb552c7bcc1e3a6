/*
 * Shows the soft keyboard for the start frame's text input through the input method service; the
 * fragment must be attached for getActivity() to return its activity.
 */
package com.fenvolio.video.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class StartShowKeyboardRunnable implements Runnable {
    final StartFrameFrag startFrag;

    StartShowKeyboardRunnable(StartFrameFrag startFrag) {
        this.startFrag = startFrag;
    }

    @Override
    public final void run() {
        ((InputMethodManager) startFrag.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.startFrag.textInput, 0);
    }
}
