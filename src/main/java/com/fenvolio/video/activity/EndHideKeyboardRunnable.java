/*
 * Hides the soft keyboard for the window that holds the given view, using the input method manager
 * found through the view's context and the view's window token; run uses only the view, not the
 * fragment it also stores.
 */
package com.fenvolio.video.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class EndHideKeyboardRunnable implements Runnable {
    final EndFrameFrag fragment;
    final View view;

    EndHideKeyboardRunnable(EndFrameFrag endFrameFrag, View view) {
        this.fragment = endFrameFrag;
        this.view = view;
    }

    @Override
    public final void run() {
        ((InputMethodManager) this.view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
