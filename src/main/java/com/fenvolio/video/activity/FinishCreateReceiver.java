/*
 * Receives the broadcast that a video has been created and hands the result to ProAct. It sets the
 * bar to 100, reads the created file's path from the File_path extra and calls videoCreated.
 */
package com.fenvolio.video.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

final class FinishCreateReceiver extends BroadcastReceiver {

    FinishCreateReceiver(final ProAct act, final ProAct proAct) {
        super();
        this.act = act;
        this.proAct = proAct;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // The default case and the "Finish_create" case do the same work, so any action delivered
        // to this receiver is treated as completion.
        switch (intent.getAction()) {
            default: {
                if (intent != null) {
                    Log.d("tovren", "start video");
                    proAct.Progress.setProgress(100);
                    proAct.File_path = intent.getStringExtra("File_path");
                    proAct.videoCreated();
                    break;
                }
            }
            case "Finish_create": {
                if (intent != null) {
                    Log.d("tovren", "start video");
                    proAct.Progress.setProgress(100);
                    proAct.File_path = intent.getStringExtra("File_path");
                    proAct.videoCreated();
                    break;
                }
                break;
            }
        }
    }

    final ProAct act;
    final ProAct proAct;
}
