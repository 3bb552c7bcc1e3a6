package com.fenvolio.video.activity;

import android.view.inputmethod.InputMethodManager;

/**
 * Needs the fragment to be attached, since getActivity() is dereferenced without a check.
 */
final class EndShowKeyboardRunnable implements Runnable {
    final EndFrameFrag endFrag;

    EndShowKeyboardRunnable(EndFrameFrag fragment) {
        endFrag = fragment;
    }

    @Override
    public final void run() {
        ((InputMethodManager) this.endFrag.getActivity().getSystemService("input_method")).showSoftInput(this.endFrag.textInput, 0);
    }
}
