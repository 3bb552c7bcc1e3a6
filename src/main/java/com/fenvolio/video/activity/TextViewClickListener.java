/*
 * Click handler for text views on the edit layer. It stores the clicked view as the editor's
 * selected text, which the color bar listener recolors, and swaps the main options for the text
 * options and toolbar.
 */
package com.fenvolio.video.activity;

import android.view.View;
import android.widget.TextView;

final class TextViewClickListener implements View.OnClickListener {

    // Selects the clicked text view and shows the text options

    final ImaActEditor editor;

    TextViewClickListener( ImaActEditor activity ){
        this.editor = activity;
    }

    @Override public final void onClick( View view ) {
        editor.selectedText = (TextView) view;

        editor.textOptions.setVisibility( View.VISIBLE);
        editor.mainOptions.setVisibility( View.GONE);

        editor.textToolbar.setVisibility( View.VISIBLE);
        // Tabs are reset first so that the text tab is the only one marked selected.
        editor.resetTabs();

        editor.textTab.setSelected( true);
    }
}
