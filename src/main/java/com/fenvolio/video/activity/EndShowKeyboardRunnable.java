/*
 * Asks the input method to show the soft keyboard for the end frame's text input; getActivity()
 * must return the activity, so the fragment must be attached.
 */
package com.fenvolio.video.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class EndShowKeyboardRunnable implements Runnable {
    final EndFrameFrag endFrag;

    EndShowKeyboardRunnable(EndFrameFrag fragment) {
        endFrag = fragment;
    }

    @Override
    public final void run() {
        ((InputMethodManager) this.endFrag.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.endFrag.textInput, 0);
    }
}
