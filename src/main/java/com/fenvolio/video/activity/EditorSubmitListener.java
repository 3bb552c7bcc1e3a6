/*
 * Handles the keyboard action key on the editor's text input. On Done, non-blank text goes to the
 * editor and the input is hidden and emptied, while blank text only closes the keyboard and shows
 * a toast.
 */
package com.fenvolio.video.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvolio.video.editor.R;

final class EditorSubmitListener implements TextView.OnEditorActionListener {

    // Receiver for keyboard input events. Closes
    // the input and adds the text when the done
    // action is received.
    final ImaActEditor editor;

    EditorSubmitListener( ImaActEditor activity ){
        this.editor = activity;
    }

    @Override public final boolean onEditorAction( TextView view, int actionId, KeyEvent event ) {
        boolean handled = false;

        if( actionId == EditorInfo.IME_ACTION_DONE ){

            // Trimming makes input of only spaces count as empty: "   " trims to length 0 and
            // takes the toast branch.
            if (view.getText().toString() != null && view.getText().toString().trim().length() > 0) {
                editor.closeInput(view);
                editor.addEditorTextAndResetState(view.getText().toString());
                editor.textInput.setVisibility(View.GONE);
                editor.textInput.setText("");
            }else{
                editor.closeInput(view);
                Toast.makeText(editor, R.string.please_add_some_text, Toast.LENGTH_SHORT).show();
            }

            // Done is consumed in both branches; any other action returns false so the default
            // handling still runs.
            handled = true;
        }

        return handled;
    }
}
