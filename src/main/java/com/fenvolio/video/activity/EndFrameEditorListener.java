/*
 * Handles the Done key in EndFrameFrag's text input. Non-empty text is added, and the field is
 * then hidden and cleared. Empty text only hides the keyboard and shows a toast.
 */
package com.fenvolio.video.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

final class EndFrameEditorListener implements TextView.OnEditorActionListener {
    EndFrameEditorListener(EndFrameFrag endFrameFrag) {
        frag = endFrameFrag;
    }

    final EndFrameFrag frag;

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (!textView.getText().toString().isEmpty()) {
                frag.hideKeyboard(textView);
                frag.addText(textView.getText().toString());
                frag.textInput.setVisibility(View.GONE);
                frag.textInput.setText("");
            } else {
                frag.hideKeyboard(textView);
                Toast.makeText(frag.getActivity(), "Please Add Some Text", Toast.LENGTH_SHORT).show();
            }
            // Returning true consumes Done in both branches, so the keyboard's default action does
            // not also run. Other actions return false and are left to the system.
            return true;
        }
        return false;
    }
}
