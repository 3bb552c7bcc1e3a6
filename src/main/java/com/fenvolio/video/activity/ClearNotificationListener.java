/*
 * Dialog button handler that abandons the PreAct session. It empties the app's selected images,
 * sets the global isCancelled flag, cancels notification 1001 and finishes the activity.
 */
package com.fenvolio.video.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;

import com.fenvolio.video.MyApplication;

final class ClearNotificationListener implements DialogInterface.OnClickListener {

    ClearNotificationListener(PreAct preAct) {
        act = preAct;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        act.app.selectedImages.clear();
        MyApplication.isCancelled = true;
        ((NotificationManager) act.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1001);
        act.finish();
    }

    final PreAct act;
}
