/*
 * Handles the keyboard Done action on the start frame's text input: non-empty text is added to the
 * frame and the input cleared and hidden, while empty text only warns.
 */
package com.fenvolio.video.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvolio.video.editor.R;

final class TitleEditorActionListener implements TextView.OnEditorActionListener {
    final StartFrameFrag startFrag;

    TitleEditorActionListener(StartFrameFrag startFrag) {
        this.startFrag = startFrag;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Other actions return false so their default handling runs.
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        if (!textView.getText().toString().isEmpty()) {
            this.startFrag.hideKeyboard(textView);
            this.startFrag.addText(textView.getText().toString());
            this.startFrag.textInput.setVisibility(View.GONE);
            this.startFrag.textInput.setText("");
            return true;
        }
        // The input stays visible with its empty text; true marks Done as handled either way.
        this.startFrag.hideKeyboard(textView);
        Toast.makeText(this.startFrag.getActivity(), R.string.please_add_some_text, Toast.LENGTH_SHORT).show();
        return true;
    }
}
