package com.fenvolio.video.util;

import android.content.Intent;
import android.view.View;

/**
 * Starts a screen from the context of the view that was tapped.
 */
public final class ActivityHelper {
    public static void startActivity(View view, Intent intent) {
        view.getContext().startActivity(intent);
    }
}
