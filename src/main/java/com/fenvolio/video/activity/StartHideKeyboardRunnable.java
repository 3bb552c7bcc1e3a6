/*
 * Hides the soft keyboard as a posted task: StartFrameFrag.hideKeyboard posts it on the view, so
 * it runs on the UI thread after the work already queued there, using that view's window token.
 */
package com.fenvolio.video.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard for anchorView's window; flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
 */
final class StartHideKeyboardRunnable implements Runnable {
    final View anchorView;
    final StartFrameFrag startFrag;

    StartHideKeyboardRunnable(StartFrameFrag startFrag, View view) {
        this.startFrag = startFrag;
        this.anchorView = view;
    }

    @Override
    public final void run() {
        ((InputMethodManager) this.anchorView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.anchorView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
