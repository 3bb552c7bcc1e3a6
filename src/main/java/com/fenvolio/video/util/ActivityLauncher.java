package com.fenvolio.video.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts a screen from the given host activity.
 */
public final class ActivityLauncher {
    public static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
